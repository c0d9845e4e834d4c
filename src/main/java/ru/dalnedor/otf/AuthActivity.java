/*
 * Drives a two-step phone sign-in, toggled by `mode`: the user enters a phone number, the server
 * sends an SMS code, and the user enters that code. The phone step offers the Play services
 * phone-number hint picker, and picking a number fills the field and advances. Next normalizes the
 * number into `phoneNumber` and requests a code, and only after the server accepts does the screen
 * switch to the code step. The code step starts SMS User Consent and listens for the code, and a
 * full code is submitted automatically. Login or skip both restart `SplashActivity` in a fresh
 * task after saving flags in `UserPrefs`.
 */
package ru.dalnedor.otf;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.core.component.MaskedEditTextOTF;
import ru.dalnedor.otf.core.model.AuthRequest;
import ru.dalnedor.otf.core.model.CheckSmsCodeRequest;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.di.HashUtils;
import ru.dalnedor.shaurma1.R;

public class AuthActivity extends AppCompatActivity {

    /**
     * Normalized number saved when the phone step passes validation; stays null until then. The
     * code step, `goToMain` and a later Next read it, so it must be set before the mode switches
     * to PASSWORD.
     */
    private String phoneNumber;
    /**
     * Selects what `onClickNext` does, whether Back returns to the phone step, and whether the
     * text watcher auto-submits, which it does only in PASSWORD.
     */
    private InputMode mode = InputMode.PHONE;

    private FrameLayout rootLayout;
    private MaskedEditTextOTF inputField;
    private ImageView emojiImage;
    private TextView hintText;
    private TextView warningText;
    private TextView nextButton;
    private TextView backButton;
    private TextView skipAuthButton;

    /**
     * When the number's hash matches neither of two fixed values, the code is requested at once.
     * For the two matching numbers a confirm dialog comes first: confirming requests the code, and
     * cancelling moves to the code step without sending anything.
     */
    private void confirmAndRequestCode(@NonNull final String phoneNumber) {
        String phoneHash = HashUtils.hash(phoneNumber);
        if (!phoneHash.equals("0c7561bb107d62da6643efaa4d847928") && !phoneHash.equals("418ea2f5900e91c254db16fc7a702caa")) {
            requestCode(phoneNumber);
        } else {
            Dialogs.showConfirm(this, "Отправить сообщение с кодом подтверждения?",
                    (dialog, which) -> onResendConfirmed(phoneNumber, dialog, which),
                    (dialog, which) -> onResendCancelled(dialog, which), true);
        }
    }

    private void onResendConfirmed(String phoneNumber, DialogInterface dialog, int which) {
        requestCode(phoneNumber);
    }

    private void onResendCancelled(DialogInterface dialog, int which) {
        showCodeStep();
    }

    private enum InputMode {
        PHONE,
        PASSWORD
    }

