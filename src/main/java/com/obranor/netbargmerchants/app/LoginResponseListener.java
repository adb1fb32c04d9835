package com.obranor.netbargmerchants.app;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obranor.netbargmerchants.manager.SessionManager;
import com.obranor.netbargmerchants.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the merchant's profile and opens the main screen, or shows why the server refused.
 */
class LoginResponseListener implements Response.Listener<String> {

    private final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            activity.progressDialog.dismiss();
            if (json.getBoolean("success")) {
                JSONObject user = json.getJSONObject("user");
                SessionManager.login(activity, new UserProfile(user.getString("id"), user.getString("name"), user.getString("email")));
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else {
                Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            new LoginErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
