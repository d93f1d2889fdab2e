/*
 * Pages full screen through the quote list held by QuotesActivity's static adapter, opening on the
 * "position" extra, which is 0 when absent. The three buttons share one onClick. It asks the pager
 * adapter for the card view of the current page and draws it into an ARGB_8888 bitmap of the
 * card's own size. Utils then saves that bitmap, shares it through a chooser, or hands it to the
 * WHATSAPP package. QuotesActivity.adapter must already be set when this screen is created,
 * because its list is read once in onCreate.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.adapter.FullScreenQuotesAdapter;
import com.landavo.happynewyear2018greetings.util.Utils;

/**
 * Full-size pager over the quotes of QuotesActivity's list. Save, share and set-as-status act on
 * an image of the current quote card.
 */
public class QuitesPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager pager;
    private FullScreenQuotesAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        Utils.setUpToolbar(this, (Toolbar) findViewById(R.id.toolbar), "Quotes", true);
        pager = findViewById(R.id.pager);
        // Pages follow the items of QuotesActivity.adapter's arrayList in order, so that adapter
        // must exist before this screen starts.
        pagerAdapter = new FullScreenQuotesAdapter(getSupportFragmentManager(), QuotesActivity.adapter.arrayList);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.setAsStatus).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        View card = pagerAdapter.getLayoutView(pager, pager.getCurrentItem());
        // The bitmap copies what the live view shows now, at its laid-out width and height. A card
        // that has not been laid out has zero size, and createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        switch (v.getId()) {
            case R.id.save:
                // requestPermissions returns at once, so saveBitmap runs in the same click before
                // any answer to the request arrives.
                Utils.verifyStoragePermissions(this);
                Utils.saveBitmap(bitmap, this);
                break;
            case R.id.share:
                Utils.shareBitmap(bitmap, this, null);
                break;
            case R.id.setAsStatus:
                Utils.shareBitmap(bitmap, this, Utils.WHATSAPP);
                break;
        }
    }
}
