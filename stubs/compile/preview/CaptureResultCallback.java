// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package preview;

public class CaptureResultCallback {
    public CaptureResultCallback(callbacks.FutureCompleter completer, camerabase.CaptureCallbackHost host) {
    }
}
