// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package requests;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

public final class RequestBuilder {
    public static CaptureRequest buildWithoutTarget(camerabase.CaptureSetup setup, CameraDevice device, Object overrides)
            throws CameraAccessException {
        return null;
    }
}
