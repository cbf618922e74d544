// Stand-in for com.kaopiz:kprogresshud (not served by the registries here). Skeleton.
package com.kaopiz.kprogresshud;

import android.content.Context;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD();
    }

    public KProgressHUD setStyle(Style style) { return this; }
    public KProgressHUD setLabel(String label) { return this; }
    public KProgressHUD setDetailsLabel(String details) { return this; }
    public KProgressHUD setCancellable(boolean cancellable) { return this; }
    public KProgressHUD setAnimationSpeed(int speed) { return this; }
    public KProgressHUD setDimAmount(float dim) { return this; }
    public KProgressHUD show() { return this; }
    public void dismiss() {}
}
