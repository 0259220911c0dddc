// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package r;

import java.util.concurrent.ScheduledExecutorService;

public class O_2 {
    public ScheduledExecutorService c;
}
