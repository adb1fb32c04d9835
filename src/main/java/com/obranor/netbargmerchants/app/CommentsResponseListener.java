package com.obranor.netbargmerchants.app;

import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obranor.netbargmerchants.model.Comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the loaded comments.
 */
class CommentsResponseListener implements Response.Listener<String> {

    private final FeedbackActivity activity;

    CommentsResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("comments");
            List<Comment> comments = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                comments.add(new Comment(array.getJSONObject(i)));
            }
            activity.retryProgress.setVisibility(View.GONE);
            activity.comments = comments;
            activity.showComments();
        } catch (JSONException e) {
            new CommentsErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
