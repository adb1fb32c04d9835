package com.obranor.netbargmerchants.model;

import org.json.JSONObject;

/**
 * A newer version of the app, as the server announces it.
 */
public class UpdateInfo {

    private final String title, message, url;

    public UpdateInfo(JSONObject json) {
        title = json.optString("title");
        message = json.optString("message");
        url = json.optString("url");
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
