// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package gl;

import java.util.Map;

public class GlInitTask implements Runnable {
    public GlInitTask(Object processor, camera.DynamicRangeSpec range, Map shaders, callbacks.FutureCompleter completer, int kind) {
    }

    @Override
    public void run() {
    }
}
