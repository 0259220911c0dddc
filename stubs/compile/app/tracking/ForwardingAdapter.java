// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package app.tracking;

public class ForwardingAdapter {
    public ForwardingAdapter(Object handler, int kind) {
    }
}
