/*
 * Home screen: it records the launch type in the static type field, renders a preloaded native ad
 * if one is ready, and routes taps on its image buttons. The GIF, images and quotes buttons build
 * intents carrying type plus one of the Gif, Image or Quote constants. These intents go to
 * FbAdController before an interstitial call instead of being started directly. Rate, more,
 * privacy and share start their intents at once.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.util.FbAdController;
import com.landavo.happynewyear2018greetings.util.Utils;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView share, more, gif,images,quotes,rate,privacy;

    public static int DAILY_REMINDER_REQUEST_CODE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        setImagesId();
        // type is static, so the value read here (0 when absent) stays visible to other screens
        // and later instances until another launch overwrites it.
        type = getIntent().getIntExtra("type",0);

        showNativeAds();
    }
 /**
  * Renders the native ad held in StartActivity.nativeBackAd only once it has loaded. Otherwise
  * the container stays empty.
  */
 void showNativeAds()
 {
     FrameLayout frameLayout = findViewById(R.id.fb_main_native_ad_container);
     if (StartActivity.nativeBackAd != null && StartActivity.nativeBackAd.isAdLoaded()) {
         NativeAdViewAttributes viewAttributes=new NativeAdViewAttributes()
                 .setBackgroundColor(Color.LTGRAY)
                 .setTitleTextColor(Color.WHITE)
                 .setButtonColor(Color.CYAN);
         // The ad object is read from StartActivity's static field, not loaded here, and is
         // rendered at the HEIGHT_300 size into the frame.
         View renderNativeView = NativeAdView.render(getApplicationContext(), StartActivity.nativeBackAd, NativeAdView.Type.HEIGHT_300, viewAttributes);
         frameLayout.addView(renderNativeView);
     }
 }

    private void setImagesId() {

        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        more = findViewById(R.id.more);
        privacy=findViewById(R.id.prvc);

        gif = findViewById(R.id.gif);
        images = findViewById(R.id.images);
        quotes = findViewById(R.id.quotes);

        share.setOnClickListener(this);
        rate.setOnClickListener(this);
        more.setOnClickListener(this);
        privacy.setOnClickListener(this);

        gif.setOnClickListener(this);
        images.setOnClickListener(this);
        quotes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.gif:
                // The flag is set because the application context, not this activity, is what gets
                // passed along with the intent.
                Intent gif_intent = new Intent(this, TemplateActivity.class).putExtra("type",type).putExtra("imgType", Gif);
                gif_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FbAdController.setIntent(gif_intent);
                FbAdController.showFbInterstitialAds(getApplicationContext());
                break;

            case R.id.images:
                Intent images_intent = new Intent(this, TemplateActivity.class).putExtra("type",type).putExtra("imgType", Image);
                images_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FbAdController.setIntent(images_intent);
                FbAdController.showFbInterstitialAds(getApplicationContext());
                break;

            case R.id.quotes:
                // QuotesActivity picks its feed from "type". imgType carries the Quote constant.
                Intent quotes_intent = new Intent(this, QuotesActivity.class).putExtra("type", type).putExtra("imgType",Quote);
                quotes_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FbAdController.setIntent(quotes_intent);
                FbAdController.showFbInterstitialAds(getApplicationContext());
                break;



            case R.id.more:
                // More and rate open the same store page, built from this app's own package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                break;

            case R.id.prvc:
                Intent privacyIntent=Utils.openPrivacyPolicy(this);
                startActivity(privacyIntent);
                break;



            case R.id.rate:
                Intent rate_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rate_intent);
                break;

            case R.id.share:
                // shareApp can return null, in which case nothing is started.
                Intent share_intent = Utils.shareApp(this);
                if(share_intent != null) {
                    startActivity(share_intent);
                }
                break;

        }
    }

    @Override
    public void onBackPressed()
    {

        // Back has no extra handling and only runs the default behaviour.
        super.onBackPressed();
    }

    /**
     * Stays 0 until a MainActivity reads its intent.
     */
    public static int type = 0;
    /**
     * Gif, Image and Quote are the values sent as the image type extra; ImagePreviewActivity
     * switches on Gif and Image to pick its title.
     */
    public static final int Gif = 0;
    public static final int Image = 1;
    public static final int Quote = 2;

}
