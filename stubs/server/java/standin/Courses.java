// Stand-in for the app's web backend: the endpoints of the Courses screens.
package standin;

final class Courses {
    private Courses() {
    }

    static void register() {
    }
}
