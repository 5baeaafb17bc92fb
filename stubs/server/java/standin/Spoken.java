// Stand-in for the app's web backend: the endpoints of the Spoken screens.
package standin;

final class Spoken {
    private Spoken() {
    }

    static void register() {
    }
}
