// Stand-in for the app's web backend: the endpoints of the Speaking screens.
package standin;

final class Speaking {
    private Speaking() {
    }

    static void register() {
    }
}
