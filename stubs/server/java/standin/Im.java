// Stand-in for the app's web backend: the endpoints of the Im screens.
package standin;

final class Im {
    private Im() {
    }

    static void register() {
    }
}
