// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2;

public final class SessionStates {
    public static int ordinal(int state) {
        return state;
    }

    public static String label(int state) {
        return String.valueOf(state);
    }
}
