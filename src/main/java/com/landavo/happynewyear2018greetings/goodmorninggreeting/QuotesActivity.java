/*
 * Downloads a JSON document of quotes, chosen by the type extra, and lists them through a QAdapter
 * kept in a static field. A Volley StringRequest fetches the feed, and parseNetworkResponse routes
 * the raw bytes through getCacheData, which builds the cache entry. onResponse then parses the
 * quotes array, rebuilds the adapter and closes the progress dialog. Network errors and parsing
 * errors both close the dialog and show a message. A banner ad is requested once the request is
 * queued, and onDestroy stops the queue and detaches the adapter.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.adapter.QAdapter;
import com.landavo.happynewyear2018greetings.util.FbAdController;
import com.landavo.happynewyear2018greetings.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotesActivity extends AppCompatActivity {
    public String url;
    private String morningQuotesUrl = "http://files.example/morning-quotes.txt";
    private String nightQuotesUrl = "http://files.example/night-quotes.txt";
    public static QAdapter adapter;
    public  LinearLayout bannerAdContainer;

    RecyclerView recyclerView;
    ArrayList<String> arrayList;
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        // Type 0, also the default when the extra is missing, selects the morning feed; any other
        // value selects the night feed.
        if (getIntent().getIntExtra("type",0) == 0) {
            this.url = this.morningQuotesUrl;

        } else {
            this.url = this.nightQuotesUrl;

        }
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The dialog is dismissed once the quotes are shown, or with a message when they can't be.
        final ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setMessage("Please wait.\nMay Take Few Second for First Time." );
        arrayList=new ArrayList<>();
        pdialog.show();
        Utils.setUpToolbar(this, (Toolbar) findViewById(R.id.toolbar),"Quotes",true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, this.url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A refreshed copy after the cached one replaces it.
                    QuotesActivity.this.arrayList.clear();

                    // The body must be an object with a quotes array of strings. For example,
                    // {"quotes":["a","b"]} gives two rows; anything else throws and lands in the
                    // catch below.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("quotes");

                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                        String quote = jsonArray.getString(i);
                        QuotesActivity.this.arrayList.add(quote);
                    }
                    // A new adapter is built on each delivery instead of updating the old one; the
                    // list object itself is reused after being cleared above.
                    QuotesActivity.adapter = new QAdapter(QuotesActivity.this.arrayList, getApplicationContext());
                    QuotesActivity.this.recyclerView.setAdapter(QuotesActivity.adapter);
                    pdialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                    Toast.makeText(QuotesActivity.this, "Could not load the quotes", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(QuotesActivity.this, "Could not load the quotes", Toast.LENGTH_LONG).show();
            }
        }) {
            // The string returned comes from getCacheData, which also decides the cache entry
            // Volley stores.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                super.parseNetworkResponse(response);
                return QuotesActivity.this.getCacheData(response);
            }

            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };
        // A new queue is built for each screen instance, which is why onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);


bannerAdContainer= findViewById(R.id.banner_container);
        bannerAdContainer.removeAllViews();
        // Earlier views are cleared first so only one banner sits in the container.
        FbAdController.showBannerAd_50(this,bannerAdContainer);

    }

    @Override
    public void onBackPressed() {
        if (bannerAdContainer != null) {
            // Clearing on back removes the banner view before the screen finishes.
            bannerAdContainer.removeAllViews();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's threads and lets the static adapter go of this screen's list view.
        queue.stop();
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    // Caches the response: refreshed after 1 hour, expired after 2 days
    private Response<String> getCacheData(NetworkResponse response) {
        try {
            // parseCacheHeaders returns null when the headers forbid caching. A blank entry is
            // used then, so the response is still cached.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            if (cacheEntry == null) {
                cacheEntry = new Cache.Entry();
            }
            // Both TTLs are absolute times from now. With now = 1,000,000 ms, softTtl is 4,600,000
            // and ttl is 173,800,000. Before softTtl the cached body is served alone; between the
            // two, Volley serves it and also refetches.
            long now = System.currentTimeMillis();
            cacheEntry.data = response.data;
            cacheEntry.softTtl = now + 3600000;
            cacheEntry.ttl = now + 172800000;
            // Date and Last-Modified are copied only when present, so a missing header leaves the
            // entry's default value.
            String headerValue = response.headers.get("Date");
            if (headerValue != null) {
                cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            headerValue = response.headers.get("Last-Modified");
            if (headerValue != null) {
                cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            cacheEntry.responseHeaders = response.headers;
            // The body is decoded as UTF-8 whatever charset the response declares; the exception
            // below can only come from that decoding.
            return Response.success(new String(response.data, "UTF-8"), cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
