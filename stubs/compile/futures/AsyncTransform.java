// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package futures;

public interface AsyncTransform {
    com.google.common.util.concurrent.ListenableFuture apply(Object input);
}
