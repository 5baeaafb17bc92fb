// Stand-in for the app's web backend: the endpoints of the Games screens.
package standin;

final class Games {
    private Games() {
    }

    static void register() {
    }
}
