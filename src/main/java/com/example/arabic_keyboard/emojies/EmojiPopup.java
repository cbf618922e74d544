/*
 * Shows and hides an emoji panel inside a given ViewGroup, building the panel on the first show.
 * Builder collects six listeners, and the popup calls them on show, dismiss, ABC, backspace and
 * emoji taps. buildPanel reads the current theme once, colours the panel and creates one tab per
 * provider category. selectCategory then refills the grid whenever a tab is chosen. rootView's
 * visibility follows isShowing, and destroy removes the panel so the next show rebuilds it.
 */
package com.example.arabic_keyboard.emojies;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.arabic_keyboard.MyApplication;
import com.example.arabic_keyboard.R;
import com.example.arabic_keyboard.emojies.emoji.Emoji;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiBackspaceClickListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiClickListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiPopupDismissListener;
import com.example.arabic_keyboard.emojies.listeners.OnEmojiPopupShownListener;
import com.example.arabic_keyboard.emojies.listeners.OnSoftKeyboardCloseListener;
import com.example.arabic_keyboard.emojies.listeners.OnSoftKeyboardOpenListener;
import com.example.arabic_keyboard.utils.Constants;
import com.example.arabic_keyboard.utils.PreferenceUtils;

/**
 * The emoji panel, shown in place of the keys inside the root view it is built on: ABC, one tab
 * per category and backspace in a bar, the chosen category's emoji in a grid below. Its colours
 * come from the current theme.
 */
public final class EmojiPopup {
    private final ViewGroup rootView;
    private final Builder builder;
    private View panel;
    private LinearLayout tabs;
    private GridLayout grid;
    /**
     * The toggle state; show and dismiss keep rootView's visibility in step with it.
     */
    private boolean isShowing;

    private EmojiPopup(ViewGroup rootView, Builder builder) {
        this.rootView = rootView;
        this.builder = builder;
    }

    /**
     * Shows the panel and answers true; when it is already showing, hides it and answers false.
     */
    public boolean show() {
        if (isShowing) {
            dismiss();
            return false;
        }
        // Built once and then reused, so a theme chosen after the first show takes effect only
        // after destroy().
        if (panel == null) {
            buildPanel();
        }
        rootView.setVisibility(View.VISIBLE);
        isShowing = true;
        // The shown, open, dismiss, close, backspace and emoji listeners are called without null
        // checks, so each must be set on the Builder before it fires.
        builder.onEmojiPopupShownListener.onEmojiPopupShown();
        // The panel takes the place of the keys, so it opens at their height.
        builder.onSoftKeyboardOpenListener.onKeyboardOpen(((View) rootView.getParent()).getHeight());
        return true;
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        // A second dismiss does nothing and does not call the listener again.
        if (isShowing) {
            isShowing = false;
            rootView.setVisibility(View.GONE);
            builder.onEmojiPopupDismissListener.onEmojiPopupDismiss();
        }
    }

    /**
     * Takes the panel out of the root view, so a popup built after this one has it to itself.
     */
    public void destroy() {
        dismiss();
        if (panel != null) {
            rootView.removeView(panel);
            // Cleared so that the next show builds a fresh panel with the theme current at that
            // time.
            panel = null;
        }
    }

