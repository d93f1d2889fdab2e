/*
 * Shows a two-column grid of image URLs for morning or night, GIFs or still images, fetched with
 * Volley as a JSON object whose "images" array holds the URLs. The "type" extra is folded to 0 or
 * 1 and picks the row of URLS; imgType picks the column and the toolbar title. A good answer
 * becomes a new TemplateAdapter, kept in a static field that other code reads. A bad answer or a
 * network failure shows the same toast through one error listener. onDestroy stops the queue and
 * detaches the adapter.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.adapter.TemplateAdapter;
import com.landavo.happynewyear2018greetings.util.FbAdController;
import com.landavo.happynewyear2018greetings.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Grid of the GIFs or images for the morning or the night, loaded from a remote JSON file
 * {"images":[url, ...]}. A tapped image opens ImagePreviewActivity behind an interstitial.
 */
public class TemplateActivity extends AppCompatActivity {

    /** Indexed by type (0 morning, 1 night), then by imgType (0 GIF, 1 images). */
    private static final String[][] URLS = {
            {"http://files.example/morning-gifs.txt", "http://files.example/morning-images.txt"},
            {"http://files.example/night-gifs.txt", "http://files.example/night-images.txt"}};

    /**
     * Replaced only by a successful load; until then it still holds the adapter of an earlier
     * grid, or null.
     */
    public static TemplateAdapter templateAdapter;
    /**
     * Holds the imgType extra, or MainActivity.Gif when it is absent; equality with
     * MainActivity.Gif picks GIF over images.
     */
    public static int imgtype;
    private RecyclerView recyclerView;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        // Any value other than 0 counts as night, so a type of 5 reads row 1 and cannot index past
        // URLS.
        int type = getIntent().getIntExtra("type", 0) == 0 ? 0 : 1;
        imgtype = getIntent().getIntExtra("imgType", MainActivity.Gif);
        boolean gif = imgtype == MainActivity.Gif;
        Utils.setUpToolbar(this, (Toolbar) findViewById(R.id.toolbar), gif ? "GIF" : "Images", true);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TemplateActivity.this, "Could not load the images", Toast.LENGTH_LONG).show();
            }
        };
        queue = Volley.newRequestQueue(this);
        // For example, type 1 with an imgType other than MainActivity.Gif reads URLS[1][1], the
        // night images list.
        queue.add(new StringRequest(URLS[type][gif ? 0 : 1], new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON or has no "images" array throws and is caught below.
                    // An empty array gives an empty grid with no toast.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("images");
                    ArrayList<Object> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }
                    templateAdapter = new TemplateAdapter(list);
                    recyclerView.setAdapter(templateAdapter);
                } catch (Exception e) {
                    // Reuses the network error path so that a parse failure shows the same toast.
                    // The listener never reads its argument, so passing null works.
                    failed.onErrorResponse(null);
                }
            }
        }, failed));

        FbAdController.showBannerAd_50(this, findViewById(R.id.banner_container));
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's threads and lets the static adapter go of this screen's grid.
        queue.stop();
        recyclerView.setAdapter(null);
        super.onDestroy();
    }
}
