/*
 * Shares one Gson instance, created when the class loads, with every caller.
 */
package com.soldelix.tonot.gallery.model;

import com.google.gson.Gson;

public class GsonHolder {
    static Gson gson = new Gson();
    public static Gson getGson() {
        return gson;
    }
}
