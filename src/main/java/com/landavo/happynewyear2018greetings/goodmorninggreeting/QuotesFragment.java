/*
 * Shows one quote as text. getNewInstance stores the quote in the fragment's arguments, and
 * onCreateView reads it back into the text view.
 */
package com.landavo.happynewyear2018greetings.goodmorninggreeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landavo.happynewyear2018greetings.R;

public class QuotesFragment extends Fragment {
    public QuotesFragment() {

    }

    @NonNull
    public static QuotesFragment getNewInstance(String quotes) {
        Bundle bundle = new Bundle();
        bundle.putString("quotes", quotes);
        QuotesFragment fragment = new QuotesFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating from the container's context means the fragment needs a parent container, as
        // the pager provides.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.textlayout, container, false);
        TextView quotes = view.findViewById(R.id.textview);
        quotes.setText(this.getArguments().getString("quotes"));
        return view;

    }
}
