// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
