/*
 * Pages full-screen through the same list that TemplateActivity.templateAdapter holds, starting at
 * the position passed in, and offers set-as-status, save and share for the image on the current
 * page. onCreate picks the toolbar title from the image type, loads the saved favourites set, and
 * attaches the pager adapter only when that shared list exists. onClick reads the URL back from
 * that shared list at the pager's current item, so the pager index and the list index must stay
 * the same.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.adapter.FullScreenImageAdapter;
import com.landavo.happynewyear2018greetings.sharedPrefarance.SharedPreferanceData;
import com.landavo.happynewyear2018greetings.util.FbAdController;
import com.landavo.happynewyear2018greetings.util.Utils;

import java.util.ArrayList;
import java.util.Set;

public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager pager;
    private TextView save, setAsStatus, share;
    private FullScreenImageAdapter pagerAdapter;
    private String title = "";
    private ArrayList<String> favList;


    void initializeView() {
        pager = findViewById(R.id.pager);
        setAsStatus = findViewById(R.id.setAsStatus);
        setAsStatus.setOnClickListener(this);

        save = findViewById(R.id.save);
        save.setOnClickListener(this);

        share = findViewById(R.id.share);
        share.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        Intent in = getIntent();
        // position defaults to 0 and imgtype to Gif. Any type other than Gif or Image leaves the
        // title empty.
        int position = in.getIntExtra("position", 0);
        int imageType=in.getIntExtra("imgtype",MainActivity.Gif);
        switch (imageType)
        {
            case MainActivity.Gif:

                title="GIF";
                break;
            case MainActivity.Image:
                title="Images";
                break;
        }

        Utils.setUpToolbar(this, (Toolbar) findViewById(R.id.toolbar), title, true);

        initializeView();

        // A missing set gives an empty list rather than null.
        Set<String> set = SharedPreferanceData.getStringSetFromSharedpreference(this, "imgfavlist");
        if (set != null)
            favList = new ArrayList<>(set);
        else
            favList = new ArrayList<>();


        // Without the shared list the pager has no adapter; onClick then throws and the catch
        // shows the message.
        if (TemplateActivity.templateAdapter != null && TemplateActivity.templateAdapter.list != null) {

            pagerAdapter = new FullScreenImageAdapter(TemplateActivity.templateAdapter.list);
            pager.setAdapter(pagerAdapter);
            // setCurrentItem comes after setAdapter so the pager opens on the tapped image;
            // positions count any ad slots in the list as well.
            pager.setCurrentItem(position);

        }


    }

    @Override
    public void onClick(View v) {
        try {
            // The URL comes from that shared list at the current page. Any exception, including
            // the cast on a non-String entry, is caught and shown as a message.
            String imageURL = (String) TemplateActivity.templateAdapter.list.get(pager.getCurrentItem());
            switch (v.getId()) {
                case R.id.setAsStatus:
                    Utils.SetStatusImagenew(imageURL, ImagePreviewActivity.this);
                    break;
                case R.id.save:

                    Utils.verifyStoragePermissions(this);
                    Utils.SaveImage(imageURL,this);
                    // The stored intent is set to null here, as saving has no screen to open,
                    // before the interstitial call.
                    FbAdController.setIntent(null);
                    FbAdController.showFbInterstitialAds(getApplicationContext());
                    break;
                case R.id.share:
                    Utils.shareImagenew(imageURL, this);
                    break;
            }
        }
        catch (Exception e){
            Toast.makeText(this, "Could not use this image", Toast.LENGTH_SHORT).show();
        }
    }

}
