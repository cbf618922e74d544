package io.realm;

public interface com_example_arabic_keyboard_model_online_themesRealmProxyInterface {
    default int realmGet$id() { throw new UnsupportedOperationException(); }
    default void realmSet$id(int value) { throw new UnsupportedOperationException(); }
    default String realmGet$ThemeName() { throw new UnsupportedOperationException(); }
    default void realmSet$ThemeName(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$SUGGESTION_TEXT_COLOR() { throw new UnsupportedOperationException(); }
    default void realmSet$SUGGESTION_TEXT_COLOR(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_TEXT_COLOR() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_TEXT_COLOR(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$FUNCTION_KEY_TEXT_COLOR() { throw new UnsupportedOperationException(); }
    default void realmSet$FUNCTION_KEY_TEXT_COLOR(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_SETTING() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_SETTING(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_THEME() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_THEME(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_SHIFT() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_SHIFT(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_BKSPACE() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_BKSPACE(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_ENTER() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_ENTER(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_EMOJIES() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_EMOJIES(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$POPUP_TEXT_COLOR() { throw new UnsupportedOperationException(); }
    default void realmSet$POPUP_TEXT_COLOR(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_POPUP() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_POPUP(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$LANGUAGE_ICON() { throw new UnsupportedOperationException(); }
    default void realmSet$LANGUAGE_ICON(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$THEME_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$THEME_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_BACKGROUND_NORMAL() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_BACKGROUND_NORMAL(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_BACKGROUND_PRESSED() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_BACKGROUND_PRESSED(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_FUNCTION_PRESSED() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_FUNCTION_PRESSED(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$SPACE_BAR_BG() { throw new UnsupportedOperationException(); }
    default void realmSet$SPACE_BAR_BG(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$FUNCTION_KEY_BG() { throw new UnsupportedOperationException(); }
    default void realmSet$FUNCTION_KEY_BG(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_POPUP_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_POPUP_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$SUGGESTION_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$SUGGESTION_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$SMALL() { throw new UnsupportedOperationException(); }
    default void realmSet$SMALL(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$CAP_FULL() { throw new UnsupportedOperationException(); }
    default void realmSet$CAP_FULL(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$CAP_SINGLE() { throw new UnsupportedOperationException(); }
    default void realmSet$CAP_SINGLE(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_TAB_SELECTED() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_TAB_SELECTED(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_TAB_NORMAL() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_TAB_NORMAL(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_TAB_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_TAB_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_TAB_DIVIDER() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_TAB_DIVIDER(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_LAYOUT_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_LAYOUT_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_TEXT_KEYBOARD_SHIFT() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_TEXT_KEYBOARD_SHIFT(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$EMOJI_POPUP_VAR_BG() { throw new UnsupportedOperationException(); }
    default void realmSet$EMOJI_POPUP_VAR_BG(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$preview_id() { throw new UnsupportedOperationException(); }
    default void realmSet$preview_id(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_PREVIEW_TEXT_COLOR() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_PREVIEW_TEXT_COLOR(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_GIF_COLOR_KEYBOARD() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_GIF_COLOR_KEYBOARD(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_STICKER_COLOR_KEYBOARD() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_STICKER_COLOR_KEYBOARD(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_FONT_COLOR_KEYBOARD() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_FONT_COLOR_KEYBOARD(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_RESIZE_COLOR_KEYBOARD() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_RESIZE_COLOR_KEYBOARD(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_CAMERA_COLOR_KEYBOARD() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_CAMERA_COLOR_KEYBOARD(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$ICON_VOICE_COLOR_KEYBOARD() { throw new UnsupportedOperationException(); }
    default void realmSet$ICON_VOICE_COLOR_KEYBOARD(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_SPACE_PRESSED() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_SPACE_PRESSED(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_PREVIEW_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_PREVIEW_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$POPUP_SELECTED_TEXT_COLOR() { throw new UnsupportedOperationException(); }
    default void realmSet$POPUP_SELECTED_TEXT_COLOR(String value) { throw new UnsupportedOperationException(); }
    default String realmGet$KEY_SELECTED_POPUP_BACKGROUND() { throw new UnsupportedOperationException(); }
    default void realmSet$KEY_SELECTED_POPUP_BACKGROUND(String value) { throw new UnsupportedOperationException(); }
}
