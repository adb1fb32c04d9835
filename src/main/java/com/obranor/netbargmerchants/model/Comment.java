package com.obranor.netbargmerchants.model;

import org.json.JSONObject;

/**
 * A customer's comment on a deal.
 */
public class Comment {

    private final String author, text, date;

    public Comment(JSONObject json) {
        author = json.optString("author");
        text = json.optString("text");
        date = json.optString("date");
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
