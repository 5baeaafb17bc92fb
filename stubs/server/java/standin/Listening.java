// Stand-in for the app's web backend: the endpoints of the Listening screens.
package standin;

final class Listening {
    private Listening() {
    }

    static void register() {
    }
}
