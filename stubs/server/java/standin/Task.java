// Stand-in for the app's web backend: the endpoints of the Task screens.
package standin;

final class Task {
    private Task() {
    }

    static void register() {
    }
}
