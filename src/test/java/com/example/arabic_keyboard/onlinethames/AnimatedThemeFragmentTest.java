package com.example.arabic_keyboard.onlinethames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.onlinethames.fragments.ThemePreviewFragment;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testserver.ThemesHost;

@RunWith(RobolectricTestRunner.class)
public class AnimatedThemeFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // ensureRunning reuses a server already listening on the port, so this costs little after
        // the first class.
        ThemesHost.ensureRunning();
    }

    /** Polls while the network and AsyncTask threads work, running what they post to the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Sixty-second limit: the assert fails with "timed out" instead of letting a broken
        // condition hang the build.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives network and AsyncTask threads real time to work. idleFor then moves
            // the looper clock ahead by 100 ms and runs what was posted, including delayed tasks
            // that fall due.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * This is static so a test can pause and stop the activity that openTab built. Each call to
     * openTab replaces it.
     */
    static ActivityController<HomeActivity> home;

    /** Opens home and its online-themes tab. */
    static AnimatedThemeFragment openTab() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // first fragment exist.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabLayout) home.get().findViewById(R.id.tabs_themes)).getTabAt(1).select();
        // Selecting the tab posts the fragment change, and it only lands in themes_container after
        // the looper runs.
        shadowOf(getMainLooper()).idle();
        return (AnimatedThemeFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.themes_container);
    }

    /** Taps the grid's theme at position and waits for its downloaded picture's preview. */
    static Fragment preview(AnimatedThemeFragment tab, int position, File image) throws Exception {
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);
        // A view holder exists only after the adapter has bound that position, so clicking earlier
        // would throw.
        await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // One-element array, because the lambda below cannot assign a local variable.
        Fragment[] preview = new Fragment[1];
        // The "path" argument must equal the expected file, so a preview left from an earlier tap
        // with another picture does not end the wait.
        await(() -> (preview[0] = tab.getChildFragmentManager().findFragmentByTag("123")) != null
                && preview[0].isAdded() && preview[0].getView() != null
                && image.getPath().equals(preview[0].getArguments().getString("path")));
        return preview[0];
    }

    /** Presses Apply and waits until the picture is the stored theme; true when stored at once. */
    static boolean apply(Fragment preview, File image) throws Exception {
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // Waits until Constants reports an interstitial id, so Apply is not pressed before the ad
        // ids have loaded.
        await(() -> Constants.getAdIds(RuntimeEnvironment.getApplication()).getInterstitial_id() != null);
        preview.getView().findViewById(R.id.btnApply).performClick();
        // This is read right after the click, before the looper runs: true means the theme was
        // stored during the click itself, and false means it was stored only later.
        boolean atOnce = image.getPath().equals(prefs.getStringValue(Constants.SELECTED_THEME, null));
        await(() -> image.getPath().equals(prefs.getStringValue(Constants.SELECTED_THEME, null)));
        return atOnce;
    }

    static File image(String name) {
        // Downloaded pictures are expected in the app's private "imageDir" directory under the
        // given file name.
        return new File(RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE), name);
    }

    @Test
    public void categoriesThemesDownloadPreviewAndApply() throws Exception {
        // The keyboard view is built before any theme is applied, so its built-in background can
        // later be compared with the applied one.
        View keyboard = Robolectric.buildService(MyInputMethodService.class).create().get().onCreateInputView();
        ImageView keyboardBg = keyboard.findViewById(R.id.keyboard_bg);
        Drawable builtIn = keyboardBg.getDrawable();
        // adCount is static and outlives a test, so it is reset to make the first apply here count
        // from zero.
        ThemePreviewFragment.adCount = 0;
        AnimatedThemeFragment tab = openTab();
        RecyclerView cats = tab.getView().findViewById(R.id.catReyclerview);
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);

        // The first category's grid is ready when its adapter is set and three themes are bound.
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(6, cats.getAdapter().getItemCount());
        TextView nature = (TextView) cats.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Nature", nature.getText().toString());
        // The current adapter is kept so the wait below can tell when the category change has
        // installed a new one.
        RecyclerView.Adapter<?> cars = grid.getAdapter();
        nature.performClick();
        await(() -> grid.getAdapter() != cars && grid.getChildCount() == 3);

        // Nature 2, at position 1
        File image = image("bg_nature_2.png");
        Fragment preview = preview(tab, 1, image);
        // the file holds the server's picture (Nature 2's colour); LEGACY graphics keep no pixels
        // in drawables, so the views are checked for a bitmap of its size
        assertEquals(0xFF558B2F, BitmapFactory.decodeFile(image.getPath()).getPixel(5, 5));
        assertEquals("72x48", size(preview.getView().findViewById(R.id.ivKeyboardBg)));

        // the first apply waits for the interstitial's answer (no fill) before storing the theme
        assertFalse(apply(preview, image));
        // The input view's background must have changed from its built-in drawable to a bitmap of
        // the picture's size.
        assertNotSame(builtIn, keyboardBg.getDrawable());
        assertEquals("72x48", size(keyboardBg));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bn_cancel));
    }

    @Test
    public void onlyEveryThirdApplyWaitsForAnInterstitial() throws Exception {
        ThemePreviewFragment.adCount = 0;
        AnimatedThemeFragment tab = openTab();
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // Loop trace: i=0 opens bg_cars_2 at position 1, i=1 opens bg_cars_3 at position 2, then
        // the two alternate again. With adCount starting at 0, the first and fourth applies wait
        // for the interstitial and the two between them are stored during the click.
        boolean[] atOnce = new boolean[4];
        for (int i = 0; i < 4; i++) {
            File image = image("bg_cars_" + (2 + i % 2) + ".png");
            atOnce[i] = apply(preview(tab, 1 + i % 2, image), image);
        }
        assertArrayEquals(new boolean[] {false, true, true, false}, atOnce);
    }

    @Test
    public void unreachableServerShowsTheEmptyText() throws Exception {
        AnimatedThemeFragment tab = openTab();
        RecyclerView cats = tab.getView().findViewById(R.id.catReyclerview);
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // The current factory is kept so finally can restore it for later tests in this JVM.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The server is shared by every test run on this machine and stays up: the app's requests
        // fail here because this JVM refuses the server's certificate.
        SSLContext refusing = SSLContext.getInstance("TLS");
        // This trust manager rejects every server chain, so each handshake made with the default
        // factory fails.
        refusing.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("not trusted");
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        // From here the app's HTTPS connections fail, while the server itself keeps running for
        // other test runs.
        HttpsURLConnection.setDefaultSSLSocketFactory(refusing.getSocketFactory());
        try {
            // a theme whose picture cannot be downloaded opens no preview
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            // The dialog shown by the click. The wait below ends when the failed download closes
            // it.
            Dialog downloading = ShadowDialog.getLatestDialog();
            await(() -> !downloading.isShowing());
            // Runs anything posted after the dialog closed, so a preview transaction would already
            // be committed before the null check.
            shadowOf(getMainLooper()).idle();
            assertNull(tab.getChildFragmentManager().findFragmentByTag("123"));

            // a category whose themes cannot be fetched: the grid goes and the empty text shows
            cats.findViewHolderForAdapterPosition(2).itemView.performClick();
            await(() -> grid.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, tab.tvEmpty.getVisibility());

            // no categories at all
            AnimatedThemeFragment offline = openTab();
            await(() -> offline.tvEmpty.getVisibility() == View.VISIBLE);
            assertNull(((RecyclerView) offline.getView().findViewById(R.id.catReyclerview)).getAdapter());
            // After the failure no category adapter is set and the loading view is hidden.
            assertEquals(View.GONE, offline.getView().findViewById(R.id.loadAnimatedTheme).getVisibility());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
    }

    @Test
    public void onlyAnAppliedThemeIsStoredAlsoWhenTheAppWentToTheBackground() throws Exception {
        ThemePreviewFragment.adCount = 0;
        AnimatedThemeFragment tab = openTab();
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        PreferenceUtils prefs = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // The preview is left with Back instead of Apply, so nothing should be stored.
        preview(tab, 1, image("bg_cars_2.png")).getView().findViewById(R.id.btn_back).performClick();
        shadowOf(getMainLooper()).idle();
        // -1 is the default passed in, so it means no online-theme key was ever written.
        assertEquals(-1, prefs.getIntValue(Constants.ONLINE_THEME_KEY, -1));

        // position 0 is the stored position while no online theme is applied
        Fragment preview = preview(tab, 0, image("bg_cars_1.png"));
        // the app is in the background when Apply gets the interstitial's answer
        home.pause().stop();
        apply(preview, image("bg_cars_1.png"));
        // The applied theme's position 0 is stored even though the answer came after stop.
        assertEquals(0, prefs.getIntValue(Constants.ONLINE_THEME_KEY, -1));
    }

    /** Its sockets time out at once, as with a server that does not answer in time. */
    static final SSLSocketFactory TIMING_OUT = new SSLSocketFactory() {
        // The unconnected and layered overloads throw SocketTimeoutException, the same exception a
        // connect or read timeout raises, so each request fails as if the server never answered.
        public Socket createSocket() throws IOException { throw new SocketTimeoutException(); }
        public Socket createSocket(Socket s, String host, int port, boolean close) throws IOException { throw new SocketTimeoutException(); }
        public Socket createSocket(String host, int port) { return null; }
        public Socket createSocket(String host, int port, InetAddress local, int localPort) { return null; }
        public Socket createSocket(InetAddress host, int port) { return null; }
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) { return null; }
        public String[] getDefaultCipherSuites() { return null; }
        public String[] getSupportedCipherSuites() { return null; }
    };

    @Test
    public void serverNotAnsweringInTimeShowsTheEmptyText() throws Exception {
        AnimatedThemeFragment tab = openTab();
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The timeout factory is installed only after the first grid has loaded, so only the
        // requests below fail.
        HttpsURLConnection.setDefaultSSLSocketFactory(TIMING_OUT);
        try {
            // a category's themes, then the categories: each request gives up and the empty text shows
            ((RecyclerView) tab.getView().findViewById(R.id.catReyclerview)).findViewHolderForAdapterPosition(2).itemView.performClick();
            // Both conditions must hold: the grid is hidden and the empty text is shown once the
            // category request gives up.
            await(() -> grid.getVisibility() == View.GONE && tab.tvEmpty.getVisibility() == View.VISIBLE);
            AnimatedThemeFragment offline = openTab();
            // A new tab's category request also times out, so its empty text shows.
            await(() -> offline.tvEmpty.getVisibility() == View.VISIBLE);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }
    }

    /**
     * Describes an image view's drawable as "widthxheight" from its intrinsic size, for example
     * "72x48", or as "none" when there is no drawable. Pixel data is not compared.
     */
    static String size(ImageView view) {
        return view.getDrawable() == null ? "none" : view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight();
    }
}
