// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package y;

import android.content.Context;

import java.util.concurrent.Executor;

public class r_2 implements Runnable {
    public r_2(s_2 cameraX, Context context, Executor executor, int attempts, V.i completer, long startMillis) {
    }

    @Override
    public void run() {
    }
}
