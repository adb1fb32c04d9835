/*
 * A JUnit rule plus helpers shared by the app tests. Before each test it starts the stub server
 * from a JSON data file and publishes its URL in the merchant.server property. It also clears the
 * RequestManager singleton so the next getInstance builds a new queue, and registers a scanner
 * activity so scan intents resolve. After the test it clears the property and stops the server.
 * The static helpers open screens, sign in, hand back scanner results and poll the main looper,
 * and tests combine them to walk through the app.
 */
package com.obranor.netbargmerchants.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.obranor.netbargmerchants.R;

import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.stub.MerchantServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub merchant server for a test, points merchant.server at it and gives the app a
 * fresh request queue.
 */
public class MerchantServerRule extends ExternalResource {

    /**
     * Package-visible so a test can stop the server mid-test to make it unreachable, as LoginTest
     * does.
     */
    MerchantServer server;

    @Override
    protected void before() throws Throwable {
        server = MerchantServer.start("stubs/server/merchant-data.json");
        // Requests go to whatever this property holds. Tests that point it at a dead port must
        // restore it themselves before retrying.
        System.setProperty("merchant.server", server.url());
        // Nulling the static field means the next getInstance creates a new queue for this test.
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The scanner app is installed, so a scan starts it.
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new android.content.pm.ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        // Registered for the SCAN action with the default category, so a scan intent resolves to
        // this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
    }

    @Override
    protected void after() {
        // Clearing the property also undoes any change a test made to it.
        System.clearProperty("merchant.server");
        server.stop();
    }

    /**
     * Starts a screen as the system would. AppCompat's resources load drawable classes through
     * the system class loader, which under Robolectric is not the one that holds the framework,
     * so they are pointed at the framework's loader first.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // This must happen before setup, because setup creates the activity and inflates its
        // layouts.
        Field loader = android.content.res.Resources.class.getDeclaredField("mClassLoader");
        loader.setAccessible(true);
        loader.set(controller.get().getResources(), Activity.class.getClassLoader());
        return controller.setup().get();
    }

    /**
     * Signs in on the login screen and returns it once it has finished.
     */
    static LoginActivity signIn(String email, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Returns straight after the click; callers that need the outcome wait with waitFor.
        login.findViewById(R.id.email_sign_in_button).performClick();
        return login;
    }

    /**
     * Hands the scanner's result back to the activity that started it, as the scanner app does.
     */
    static void handBack(Activity activity, String contents) {
        ShadowActivity.IntentForResult scan;
        // Discards activities started for other request codes until it reaches the scanner's, so a
        // scan must have been started.
        do {
            scan = shadowOf(activity).getNextStartedActivityForResult();
        } while (scan.requestCode != IntentIntegrator.REQUEST_CODE);
        // Sends the text under SCAN_RESULT with RESULT_OK, then idles the looper so the activity
        // handles the result before the method returns.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as answers come back from the server.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds with 25 ms sleeps, about five seconds, before failing. Idling first
        // runs callbacks already posted, and the sleep gives network threads time to post their
        // answers.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
