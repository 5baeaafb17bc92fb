// Stand-in for the app's web backend: the endpoints of the Live screens.
package standin;

final class Live {
    private Live() {
    }

    static void register() {
    }
}
