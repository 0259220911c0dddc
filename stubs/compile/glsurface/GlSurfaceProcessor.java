// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package glsurface;

public class GlSurfaceProcessor {
    public void runOnGlThread(Runnable task, Runnable onFailure) {
    }
}
