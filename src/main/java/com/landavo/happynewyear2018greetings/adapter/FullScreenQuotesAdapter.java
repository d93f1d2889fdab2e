/*
 * Pages one QuotesFragment per quote string in the list, and lets a caller fetch the text layout
 * of a page that already exists by rebuilding the tag the pager adapter gives each fragment.
 */
package com.landavo.happynewyear2018greetings.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landavo.happynewyear2018greetings.R;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.QuotesFragment;

import java.util.ArrayList;

public class FullScreenQuotesAdapter extends FragmentPagerAdapter {

    private ArrayList<String> list;
    public static View view;
    FragmentManager fragmentManager;



    public FullScreenQuotesAdapter(FragmentManager fm, ArrayList<String> list) {
        super(fm);
        this.fragmentManager=fm;
        this.list = list;
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int position) {
        return QuotesFragment.getNewInstance(list.get(position));
    }

    /**
     * The page at position must already be attached to the pager, or findFragmentByTag returns
     * null and getView cannot be reached. For example, pager id 7 and position 2 give the tag
     * android:switcher:7:2.
     */
    public LinearLayout getLayoutView(ViewPager viewPager, int position) {
        // FragmentPagerAdapter tags its fragments with this pattern
        String tag = "android:switcher:" + viewPager.getId() + ":" + position;
        Fragment page = fragmentManager.findFragmentByTag(tag);
        return page.getView().findViewById(R.id.textlayout);

    }



    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }






}
