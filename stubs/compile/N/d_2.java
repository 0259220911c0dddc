// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package N;

public class d_2 {
    public final Object a = new Object();
}
