// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package C;

public final class h {
    public static void m(String message, boolean condition) {
    }
}
