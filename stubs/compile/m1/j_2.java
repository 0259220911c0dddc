// Stand-in for a WorkManager internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package m1;

public class j_2 {
    public Object a;
}
