/*
 * Shows the about screen with up navigation enabled. The title view gets the about title string, a
 * newline, and the version string read through AppPrefs.getVersion.
 */
package com.obranor.netbargmerchants.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.util.AppPrefs;

public class AboutActivity extends BaseActivity {

    private TextView titleView;
    private String versionText;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        titleView = (TextView) this.findViewById(R.id.about_title);
        versionText = AppPrefs.getVersion(this);
        // The newline puts the version on its own line under the title.
        titleView.setText(getString(R.string.about_title) + "\n" + versionText);
	}
}
