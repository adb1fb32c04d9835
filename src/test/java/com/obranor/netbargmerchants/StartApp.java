/*
 * Launches the login screen under Robolectric with the stub server rule active. It prints the
 * action bar title and the server URL the rule published. It then walks the visible view tree,
 * printing each text view's text, or the hint for edit fields. It makes no assertions, so its
 * printed output is its only result.
 */
package com.obranor.netbargmerchants;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.netbargmerchants.app.LoginActivity;
import com.obranor.netbargmerchants.app.MerchantServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the stub merchant server, as the launcher would, and
 * prints what its first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public MerchantServerRule server = new MerchantServerRule();

    @Test
    public void start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle()
                + " (merchant server " + System.getProperty("merchant.server") + ")");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Depth-first walk in which a hidden view prunes its whole subtree. The same indent is passed
     * down unchanged, so every printed line has one fixed prefix. Views that are neither text
     * views nor groups print nothing.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText is a TextView subclass, so it is told apart inside this branch and shown by
            // its hint rather than its text.
            String shown = view instanceof EditText ? "field, hint \"" + text.getHint() + "\"" : "\"" + text.getText() + "\"";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
