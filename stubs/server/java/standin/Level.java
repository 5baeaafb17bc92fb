// Stand-in for the app's web backend: the endpoints of the Level screens.
package standin;

final class Level {
    private Level() {
    }

    static void register() {
    }
}
