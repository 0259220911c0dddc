// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package util;

import java.util.concurrent.Executor;

public final class CoreUtils {
    public static void logDebug(String tag, String message) {
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }
}
