// Stand-in for a WorkManager internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package d1;

public class a_2 {
}
