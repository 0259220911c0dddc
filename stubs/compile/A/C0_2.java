// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package A;

public class C0_2 {
    public Object d;
}
