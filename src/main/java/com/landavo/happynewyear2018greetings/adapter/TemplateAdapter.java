/*
 * Shows a list that mixes image URLs and ad slots. getItemViewType marks String entries as image
 * rows (type 0) and every other entry as an ad row (type 1), onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder loads images with Glide. Tapping an image packs its
 * position and TemplateActivity.imgtype into an intent for ImagePreviewActivity. That intent is
 * handed to FbAdController ahead of an interstitial call.
 */
package com.landavo.happynewyear2018greetings.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.ImagePreviewActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.TemplateActivity;
import com.landavo.happynewyear2018greetings.util.FbAdController;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType and onCreateViewHolder must agree on these two values. Any viewType other
     * than itemviewType falls into the ad branch.
     */
    private int itemviewType = 0,adsViewType=1;
    public ArrayList<Object> list;

    public TemplateAdapter(ArrayList<Object> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == itemviewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_row, parent, false);
            return new MyViewHolder(view);
        }

        else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_container, parent, false);
            return new AdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Ad rows get no binding here; only image rows are cast and loaded. The cast holds because
        // type 0 holders are always built as MyViewHolder.
        if (getItemViewType(position) == itemviewType) {

            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Glide shows the loading placeholder until the image arrives, and centerCrop fills
            // the tile.
            Glide.with(myViewHolder.img.getContext()).load((String) list.get(position)).apply(RequestOptions.placeholderOf(R.drawable.loading).centerCrop()).into(myViewHolder.img);
            myViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes the whole list, so ad slots are counted too.
                    // ImagePreviewActivity pages the same list, so the index lands on the tapped
                    // image.
                    Intent intent = new Intent(v.getContext(), ImagePreviewActivity.class).putExtra("position", position).putExtra("imgtype", TemplateActivity.imgtype);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FbAdController.setIntent(intent);
                    FbAdController.showFbInterstitialAds(v.getContext());
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // image URLs are strings, anything else is an ad slot
        if (list.get(position) instanceof String) {
            return itemviewType;
        }
        else
        {
            return adsViewType;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public MyViewHolder(View itemView) {

            super(itemView);
            img = itemView.findViewById(R.id.img);

        }
    }

}
