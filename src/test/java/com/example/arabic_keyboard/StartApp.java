package com.example.arabic_keyboard;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.inputmethodservice.InputMethodService;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import testserver.ThemesHost;

/**
 * Starts the app under Robolectric the way Android does, with the server stand-in running:
 * MyApplication, the launcher activity found through the manifest's MAIN/LAUNCHER intent, home
 * once the keyboard is the default input method, and the keyboard service declared in the
 * manifest shown on a text field. Saves a picture of each screen under target/screens and prints
 * its path. Not part of the test suite; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Started before the first idle, so work the application begins at launch can reach it.
        ThemesHost.ensureRunning();
        System.out.println("application: " + app.getClass().getName());
        // Thirty rounds of 100 ms.
        idle(3000);
        // a new device: another keyboard is the default input method
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        // Reused for both launches; its component names the launcher activity from the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity setup = open(launch);
        save("setup", setup.getWindow().getDecorView(), true);

        // the user enables and picks this keyboard: the launcher now goes straight home
        ResolveInfo ime = app.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        // The first service answering the input-method interface is taken as this keyboard; the
        // setting holds its short flattened name.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(ime.serviceInfo.packageName, ime.serviceInfo.name).flattenToShortString());
        // The launcher now starts home itself; that started intent is taken and built as the home
        // activity.
        open(launch);
        Activity home = open(shadowOf(app).getNextStartedActivity());
        idle(3000);
        save("home", home.getWindow().getDecorView(), true);

        // a text field gets the focus: the system starts the keyboard service on it and shows it
        Activity notes = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText field = new EditText(notes);
        notes.setContentView(field);
        field.requestFocus();
        // The service class comes from the manifest entry found above, not from a name written
        // here.
        InputMethodService service = (InputMethodService) Robolectric.buildService(
                Class.forName(ime.serviceInfo.name).asSubclass(Service.class)).create().get();
        // Gives the input window a token, as the system does when it binds the service, before the
        // window is shown.
        Method setToken = service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(service.getWindow(), new Binder());
        EditorInfo info = new EditorInfo();
        info.packageName = notes.getPackageName();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        service.showWindow(true);
        idle(500);
        save("keyboard", service.getWindow().getWindow().getDecorView(), false);
    }

    private Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component, so open() needs an explicit component;
        // setup() runs create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(500);
        System.out.println("opened: " + activity.getClass().getName());
        return activity;
    }

    /** Lets ms pass on the main looper and in real time, for the work of background threads. */
    private static void idle(long ms) throws InterruptedException {
        // Real sleep and looper time advance together in 100 ms steps, and ms rounds up: 250 gives
        // three steps, 300 ms.
        for (long waited = 0; waited < ms; waited += 100) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Draws the view at the screen's width, and its height (a screen) or its own (the keyboard). */
    private void save(String name, View view, boolean screen) throws Exception {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // A screen is measured exactly at the display height; the keyboard gets 0 with
        // UNSPECIFIED, so it takes its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen ? height : 0, screen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Sized from the layout above; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory; an existing folder makes mkdirs return
        // false, which is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ": " + file.getAbsolutePath());
    }
}
