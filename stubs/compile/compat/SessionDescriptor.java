// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package compat;

import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class SessionDescriptor {
    public SessionDescriptor impl = this;

    public SessionDescriptor(int sessionType, ArrayList outputs, Executor executor, camera2.OpenerCallback callback) {
    }

    public void setInputConfiguration(InputSetup input) {
    }

    public void setSessionParameters(CaptureRequest request) {
    }
}
