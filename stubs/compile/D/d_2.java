// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package D;

public class d_2 extends V.l_2 {
    public static d_2 b(Object value) {
        return new d_2();
    }
}
