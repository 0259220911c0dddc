// Stand-in for a Material Components internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package k2;

public class i {
    public long o;
    public boolean m;

    public void u() {
    }
}
