// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package Y2;

public final class h {
    public static void e(Object value, String name) {
    }
}
