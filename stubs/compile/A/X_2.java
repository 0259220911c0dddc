// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package A;

public class X_2 {
    public void a() {
    }

    public void b() {
    }

    public void d() throws W_2 {
    }
}
