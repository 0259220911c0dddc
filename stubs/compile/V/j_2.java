// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package V;

public interface j_2 {
    Object f(i completer) throws A.W_2, s.a_2;
}
