// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2;

import android.hardware.camera2.CameraDevice;

import java.util.List;
import java.util.concurrent.Executor;

public class SessionOpener {
    public StateCallbackGroup stateCallback;
    public Executor executor;

    public com.google.common.util.concurrent.ListenableFuture openSession(CameraDevice device, compat.SessionDescriptor descriptor, List surfaces) {
        return null;
    }
}
