// Stand-in for the app's web backend: the endpoints of the Personal screens.
package standin;

final class Personal {
    private Personal() {
    }

    static void register() {
    }
}
