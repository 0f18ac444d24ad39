package com.dorrivik.greatlawyer.law.Auth;

import com.dorrivik.greatlawyer.law.TestUtil;
import static com.dorrivik.greatlawyer.law.TestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.activity.LoginActivity;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.talrirel.common.veriface.util.IdCardUtil;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Takes a lawyer through the real screens: login, certification, matching. */
public final class LawyerFlow {
    private LawyerFlow() {
    }

    /** Logs in with the code the server sent; returns the intent jumpRoute started. */
    public static Intent login(PlatformServer server, String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        TestUtil.click(a.findViewById(R.id.btn_number));
        // The code is sent over HTTP on OkHttp's thread, so the server is polled until it holds
        // one.
        waitFor("sms code", () -> server.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.et_number)).setText(server.smsCode(phone));
        // Compared with the token stored before the click, so one left from an earlier login does
        // not count as done.
        String before = MSPUtils.getString("tokenLaw", "");
        TestUtil.click(a.findViewById(R.id.btn_login));
        waitFor("token", () -> !MSPUtils.getString("tokenLaw", "").equals(before));
        // jumpRoute starts the next screen only after a delay; one second of looper time lets it
        // pass.
        return next(a, Duration.ofSeconds(1));
    }

    /** Logs in the new lawyer 13800000000, passes the face check and returns the matching intent. */
    public static Intent certify(PlatformServer server) {
        login(server, "13800000000");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        IdCardUtil.setName(auth, "张晓华");
        IdCardUtil.setNumber(auth, "310101199001011234");
        // Delivers the face check's answer directly with code 66, skipping the verification
        // screens; the name and number must be stored first.
        auth.onActivityResult(0, 66, null);
        return TestUtil.started(auth, MatchingActivity.class);
    }

    /** Runs MatchingActivity until it hands on; returns the intent it started. */
    public static Intent match() {
        MatchingActivity m = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        return next(m, Duration.ofSeconds(3));
    }

    /** Lets the delay pass, waits for the activity to start another one and returns that intent. */
    public static Intent next(Activity a, Duration delay) {
        // idleFor moves the looper clock so delayed posts run; the wait then covers the HTTP
        // reply.
        shadowOf(Looper.getMainLooper()).idleFor(delay);
        waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        // get consumes the recorded intent, unlike the peek used while waiting.
        return shadowOf(a).getNextStartedActivity();
    }
}
