/*
 * Splash screen that starts ad loading, then either opens a store page named in its launch extras
 * or, after six seconds, passes a StartActivity intent to FbAdController and finishes.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.util.FbAdController;

public class SplashActivity extends AppCompatActivity {

    public static String Action = "";
    public static String pkg = "";
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);


        FbAdController.RequestFbFullAds(this);
        StartActivity.nativeTopAd = FbAdController.loadNativeAd(this);

        if (getIntent().getExtras() != null) {
            // Both values are cast to String, so these extras must be strings. They go into static
            // fields, which outlive this activity.
            if (getIntent().getExtras().containsKey("msg")) {
                Action = (String) getIntent().getExtras().get("msg");
            }
            if (getIntent().getExtras().containsKey("pkg")) {
                pkg = (String) getIntent().getExtras().get("pkg");
            }
        }
        // Action is static, so without this reset it would still read YES on the next launch that
        // lacks the extra and reopen the store page.
        if (Action.equalsIgnoreCase("YES")) {
            Action = "";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            startActivity(intent);
            finish();
        } else {


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdsOrOpenStartActivity();
                }
            }, 6000);
        }
    }

    private void showAdsOrOpenStartActivity() {
        Intent intent = new Intent(this, StartActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back from StartActivity
        // does not return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        FbAdController.setIntent(intent);
        FbAdController.showFbInterstitialAds(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay cancels it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
