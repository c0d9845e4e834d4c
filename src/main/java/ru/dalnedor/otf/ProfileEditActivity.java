/*
 * Shows the profile stored in UserPrefs as soon as the screen is created, then asks the server for
 * it and lets the answer overwrite both the fields and the stored copy. The birthday field is set
 * only through showBirthday, so the label and the value sent on save always agree. Save closes the
 * screen only after the server confirms. Sign-out restarts the app from SplashActivity.
 */
package ru.dalnedor.otf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.EditTextOTF;
import ru.dalnedor.otf.core.component.SwitchOTF;
import ru.dalnedor.otf.core.model.request.SetUserInformationRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.core.model.response.UserInfoResponse;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

/**
 * Profile settings: name, e-mail, sex, birthday and e-mail notifications. The stored values show
 * first, the server's replace them when they arrive; saving sends them with setUserInformation and
 * keeps them in UserPrefs. "Выйти" signs the user out.
 */
public class ProfileEditActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private EditTextOTF nameEdit;
    private EditTextOTF emailEdit;
    private RadioGroup sexGroup;
    private TextView birthdayView;
    private SwitchOTF notificationSwitch;

    // дата рождения, секунды от 1970 года (UTC), 0 - не указана
    private long birthday;

    /**
     * Colours are read from ColorPrefs once, at creation. This calls getSupportActionBar, so it
     * must run after setSupportActionBar in onCreate.
     */
    private void applyTheme() {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        // The back arrow is tinted with the toolbar text colour so it stays readable on the
        // primary colour.
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back);
        arrow.setColorFilter(ColorPrefs.getPrimaryTextColor(this), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        birthdayView.setTextColor(ColorPrefs.getBackgroundTextColor(this));
    }

    private void fillProfile(String name, String email, String sex, long birthday) {
        nameEdit.setText(name);
        emailEdit.setText(email);
        // Only the exact strings "female" and "male" select a button. Anything else, null
        // included, passes View.NO_ID, which clears the group.
        sexGroup.check("female".equals(sex) ? R.id.rbFemale : "male".equals(sex) ? R.id.rbMale : View.NO_ID);
        showBirthday(birthday);
    }

    private void showBirthday(long value) {
        // The value is stored before the label changes, so the value sent on save is the one
        // shown. A zero or negative value shows an empty label.
        birthday = value;
        birthdayView.setText(value > 0
                ? Instant.ofEpochSecond(value).atZone(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                : "");
    }

    private void loadProfile() {
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone(UserPrefs.getUserPhone(this));
        // When the answer arrives, it replaces whatever the fields hold at that moment and is also
        // saved to UserPrefs. The notification switch is set only here, not from the stored
        // profile.
        App.Companion.resolveService().fetchUserInformation(request).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (AppUtils.checkResult(ProfileEditActivity.this, response)) {
                    UserInfoResponse user = response.body();
                    UserPrefs.saveUserInformation(ProfileEditActivity.this, user);
                    fillProfile(user.getName(), user.getEmail(), user.getSex(), user.getBirthday());
                    // Boolean.parseBoolean gives true only for "true" in any letter case. Null or
                    // any other text leaves the switch off.
                    notificationSwitch.setChecked(Boolean.parseBoolean(user.getEmailNotification()));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                t.printStackTrace();
                // On failure the fields keep the stored values that onCreate put in them.
                Dialogs.showErrorInfo(ProfileEditActivity.this, t);
            }
        });
    }

    /**
     * The picker's month is zero-based while LocalDate's is one-based. A stored month 12 opens the
     * picker at 11, and picking 11 stores month 12 at midnight UTC.
     */
    private void onBirthdayClicked(View view) {
        // The stored birthday is read back in UTC, the same zone showBirthday formats with, so the
        // picker opens on the day the label shows. With no birthday it opens on a fixed default
        // date.
        LocalDate date = birthday > 0
                ? Instant.ofEpochSecond(birthday).atZone(ZoneOffset.UTC).toLocalDate()
                : LocalDate.of(2000, 1, 1);
        // месяцы в DatePickerDialog считаются с нуля
        new DatePickerDialog(this, (picker, year, month, day) ->
                showBirthday(LocalDate.of(year, month + 1, day).atStartOfDay(ZoneOffset.UTC).toEpochSecond()),
                date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).show();
    }

    private String selectedSex() {
        int checked = sexGroup.getCheckedRadioButtonId();
        // With no button checked this returns an empty string rather than null.
        return checked == R.id.rbMale ? "male" : checked == R.id.rbFemale ? "female" : "";
    }

    /**
     * An empty name is not sent. The stored profile changes only after the server accepted it.
     */
    private void onSaveClicked(View view) {
        // Trimming makes a name of only spaces count as empty and keeps surrounding spaces from
        // reaching the server. The e-mail is trimmed too but not checked.
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            Dialogs.showInfo(this, getString(R.string.profile_name_empty));
            return;
        }
        String email = emailEdit.getText().toString().trim();
        String sex = selectedSex();
        // The stored phone tells the server whose profile is changed.
        SetUserInformationRequest request = new SetUserInformationRequest(UserPrefs.getUserPhone(this),
                name, email, sex, birthday, notificationSwitch.isChecked());
        App.Companion.resolveService().setUserInformation(request).enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                // If the save is rejected or fails, the screen stays open with the edits so the
                // user can try again.
                if (AppUtils.checkResult(ProfileEditActivity.this, response)) {
                    UserPrefs.setUserName(name, ProfileEditActivity.this);
                    UserPrefs.setUserEmail(email, ProfileEditActivity.this);
                    UserPrefs.setUserSex(sex, ProfileEditActivity.this);
                    UserPrefs.setUserDateOfBirth(birthday, ProfileEditActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                t.printStackTrace();
                Dialogs.showErrorInfo(ProfileEditActivity.this, t);
            }
        });
    }

    /**
     * Forgets the user and starts over in a new task, as AuthActivity does after sign-in.
     */
    private void onSignOutClicked(View view) {
        UserPrefs.clearUserData(this);
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task first, so Back cannot return to
        // screens that still show the signed-out user.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Hides the soft keyboard left open by the text fields before the screen closes.
            AppUtils.hideKeyboard(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        toolbar = findViewById(R.id.toolbar);
        nameEdit = findViewById(R.id.editName);
        emailEdit = findViewById(R.id.editEmail);
        sexGroup = findViewById(R.id.rgSex);
        birthdayView = findViewById(R.id.tvBirthday);
        notificationSwitch = findViewById(R.id.switchEmailNotification);
        ButtonOTF saveButton = findViewById(R.id.btnSave);

        // Must come before getSupportActionBar, which returns the toolbar only after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.profile_edit_title);
        applyTheme();

        // Stored values fill the form at once, so it is not empty while loadProfile waits for the
        // server.
        fillProfile(UserPrefs.getUserName(this), UserPrefs.getUserEmail(this), UserPrefs.getUserSex(this),
                UserPrefs.getUserDateOfBirth(this));

        birthdayView.setOnClickListener(this::onBirthdayClicked);
        saveButton.setOnClickListener(this::onSaveClicked);
        findViewById(R.id.tvSignOut).setOnClickListener(this::onSignOutClicked);

        // Runs last, after the stored values and listeners are set, so its answer overwrites the
        // stored values.
        loadProfile();
    }
}
