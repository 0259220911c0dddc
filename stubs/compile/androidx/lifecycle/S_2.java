// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package androidx.lifecycle;

public class S_2 {
    public Object O;

    public S_2(Object first, Object second) {
    }

    public S_2(int kind, Object target) {
    }
}
