package com.dorrivik.greatlawyer.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.platform.PlatformServer;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the main looper until a condition holds (HTTP replies come back on OkHttp's threads), and the
 * small lookups the tests share.
 */
public final class TestUtil {
    private TestUtil() {
    }

    /** Clicks as a user would: the main looper runs on after it (ButterKnife re-enables clicks there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        // Ten seconds in all; each round runs the main looper so callbacks posted from OkHttp
        // threads are handled, then sleeps 20 ms to give those threads time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails at once, tagged with what was awaited.
            throw new AssertionError(what, e);
        }
        // Reached only when the condition never held before the deadline.
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity to start another one, which must be of the given class; returns its intent. */
    public static Intent started(Activity activity, Class<?> cls) {
        waitFor(cls.getSimpleName() + " started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only the next started activity is checked, so an earlier start of another class fails
        // here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lays the view out as a phone screen, 480 by 800. */
    public static void layout(View view) {
        // EXACTLY fixes the size whatever the layout params say; a RecyclerView binds its rows
        // only once measured and laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether the app has sent the server a request whose path starts so. */
    public static boolean sent(PlatformServer server, String path) {
        // A prefix match, so query strings after the path still count.
        return server.requests().stream().anyMatch(r -> r.getPath().startsWith(path));
    }

    /**
     * Logs the phone in at the platform server over HTTP, not through the login screen (SMS code,
     * then login), and keeps the token where the app reads it; returns the token.
     */
    public static String loginOverHttp(PlatformServer server, String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The first call makes the server issue a code, which smsCode then returns; close frees
        // the connection.
        client.newCall(new Request.Builder().url(server.url() + "/lawyer/sms/sendCodeMsg")
                .post(new FormBody.Builder().add("mobile", phone).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(server.url() + "/lawyer/lawyer/login")
                .post(new FormBody.Builder().add("mobile", phone).add("code", server.smsCode(phone))
                        .add("platform", "Android").build())
                .build()).execute().body().string();
        // Expects {"value":{"token":...}}; any other shape throws JSONException.
        String token = new JSONObject(body).getJSONObject("value").getString("token");
        // Saved through UserManager so the app's own requests carry it.
        UserManager.saveToken(token);
        return token;
    }
}
