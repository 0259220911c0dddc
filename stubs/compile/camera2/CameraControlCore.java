// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2;

import java.util.HashSet;

public class CameraControlCore {
    public CameraControlCore listenerHub = this;
    public Object listeners = new HashSet();

    public long requestUpdate() {
        return 0L;
    }

    public void addResultListener(ResultListener listener) {
    }
}
