package com.obranor.netbargmerchants.manager;

import android.content.Context;

import com.obranor.netbargmerchants.model.UserProfile;

/**
 * Registers the signed-in merchant with the push service.
 */
public class PushRegistrar {

    private final Context context;

    public PushRegistrar(Context context) {
        this.context = context;
    }

    /**
     * @param client the push service's client, which takes the registration
     */
    public void register(b.a.a.b_2 client) {
        UserProfile user = SessionManager.getUser(context);
        if (user != null) {
            client.register(user.getId());
        }
    }
}
