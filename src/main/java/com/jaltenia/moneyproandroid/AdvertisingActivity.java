/*
 * Runs a promotional screen: init binds the layout views with their texts and listeners, and
 * applyCurrentTheme sets a white window, hides the action bar and colours the get button. The get
 * button opens a share chooser with two store links. The skip button, back navigation and the
 * chooser's return all lead to dismiss. onStart marks the promotion as shown in the injected
 * AdvertisingManager. dismiss turns ads off there only when the switch is checked, then finishes
 * with a slide-down exit.
 */
package com.jaltenia.moneyproandroid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class AdvertisingActivity extends Hilt_AdvertisingActivity {

	private TextView titleTextView;
	private ImageView imageView;
	private TextView subtitleTextView;
	private View disableBackground;
	private SwitchCompat disableSwitch;
	private TextView disableTextView;
	private Button getButton;
	private Button skipButton;

	/**
	 * The members injector writes this field directly, so it must not be private.
	 */
	@Inject
    AdvertisingManager advertisingManager;

	@Override
	protected int contentViewId() {
		return R.layout.activity_advertising;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		titleTextView = findViewById(R.id.title);
		titleTextView.setText(R.string.SaleTitle);

		imageView = findViewById(R.id.image);
		imageView.setImageResource(R.drawable.img_desktop);

		subtitleTextView = findViewById(R.id.subtitle);
		subtitleTextView.setText(getString(R.string.MacVersionSaleText, getString(R.string.app_name)));

		disableBackground = findViewById(R.id.disable_background);
		disableBackground.setBackground(themeManager.backgroundRectRoundedDrawable(Color.argb(255,239, 239, 239),3));

		disableSwitch = findViewById(R.id.disable_switch);

		disableTextView = findViewById(R.id.disable_text);
		disableTextView.setText(R.string.HideSpecOffers);

		getButton = findViewById(R.id.get_button);
		getButton.setOnClickListener(getButtonOnClickListener);
		getButton.setText(R.string.GetMacVersionGetLinkButton);

		skipButton = findViewById(R.id.skip_button);
		skipButton.setOnClickListener(skipButtonOnClickListener);
		skipButton.setText(R.string.GetMacVersionSkipButton);
	}

	@Override
	public void applyCurrentTheme() {
		getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));

		// The light-status-bar flag makes the status icons dark against the white window.
		actionBar.hide();
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// Uses getButton, so init must have run before this method.
		getButton.setBackground(themeManager.drawableForButton(ContextCompat.getColor(this, R.color.continue_button)));
		getButton.setTextColor(ContextCompat.getColor(this,R.color.continue_button_text));
	}

	private final View.OnClickListener getButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);

			String macAppStoreLink = MPUtils.getMacAppStoreStringForSale();
			String windowsStoreLink = MPUtils.getWindowsStoreStringForSale();

			// Fills the string resource's format placeholder with "Mac".
			String macLinkString = String.format(getResources().getString(R.string.GetMoneyOpenInBody),"Mac");
			String windowsLinkString = getResources().getString(R.string.GetMoneyWindowsOpenInBody);
			// The shared text is the Mac caption, Mac link, Windows caption and Windows link,
			// separated by blank lines.
			sendIntent.putExtra(Intent.EXTRA_TEXT, macLinkString + "\n\n" + macAppStoreLink + "\n\n" + windowsLinkString + "\n\n" + windowsStoreLink);

			sendIntent.setType("text/plain");
			// Request code 0 is never checked: whatever happens in the chooser, onActivityResult
			// closes this screen.
			startActivityForResult(Intent.createChooser(sendIntent, null), 0);
		}
	};

	private final View.OnClickListener skipButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		advertisingManager.setIsShown(true);
	}

	private void dismiss() {
		// Ads are disabled only when the switch is checked; otherwise the screen just closes.
		if (disableSwitch.isChecked()) {
            advertisingManager.disableAds();
		}
		finish();
		// Passing 0 means no enter animation for the screen below; this screen slides down as it
		// leaves.
		overridePendingTransition(0, R.anim.transition_out_down);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		dismiss();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back goes through dismiss, which honours the switch and plays
		// the custom exit.
		dismiss();
	}
}
