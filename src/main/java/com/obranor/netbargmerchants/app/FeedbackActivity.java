package com.obranor.netbargmerchants.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.adapter.CommentAdapter;
import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.NetworkUtil;
import com.obranor.netbargmerchants.util.Config;

import java.util.List;

/**
 * Lists the comments for one deal, using the id passed in the intent.
 */
public class FeedbackActivity extends BaseActivity {

    private static final String TAG = FeedbackActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter commentAdapter;

    View retryContainer;
    View retryProgress;
    TextView retryMessage;

    String dealId;
    List comments;

    private RequestQueue requestQueue;

    public void retry(View view) {
        loadComments();
    }

    /**
     * Without a network nothing is sent and the screen is left as it is.
     */
    private void loadComments() {
        if (NetworkUtil.isNetworkAvailable(FeedbackActivity.this)) {
            retryContainer.setVisibility(View.GONE);
            retryProgress.setVisibility(View.VISIBLE);

            CommentsRequest request = new CommentsRequest(FeedbackActivity.this,
                    Request.Method.POST,
                    "https://deals.example/mobapp/merchants/getcomments",
                    new CommentsResponseListener(this),
                    new CommentsErrorListener(this));

            requestQueue = RequestManager.getInstance(this.getApplicationContext()).getRequestQueue();
            RequestManager.getInstance(this).addToRequestQueue(request, TAG);
        }
    }

    /**
     * Replaces the adapter with a new one over the current comments list and dealId.
     */
    final void showComments() {
        commentAdapter = new CommentAdapter(FeedbackActivity.this, comments, dealId);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        Intent intent = getIntent();
        // The "title" extra is added to the screen title for both the action bar and the tracker.
        // The "id" extra is kept as dealId.
        String title = intent.getStringExtra("title");
        dealId = intent.getStringExtra("id");

        actionBar.setTitle(getString(R.string.title_activity_feedback) + " " + title);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker tracker = application.getTracker(Config.APP_TRACKER);
        tracker.setScreenName(getString(R.string.title_activity_feedback) + " " + title);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.feedback_recycler_view);
        recyclerView.setHasFixedSize(true);

        // Use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        retryContainer = findViewById(R.id.retry_layout_container);
        retryProgress = findViewById(R.id.retry_layout_progressbar);
        retryMessage = (TextView) findViewById(R.id.retry_layout_message);

        // Comments are loaded only after the retry views are found, because loadComments shows and
        // hides them.
        loadComments();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(FeedbackActivity.this);
				break;
			default:
				handled = false;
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
        // requestQueue is set only once a load has started, so cancelling happens only if a
        // request was ever queued.
        if (requestQueue != null) {
            RequestManager.getInstance(this).cancelPendingRequests(TAG);
        }
    }
}
