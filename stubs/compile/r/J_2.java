// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package r;

public class J_2 {
    public J_2(V.i completer, int kind) {
    }
}
