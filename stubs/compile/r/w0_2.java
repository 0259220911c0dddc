// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package r;

import android.os.Handler;

import java.util.List;

public class w0_2 {
    public static class Flags {
        public boolean a;
    }

    public Flags v = new Flags();
    public p0_2 b;
    public final Object a = new Object();
    public boolean m;
    public Handler c;
    public V.l_2 h_2;
    public List k;
    public V.i i;
    public final Object p = new Object();
    public Object q;

    public void j() {
    }

    public void l(String message) {
    }

    public boolean m() {
        return false;
    }
}
