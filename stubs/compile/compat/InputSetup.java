// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package compat;

import android.hardware.camera2.params.InputConfiguration;

public class InputSetup {
    public static InputSetup wrap(InputConfiguration configuration) {
        return null;
    }
}
