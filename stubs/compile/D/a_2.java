// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package D;

public interface a_2 {
    n2.a_2 a(Object input);
}
