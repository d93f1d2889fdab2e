package com.landavo.happynewyear2018greetings.sharedPrefarance;

import android.content.Context;

import java.util.Set;

/**
 * The app's stored preferences.
 */
public class SharedPreferanceData {

    /** The string set stored under key, or null when there is none. */
    public static Set<String> getStringSetFromSharedpreference(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getStringSet(key, null);
    }
}
