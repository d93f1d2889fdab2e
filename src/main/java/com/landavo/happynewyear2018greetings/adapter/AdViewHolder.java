/*
 * Holds one ad row of a recycler list and exposes the card found by the nativeAdContainer id, into
 * which ad content can be placed.
 */
package com.landavo.happynewyear2018greetings.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.happynewyear2018greetings.R;

public class AdViewHolder extends RecyclerView.ViewHolder{
    public CardView nativeAdContainer;
    public AdViewHolder(View itemView)
    {
        super(itemView);
        nativeAdContainer=itemView.findViewById(R.id.nativeAdContainer);
    }
}
