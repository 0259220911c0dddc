// Stand-in for a Material Components internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package textfield;

import android.widget.EditText;

public class ClearableField {
    public EditText input;

    public void refresh() {
    }
}
