// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

public class CameraHandle {
    public CameraHandle getInfo() {
        return this;
    }

    public int getLensFacing() {
        return 0;
    }

    public CameraHandle getStateObservable() {
        return this;
    }

    public void removeObserver(Object observer) {
    }
}
