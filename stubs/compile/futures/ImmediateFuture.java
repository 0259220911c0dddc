// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package futures;

public class ImmediateFuture implements async.ObservableFuture {
    public ImmediateFuture(int kind, Throwable error) {
    }
}
