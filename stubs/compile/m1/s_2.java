// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package m1;

public class s_2 implements A.g0_2 {
    public s_2(V.i completer, int kind, Object target) {
    }
}
