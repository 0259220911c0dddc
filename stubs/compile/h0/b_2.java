// Stand-in for a Material Components internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package h0;

public class b_2 {
    public void g(int value) {
    }
}
