// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package J;

public class e_2 {
    public app.camera.FrameRenderer a;
}
