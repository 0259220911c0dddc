// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

public interface CameraControl {
    void setZoomRatio(float ratio);

    void startFocusAndMetering(FocusMeteringAction action);
}
