// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package compat;

import android.hardware.camera2.params.OutputConfiguration;

public class OutputSetup {
    public OutputConfiguration impl;
}
