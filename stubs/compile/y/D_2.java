// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package y;

import java.util.concurrent.Executor;

public class D_2 {
    public void E(m1.l_2 options, Executor executor, B_2 callback) {
    }
}
