package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.renvarex.tracker.R;

/** Views of activity_settings. Each password field and the change button stand under two names. */
public final class ActivitySettingsBinding {
    public final View root;
    public final Button backButton;
    public final EditText currentPassword;
    public final EditText etCurrentPassword;
    public final EditText newPassword;
    public final EditText etNewPassword;
    public final EditText confirmPassword;
    public final EditText etConfirmPassword;
    public final Button changePasswordButton;
    public final Button btnChangePassword;
    public final TextView tvError;
    public final RadioGroup themeGroup;
    public final RadioButton lightThemeOption;
    public final RadioButton darkThemeOption;
    public final RadioButton systemThemeOption;
    public final Button logoutButton;

    private ActivitySettingsBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.backButton);
        this.currentPassword = this.etCurrentPassword = root.findViewById(R.id.currentPassword);
        this.newPassword = this.etNewPassword = root.findViewById(R.id.newPassword);
        this.confirmPassword = this.etConfirmPassword = root.findViewById(R.id.confirmPassword);
        this.changePasswordButton = this.btnChangePassword = root.findViewById(R.id.changePasswordButton);
        this.tvError = root.findViewById(R.id.tvError);
        this.themeGroup = root.findViewById(R.id.themeGroup);
        this.lightThemeOption = root.findViewById(R.id.lightThemeOption);
        this.darkThemeOption = root.findViewById(R.id.darkThemeOption);
        this.systemThemeOption = root.findViewById(R.id.systemThemeOption);
        this.logoutButton = root.findViewById(R.id.logoutButton);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null, false));
    }
}
