// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package K;

public enum f_2 {
    DEFAULT,
    YUV
}
