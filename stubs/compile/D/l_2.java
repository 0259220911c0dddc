// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package D;

public class l_2 implements Runnable {
    public l_2(V.l_2 future, int kind, Object callback) {
    }

    @Override
    public void run() {
    }
}
