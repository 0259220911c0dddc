// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package y;

public interface d0_2 {
    void b(j_2 config);
}
