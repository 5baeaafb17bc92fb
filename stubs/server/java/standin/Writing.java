// Stand-in for the app's web backend: the endpoints of the Writing screens.
package standin;

final class Writing {
    private Writing() {
    }

    static void register() {
    }
}
