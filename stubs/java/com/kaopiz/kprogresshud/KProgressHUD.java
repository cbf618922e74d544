// Stand-in for com.kaopiz.kprogresshud.KProgressHUD (not served by the registries here): a dimmed progress dialog with a label and details.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional label and details line on a dark rounded box, shown as a dialog over
 * a dimmed screen. Built with create(), set up by the chained setters, then show() and dismiss().
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private String label;
    private String details;
    private boolean cancellable = true;
    private float dimAmount;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The one style there is: an endless spinner.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setDetailsLabel(String details) {
        this.details = details;
        return this;
    }

    /**
     * When false, back and taps outside do not close it: only dismiss() does.
     */
    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * The platform spinner turns at its own pace, so the speed is not used.
     */
    public KProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    /**
     * How dark the screen behind gets, from 0 (not at all) to 1 (black).
     */
    public KProgressHUD setDimAmount(float dim) {
        dimAmount = dim;
        return this;
    }

    public KProgressHUD show() {
        if (dialog == null) {
            // Built once from the current settings, so setters called after the first show() don't
            // reach it, unlike the library, whose setLabel updates a shown HUD.
            dialog = makeDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog makeDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        for (String text : new String[]{label, details}) {
            if (text != null) {
                TextView line = new TextView(context);
                line.setText(text);
                line.setTextColor(Color.WHITE);
                line.setGravity(Gravity.CENTER);
                box.addView(line);
            }
        }
        Dialog hud = new Dialog(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hud.setContentView(box);
        hud.setCancelable(cancellable);
        Window window = hud.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        return hud;
    }
}
