// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package K;

public final class i {
    public static void d(Object state, boolean expected) {
    }

    public static void c(Object state) {
    }
}
