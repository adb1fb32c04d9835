package com.obranor.netbargmerchants.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obranor.netbargmerchants.util.Validator;

/**
 * Watches the password field and clears its error once the password is valid.
 */
public class PasswordWatcher implements TextWatcher {

    private final EditText passwordField;

    public PasswordWatcher(EditText passwordField) {
        this.passwordField = passwordField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Validator.isValidPassword(s.toString())) {
            passwordField.setError(null);
        }
    }
}
