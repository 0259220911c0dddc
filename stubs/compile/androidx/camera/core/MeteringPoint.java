// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

/** A point of the preview, normalised to 0..1, with its metering area size. */
public final class MeteringPoint {
    public final float x;
    public final float y;
    public final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
