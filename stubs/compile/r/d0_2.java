// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package r;

public class d0_2 {
    public void a() {
    }

    public n2.a_2 m() {
        return null;
    }
}
