// Stand-in for the app's web backend: the endpoints of the Placement screens.
package standin;

final class Placement {
    private Placement() {
    }

    static void register() {
    }
}
