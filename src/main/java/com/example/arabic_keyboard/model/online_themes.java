/*
 * Holds one persisted record: an int primary key plus a long series of string settings, each named
 * by its field. Callers read and write through the public getX/setX pairs, and each pair only
 * forwards to the matching realmGet$/realmSet$ method. On an instance made with new, those methods
 * touch the Java fields below. When Realm hands back a managed proxy subclass, the proxy overrides
 * them to read and write the stored row instead. Because of that indirection, outside code should
 * never assume the private fields hold current data for a managed object.
 */
package com.example.arabic_keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_example_arabic_keyboard_model_online_themesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Extending RealmObject makes this class a Realm model, so each non-static, non-transient field
 * below becomes a column named after the field. The proxy interface supplies the
 * realmGet$/realmSet$ pairs that a managed proxy overrides, and its method set must match the
 * fields. Adding, removing or renaming a field therefore means updating those methods too, and an
 * existing database needs a schema migration.
 */
public class online_themes extends RealmObject
        implements com_example_arabic_keyboard_model_online_themesRealmProxyInterface {

    /**
     * Realm keeps id unique across all stored rows of this class and indexes it for lookups.
     * Creating a second row with an id that is already present throws. A copy-or-update call
     * instead matches on this value and overwrites the existing row. An unset id is 0, so two new
     * objects left at the default collide.
     */
    @PrimaryKey
    private int id;
    /**
     * This is the one setting written in mixed case. Realm stores it under the exact name
     * ThemeName, and getThemeName/setThemeName reach it through
     * realmGet$ThemeName/realmSet$ThemeName.
     */
    private String ThemeName;
    /**
     * Every setting from here down is a nullable String column. Neither the setters nor these
     * fields check format, so whatever text is written comes back unchanged, and a value never
     * written reads as null.
     */
    private String SUGGESTION_TEXT_COLOR;
    private String KEY_TEXT_COLOR;
    private String FUNCTION_KEY_TEXT_COLOR;
    private String ICON_SETTING;
    private String ICON_THEME;
    private String ICON_SHIFT;
    private String ICON_BKSPACE;
    private String ICON_ENTER;
    private String ICON_EMOJIES;
    private String POPUP_TEXT_COLOR;
    private String ICON_POPUP;
    private String LANGUAGE_ICON;
    private String THEME_BACKGROUND;
    private String KEY_BACKGROUND_NORMAL;
    private String KEY_BACKGROUND_PRESSED;
    private String KEY_FUNCTION_PRESSED;
    private String SPACE_BAR_BG;
    private String FUNCTION_KEY_BG;
    private String KEY_POPUP_BACKGROUND;
    private String SUGGESTION_BACKGROUND;
    private String SMALL;
    private String CAP_FULL;
    private String CAP_SINGLE;
    private String EMOJI_TAB_SELECTED;
    private String EMOJI_TAB_NORMAL;
    private String EMOJI_TAB_BACKGROUND;
    private String EMOJI_TAB_DIVIDER;
    private String EMOJI_LAYOUT_BACKGROUND;
    private String EMOJI_TEXT_KEYBOARD_SHIFT;
    private String EMOJI_POPUP_VAR_BG;
    /**
     * preview_id is a String column of its own and, in this code, has no link to the int primary
     * key id; nothing here keeps the two consistent.
     */
    private String preview_id;
    private String KEY_PREVIEW_TEXT_COLOR;
    private String ICON_GIF_COLOR_KEYBOARD;
    private String ICON_STICKER_COLOR_KEYBOARD;
    private String ICON_FONT_COLOR_KEYBOARD;
    private String ICON_RESIZE_COLOR_KEYBOARD;
    private String ICON_CAMERA_COLOR_KEYBOARD;
    private String ICON_VOICE_COLOR_KEYBOARD;
    private String KEY_SPACE_PRESSED;
    private String KEY_PREVIEW_BACKGROUND;
    private String POPUP_SELECTED_TEXT_COLOR;
    private String KEY_SELECTED_POPUP_BACKGROUND;


    /**
     * Runs for both plain and proxy instances, since a managed proxy is a subclass and goes
     * through this constructor.
     */
    public online_themes() {
        // Managed proxies must bind their Realm context on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$id rather than the field so that a managed proxy's override answers
     * from the stored row. Reading the id field directly on a managed object would not reflect the
     * stored value.
     */
    public int getId() {
        return realmGet$id();
    }

    /**
     * On an unmanaged object this just assigns the field. On a managed object Realm refuses to
     * change a primary key once the row exists and throws, so choose the id before copying the
     * object into the database.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Like every getter here, a call on a managed object must happen on the thread that owns its
     * Realm and while the object is still valid; Realm throws otherwise.
     */
    public String getThemeName() {
        return realmGet$ThemeName();
    }

    /**
     * Setters on a managed object write straight to the database, so they must run inside a write
     * transaction. On an unmanaged object they only change the local field, and nothing is saved
     * until the object is copied in.
     */
    public void setThemeName(String themeName) {

        realmSet$ThemeName(themeName);
    }

    /**
     * Returns null when the value was never set or was stored as null, so callers that parse it
     * must handle that case.
     */
    public String getSUGGESTION_TEXT_COLOR() {
        return realmGet$SUGGESTION_TEXT_COLOR();
    }

    /**
     * Passes the argument through unchanged, null included. There is no trimming or validation, so
     * a malformed value is persisted exactly as given.
     */
    public void setSUGGESTION_TEXT_COLOR(String SUGGESTION_TEXT_COLOR) {

        realmSet$SUGGESTION_TEXT_COLOR(SUGGESTION_TEXT_COLOR);
    }


    public String getKEY_TEXT_COLOR() {
        return realmGet$KEY_TEXT_COLOR();
    }

    public void setKEY_TEXT_COLOR(String KEY_TEXT_COLOR) {

        realmSet$KEY_TEXT_COLOR(KEY_TEXT_COLOR);
    }

    public String getFUNCTION_KEY_TEXT_COLOR() {
        return realmGet$FUNCTION_KEY_TEXT_COLOR();
    }

    public void setFUNCTION_KEY_TEXT_COLOR(String FUNCTION_KEY_TEXT_COLOR) {

        realmSet$FUNCTION_KEY_TEXT_COLOR(FUNCTION_KEY_TEXT_COLOR);
    }

    public String getICON_SETTING() {
        return realmGet$ICON_SETTING();
    }

    public void setICON_SETTING(String ICON_SETTING) {

        realmSet$ICON_SETTING(ICON_SETTING);
    }

    public String getICON_THEME() {
        return realmGet$ICON_THEME();
    }

    public void setICON_THEME(String ICON_THEME) {

        realmSet$ICON_THEME(ICON_THEME);
    }


    /**
     * The icon settings are plain strings like the rest. This class never resolves them to
     * anything else, so their meaning depends entirely on whoever reads them.
     */
    public String getICON_SHIFT() {
        return realmGet$ICON_SHIFT();
    }

    public void setICON_SHIFT(String ICON_SHIFT) {

        realmSet$ICON_SHIFT(ICON_SHIFT);
    }

    public String getICON_BKSPACE() {
        return realmGet$ICON_BKSPACE();
    }

    public void setICON_BKSPACE(String ICON_BKSPACE) {

        realmSet$ICON_BKSPACE(ICON_BKSPACE);
    }


    public String getICON_ENTER() {
        return realmGet$ICON_ENTER();
    }

    public void setICON_ENTER(String ICON_ENTER) {

        realmSet$ICON_ENTER(ICON_ENTER);
    }

    public String getICON_EMOJIES() {
        return realmGet$ICON_EMOJIES();
    }

    public void setICON_EMOJIES(String ICON_EMOJIES) {

        realmSet$ICON_EMOJIES(ICON_EMOJIES);
    }

    public String getPOPUP_TEXT_COLOR() {
        return realmGet$POPUP_TEXT_COLOR();
    }

    public void setPOPUP_TEXT_COLOR(String POPUP_TEXT_COLOR) {

        realmSet$POPUP_TEXT_COLOR(POPUP_TEXT_COLOR);
    }

    public String getICON_POPUP() {
        return realmGet$ICON_POPUP();
    }

    public void setICON_POPUP(String ICON_POPUP) {

        realmSet$ICON_POPUP(ICON_POPUP);
    }

    public String getLANGUAGE_ICON() {
        return realmGet$LANGUAGE_ICON();
    }

    public void setLANGUAGE_ICON(String LANGUAGE_ICON) {

        realmSet$LANGUAGE_ICON(LANGUAGE_ICON);
    }

    /**
     * The accessor pairs are listed in a different order from the field declarations; for example,
     * KEY_FUNCTION_PRESSED is declared among the backgrounds but its accessors come near the end.
     * Pairing is by name only, so this order has no effect.
     */
    public String getTHEME_BACKGROUND() {
        return realmGet$THEME_BACKGROUND();
    }

    public void setTHEME_BACKGROUND(String THEME_BACKGROUND) {

        realmSet$THEME_BACKGROUND(THEME_BACKGROUND);
    }

    public String getKEY_BACKGROUND_NORMAL() {
        return realmGet$KEY_BACKGROUND_NORMAL();
    }

    public void setKEY_BACKGROUND_NORMAL(String KEY_BACKGROUND_NORMAL) {

        realmSet$KEY_BACKGROUND_NORMAL(KEY_BACKGROUND_NORMAL);
    }

    public String getKEY_BACKGROUND_PRESSED() {
        return realmGet$KEY_BACKGROUND_PRESSED();
    }

    public void setKEY_BACKGROUND_PRESSED(String KEY_BACKGROUND_PRESSED) {

        realmSet$KEY_BACKGROUND_PRESSED(KEY_BACKGROUND_PRESSED);
    }

    public String getSPACE_BAR_BG() {
        return realmGet$SPACE_BAR_BG();
    }

    public void setSPACE_BAR_BG(String SPACE_BAR_BG) {

        realmSet$SPACE_BAR_BG(SPACE_BAR_BG);
    }


    public String getFUNCTION_KEY_BG() {
        return realmGet$FUNCTION_KEY_BG();
    }

    public void setFUNCTION_KEY_BG(String FUNCTION_KEY_BG) {

        realmSet$FUNCTION_KEY_BG(FUNCTION_KEY_BG);
    }

    public String getKEY_POPUP_BACKGROUND() {
        return realmGet$KEY_POPUP_BACKGROUND();
    }

    public void setKEY_POPUP_BACKGROUND(String KEY_POPUP_BACKGROUND) {

        realmSet$KEY_POPUP_BACKGROUND(KEY_POPUP_BACKGROUND);
    }

    public String getSUGGESTION_BACKGROUND() {
        return realmGet$SUGGESTION_BACKGROUND();
    }

    public void setSUGGESTION_BACKGROUND(String SUGGESTION_BACKGROUND) {

        realmSet$SUGGESTION_BACKGROUND(SUGGESTION_BACKGROUND);
    }

    public String getSMALL() {
        return realmGet$SMALL();
    }

    public void setSMALL(String SMALL) {

        realmSet$SMALL(SMALL);
    }

    public String getCAP_FULL() {
        return realmGet$CAP_FULL();
    }

    public void setCAP_FULL(String CAP_FULL) {

        realmSet$CAP_FULL(CAP_FULL);
    }

    public String getCAP_SINGLE() {
        return realmGet$CAP_SINGLE();
    }

    public void setCAP_SINGLE(String CAP_SINGLE) {

        realmSet$CAP_SINGLE(CAP_SINGLE);
    }

    public String getEMOJI_TAB_SELECTED() {
        return realmGet$EMOJI_TAB_SELECTED();
    }

    public void setEMOJI_TAB_SELECTED(String EMOJI_TAB_SELECTED) {

        realmSet$EMOJI_TAB_SELECTED(EMOJI_TAB_SELECTED);
    }

    public String getEMOJI_TAB_NORMAL() {
        return realmGet$EMOJI_TAB_NORMAL();
    }

    public void setEMOJI_TAB_NORMAL(String EMOJI_TAB_NORMAL) {

        realmSet$EMOJI_TAB_NORMAL(EMOJI_TAB_NORMAL);
    }

    public String getEMOJI_TAB_BACKGROUND() {
        return realmGet$EMOJI_TAB_BACKGROUND();
    }

    public void setEMOJI_TAB_BACKGROUND(String EMOJI_TAB_BACKGROUND) {

        realmSet$EMOJI_TAB_BACKGROUND(EMOJI_TAB_BACKGROUND);
    }

    public String getEMOJI_TAB_DIVIDER() {
        return realmGet$EMOJI_TAB_DIVIDER();
    }

    public void setEMOJI_TAB_DIVIDER(String EMOJI_TAB_DIVIDER) {

        realmSet$EMOJI_TAB_DIVIDER(EMOJI_TAB_DIVIDER);
    }

    public String getEMOJI_LAYOUT_BACKGROUND() {
        return realmGet$EMOJI_LAYOUT_BACKGROUND();
    }

    public void setEMOJI_LAYOUT_BACKGROUND(String EMOJI_LAYOUT_BACKGROUND) {

        realmSet$EMOJI_LAYOUT_BACKGROUND(EMOJI_LAYOUT_BACKGROUND);
    }

    public String getEMOJI_TEXT_KEYBOARD_SHIFT() {
        return realmGet$EMOJI_TEXT_KEYBOARD_SHIFT();
    }

    public void setEMOJI_TEXT_KEYBOARD_SHIFT(String EMOJI_TEXT_KEYBOARD_SHIFT) {

        realmSet$EMOJI_TEXT_KEYBOARD_SHIFT(EMOJI_TEXT_KEYBOARD_SHIFT);
    }

    public String getEMOJI_POPUP_VAR_BG() {
        return realmGet$EMOJI_POPUP_VAR_BG();
    }

    public void setEMOJI_POPUP_VAR_BG(String EMOJI_POPUP_VAR_BG) {

        realmSet$EMOJI_POPUP_VAR_BG(EMOJI_POPUP_VAR_BG);
    }

    /**
     * The public accessor capitalizes only its first letter (getPreview_id), while the field and
     * realm$ methods keep the lowercase name preview_id. Renaming the field would also rename the
     * stored column.
     */
    public String getPreview_id() {
        return realmGet$preview_id();
    }

    public void setPreview_id(String preview_id) {

        realmSet$preview_id(preview_id);
    }

    public String getKEY_PREVIEW_TEXT_COLOR() {
        return realmGet$KEY_PREVIEW_TEXT_COLOR();
    }

    public void setKEY_PREVIEW_TEXT_COLOR(String KEY_PREVIEW_TEXT_COLOR) {

        realmSet$KEY_PREVIEW_TEXT_COLOR(KEY_PREVIEW_TEXT_COLOR);
    }

    public String getICON_GIF_COLOR_KEYBOARD() {
        return realmGet$ICON_GIF_COLOR_KEYBOARD();
    }

    public void setICON_GIF_COLOR_KEYBOARD(String ICON_GIF_COLOR_KEYBOARD) {

        realmSet$ICON_GIF_COLOR_KEYBOARD(ICON_GIF_COLOR_KEYBOARD);
    }

    public String getICON_STICKER_COLOR_KEYBOARD() {
        return realmGet$ICON_STICKER_COLOR_KEYBOARD();
    }

    public void setICON_STICKER_COLOR_KEYBOARD(String ICON_STICKER_COLOR_KEYBOARD) {

        realmSet$ICON_STICKER_COLOR_KEYBOARD(ICON_STICKER_COLOR_KEYBOARD);
    }

    public String getICON_FONT_COLOR_KEYBOARD() {
        return realmGet$ICON_FONT_COLOR_KEYBOARD();
    }

    public void setICON_FONT_COLOR_KEYBOARD(String ICON_FONT_COLOR_KEYBOARD) {

        realmSet$ICON_FONT_COLOR_KEYBOARD(ICON_FONT_COLOR_KEYBOARD);
    }

    public String getICON_RESIZE_COLOR_KEYBOARD() {
        return realmGet$ICON_RESIZE_COLOR_KEYBOARD();
    }

    public void setICON_RESIZE_COLOR_KEYBOARD(String ICON_RESIZE_COLOR_KEYBOARD) {

        realmSet$ICON_RESIZE_COLOR_KEYBOARD(ICON_RESIZE_COLOR_KEYBOARD);
    }

    public String getICON_CAMERA_COLOR_KEYBOARD() {
        return realmGet$ICON_CAMERA_COLOR_KEYBOARD();
    }

    public void setICON_CAMERA_COLOR_KEYBOARD(String ICON_CAMERA_COLOR_KEYBOARD) {

        realmSet$ICON_CAMERA_COLOR_KEYBOARD(ICON_CAMERA_COLOR_KEYBOARD);
    }

    public String getICON_VOICE_COLOR_KEYBOARD() {
        return realmGet$ICON_VOICE_COLOR_KEYBOARD();
    }

    public void setICON_VOICE_COLOR_KEYBOARD(String ICON_VOICE_COLOR_KEYBOARD) {

        realmSet$ICON_VOICE_COLOR_KEYBOARD(ICON_VOICE_COLOR_KEYBOARD);
    }

    public String getKEY_SPACE_PRESSED() {
        return realmGet$KEY_SPACE_PRESSED();
    }

    public void setKEY_SPACE_PRESSED(String KEY_SPACE_PRESSED) {

        realmSet$KEY_SPACE_PRESSED(KEY_SPACE_PRESSED);
    }

    public String getKEY_FUNCTION_PRESSED() {
        return realmGet$KEY_FUNCTION_PRESSED();
    }

    public void setKEY_FUNCTION_PRESSED(String KEY_FUNCTION_PRESSED) {

        realmSet$KEY_FUNCTION_PRESSED(KEY_FUNCTION_PRESSED);
    }

    public String getKEY_PREVIEW_BACKGROUND() {
        return realmGet$KEY_PREVIEW_BACKGROUND();
    }

    public void setKEY_PREVIEW_BACKGROUND(String KEY_PREVIEW_BACKGROUND) {

        realmSet$KEY_PREVIEW_BACKGROUND(KEY_PREVIEW_BACKGROUND);
    }

    public String getPOPUP_SELECTED_TEXT_COLOR() {
        return realmGet$POPUP_SELECTED_TEXT_COLOR();
    }

    public void setPOPUP_SELECTED_TEXT_COLOR(String POPUP_SELECTED_TEXT_COLOR) {

        realmSet$POPUP_SELECTED_TEXT_COLOR(POPUP_SELECTED_TEXT_COLOR);
    }

    /**
     * This is the last public pair. To add a setting, add the field, a getter and setter here, and
     * the matching realmGet$/realmSet$ overrides below, keeping the same spelling across all four.
     */
    public String getKEY_SELECTED_POPUP_BACKGROUND() {
        return realmGet$KEY_SELECTED_POPUP_BACKGROUND();
    }

    public void setKEY_SELECTED_POPUP_BACKGROUND(String KEY_SELECTED_POPUP_BACKGROUND) {

        realmSet$KEY_SELECTED_POPUP_BACKGROUND(KEY_SELECTED_POPUP_BACKGROUND);
    }

    /**
     * The realmGet$ methods below are the read side of the proxy interface. On an unmanaged
     * instance each returns its private field. A managed proxy overrides every one to read the
     * current column value instead, which is why the public getters call these rather than
     * touching fields.
     */
    @Override
    public String realmGet$CAP_FULL() {
        return CAP_FULL;
    }

    @Override
    public String realmGet$CAP_SINGLE() {
        return CAP_SINGLE;
    }

    @Override
    public String realmGet$EMOJI_LAYOUT_BACKGROUND() {
        return EMOJI_LAYOUT_BACKGROUND;
    }

    @Override
    public String realmGet$EMOJI_POPUP_VAR_BG() {
        return EMOJI_POPUP_VAR_BG;
    }

    @Override
    public String realmGet$EMOJI_TAB_BACKGROUND() {
        return EMOJI_TAB_BACKGROUND;
    }

    @Override
    public String realmGet$EMOJI_TAB_DIVIDER() {
        return EMOJI_TAB_DIVIDER;
    }

    @Override
    public String realmGet$EMOJI_TAB_NORMAL() {
        return EMOJI_TAB_NORMAL;
    }

    @Override
    public String realmGet$EMOJI_TAB_SELECTED() {
        return EMOJI_TAB_SELECTED;
    }

    @Override
    public String realmGet$EMOJI_TEXT_KEYBOARD_SHIFT() {
        return EMOJI_TEXT_KEYBOARD_SHIFT;
    }

    @Override
    public String realmGet$FUNCTION_KEY_BG() {
        return FUNCTION_KEY_BG;
    }

    @Override
    public String realmGet$FUNCTION_KEY_TEXT_COLOR() {
        return FUNCTION_KEY_TEXT_COLOR;
    }

    @Override
    public String realmGet$ICON_BKSPACE() {
        return ICON_BKSPACE;
    }

    @Override
    public String realmGet$ICON_CAMERA_COLOR_KEYBOARD() {
        return ICON_CAMERA_COLOR_KEYBOARD;
    }

    @Override
    public String realmGet$ICON_EMOJIES() {
        return ICON_EMOJIES;
    }

    @Override
    public String realmGet$ICON_ENTER() {
        return ICON_ENTER;
    }

    @Override
    public String realmGet$ICON_FONT_COLOR_KEYBOARD() {
        return ICON_FONT_COLOR_KEYBOARD;
    }

    @Override
    public String realmGet$ICON_GIF_COLOR_KEYBOARD() {
        return ICON_GIF_COLOR_KEYBOARD;
    }

    @Override
    public String realmGet$ICON_POPUP() {
        return ICON_POPUP;
    }

    @Override
    public String realmGet$ICON_RESIZE_COLOR_KEYBOARD() {
        return ICON_RESIZE_COLOR_KEYBOARD;
    }

    @Override
    public String realmGet$ICON_SETTING() {
        return ICON_SETTING;
    }

    @Override
    public String realmGet$ICON_SHIFT() {
        return ICON_SHIFT;
    }

    @Override
    public String realmGet$ICON_STICKER_COLOR_KEYBOARD() {
        return ICON_STICKER_COLOR_KEYBOARD;
    }

    @Override
    public String realmGet$ICON_THEME() {
        return ICON_THEME;
    }

    @Override
    public String realmGet$ICON_VOICE_COLOR_KEYBOARD() {
        return ICON_VOICE_COLOR_KEYBOARD;
    }

    @Override
    public String realmGet$KEY_BACKGROUND_NORMAL() {
        return KEY_BACKGROUND_NORMAL;
    }

    @Override
    public String realmGet$KEY_BACKGROUND_PRESSED() {
        return KEY_BACKGROUND_PRESSED;
    }

    @Override
    public String realmGet$KEY_FUNCTION_PRESSED() {
        return KEY_FUNCTION_PRESSED;
    }

    @Override
    public String realmGet$KEY_POPUP_BACKGROUND() {
        return KEY_POPUP_BACKGROUND;
    }

    @Override
    public String realmGet$KEY_PREVIEW_BACKGROUND() {
        return KEY_PREVIEW_BACKGROUND;
    }

    @Override
    public String realmGet$KEY_PREVIEW_TEXT_COLOR() {
        return KEY_PREVIEW_TEXT_COLOR;
    }

    @Override
    public String realmGet$KEY_SELECTED_POPUP_BACKGROUND() {
        return KEY_SELECTED_POPUP_BACKGROUND;
    }

    @Override
    public String realmGet$KEY_SPACE_PRESSED() {
        return KEY_SPACE_PRESSED;
    }

    @Override
    public String realmGet$KEY_TEXT_COLOR() {
        return KEY_TEXT_COLOR;
    }

    @Override
    public String realmGet$LANGUAGE_ICON() {
        return LANGUAGE_ICON;
    }

    @Override
    public String realmGet$POPUP_SELECTED_TEXT_COLOR() {
        return POPUP_SELECTED_TEXT_COLOR;
    }

    @Override
    public String realmGet$POPUP_TEXT_COLOR() {
        return POPUP_TEXT_COLOR;
    }

    @Override
    public String realmGet$SMALL() {
        return SMALL;
    }

    @Override
    public String realmGet$SPACE_BAR_BG() {
        return SPACE_BAR_BG;
    }

    @Override
    public String realmGet$SUGGESTION_BACKGROUND() {
        return SUGGESTION_BACKGROUND;
    }

    @Override
    public String realmGet$SUGGESTION_TEXT_COLOR() {
        return SUGGESTION_TEXT_COLOR;
    }

    @Override
    public String realmGet$THEME_BACKGROUND() {
        return THEME_BACKGROUND;
    }

    @Override
    public String realmGet$ThemeName() {
        return ThemeName;
    }

    /**
     * Returns 0 for an unmanaged object whose id was never set, and Realm would treat that as a
     * real key value if the object were copied in.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$preview_id() {
        return preview_id;
    }

    /**
     * The realmSet$ methods are the write side. For an unmanaged object each stores its argument
     * in the field with no checks. A managed proxy overrides it to write the column, subject to
     * the transaction and thread rules noted on the public setters.
     */
    @Override
    public void realmSet$CAP_FULL(String CAP_FULL) {
        this.CAP_FULL = CAP_FULL;
    }

    @Override
    public void realmSet$CAP_SINGLE(String CAP_SINGLE) {
        this.CAP_SINGLE = CAP_SINGLE;
    }

    @Override
    public void realmSet$EMOJI_LAYOUT_BACKGROUND(String EMOJI_LAYOUT_BACKGROUND) {
        this.EMOJI_LAYOUT_BACKGROUND = EMOJI_LAYOUT_BACKGROUND;
    }

    @Override
    public void realmSet$EMOJI_POPUP_VAR_BG(String EMOJI_POPUP_VAR_BG) {
        this.EMOJI_POPUP_VAR_BG = EMOJI_POPUP_VAR_BG;
    }

    @Override
    public void realmSet$EMOJI_TAB_BACKGROUND(String EMOJI_TAB_BACKGROUND) {
        this.EMOJI_TAB_BACKGROUND = EMOJI_TAB_BACKGROUND;
    }

    @Override
    public void realmSet$EMOJI_TAB_DIVIDER(String EMOJI_TAB_DIVIDER) {
        this.EMOJI_TAB_DIVIDER = EMOJI_TAB_DIVIDER;
    }

    @Override
    public void realmSet$EMOJI_TAB_NORMAL(String EMOJI_TAB_NORMAL) {
        this.EMOJI_TAB_NORMAL = EMOJI_TAB_NORMAL;
    }

    @Override
    public void realmSet$EMOJI_TAB_SELECTED(String EMOJI_TAB_SELECTED) {
        this.EMOJI_TAB_SELECTED = EMOJI_TAB_SELECTED;
    }

    @Override
    public void realmSet$EMOJI_TEXT_KEYBOARD_SHIFT(String EMOJI_TEXT_KEYBOARD_SHIFT) {
        this.EMOJI_TEXT_KEYBOARD_SHIFT = EMOJI_TEXT_KEYBOARD_SHIFT;
    }

    @Override
    public void realmSet$FUNCTION_KEY_BG(String FUNCTION_KEY_BG) {
        this.FUNCTION_KEY_BG = FUNCTION_KEY_BG;
    }

    @Override
    public void realmSet$FUNCTION_KEY_TEXT_COLOR(String FUNCTION_KEY_TEXT_COLOR) {
        this.FUNCTION_KEY_TEXT_COLOR = FUNCTION_KEY_TEXT_COLOR;
    }

    @Override
    public void realmSet$ICON_BKSPACE(String ICON_BKSPACE) {
        this.ICON_BKSPACE = ICON_BKSPACE;
    }

    @Override
    public void realmSet$ICON_CAMERA_COLOR_KEYBOARD(String ICON_CAMERA_COLOR_KEYBOARD) {
        this.ICON_CAMERA_COLOR_KEYBOARD = ICON_CAMERA_COLOR_KEYBOARD;
    }

    @Override
    public void realmSet$ICON_EMOJIES(String ICON_EMOJIES) {
        this.ICON_EMOJIES = ICON_EMOJIES;
    }

    @Override
    public void realmSet$ICON_ENTER(String ICON_ENTER) {
        this.ICON_ENTER = ICON_ENTER;
    }

    @Override
    public void realmSet$ICON_FONT_COLOR_KEYBOARD(String ICON_FONT_COLOR_KEYBOARD) {
        this.ICON_FONT_COLOR_KEYBOARD = ICON_FONT_COLOR_KEYBOARD;
    }

    @Override
    public void realmSet$ICON_GIF_COLOR_KEYBOARD(String ICON_GIF_COLOR_KEYBOARD) {
        this.ICON_GIF_COLOR_KEYBOARD = ICON_GIF_COLOR_KEYBOARD;
    }

    @Override
    public void realmSet$ICON_POPUP(String ICON_POPUP) {
        this.ICON_POPUP = ICON_POPUP;
    }

    @Override
    public void realmSet$ICON_RESIZE_COLOR_KEYBOARD(String ICON_RESIZE_COLOR_KEYBOARD) {
        this.ICON_RESIZE_COLOR_KEYBOARD = ICON_RESIZE_COLOR_KEYBOARD;
    }

    @Override
    public void realmSet$ICON_SETTING(String ICON_SETTING) {
        this.ICON_SETTING = ICON_SETTING;
    }

    @Override
    public void realmSet$ICON_SHIFT(String ICON_SHIFT) {
        this.ICON_SHIFT = ICON_SHIFT;
    }

    @Override
    public void realmSet$ICON_STICKER_COLOR_KEYBOARD(String ICON_STICKER_COLOR_KEYBOARD) {
        this.ICON_STICKER_COLOR_KEYBOARD = ICON_STICKER_COLOR_KEYBOARD;
    }

    @Override
    public void realmSet$ICON_THEME(String ICON_THEME) {
        this.ICON_THEME = ICON_THEME;
    }

    @Override
    public void realmSet$ICON_VOICE_COLOR_KEYBOARD(String ICON_VOICE_COLOR_KEYBOARD) {
        this.ICON_VOICE_COLOR_KEYBOARD = ICON_VOICE_COLOR_KEYBOARD;
    }

    @Override
    public void realmSet$KEY_BACKGROUND_NORMAL(String KEY_BACKGROUND_NORMAL) {
        this.KEY_BACKGROUND_NORMAL = KEY_BACKGROUND_NORMAL;
    }

    @Override
    public void realmSet$KEY_BACKGROUND_PRESSED(String KEY_BACKGROUND_PRESSED) {
        this.KEY_BACKGROUND_PRESSED = KEY_BACKGROUND_PRESSED;
    }

    @Override
    public void realmSet$KEY_FUNCTION_PRESSED(String KEY_FUNCTION_PRESSED) {
        this.KEY_FUNCTION_PRESSED = KEY_FUNCTION_PRESSED;
    }

    @Override
    public void realmSet$KEY_POPUP_BACKGROUND(String KEY_POPUP_BACKGROUND) {
        this.KEY_POPUP_BACKGROUND = KEY_POPUP_BACKGROUND;
    }

    @Override
    public void realmSet$KEY_PREVIEW_BACKGROUND(String KEY_PREVIEW_BACKGROUND) {
        this.KEY_PREVIEW_BACKGROUND = KEY_PREVIEW_BACKGROUND;
    }

    @Override
    public void realmSet$KEY_PREVIEW_TEXT_COLOR(String KEY_PREVIEW_TEXT_COLOR) {
        this.KEY_PREVIEW_TEXT_COLOR = KEY_PREVIEW_TEXT_COLOR;
    }

    @Override
    public void realmSet$KEY_SELECTED_POPUP_BACKGROUND(String KEY_SELECTED_POPUP_BACKGROUND) {
        this.KEY_SELECTED_POPUP_BACKGROUND = KEY_SELECTED_POPUP_BACKGROUND;
    }

    @Override
    public void realmSet$KEY_SPACE_PRESSED(String KEY_SPACE_PRESSED) {
        this.KEY_SPACE_PRESSED = KEY_SPACE_PRESSED;
    }

    @Override
    public void realmSet$KEY_TEXT_COLOR(String KEY_TEXT_COLOR) {
        this.KEY_TEXT_COLOR = KEY_TEXT_COLOR;
    }

    @Override
    public void realmSet$LANGUAGE_ICON(String LANGUAGE_ICON) {
        this.LANGUAGE_ICON = LANGUAGE_ICON;
    }

    @Override
    public void realmSet$POPUP_SELECTED_TEXT_COLOR(String POPUP_SELECTED_TEXT_COLOR) {
        this.POPUP_SELECTED_TEXT_COLOR = POPUP_SELECTED_TEXT_COLOR;
    }

    @Override
    public void realmSet$POPUP_TEXT_COLOR(String POPUP_TEXT_COLOR) {
        this.POPUP_TEXT_COLOR = POPUP_TEXT_COLOR;
    }

    @Override
    public void realmSet$SMALL(String SMALL) {
        this.SMALL = SMALL;
    }

    @Override
    public void realmSet$SPACE_BAR_BG(String SPACE_BAR_BG) {
        this.SPACE_BAR_BG = SPACE_BAR_BG;
    }

    @Override
    public void realmSet$SUGGESTION_BACKGROUND(String SUGGESTION_BACKGROUND) {
        this.SUGGESTION_BACKGROUND = SUGGESTION_BACKGROUND;
    }

    @Override
    public void realmSet$SUGGESTION_TEXT_COLOR(String SUGGESTION_TEXT_COLOR) {
        this.SUGGESTION_TEXT_COLOR = SUGGESTION_TEXT_COLOR;
    }

    @Override
    public void realmSet$THEME_BACKGROUND(String THEME_BACKGROUND) {
        this.THEME_BACKGROUND = THEME_BACKGROUND;
    }

    /**
     * The parameter differs from the field in case only. Java names are case-sensitive, so they
     * are distinct, and the assignment targets ThemeName, the name Realm maps as the column.
     */
    @Override
    public void realmSet$ThemeName(String themeName) {
        this.ThemeName = themeName;
    }

    /**
     * This is the only place the id field is written. On a managed object the proxy's override
     * rejects a change to an existing primary key, as noted on setId.
     */
    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * Like every other write hook here, this one accepts null and stores it as is.
     */
    @Override
    public void realmSet$preview_id(String preview_id) {
        this.preview_id = preview_id;
    }
}
