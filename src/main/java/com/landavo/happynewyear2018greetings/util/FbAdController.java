/*
 * Holds one interstitial and one pending intent, both static, and uses them as a gate between
 * screens. Callers set the intent first, then call showFbInterstitialAds. A loaded ad is shown,
 * and its dismissal starts the intent and loads a fresh ad; otherwise the intent starts at once.
 * startIntent clears the intent before starting it, so a set intent starts at most once.
 * RequestFbFullAds must run before any interstitial can show; the native and banner helpers stand
 * apart from the gate.
 */
package com.landavo.happynewyear2018greetings.util;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.landavo.happynewyear2018greetings.R;

/**
 * Audience Network ads. Moves between screens go through the interstitial: the kept intent starts
 * when a shown interstitial is dismissed, or at once when none is loaded.
 */
public class FbAdController {

    private static InterstitialAd interstitialAd;
    private static Intent intent;

    /** Keeps the intent to start next; null starts nothing. */
    public static void setIntent(Intent next) {
        intent = next;
    }

    public static void RequestFbFullAds(Context context) {
        // The listener keeps only the application context, so neither the ad nor the reload keeps
        // an activity alive.
        final Context appContext = context.getApplicationContext();
        interstitialAd = new InterstitialAd(appContext, appContext.getString(R.string.fb_interstitial_id));
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                startIntent(appContext);
                // Each dismissal loads the next ad, so the gate can show one again on the next
                // move.
                RequestFbFullAds(appContext);
            }
        });
        interstitialAd.loadAd();
    }

    public static void showFbInterstitialAds(Context context) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            startIntent(context);
        }
    }

    private static void startIntent(Context context) {
        if (intent != null) {
            // Clearing the intent before starting it means a second show call finds nothing to
            // open. A dismissal after an at-once start also finds nothing.
            Intent next = intent;
            intent = null;
            context.startActivity(next);
        }
    }

    public static NativeAd loadNativeAd(Context context) {
        NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native_id));
        nativeAd.loadAd();
        return nativeAd;
    }

    public static void showBannerAd_50(Context context, LinearLayout container) {
        AdView adView = new AdView(context, context.getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
