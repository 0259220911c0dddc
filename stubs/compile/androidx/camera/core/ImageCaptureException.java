// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
