/*
 * Shows a full-screen promotion whose share text carries Mac and Windows store links. It offers a
 * share action, a skip action and a switch. init binds and labels the views, applyCurrentTheme
 * styles the window and the get button, and onStart tells AdvertisingManager the screen was shown.
 * The skip button, the back key and the return from the share chooser all run dismiss. dismiss
 * reads the switch and, if it is checked, calls disableAds before finishing.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AdvertisingActivity extends Hilt_AdvertisingActivity {
    @Inject
    AdvertisingManager advertisingManager;

    private TextView titleTextView;
    private ImageView imageView;
    private TextView subtitleTextView;

    private View disableBackground;
    private SwitchCompat disableSwitch;
    private TextView disableTextView;

    private Button getButton;
    private Button skipButton;

    @Override
    protected int contentViewId() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTextView = (TextView)findViewById(R.id.title);
        titleTextView.setText(R.string.SaleTitle);

        imageView = (ImageView)findViewById(R.id.image);
        imageView.setImageResource(R.drawable.img_desktop);

        subtitleTextView = (TextView)findViewById(R.id.subtitle);
        subtitleTextView.setText(getString(R.string.MacVersionSaleText, getString(R.string.app_name)));

        disableBackground = findViewById(R.id.disable_background);
        // Opaque light grey (0xEF in each channel) rounded rectangle behind the switch row.
        disableBackground.setBackground(themeManager.backgroundRectRoundedDrawable(Color.argb(0xFF, 0xef, 0xef, 0xef), 3));

        disableSwitch = (SwitchCompat)findViewById(R.id.disable_switch);

        disableTextView = (TextView)findViewById(R.id.disable_text);
        disableTextView.setText(R.string.HideSpecOffers);

        getButton = (Button)findViewById(R.id.get_button);
        getButton.setOnClickListener(getButtonOnClickListener);
        getButton.setText(R.string.GetMacVersionGetLinkButton);

        skipButton = (Button)findViewById(R.id.skip_button);
        skipButton.setOnClickListener(skipButtonOnClickListener);
        skipButton.setText(R.string.GetMacVersionSkipButton);
    }

    @Override
    public void applyCurrentTheme() {
        // Only the get button gets a themed background here; the skip button keeps its layout
        // style.
        getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));
        actionBar.hide();

        // Light status bar asks for dark status icons, so they stay readable on the white window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getButton.setBackground(themeManager.drawableForButton(ContextCompat.getColor(this, R.color.continue_button)));
        getButton.setTextColor(ContextCompat.getColor(this, R.color.continue_button_text));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a return from the share chooser, so the shown flag is set
        // again each time.
        advertisingManager.setIsShown(true);
    }

    private final View.OnClickListener getButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String macAppStoreString = MPUtils.getMacAppStoreStringForSale();
            String windowsAppStoreString = MPUtils.getWindowsStoreStringForSale();
            // Body is the Mac line with "Mac" put into the string's format argument, then the Mac
            // store string, the Windows text and the Windows store string, each separated by a
            // blank line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResources().getString(R.string.GetMoneyOpenInBody), "Mac") + "\n\n" + macAppStoreString + "\n\n" + getResources().getString(R.string.GetMoneyWindowsOpenInBody) + "\n\n" + windowsAppStoreString);
            sendIntent.setType("text/plain");
            // Started for a result so that onActivityResult fires when the chooser returns; that
            // closes this screen whether the user shared or cancelled.
            startActivityForResult(Intent.createChooser(sendIntent, null), 0);
        }
    };

    private final View.OnClickListener skipButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    private void dismiss() {
        // The switch is read only at exit time, so toggling it has no effect until the screen is
        // left through dismiss.
        if (disableSwitch.isChecked()) {
            advertisingManager.disableAds();
        }

        finish();
        // No enter animation (0) for the screen below; this one slides out downward.
        overridePendingTransition(0, R.anim.transition_out_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request and result codes are ignored; any return from the chooser ends the promotion.
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always goes through dismiss and the switch choice is
        // honoured.
        dismiss();
    }
}
