/*
 * Drives the login, forgot-password and about screens against the stub server. It covers a sign-in
 * that persists the session, so a reopened login screen forwards straight to the main screen. It
 * also covers a refusal showing the server's own message and field validation that sends no
 * request. Offline and unreachable-server errors, cancelling the progress dialog, password reset
 * and the about screen are covered too. Each test starts with the rule's fresh server and request
 * queue.
 */
package com.obranor.netbargmerchants.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.manager.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.obranor.netbargmerchants.app.MerchantServerRule.open;
import static com.obranor.netbargmerchants.app.MerchantServerRule.signIn;
import static com.obranor.netbargmerchants.app.MerchantServerRule.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public MerchantServerRule server = new MerchantServerRule();

    @Test
    public void merchantSignsInAndStaysSignedIn() throws Exception {
        // The email has a capital letter yet still signs in. The test waits for the login screen
        // to finish before it reads the intent that screen started.
        final LoginActivity login = signIn("Merchant@deals.example", "secret123");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Sara Karimi", SessionManager.getUser(login).getName());

        // A second login screen opened while the session is saved finishes during setup and starts
        // the main screen without any input.
        LoginActivity reopened = open(LoginActivity.class, null);
        assertTrue(reopened.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        final LoginActivity login = signIn("merchant@deals.example", "wrong-pass");
        // The toast shows text sent by the server, not a string resource of the app.
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.progressDialog.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.isLoggedIn(login));
    }

    @Test
    public void invalidFieldsSendNothing() throws Exception {
        // An empty email is reported as required; signIn still clicks the button, but validation
        // stops the request.
        LoginActivity login = signIn("", "secret123");
        EditText email = (EditText) login.findViewById(R.id.login_email);
        EditText password = (EditText) login.findViewById(R.id.login_password);
        assertEquals(login.getString(R.string.error_field_required), email.getError());

        email.setText("not-an-email");
        password.setText("123");
        // Pressing done on the keyboard submits like the button, and both fields get their errors
        // in the same attempt.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.error_invalid_email), email.getError());
        assertEquals(login.getString(R.string.error_invalid_password), password.getError());
        // The progress dialog was never created, which shows no request started.
        assertNull(login.progressDialog);
    }

    @Test
    public void offlineOrUnreachableShowsTheConnectionError() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the second half can restore it.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the error toast appears at once and no dialog is created, so no
        // waiting is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = signIn("merchant@deals.example", "secret123");
        assertEquals(login.getString(R.string.toast_connection_error_message), ShadowToast.getTextOfLatestToast());
        assertNull(login.progressDialog);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back but the server is stopped, so the request is sent and fails. The
        // dialog shows first, then closes with the same connection error.
        server.server.stop();
        final LoginActivity again = signIn("merchant@deals.example", "secret123");
        waitFor(() -> !again.progressDialog.isShowing());
        assertEquals(login.getString(R.string.toast_connection_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheDialogCancelsTheLogin() throws Exception {
        // A bound socket that never answers keeps the request pending, so the dialog can be
        // cancelled mid-request; port 0 lets the system choose a free port.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("merchant.server", "http://127.0.0.1:" + silent.getLocalPort());
        LoginActivity login = signIn("merchant@deals.example", "secret123");
        login.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        final List<Request<?>> pending = new ArrayList<>();
        // The filter records each request and returns false, so cancelAll cancels nothing and only
        // lists the queue. The first queued request must already be cancelled by the dialog.
        RequestManager.getInstance(login).getRequestQueue().cancelAll(request -> pending.add(request) && false);
        assertTrue(pending.get(0).isCanceled());
        silent.close();
    }

    @Test
    public void passwordResetFindsAMerchantsAddressOnly() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        final ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, intent);
        EditText email = (EditText) forgot.findViewById(R.id.forgot_email);

        // An unknown address keeps the screen open and shows the server's message.
        email.setText("nobody@deals.example");
        forgot.findViewById(R.id.forgot_button).performClick();
        waitFor(() -> "No merchant has this email".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());

        email.setText("merchant@deals.example");
        // A known address submitted from the keyboard finishes the screen, and the toast names
        // that address.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(forgot::isFinishing);
        assertEquals("A reset link was sent to merchant@deals.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        shadowOf(login).clickMenuItem(R.id.action_about);
        Intent intent = shadowOf(login).getNextStartedActivity();
        AboutActivity about = open(AboutActivity.class, intent);
        // The title is the about_title string, a line break, then the version name 1.0.
        assertEquals(about.getString(R.string.about_title) + "\n1.0", ((TextView) about.findViewById(R.id.about_title)).getText().toString());
    }
}
