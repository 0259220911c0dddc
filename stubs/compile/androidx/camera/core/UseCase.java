// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.core;

/** A use case bound to a camera. */
public abstract class UseCase {
}
