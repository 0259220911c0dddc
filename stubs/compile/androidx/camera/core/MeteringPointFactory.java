// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

/** Maps a view position to a metering point, normalised by the view's size. */
public class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint(width > 0 ? x / width : 0f, height > 0 ? y / height : 0f, size);
    }
}
