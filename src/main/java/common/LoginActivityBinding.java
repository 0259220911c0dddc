package common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.renvarex.tracker.R;

/** Views of activity_login. */
public final class LoginActivityBinding {
    public final View root;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final TextView errorText;

    private LoginActivityBinding(View root) {
        this.root = root;
        this.emailInput = root.findViewById(R.id.emailInput);
        this.passwordInput = root.findViewById(R.id.passwordInput);
        this.loginButton = root.findViewById(R.id.loginButton);
        this.errorText = root.findViewById(R.id.errorText);
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return new LoginActivityBinding(inflater.inflate(R.layout.activity_login, null, false));
    }
}
