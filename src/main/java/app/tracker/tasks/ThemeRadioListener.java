/*
 * When a theme radio button is checked, saves the choice, applies it and recreates the activity so
 * the new theme takes effect.
 */
package app.tracker.tasks;

import android.widget.RadioGroup;

import databinding.ActivitySettingsBinding;

import kotlin.jvm.internal.Intrinsics;

import org.renvarex.tracker.ui.SettingsActivity;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public ThemeRadioListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int state = SettingsActivity.initialState;
        SettingsActivity settingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        ActivitySettingsBinding activitySettingsBinding = settingsActivity.binding;
        if (activitySettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Any checked id that is neither the light nor the dark option maps to "system".
        String themeMode = "system";
        if (checkedId != activitySettingsBinding.lightThemeOption.getId()) {
            ActivitySettingsBinding activitySettingsBinding2 = settingsActivity.binding;
            if (activitySettingsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (checkedId == activitySettingsBinding2.darkThemeOption.getId()) {
                themeMode = "dark";
            }
        } else {
            themeMode = "light";
        }
        // The mode is saved under "theme_mode" in the private "app_prefs" file with apply, which
        // writes in the background, before applyTheme and recreate run.
        settingsActivity.getSharedPreferences("app_prefs", 0).edit().putString("theme_mode", themeMode).apply();
        SettingsActivity.applyTheme(themeMode);
        settingsActivity.recreate();
    }
}
