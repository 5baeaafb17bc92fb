// Stand-in for the app's web backend: the endpoints of the Pay screens.
package standin;

final class Pay {
    private Pay() {
    }

    static void register() {
    }
}
