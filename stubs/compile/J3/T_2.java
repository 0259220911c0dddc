// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package J3;

public class T_2 {
    public Object P;
}