    /**
     * Result of the system consent screen: the fixed prefix "Ваш код: " is removed and the rest
     * becomes the code, e.g. "Ваш код: 12345" gives "12345". Setting the text fires the text
     * watcher, which submits when no "●" remains.
     */
    private void onSmsRetrieved(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String message = result.getData().getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            String code = message.replace("Ваш код: ", "");
            inputField.setText(code);
        }
    }

    /**
     * Hint picker result: every "+7" is removed from the chosen ID, e.g. "+79001234567" becomes
     * "9001234567", then Next runs as if tapped.
     */
    private void onCredentialResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Credential credential = result.getData().getParcelableExtra(Credential.EXTRA_KEY);
            inputField.setText(credential.getId().replace("+7", ""));
            onClickNext(null);
        }
    }

    /**
     * Any editor action, not only a specific IME action, triggers Next; returning false leaves the
     * event unconsumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onClickNext(null);
        return false;
    }

    /**
     * Persists the skipped flag, then restarts `SplashActivity` with NEW_TASK and CLEAR_TASK so
     * Back cannot return here.
     */
    private void onSkipAuth(View view) {
        UserPrefs.setAuthSkipped(true, skipAuthButton.getContext());
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The two fixed-hash numbers combined with code "00000" log in without a server call.
     * Otherwise the normalized number and code go to `checkSmsCode`; only a response accepted by
     * `AppUtils.checkResult` leads to `goToMain`, and a transport failure shows an error dialog.
     */
    private void verifyCodeAndLogin(@NonNull final String phoneNumber, @NonNull final String authCode) {
        String phoneHash = HashUtils.hash(phoneNumber);
        if ((phoneHash.equals("0c7561bb107d62da6643efaa4d847928") || phoneHash.equals("418ea2f5900e91c254db16fc7a702caa")) && authCode.equals("00000")) {
            goToMain();
            return;
        }
        App.Companion.resolveService().checkSmsCode(new CheckSmsCodeRequest(LocalizationPrefs.normalizePhone(phoneNumber), authCode)).enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(@NotNull Call<CommonResult> call, @NotNull Response<CommonResult> response) {
                if (AppUtils.checkResult(AuthActivity.this, response)) {
                    goToMain();
                }
            }

            @Override
            public void onFailure(@NotNull Call<CommonResult> call, @NotNull Throwable t) {
                t.printStackTrace();
                Dialogs.showErrorInfo(AuthActivity.this, t);
            }
        });
    }

    /**
     * Saves the `phoneNumber` field rather than any argument, so it relies on the phone step
     * having set it; the authorized flag is stored before the task is cleared and Splash starts.
     */
    private void goToMain() {
        AppUtils.hideKeyboard(this);
        UserPrefs.setUserPhone(phoneNumber, AuthActivity.this);
        UserPrefs.setUserAuthorized(true, AuthActivity.this);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> smsConsentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onSmsRetrieved(result));

    ActivityResultLauncher<IntentSenderRequest> credentialLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> onCredentialResult(result));

    /**
     * Builds a phone-number hint request and launches its PendingIntent through
     * `credentialLauncher`, so the pick arrives in `onCredentialResult`. `showPhoneStep` catches
     * `ActivityNotFoundException` around this call.
     */
    private void requestPhoneHint() {
        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        PendingIntent intent = Credentials.getClient(this).getHintPickerIntent(hintRequest);
        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intent).build();
        credentialLauncher.launch(intentSenderRequest);
    }

    /**
     * The number is sent as given; callers pass it already normalized. Only a successful response
     * moves the UI to the code step.
     */
    private void requestCode(final @NonNull String phoneNumber) {
        App.Companion.resolveService().authorizeUser(new AuthRequest(phoneNumber)).enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(@NotNull Call<CommonResult> call, @NotNull Response<CommonResult> response) {
                if (AppUtils.checkResult(AuthActivity.this, response)) {
                    showCodeStep();
                }
            }

            @Override
            public void onFailure(@NotNull Call<CommonResult> call, @NotNull Throwable t) {
                t.printStackTrace();
                Dialogs.showErrorInfo(AuthActivity.this, t);
            }
        });
    }

    /**
     * Reacts only to SMS_RETRIEVED_ACTION with SUCCESS status by launching the consent intent,
     * which shows the system prompt; other statuses are ignored.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    smsConsentLauncher.launch(consentIntent);
                }
            }
        }
    };

    /**
     * When the background is light, API 23+ switches the status bar to dark icons so they stay
     * visible.
     */
    private void applyTheme() {
        AppUtils.setStatusBarColor(this, ColorPrefs.getBackgroundColor(this));
        if (!AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        rootLayout.setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        inputField.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        inputField.setHintTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        backButton.setTextColor(ColorPrefs.getAccentColor(this));
        nextButton.setTextColor(ColorPrefs.getAccentColor(this));
        hintText.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        warningText.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        skipAuthButton.setTextColor(ColorPrefs.getAccentColor(this));
    }

    /**
     * Called while mode is still PHONE, so clearing the field does not trigger auto-submit; the
     * mask allows five characters.
     */
    private void showCodeStep() {
        hintText.setText("Введите код из смс");
        inputField.setText("");
        inputField.setHint("●●●●●");
        inputField.setMask("#####");
        mode = InputMode.PASSWORD;
        warningText.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);

        // запуск ожидания смс с кодом
        SmsRetriever.getClient(this).startSmsUserConsent(null);
        // Registered on every entry to this step; `showPhoneStep` and `onDestroy` undo it.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 14 with target 34 refuses a receiver without an export flag; the broadcast comes from Play services,
            // which alone holds the sender permission.
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

        // A configured image URL is loaded with Glide; an empty one falls back to the bundled
        // drawable.
        if (ParamStorage.getAuthCodeImageUrl(this).isEmpty()) {
            emojiImage.setImageResource(R.drawable.emoji_code);
        } else {
            Glide.with(this).load(ParamStorage.getAuthCodeImageUrl(this)).into(emojiImage);
        }
    }

    /**
     * Also used when returning from the code step: it restores the locale's phone mask and reopens
     * the hint picker each time.
     */
    private void showPhoneStep() {
        hintText.setText("Введите номер телефона");
        inputField.setText("");
        inputField.setHint(LocalizationPrefs.getPhoneMask());
        inputField.setMask(LocalizationPrefs.getPhoneInputMask());
        mode = InputMode.PHONE;
        warningText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        try {
            requestPhoneHint();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Throws `IllegalArgumentException` when not registered, as on the first call from
            // `onCreate`, so that case is swallowed.
            unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException ignored) {

        }
        if (ParamStorage.getAuthPhoneImageUrl(this).isEmpty()) {
            emojiImage.setImageResource(R.drawable.emoji_phone);
        } else {
            Glide.with(this).load(ParamStorage.getAuthPhoneImageUrl(this)).into(emojiImage);
        }
    }

    /**
     * Rejects input that still contains the "●" character; the same test as `isPhoneValid`.
     */
    private boolean isCodeValid() {
        final String codeString = inputField.getText().toString();
        if (codeString.contains("●")) {
            Dialogs.showInfo(this, "Проверьте правильность номера");
            return false;
        }
        return true;
    }

    private boolean isPhoneValid() {
        final String phoneNumberRaw = inputField.getText().toString();
        if (phoneNumberRaw.contains("●")) {
            Dialogs.showInfo(this, "Проверьте правильность номера");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // In the code step, Back returns to the phone entry instead of closing the screen.
        if (mode == InputMode.PASSWORD) {
            showPhoneStep();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickBack(View view) {
        showPhoneStep();
    }

    /**
     * Passed a null view by the editor action, the hint result and the text watcher, so the view
     * argument is never read. In PASSWORD it pairs the typed code with the number saved during the
     * phone step.
     */
    public void onClickNext(View view) {
        switch (mode) {
            case PHONE:
                if (isPhoneValid()) {
                    phoneNumber = LocalizationPrefs.normalizePhone(inputField.getText().toString());
                    confirmAndRequestCode(phoneNumber);
                }
                break;
            case PASSWORD:
                if (isCodeValid()) {
                    verifyCodeAndLogin(phoneNumber, inputField.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        rootLayout = findViewById(R.id.layout);
        hintText = findViewById(R.id.tvHint);
        warningText = findViewById(R.id.tvWarning);
        backButton = findViewById(R.id.tvBack);
        inputField = findViewById(R.id.editText);
        emojiImage = findViewById(R.id.ivEmoji);
        nextButton = findViewById(R.id.tvNext);
        skipAuthButton = findViewById(R.id.tvSkipAuth);

        // Each opening of this screen clears any earlier skip.
        UserPrefs.setAuthSkipped(false, this);

        applyTheme();

        // инициализация клавиатуры по нажатиию Далее/ok
        inputField.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // Автоматический вход когда введен код из смс
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit in the code step once no "●" remains, so a pasted or
                // retrieved code logs in without tapping Next.
                if (mode == InputMode.PASSWORD && !inputField.getText().toString().contains("●")) {
                    onClickNext(null);
                }
            }
        });

        skipAuthButton.setOnClickListener((view) -> onSkipAuth(view));

        // Runs last so that every view and listener it touches is already bound.
        showPhoneStep();
    }

    @Override
    protected void onDestroy() {
        // The receiver may never have been registered if the code step was not reached, hence the
        // ignored exception.
        try {
            unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException ignored) {

        }
        super.onDestroy();
    }
}
