// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package M;

public class d_2 {
    public m1.m_2 s;
}
