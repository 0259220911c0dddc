// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package app.camera;

public class DefaultSurfaceProcessor {
    public FrameRenderer a = new FrameRenderer();
    public int i_2;

    public void e() {
    }

    public void f(A.V_2 task, D.j_2 onFailure) {
    }
}
