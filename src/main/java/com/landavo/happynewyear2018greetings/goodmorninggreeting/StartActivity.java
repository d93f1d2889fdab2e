/*
 * Lets the user pick morning or night and passes the choice to MainActivity as the "type" extra.
 * nativeTopAd is filled before this screen; it is rendered only when set and loaded. nativeBackAd
 * starts loading here for a later screen. A click does not start MainActivity itself: it stores
 * the intent in FbAdController and asks for the interstitial, which starts the intent when the ad
 * is dismissed, or at once when no ad is loaded.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.util.FbAdController;

/**
 * Morning or night choice. It shows the native ad that the splash loaded and loads the one that
 * MainActivity shows.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so an ad outlives the screen that loads it and can be read by the screen that shows
     * it. Either field may be null.
     */
    public static NativeAd nativeTopAd, nativeBackAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        findViewById(R.id.morning).setOnClickListener(this);
        findViewById(R.id.night).setOnClickListener(this);

        if (nativeTopAd != null && nativeTopAd.isAdLoaded()) {
            NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                    .setBackgroundColor(Color.LTGRAY)
                    .setTitleTextColor(Color.WHITE)
                    .setButtonColor(Color.CYAN);
            FrameLayout frameLayout = findViewById(R.id.fb_start_native_ad_container);
            frameLayout.addView(NativeAdView.render(getApplicationContext(), nativeTopAd, NativeAdView.Type.HEIGHT_300, viewAttributes));
        }
        nativeBackAd = FbAdController.loadNativeAd(this);
    }

    @Override
    public void onClick(View v) {
        // 0 is morning, 1 is night.
        Intent intent = new Intent(this, MainActivity.class).putExtra("type", v.getId() == R.id.night ? 1 : 0);
        // NEW_TASK is needed because the gate may start this intent from the application context,
        // which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FbAdController.setIntent(intent);
        FbAdController.showFbInterstitialAds(getApplicationContext());
    }
}
