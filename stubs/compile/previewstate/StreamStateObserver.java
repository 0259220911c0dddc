// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package previewstate;

public class StreamStateObserver {
    public Object pendingFuture;

    public void updateState(preview.StreamStatus status) {
    }
}
