// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package A;

public class V_2 implements Runnable {
    public V_2(Object target, int kind, Object argument) {
    }

    @Override
    public void run() {
    }
}
