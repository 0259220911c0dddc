// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package A;

public class W_2 extends Exception {
    public W_2() {
    }

    public W_2(String message, X_2 surface) {
        super(message);
    }
}
