/*
 * Runs a three-step setup screen that guides the user to enable this package's input method,
 * switch to it, and then open the settings screen, while showing banner and interstitial ads.
 * onResume picks the enable or the switch step from the list of enabled input methods.
 * onWindowFocusChanged moves to the finished step once the default input method setting names
 * AppleKeyboardIME, so the screen updates when the system picker closes. A step change may first
 * show a loaded interstitial and apply the new step only after the ad is closed. The single bottom
 * button acts on whichever step is current.
 */
package com.sollatro.os10keyboard;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import unnamed.AppleFonts;
import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {
    private AdView bannerAd;
    InterstitialAd interstitialAd;

    /**
     * Each call builds a new interstitial and starts loading it. The listener set here reloads
     * after each close, but the showAdThen methods replace it with one that also changes the step.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (isAppleKeyboardEnabled() && isAppleKeyboardDefault()) {
            finish();
            startActivity(new Intent(
                    this, SettingsActivity.class
            ));
        }

        loadInterstitialAd();

        LinearLayout landscapeNativeAd = findViewById(R.id.nativad);
        // The native ad container is always hidden on this screen.
        landscapeNativeAd.setVisibility(View.GONE);

        initViews();

        bannerAd = findViewById(R.id.adView);
        bannerAd.loadAd(new AdRequest.Builder().build());

        if (interstitialAd.isLoaded())
            interstitialAd.show();
        // When no ad is loaded, the finished step is applied at once and then replaced by
        // onResume, which runs after onCreate.
        showAdThenFinishedState();
    }

    private TextView settingTitle;
    private TextView stepOneLabel;
    private TextView stepTwoLabel;
    private TextView stepThreeLabel;
    private TextView settingText;
    private TextView buttonText;
    private ImageView stepOneIcon;
    private ImageView stepTwoIcon;
    private ImageView stepThreeIcon;
    /**
     * Every label gets the shared typeface, and the labels and icons are kept in fields because
     * each step method recolours them and changes their text.
     */
    private void initViews() {
        getTitleBar().setUp();
        stepOneLabel = findViewById(R.id.tvOne);
        stepOneLabel.setTypeface(AppleFonts.getTypeface(this));

        stepTwoLabel = findViewById(R.id.tvTwo);
        stepTwoLabel.setTypeface(AppleFonts.getTypeface(this));

        stepThreeLabel = findViewById(R.id.tvThree);
        stepThreeLabel.setTypeface(AppleFonts.getTypeface(this));

        settingTitle = findViewById(R.id.tvSettingTitle);
        settingTitle.setTypeface(AppleFonts.getTypeface(this));

        settingText = findViewById(R.id.tvSettingText);
        settingText.setTypeface(AppleFonts.getTypeface(this));

        buttonText = findViewById(R.id.tvButtonText);
        buttonText.setTypeface(AppleFonts.getTypeface(this));

        stepOneIcon = findViewById(R.id.ivTop1);
        stepTwoIcon = findViewById(R.id.ivTop2);
        stepThreeIcon = findViewById(R.id.ivTop3);

        LinearLayout settingsButtonLayout = findViewById(R.id.setting_bottom_buttonLaoyut);

        settingsButtonLayout.setOnClickListener(new SettingsClickListener());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus returns here after the system input method picker closes, so choosing this
        // keyboard there advances the screen to the finished step.
        if (hasFocus && isAppleKeyboardDefault()) {
            showAdThenFinishedState();
        }
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
		
		// A keyboard that is enabled but not yet the default lands on the switch step; the
		// finished step comes only from onWindowFocusChanged.
		if (isAppleKeyboardEnabled()) {
            showAdThenSwitchState();
        } else {
            showEnableKeyboardState();
        }

        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The enable step opens system settings, the switch step opens the picker, and once the
     * keyboard is the default the button hands off to SettingsActivity.
     */
    class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!isAppleKeyboardEnabled()) {
                openInputMethodSettings();
            } else {
                if (isAppleKeyboardDefault()) {
                    finish();
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                } else {
                    showInputMethodPicker();
                }
            }
        }
    }

    private void showEnableKeyboardState() {
        // Green and the filled number icon mark the active step; the other two steps use the plain
        // colour and outline icons.
        stepOneLabel.setTextColor(getResources().getColor(R.color.green_500));
        stepTwoLabel.setTextColor(getResources().getColor(R.color.text_color));
        stepThreeLabel.setTextColor(getResources().getColor(R.color.text_color));

        settingTitle.setText(getResources().getString(R.string.enable_keyboard));
        settingText.setText(getResources().getString(R.string.enable_keyboard_text));
        buttonText.setText(getResources().getString(R.string.enable_in_settings));

        stepOneIcon.setImageResource(R.drawable.no_1_fill);
        stepTwoIcon.setImageResource(R.drawable.no_2);
        stepThreeIcon.setImageResource(R.drawable.no_3);
    }

    /**
     * With a loaded ad, the step change waits until the ad is closed and then the next ad starts
     * loading; otherwise the step changes at once.
     */
    private void showAdThenSwitchState() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showSwitchKeyboardState();
                    loadInterstitialAd();
                }
            });
        } else {
            showSwitchKeyboardState();
        }
    }

    public void showSwitchKeyboardState() {
        stepOneLabel.setTextColor(getResources().getColor(R.color.text_color));
        stepTwoLabel.setTextColor(getResources().getColor(R.color.green_500));
        stepThreeLabel.setTextColor(getResources().getColor(R.color.text_color));

        settingTitle.setText(getResources().getString(R.string.switch_to_apple_keyboard));
        settingText.setText(getResources().getString(R.string.switch_to_apple_keyboard_text));
        buttonText.setText(getResources().getString(R.string.switch_input_methods));

        stepOneIcon.setImageResource(R.drawable.no_1);
        stepTwoIcon.setImageResource(R.drawable.no_2_fill);
        stepThreeIcon.setImageResource(R.drawable.no_3);
    }

    private void showAdThenFinishedState() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showFinishedState();
                    loadInterstitialAd();
                }
            });
        } else {
            showFinishedState();
        }
    }


    public void showFinishedState() {
        stepOneLabel.setTextColor(getResources().getColor(R.color.text_color));
        stepTwoLabel.setTextColor(getResources().getColor(R.color.text_color));
        stepThreeLabel.setTextColor(getResources().getColor(R.color.green_500));

        settingTitle.setText(getResources().getString(R.string.congratulations));
        settingText.setText(getResources().getString(R.string.finish_text));
        buttonText.setText(getResources().getString(R.string.finish_button));

        stepOneIcon.setImageResource(R.drawable.no_1);
        stepTwoIcon.setImageResource(R.drawable.no_2);
        stepThreeIcon.setImageResource(R.drawable.no_3_fill);
    }
		
    protected void openInputMethodSettings() {
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    protected void showInputMethodPicker() {
        InputMethodManager imeManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    private boolean isAppleKeyboardDefault() {
        final ComponentName myKeyboard = new ComponentName(this, AppleKeyboardIME.class);
        // The setting holds a flattened component name. unflattenFromString parses it, and equals
        // returns false when the result is null or names another input method.
        final ComponentName currentKeyboard = ComponentName.unflattenFromString(Settings.Secure.getString(
                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        return myKeyboard.equals(currentKeyboard);
    }

    private boolean isAppleKeyboardEnabled() {

        String msg = "";
        Log.w("msg", msg);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = inputMethodManager.getEnabledInputMethodList();

        int enabledInputMethodCount = enabledInputMethodList.size();

        // Any enabled service whose name starts with this package name counts as enabled; each
        // name checked is logged along the way.
        for (int i = 0; i < enabledInputMethodCount; i++) {
            msg = "" + enabledInputMethodList.get(i).getServiceName();
            Log.w("msg", msg);
            if (enabledInputMethodList.get(i).getServiceName()
                    .startsWith(getPackageName())) {
                return true;
            }
        }

        return false;
    }

}
