/*
 * Plain holder of three ad unit id strings and two ad switches, each with a getter and a setter.
 */
package com.example.arabic_keyboard.model;

/**
 * Ad unit ids read back from the "MyPrefs" preferences by Constants.getAdIds; the ids stay null
 * until a stored value sets them.
 */
public class AdsIds {
    private String banner_id;
    private String interstitial_id;
    private String native_id;
    private boolean keyboardAdmob;
    /**
     * Static, so one value is shared by every AdsIds: calling setAdmob_status on any instance
     * changes what the static isAdmob_status returns for all of them.
     */
    private static boolean admob_status;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getInterstitial_id() {
        return interstitial_id;
    }

    public void setInterstitial_id(String interstitial_id) {
        this.interstitial_id = interstitial_id;
    }

    public String getNative_id() {
        return native_id;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }

    public static boolean isAdmob_status() {
        return admob_status;
    }

    /**
     * Instance method that writes the static field, so the last caller wins.
     */
    public void setAdmob_status(boolean status) {
        admob_status = status;
    }

    public boolean isKeyboardAdmob() {
        return keyboardAdmob;
    }

    public void setKeyboardAdmob(boolean keyboardAdmob) {
        this.keyboardAdmob = keyboardAdmob;
    }
}
