// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

import android.hardware.camera2.params.InputConfiguration;

import java.util.List;

public class SessionSetup {
    public List stateCallbacks;
    public CaptureSetup repeatingConfig;
    public List outputs;
    public int sessionType;
    public InputConfiguration inputConfiguration;
}
