/*
 * Shows a single native express ad screen and sends the user to the main menu when it closes. The
 * ad loads as soon as the layout is set. Because finish() is overridden, every way of leaving this
 * screen opens MainMenuActivity.
 */
package com.elvoto.pillorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.elvoto.pillorganizer.R;

public class AdActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		// The emulator is registered as a test device, so ads requested from an emulator are test
		// ads.
		AdRequest adRequest =
				new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		adView.loadAd(adRequest);
	}

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish(), so the menu opens on every exit path, including the back
		// key.
		Intent intent = new Intent(this, MainMenuActivity.class);
		startActivity(intent);
	}
}
