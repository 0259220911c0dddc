// Stand-in for a WorkManager internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package work;

import java.util.ArrayList;

public class WorkProcessor {
    public final Object lock = new Object();
    public Object listeners = new ArrayList();
}
