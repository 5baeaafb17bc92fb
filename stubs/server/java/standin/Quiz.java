// Stand-in for the app's web backend: the endpoints of the Quiz screens.
package standin;

final class Quiz {
    private Quiz() {
    }

    static void register() {
    }
}
