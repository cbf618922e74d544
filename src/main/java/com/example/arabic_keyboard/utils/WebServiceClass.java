/*
 * URL constants: the JSON and background URLs are the base URL plus a relative path.
 */
package com.example.arabic_keyboard.utils;

public class WebServiceClass {
    public static final String BASE_URL = "https://www.themes-host.example/acme/script/";
    public static final String LAN_CONTROL = "dictionary/";
    public static final String JSON_URL = BASE_URL + "ads_ids.json";
    public static final String photoBackgroundBaseURL = BASE_URL + "themes_background/";
}
