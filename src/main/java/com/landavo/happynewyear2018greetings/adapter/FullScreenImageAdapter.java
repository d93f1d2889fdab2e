package com.landavo.happynewyear2018greetings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landavo.happynewyear2018greetings.R;

import java.util.ArrayList;

/**
 * Pages one full-screen image per list entry. An entry that is not a String URL, such as an ad
 * slot, pages as the placeholder.
 */
public class FullScreenImageAdapter extends PagerAdapter {


    private ArrayList<Object> list;
    /**
     * Field holding the page instantiated last, which is not always the visible one.
     */
    public ImageView imageView;


    public FullScreenImageAdapter(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      imageView=new ImageView(container.getContext());
      String s=list.get(position) instanceof String ? (String)list.get(position) : null;
        Glide.with(container.getContext()).load(s).apply(RequestOptions.placeholderOf(R.drawable.loading)).into(imageView);
        container.addView(imageView);
        return imageView ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((ImageView) object);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the old
     * views.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the ImageView itself, so view and object must be the same instance.
        return view == object;
    }



}
