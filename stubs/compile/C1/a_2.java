// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package C1;

public final class a_2 {
    public static V.l_2 q(V.j_2 resolver) {
        return null;
    }
}
