// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package D;

public class o_2 implements n2.a_2 {
    public static final o_2 P = new o_2(0, null);

    public o_2(int kind, Throwable error) {
    }
}
