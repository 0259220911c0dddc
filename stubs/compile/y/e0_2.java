// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package y;

import java.util.concurrent.Future;

public class e0_2 {
    public static class Flag {
        public boolean a() {
            return false;
        }
    }

    public final Object a = new Object();
    public Flag c = new Flag();
    public Future f;
    public Object m;
    public Object n;

    public void c() {
    }

    public void a(android.view.Surface surface, C.a_2 executor, app.camera.CompleterCallback callback) {
    }
}
