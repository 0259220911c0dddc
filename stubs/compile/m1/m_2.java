// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package m1;

public class m_2 {
    public Object O;
}
