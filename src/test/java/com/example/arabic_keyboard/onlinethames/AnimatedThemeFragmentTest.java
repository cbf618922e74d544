package com.example.arabic_keyboard.onlinethames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.onlinethames.fragments.ThemePreviewFragment;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testserver.ThemesHost;

@RunWith(RobolectricTestRunner.class)
public class AnimatedThemeFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        ThemesHost.ensureRunning();
    }

    /** Polls while the network and AsyncTask threads work, running what they post to the main looper. */
    static String dbg = "";
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out " + dbg, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Hosts the online-themes tab the way HomeActivity does: the fragment in one container. */
    static AnimatedThemeFragment openTab() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AnimatedThemeFragment tab = new AnimatedThemeFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void categoriesThemesDownloadPreviewAndApply() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MyInputMethodService ime = Robolectric.buildService(MyInputMethodService.class).create().get();
        View keyboard = ime.onCreateInputView();
        ThemePreviewFragment.adCount = 0;
        AnimatedThemeFragment tab = openTab();
        RecyclerView cats = tab.getView().findViewById(R.id.catReyclerview);
        RecyclerView grid = tab.getView().findViewById(R.id._themes_recyclerView);

        await(() -> { dbg = grid.getAdapter() + " " + grid.getChildCount() + " " + cats.getAdapter() + " " + tab.tvEmpty.getVisibility() + " " + grid.getHeight(); return grid.getAdapter() != null && grid.getChildCount() == 3; });
        assertEquals(6, cats.getAdapter().getItemCount());
        TextView nature = (TextView) cats.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Nature", nature.getText().toString());
        RecyclerView.Adapter<?> cars = grid.getAdapter();
        nature.performClick();
        await(() -> grid.getAdapter() != cars && grid.getChildCount() == 3);

        // position 1: a tap on the stored position (0 on a first start) is ignored by design
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        File image = new File(app.getDir("imageDir", Context.MODE_PRIVATE), "bg_nature_2.png");
        Fragment[] preview = new Fragment[1];
        await(() -> (preview[0] = tab.getChildFragmentManager().findFragmentByTag("123")) != null
                && preview[0].getView() != null);
        assertEquals(image.getPath(), preview[0].getArguments().getString("path"));
        // the file holds the server's picture (Nature 2's colour); LEGACY graphics keep no pixels
        // in drawables, so the views are checked for a bitmap of its size
        assertEquals(0xFF558B2F, BitmapFactory.decodeFile(image.getPath()).getPixel(5, 5));
        assertEquals("72x48", size(preview[0].getView().findViewById(R.id.ivKeyboardBg)));
        ImageView keyboardBg = keyboard.findViewById(R.id.keyboard_bg);
        Drawable builtIn = keyboardBg.getDrawable();

        await(() -> Constants.getAdIds(app).getInterstitial_id() != null);
        preview[0].getView().findViewById(R.id.btnApply).performClick();
        // the first apply waits for the interstitial's answer (no fill) before storing the theme
        assertNull(PreferenceUtils.getInstance(app).getStringValue(Constants.SELECTED_THEME, null));
        await(() -> image.getPath().equals(PreferenceUtils.getInstance(app).getStringValue(Constants.SELECTED_THEME, null)));
        assertNotSame(builtIn, keyboardBg.getDrawable());
        assertEquals("72x48", size(keyboardBg));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bn_cancel));
    }

    static String size(ImageView view) {
        return view.getDrawable() == null ? "none" : view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight();
    }
}
