/*
 * Lists quote strings in a recycler, each row showing one quote wrapped in double quotes. Tapping
 * a row builds an intent for QuitesPreviewActivity that carries the row's index. The intent is
 * handed to FbAdController before the interstitial call, so the adapter never starts the activity
 * itself.
 */
package com.landavo.happynewyear2018greetings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.QuitesPreviewActivity;
import com.landavo.happynewyear2018greetings.util.FbAdController;

import java.util.ArrayList;

public class QAdapter extends RecyclerView.Adapter<QAdapter.CViewHolder> {
    public ArrayList<String> arrayList;
    private Context context;
    public QAdapter(ArrayList<String> arrayList, Context context) {
        this.arrayList=arrayList;
        this.context=context;

    }

    @NonNull
    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.q_single_row,parent,false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CViewHolder holder, final int position) {
        // setText and the two appends turn the quote Hello into the row text "Hello", with the
        // quote marks around it.
        holder.tv.setText("\"");
        holder.tv.append(arrayList.get(position));
        holder.tv.append("\"");
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound position, so the extra holds the index this row
                // had when it was last bound.
                Intent intent = new Intent(v.getContext(), QuitesPreviewActivity.class).putExtra("position", position);
                // NEW_TASK lets the intent be started from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FbAdController.setIntent(intent);
                FbAdController.showFbInterstitialAds(v.getContext());
            }
        });



    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class CViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv;
        public CViewHolder(View itemView) {
            super(itemView);
            tv= itemView.findViewById(R.id.tv);
        }
    }
}
