// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package D;

import java.util.concurrent.ScheduledExecutorService;

public class i implements V.j_2 {
    public i(V.l_2 future, ScheduledExecutorService scheduler, long timeoutMillis) {
    }

    @Override
    public Object f(V.i completer) {
        return null;
    }
}
