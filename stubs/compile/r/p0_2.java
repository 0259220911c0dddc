// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package r;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class p0_2 {
    public final Object c = new Object();
    public Object f = new LinkedHashSet();

    public ArrayList e() {
        return new ArrayList();
    }
}
