// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package O;

public class u_2 {
    public E3.b_2 l;
    public n2.a_2 g;
    public y.e0_2 h_2;
}
