// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2;

import java.util.List;

public class StateCallbackGroup implements SessionStateCallback {
    public StateCallbackGroup(int kind, List callbacks) {
    }
}
