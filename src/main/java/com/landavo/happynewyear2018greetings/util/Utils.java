/*
 * Static helpers for the screens: toolbar set-up with a back arrow, intents to share the app and
 * open the privacy policy, and image jobs. Jobs that start from a URL load it with Glide as a
 * bitmap. On success a BitmapStep hands the bitmap to saveBitmap or shareBitmap; a failed load
 * shows a toast instead. Both paths write a PNG through write. Saving writes into the app's folder
 * under the public pictures directory. Sharing writes into the cache folder, which is exposed
 * through the FileProvider authority made of the package name plus ".provider".
 */
package com.landavo.happynewyear2018greetings.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landavo.happynewyear2018greetings.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Toolbar set-up, sharing the app, the privacy policy, and saving and sharing images.
 */
public class Utils {

    public static final String WHATSAPP = "com.whatsapp";

    /**
     * getSupportActionBar returns null until setSupportActionBar has run, so the order of these
     * calls matters. With back set to true, the arrow calls onBackPressed and acts like the system
     * back key.
     */
    public static void setUpToolbar(final AppCompatActivity activity, Toolbar toolbar, String title, boolean back) {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(back);
        if (back) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    public static Intent shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The returned intent is a chooser; the text intent sits in its EXTRA_INTENT.
        return Intent.createChooser(intent, "Share via");
    }

    public static Intent openPrivacyPolicy(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url)));
    }

    public static void verifyStoragePermissions(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request goes out with code 1, and the answer arrives later. This method does not
            // wait for it.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        }
    }

    public static void SaveImage(String url, final Context context) {
        // The load is asynchronous, so the save happens later in the Glide callback, or not at all
        // if the load fails.
        load(url, context, new BitmapStep() {
            public void run(Bitmap bitmap) {
                saveBitmap(bitmap, context);
            }
        });
    }

    public static void shareImagenew(String url, final Activity activity) {
        load(url, activity, new BitmapStep() {
            public void run(Bitmap bitmap) {
                shareBitmap(bitmap, activity, null);
            }
        });
    }

    public static void SetStatusImagenew(String url, final Activity activity) {
        load(url, activity, new BitmapStep() {
            public void run(Bitmap bitmap) {
                shareBitmap(bitmap, activity, WHATSAPP);
            }
        });
    }

    /** Writes the bitmap as a PNG to the app's folder in the pictures storage. */
    public static File saveBitmap(Bitmap bitmap, Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        // write returns null on an I/O failure. The toast then reports the failure instead of the
        // path, and null goes back to the caller.
        File file = write(bitmap, dir);
        Toast.makeText(context, file != null ? "Saved to " + file : "Could not save the image", Toast.LENGTH_LONG).show();
        return file;
    }

    /** Shares the bitmap as an image through a chooser, or hands it to the app of pkg. */
    public static void shareBitmap(Bitmap bitmap, Activity activity, @Nullable String pkg) {
        // The cache folder needs no storage permission.
        File file = write(bitmap, activity.getCacheDir());
        if (file == null) {
            Toast.makeText(activity, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match a provider declared for this package. getUriForFile throws if
        // the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A null pkg lets the user pick an app through a chooser. Otherwise the intent goes to
            // that one package. If that package is absent, the catch shows a toast naming it.
            activity.startActivity(pkg == null ? Intent.createChooser(intent, "Share via") : intent.setPackage(pkg));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, pkg + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private static File write(Bitmap bitmap, File dir) {
        // The name comes from the clock; a write at time 1234 ms gives greeting_1234.png, so two
        // writes to one folder in the same millisecond share a name.
        File file = new File(dir, "greeting_" + System.currentTimeMillis() + ".png");
        // The result of mkdirs is not checked. A folder that could not be made surfaces as the
        // IOException from opening the stream.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private interface BitmapStep {
        void run(Bitmap bitmap);
    }

    private static void load(String url, final Context context, final BitmapStep step) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                step.run(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(context, "Could not load the image", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