    private void buildPanel() {
        Context context = rootView.getContext();
        String theme = PreferenceUtils.getInstance(context).getCurrentTheme(Constants.SELECTED_THEME);
        // Inflated without attaching, so it gets rootView's layout params. It is added only at the
        // end, once tabs and grid are filled.
        panel = LayoutInflater.from(context).inflate(R.layout.emoji_panel, rootView, false);
        panel.setBackgroundColor(emojiColor(context, theme, Constants.EMOJI.EMOJI_LAYOUT_BACKGROUND));
        panel.findViewById(R.id.emoji_tab_bar).setBackgroundColor(emojiColor(context, theme, Constants.EMOJI.EMOJI_TAB_BACKGROUND));
        panel.findViewById(R.id.emoji_divider).setBackgroundColor(emojiColor(context, theme, Constants.EMOJI.EMOJI_TAB_DIVIDER));

        TextView abc = panel.findViewById(R.id.emoji_abc);
        abc.setTextColor(emojiColor(context, theme, Constants.EMOJI.EMOJI_TEXT_KEYBOARD_SHIFT));
        abc.setOnClickListener(v -> {
            // The panel is hidden before the close listener runs and the keyboard is made visible
            // again.
            dismiss();
            builder.onSoftKeyboardCloseListener.onKeyboardClose();
            ((MyApplication) context.getApplicationContext()).setKeyboardVisibility(View.VISIBLE);
        });

        ImageView backspace = panel.findViewById(R.id.emoji_backspace);
        backspace.setColorFilter(emojiColor(context, theme, Constants.EMOJI.EMOJI_TAB_NORMAL), PorterDuff.Mode.SRC_IN);
        backspace.setOnClickListener(v -> builder.onEmojiBackspaceClickListener.onEmojiBackspaceClick(v));

        tabs = panel.findViewById(R.id.emoji_tabs);
        grid = panel.findViewById(R.id.emoji_grid);
        Emoji[][] categories = EmojiManager.getProvider().getCategories();
        for (int i = 0; i < categories.length; i++) {
            // A final copy so that the click lambda can capture the index.
            final int category = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            // The first emoji of a category is its tab's label, so every category needs at least
            // one emoji.
            tab.setText(categories[i][0].getUnicode());
            tab.setOnClickListener(v -> selectCategory(categories, category, theme));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The first category is shown when the panel opens.
        selectCategory(categories, 0, theme);
        rootView.addView(panel);
    }

    /**
     * Marks the category's tab as chosen and fills the grid with its emoji.
     */
    private void selectCategory(Emoji[][] categories, int category, String theme) {
        Context context = rootView.getContext();
        int selected = emojiColor(context, theme, Constants.EMOJI.EMOJI_TAB_SELECTED);
        int normal = emojiColor(context, theme, Constants.EMOJI.EMOJI_TAB_NORMAL);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tab children are in category order, so tab i marks category i.
            tabs.getChildAt(i).setBackgroundColor(i == category ? selected : normal);
        }
        // The grid's cells are thrown away and created again on each selection.
        grid.removeAllViews();
        for (Emoji emoji : categories[category]) {
            EmojiImageView cell = new EmojiImageView(context);
            cell.setEmoji(emoji);
            cell.setOnClickListener(v -> builder.onEmojiClickListener.onEmojiClick(cell, emoji));
            // Weight 1 with width 0 makes the cells share the columns equally. The number of
            // columns comes from the grid in the layout.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(cell, params);
        }
    }

    private static int emojiColor(Context context, String theme, Constants.EMOJI icon) {
        // The result is cast to int, so for EMOJI data it must come back as an Integer colour.
        return (int) Constants.GetThemeDataNew(context, theme, Constants.THEME_DATA.EMOJI, null, null, -1, -1, icon);
    }

    public static final class Builder {
        private final ViewGroup rootView;
        private OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;
        private OnEmojiClickListener onEmojiClickListener;
        private OnEmojiPopupShownListener onEmojiPopupShownListener;
        private OnSoftKeyboardOpenListener onSoftKeyboardOpenListener;
        private OnEmojiPopupDismissListener onEmojiPopupDismissListener;
        private OnSoftKeyboardCloseListener onSoftKeyboardCloseListener;

        private Builder(ViewGroup rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(ViewGroup rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener l) {
            onEmojiBackspaceClickListener = l;
            return this;
        }

        public Builder setOnEmojiClickListener(OnEmojiClickListener l) {
            onEmojiClickListener = l;
            return this;
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener l) {
            onEmojiPopupShownListener = l;
            return this;
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener l) {
            onSoftKeyboardOpenListener = l;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener l) {
            onEmojiPopupDismissListener = l;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener l) {
            onSoftKeyboardCloseListener = l;
            return this;
        }

        public EmojiPopup build() {
            // The popup keeps this builder and reads its listener fields when it calls them, so a
            // listener set after build() is still used.
            return new EmojiPopup(rootView, this);
        }
    }
}
