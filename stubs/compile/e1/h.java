// Stand-in for a WorkManager internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package e1;

public class h {
    public void a(Object value) {
    }
}
