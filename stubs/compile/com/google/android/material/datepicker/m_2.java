// Stand-in for a Material Components internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package com.google.android.material.datepicker;

public class m_2 {
    public void O() {
    }
}
