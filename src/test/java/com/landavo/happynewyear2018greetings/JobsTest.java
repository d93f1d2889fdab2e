/*
 * Runs the app's user-facing jobs under Robolectric against ContentServer, which starts before
 * each test. The tests check the intents the app starts, its toasts, and the pixels of drawn and
 * written images. Activities start through Launcher.launch and Launcher.follow, which build each
 * activity the app asked for. The helpers started, awaitStarted, saved and streamed read back what
 * an action produced. await drives the main looper in short steps with real sleeps, so answers
 * from network threads can arrive. Static state such as StartActivity's ads and
 * TemplateActivity.templateAdapter carries over between steps, so tests reset the ad fields they
 * check.
 */
package com.landavo.happynewyear2018greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landavo.happynewyear2018greetings.adapter.FullScreenQuotesAdapter;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.ImagePreviewActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.MainActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.QuitesPreviewActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.QuotesActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.SplashActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.StartActivity;
import com.landavo.happynewyear2018greetings.goodmorninggreeting.TemplateActivity;
import com.landavo.happynewyear2018greetings.util.FbAdController;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The jobs of the app, each run as a user runs it, with the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Prefix of the URLs that the night images list is expected to hold.
     */
    private static final String IMG = "http://files.example/img/";
    /**
     * Expected ARGB pixel values: NIGHT2 for the second night image, CARD for a saved quote card
     * at (1, 1).
     */
    private static final int NIGHT2 = 0xFF311B92, CARD = 0xFFFFBB33;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void serve() throws Exception {
        // Started before each test, so every screen's request finds the server running.
        ContentServer.start();
        // FileProvider keeps the roots that it found first, but each test has a data folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it can only be reached and cleared through
        // reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void launchEndsOnStartActivityWithTheNativeAdRequested() throws Exception {
        // A plain launch and one with msg "no" must both end on StartActivity. The ad field is
        // reset first, so each round proves a fresh request.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("msg", "no")}) {
            StartActivity.nativeTopAd = null;
            assertTrue(Launcher.launch(intent) instanceof StartActivity);
            assertNotNull(StartActivity.nativeTopAd);
        }
        // Back during the splash ends the app: nothing opens when the delay is over.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        // Six seconds of looper time passes the splash delay; a null from started() shows that
        // nothing was asked for.
        idle(Duration.ofSeconds(6));
        assertNull(started());
    }

    @Test
    public void yesMessageOpensTheStoreLinkAtOnce() throws Exception {
        // With msg "yes", the splash starts the store page for pkg and finishes itself without
        // waiting for the delay.
        Activity splash = Launcher.launch(new Intent().putExtra("msg", "yes").putExtra("pkg", "com.example.p"));
        assertTrue(splash instanceof SplashActivity && splash.isFinishing());
        assertEquals("market://details?id=com.example.p", started().getDataString());
        // Only that one intent was started.
        assertNull(started());
    }

    @Test
    public void gateWithNoAdStartsTheKeptIntentOnlyAndNullStartsNothing() {
        // The test expects no interstitial to be loaded after this, so each show below takes the
        // at-once branch.
        FbAdController.RequestFbFullAds(app);
        idle(Duration.ofSeconds(1));
        FbAdController.setIntent(new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        FbAdController.showFbInterstitialAds(app);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The first show already cleared the kept intent, so this call starts nothing. The call
        // after setIntent(null) starts nothing too.
        FbAdController.showFbInterstitialAds(app);
        FbAdController.setIntent(null);
        FbAdController.showFbInterstitialAds(app);
        assertNull(started());
    }

    @Test
    public void choicesOpenHomeWithTheirTypeAndNightQuotesFollow() throws Exception {
        // Reset, so the check below proves that this run started a native ad load.
        StartActivity.nativeBackAd = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.morning).performClick();
        // Morning maps to type 0. started() also removes that intent, so follow below sees only
        // the night one.
        assertEquals(0, started().getIntExtra("type", -1));
        start.findViewById(R.id.night).performClick();
        // follow builds MainActivity from the pending intent that the gate started at once.
        MainActivity main = (MainActivity) Launcher.follow(start);
        assertEquals(1, main.getIntent().getIntExtra("type", -1));
        assertNotNull(StartActivity.nativeBackAd);
        main.findViewById(R.id.quotes).performClick();
        // The night quotes file must be served: row 1 is its second line, with the quote marks the
        // list adds.
        assertEquals("\"May the stars watch over you tonight.\"", row((QuotesActivity) Launcher.follow(main), 1));
    }

    @Test
    public void homeOpensTheGifAndImageGrids() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 1)).setup().get();
        main.findViewById(R.id.gif).performClick();
        Intent gif = started();
        main.findViewById(R.id.images).performClick();
        Intent images = started();
        assertEquals(TemplateActivity.class.getName(), gif.getComponent().getClassName());
        // The gif button sends imgType 0 and the images button 1, which are the columns of
        // TemplateActivity's URL table.
        assertEquals(0, gif.getIntExtra("imgType", -1));
        assertEquals(1, images.getIntExtra("imgType", -1));
        assertEquals(1, images.getIntExtra("type", -1));
    }

    @Test
    public void homeLinksToTheStoreThePolicyAndAppSharing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both rate and more open the store page of this app's own package.
        String store = "market://details?id=" + app.getPackageName();
        for (int id : new int[]{R.id.rate, R.id.more}) {
            main.findViewById(id).performClick();
            assertEquals(store, started().getDataString());
        }
        main.findViewById(R.id.prvc).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
        main.findViewById(R.id.share).performClick();
        // Sharing the app returns a chooser, so the text is read from the intent inside it.
        Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
    }

    @Test
    public void gridShowsTheServedListAndATapPreviewsThatImage() throws Exception {
        ImagePreviewActivity preview = openPreview();
        // The adapter holds the served URLs, in the served order.
        assertEquals(Arrays.asList(IMG + "night1.png", IMG + "night2.png"), TemplateActivity.templateAdapter.list);
        assertEquals("Images", preview.getSupportActionBar().getTitle());
        ViewPager pager = preview.findViewById(R.id.pager);
        // Tapping the second grid item opens the pager at index 1.
        assertEquals(1, pager.getCurrentItem());
        // The image appears only after its load finishes, so the centre pixel is polled until it
        // matches.
        await(() -> pixel(pager) == NIGHT2);
        // An ad entry in the shared list pages as a placeholder.
        TemplateActivity.templateAdapter.list.add(new Object());
        // Index 2 is the added entry; the test passes if setup does not throw.
        Robolectric.buildActivity(ImagePreviewActivity.class, new Intent().putExtra("position", 2)).setup();
    }

    @Test
    public void saveWritesTheCurrentImageToThePictures() throws Exception {
        ImagePreviewActivity preview = openPreview();
        preview.findViewById(R.id.save).performClick();
        // Saving asks for write permission first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(preview).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one pending start, then checks that saving started nothing more.
        started();
        assertNull(started());
        // The file may be written after the click returns, so the pictures folder is polled.
        await(() -> saved() != null);
        // The saved file must hold the second night image.
        assertEquals(NIGHT2, BitmapFactory.decodeFile(saved().getPath()).getPixel(0, 0));
    }

    @Test
    public void shareStreamsTheCurrentImage() throws Exception {
        openPreview().findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, so the stream URI is read from the inner intent.
        assertEquals(NIGHT2, streamed(awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    @Test
    public void setAsStatusHandsTheCurrentImageToWhatsApp() throws Exception {
        openPreview().findViewById(R.id.setAsStatus).performClick();
        Intent status = awaitStarted();
        // Set as status addresses the package directly, with no chooser.
        assertEquals("com.whatsapp", status.getPackage());
        assertEquals(NIGHT2, streamed(status));
    }

    @Test
    public void quotesShowTheMorningFileWithABanner() {
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        assertEquals("\"Wake up with determination, go to bed with satisfaction.\"", row(quotes, 1));
        // One child means the banner view was added to its container.
        assertEquals(1, quotes.bannerAdContainer.getChildCount());
        // Offline, the dialog closes and a message says so.
        String port = System.setProperty("http.proxyPort", "1");
        try {
            Robolectric.buildActivity(QuotesActivity.class, new Intent().putExtra("type", 1)).setup();
            // The loading dialog closing marks the end of the failed load.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("Could not load the quotes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedQuoteOpensItsPreviewAndSaveWritesItsCard() throws Exception {
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Waits for the rows to be drawn before the second one is tapped.
        row(quotes, 1);
        ((RecyclerView) quotes.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        QuitesPreviewActivity preview = (QuitesPreviewActivity) Launcher.follow(quotes);
        ViewPager pager = preview.findViewById(R.id.pager);
        // Reads the same card view that the preview's onClick draws.
        View card = ((FullScreenQuotesAdapter) pager.getAdapter()).getLayoutView(pager, pager.getCurrentItem());
        assertEquals("May the stars watch over you tonight.", ((TextView) card.findViewById(R.id.textview)).getText().toString());
        preview.findViewById(R.id.save).performClick();
        Bitmap image = BitmapFactory.decodeFile(saved().getPath());
        // The saved image is as wide as the card, because the bitmap is created at the card's
        // size.
        assertEquals(card.getWidth(), image.getWidth());
        assertEquals(CARD, image.getPixel(1, 1));
    }

    /** The night images grid, through a tap on its second image. */
    private ImagePreviewActivity openPreview() throws Exception {
        // Night images, set by type 1 and imgType MainActivity.Image.
        TemplateActivity grid = Robolectric.buildActivity(TemplateActivity.class,
                new Intent().putExtra("type", 1).putExtra("imgType", MainActivity.Image)).setup().get();
        RecyclerView recyclerView = grid.findViewById(R.id.recycler_view);
        // The served list holds two URLs, so the grid must show two children.
        await(() -> recyclerView.getChildCount() == 2);
        recyclerView.getChildAt(1).performClick();
        return (ImagePreviewActivity) Launcher.follow(grid);
    }

    private String row(QuotesActivity quotes, int position) {
        RecyclerView recyclerView = quotes.findViewById(R.id.recycler_view);
        // Each served quotes file shows three rows.
        await(() -> recyclerView.getChildCount() == 3);
        return ((TextView) recyclerView.getChildAt(position)).getText().toString();
    }

    private Intent started() {
        // Takes and removes the next started intent, or returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent awaitStarted() {
        // Starts that follow a network load arrive late, so it waits for one before taking it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    private File saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name)).listFiles();
        // Null when the folder is missing or empty; otherwise the first listed file.
        return files == null || files.length == 0 ? null : files[0];
    }

    private int streamed(Intent intent) throws Exception {
        // Reads the image through the content resolver and the FileProvider URI, as a receiving
        // app would.
        try (InputStream in = app.getContentResolver().openInputStream((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static int pixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Samples the centre pixel; a 200 by 100 view is read at (100, 50).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void idle(Duration duration) {
        // Advances the paused main looper's clock and runs the tasks that fall due within the
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until done holds, while the server's answers come in. */
    private static void await(BooleanSupplier done) {
        // At most 200 rounds, each of 50 ms looper time and 20 ms real sleep, so the wait ends
        // after about 4 seconds of wall time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure.
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
