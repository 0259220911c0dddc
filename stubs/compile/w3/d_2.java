// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package w3;

public final class d_2 {
    public static java.util.concurrent.Executor B() {
        return new C.a_2();
    }

    public static void i(String tag, String message) {
    }

    public static C.a_2 k() {
        return new C.a_2();
    }
}
