/*
 * Sends a password reset for the email typed on this screen. onCreate connects the email field's
 * editor action and the reset button to listener classes built on this activity. sendPasswordReset
 * validates the address, queues a POST tagged TAG that carries it, and shows a cancelable progress
 * dialog. onStop cancels anything still pending under TAG.
 */
package com.obranor.netbargmerchants.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.util.NetworkUtil;
import com.obranor.netbargmerchants.util.Validator;

public class ForgotPasswordActivity extends BaseActivity {

    static final String TAG = ForgotPasswordActivity.class.getSimpleName();
    private EditText emailField;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        emailField = (EditText) findViewById(R.id.forgot_email);
        emailField.setOnEditorActionListener(new EmailEditorActionListener(this));

        Button forgotButton = (Button) findViewById(R.id.forgot_button);

        forgotButton.setOnClickListener(new ResetButtonClickListener(this));
	}

    /**
     * The old error is cleared first so that a corrected field stops showing it. The empty check
     * comes before the format check, so a blank field reports "required" rather than "invalid".
     */
    final void sendPasswordReset() {
        emailField.setError(null);
        String email = emailField.getText().toString();

        boolean cancel = false;
        View focusView = null;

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
            // focusView is always set whenever cancel is true, so this cannot dereference null.
            focusView.requestFocus();
        } else if (NetworkUtil.isNetworkAvailable(ForgotPasswordActivity.this)) {
            ResetPasswordRequest request = new ResetPasswordRequest(ForgotPasswordActivity.this,
                    Request.Method.POST,
                    "https://deals.example/mobapp/merchants/forgotPassword",
                    new ResetPasswordResponseListener(this),
                    new ResetPasswordErrorListener(this),
                    email);

            requestQueue = RequestManager.getInstance(this.getApplicationContext()).getRequestQueue();
            RequestManager.getInstance(this).addToRequestQueue(request, TAG);

            // Arguments: empty title, indeterminate, and cancelable. Cancelling by back press or
            // outside touch calls ResetCancelListener.
            progressDialog = ProgressDialog.show(this, "", getText(R.string.dialog_waiting_text), true, true, new ResetCancelListener(this));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // requestQueue becomes non-null only once a request has been queued, so cancellation runs
        // only after one was sent.
        if (requestQueue != null) {
            RequestManager.getInstance(this).cancelPendingRequests(TAG);
        }
    }
}
