// Stand-in for a Material Components internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package textfield;

public class StatusHolder {
    public void update() {
    }
}
