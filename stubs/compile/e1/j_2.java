// Stand-in for a WorkManager internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package e1;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class j_2 {
    public static void b(d1.a_2 configuration, WorkDatabase database, List schedulers) {
    }
}
