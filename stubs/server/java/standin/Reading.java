// Stand-in for the app's web backend: the endpoints of the Reading screens.
package standin;

final class Reading {
    private Reading() {
    }

    static void register() {
    }
}
