// Stand-in for the app's web backend: the endpoints of the Correct screens.
package standin;

final class Correct {
    private Correct() {
    }

    static void register() {
    }
}
