// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package A;

public class j0_2 implements Runnable {
    public j0_2(Object target, Object first, Object second, int kind) {
    }

    @Override
    public void run() {
    }
}
