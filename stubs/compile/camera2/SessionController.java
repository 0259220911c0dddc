// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionController {
    public final Object lock = new Object();
    public int state;
    public Map surfaceMap = new HashMap();
    public List deferredSurfaces = new ArrayList();
    public StateCallbackGroup stateCallback;
    public boolean multiResolution;
    public Object templateOverrides;
    public Map streamUseCases = new HashMap();
    public SessionOpener opener;

    public static Map matchMultiResolutionOutputs(Object outputs, Map surfaces) {
        return new HashMap();
    }

    public static Object createMultiResolutionOutputs(ArrayList outputs) {
        return null;
    }

    public compat.OutputSetup createOutputConfig(camerabase.OutputSpec output, Map surfaces, String physicalCameraId) {
        return null;
    }

    public static ArrayList uniqueOutputs(ArrayList outputs) {
        return outputs;
    }
}
