// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package A;

public class O_2 {
    public static final Object i = new Object();
    public static final Object j = new Object();

    public static class Options {
        public Object g(Object option, Object fallback) {
            return fallback;
        }
    }

    public Options b = new Options();
}
