/*
 * Keeps one Volley RequestQueue for the process: getInstance builds the single object on its first
 * call, and getRequestQueue creates the queue on first use, so every request passed to
 * addToRequestQue shares that queue.
 */
package com.example.arabic_keyboard.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingleTon {
    private static MySingleTon instance;
    private RequestQueue requestQueue;
    private final Context context;

    private MySingleTon(Context context) {
        // Keeps the application context, so this long-lived object holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two first calls at once still build only one instance.
     */
    public static synchronized MySingleTon getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleTon(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
