// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

import java.util.concurrent.Executor;

public class CaptureCallbackHost {
    public void addCaptureCallback(Executor executor, preview.CaptureResultCallback callback) {
    }
}
