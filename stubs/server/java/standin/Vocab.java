// Stand-in for the app's web backend: the endpoints of the Vocab screens.
package standin;

final class Vocab {
    private Vocab() {
    }

    static void register() {
    }
}
