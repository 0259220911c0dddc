// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package app.camera;

import java.util.Map;

public class FrameRenderer {
    public Object a;
    public Object c;
    public K.f_2 l = K.f_2.DEFAULT;
    public Object m;

    public void e(y.v_2 output, Map transforms) {
    }

    public void k(Object shaders) {
    }
}
