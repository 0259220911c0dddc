// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

/** The preview use case; the stand-in camera shows no frames. */
public final class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
