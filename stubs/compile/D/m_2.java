// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package D;

public final class m_2 {
    public static n2.a_2 c(java.util.List results) {
        return null;
    }

    public static d_2 f(d_2 future, Object transform, C.a_2 executor) {
        return future;
    }

    public static n2.a_2 d(V.l_2 future) {
        return null;
    }
}
