// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package V;

import java.util.concurrent.Executor;

public class l_2 implements n2.a_2 {
    public void a(Runnable listener, Executor executor) {
    }
}
