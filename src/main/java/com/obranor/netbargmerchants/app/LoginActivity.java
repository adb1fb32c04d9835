/*
 * Signs a merchant in with email and password. onCreate connects the password field's editor
 * action, the forgot-password link and the sign-in button to listener classes built on this
 * activity, and attaches a PasswordWatcher to the password field. It then goes straight to
 * MainActivity when SessionManager reports a stored login. attemptLogin validates both fields,
 * then queues a POST tagged TAG and shows a cancelable progress dialog. onStop cancels whatever is
 * still pending under that tag.
 */
package com.obranor.netbargmerchants.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.manager.PasswordWatcher;
import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.manager.SessionManager;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.NetworkUtil;
import com.obranor.netbargmerchants.util.Config;
import com.obranor.netbargmerchants.util.Validator;

public class LoginActivity extends BaseActivity {

	static final String TAG = LoginActivity.class.getSimpleName();
    private PasswordWatcher passwordWatcher;
    private EditText emailField, passwordField;
    private TextView forgotPasswordLink;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * Both are package-visible and overwritten by every attemptLogin call, even when validation
     * then fails.
     */
    String email, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ActionBar actionBar = getSupportActionBar();
		// The action bar may be null, so the title is set only when one exists.
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.title_activity_login));
		}
		
        emailField = (EditText) findViewById(R.id.login_email);
		passwordField = (EditText) findViewById(R.id.login_password);
        forgotPasswordLink = (TextView) findViewById(R.id.login_forgot_password);

        // The watcher is built around the password field and added to it as a text listener below.
        passwordWatcher = new PasswordWatcher(passwordField);

		passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        forgotPasswordLink.setOnClickListener(new ForgotLinkClickListener(this));
		passwordField.addTextChangedListener(passwordWatcher);

		Button signInButton = (Button) findViewById(R.id.email_sign_in_button);

		signInButton.setOnClickListener(new SignInClickListener(this));
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		Tracker tracker = application.getTracker(Config.APP_TRACKER);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Runs after all wiring. finish() removes this screen, so going back from MainActivity
        // does not return to the login form.
        if (SessionManager.isLoggedIn(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
	}
	
	/**
	 * Both fields are checked on every attempt, so both can show errors at once. The password is
	 * checked first and the email second, so when both fail the later assignment wins and focus
	 * lands on the email field.
	 */
	final void attemptLogin() {
        boolean cancel = false;
        View focusView = null;

        emailField.setError(null);
        passwordField.setError(null);

        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        // Any rule in Validator.isValidPassword applies, including to an empty password.
        if (!Validator.isValidPassword(password)) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!Validator.isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // When offline, only a toast appears. No request is queued and no dialog is shown.
            if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)) {
                Toast.makeText(LoginActivity.this, R.string.toast_connection_error_message, Toast.LENGTH_LONG).show();
            } else {
                LoginRequest request = new LoginRequest(LoginActivity.this,
                        Request.Method.POST,
                        "https://deals.example/mobapp/merchants/Login",
                        new LoginResponseListener(this),
                        new LoginErrorListener(this));

                // Adding the request under TAG lets onStop cancel it if the screen stops before a
                // reply arrives.
                requestQueue = RequestManager.getInstance(this.getApplicationContext()).getRequestQueue();
                RequestManager.getInstance(this).addToRequestQueue(request, TAG);

                // The dialog is indeterminate and cancelable. Cancelling it calls
                // LoginCancelListener.
                progressDialog = ProgressDialog.show(this, "", getText(R.string.dialog_waiting_text), true, true, new LoginCancelListener(this));
            }
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                // Items other than About are passed to the superclass, and its result becomes the
                // return value.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        // requestQueue is set only once a login request has been queued, so cancellation runs only
        // after one was sent.
        if (requestQueue != null) {
            RequestManager.getInstance(this).cancelPendingRequests(TAG);
        }
    }
}
