// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package y;

import java.util.concurrent.Executor;

public class s_2 {
    public Executor d;
}
