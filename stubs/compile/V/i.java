// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package V;

public class i {
    public boolean a(Object value) {
        return false;
    }

    public boolean b(Throwable error) {
        return false;
    }
}
