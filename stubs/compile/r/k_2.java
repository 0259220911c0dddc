// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package r;

public class k_2 {
    public Object b;
}
