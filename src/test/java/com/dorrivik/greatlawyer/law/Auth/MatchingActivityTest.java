/*
 * Covers the outcomes of MatchingActivity, each test against a fresh PlatformServer. A certified
 * lawyer goes on to LawyerInfoActivity with their data and userStatue 2. A lawyer with no relation
 * on the server goes to MatchFailActivity, whose button logs out to LoginActivity. An unreachable
 * server shows a network toast and closes the screen, and an expired token sends the app back to
 * login. The 3-second idle lets the screen's delayed start run before the tests wait on the HTTP
 * reply.
 */
package com.dorrivik.greatlawyer.law.Auth;

import com.dorrivik.greatlawyer.law.TestUtil;
import static com.dorrivik.greatlawyer.law.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.activity.LawyerInfoActivity;
import com.dorrivik.greatlawyer.law.activity.LoginActivity;
import com.dorrivik.greatlawyer.law.bean.LawyerBean;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.http.okhttp.LocalServerInterceptor;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchingActivityTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = PlatformServer.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void relationFoundOpensLawyerInfo() {
        LawyerFlow.certify(server);
        Intent next = LawyerFlow.match();
        assertEquals(LawyerInfoActivity.class.getName(), next.getComponent().getClassName());
        LawyerBean lawyer = next.getParcelableExtra("lawyerInfo");
        assertEquals("张晓华", lawyer.name);
        // The stored status is read with -1 as the default, so 2 proves a value was saved.
        assertEquals(2, MSPUtils.getInt("userStatue", -1));
    }

    @Test
    public void noRelationOpensMatchFailWhoseButtonLogsOut() {
        // This lawyer lands straight on MatchingActivity after login, without certification.
        assertEquals(MatchingActivity.class.getName(), LawyerFlow.login(server, "13800000001").getComponent().getClassName());
        Intent next = LawyerFlow.match();
        assertEquals(MatchFailActivity.class.getName(), next.getComponent().getClassName());

        MatchFailActivity fail = Robolectric.buildActivity(MatchFailActivity.class, next).setup().get();
        TestUtil.click(fail.findViewById(R.id.btn_out));
        assertEquals(LoginActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fail.isFinishing());
        // Logout leaves an empty token and removes userStatue, which then reads as the default -1.
        assertEquals("", MSPUtils.getString("tokenLaw", ""));
        assertEquals(-1, MSPUtils.getInt("userStatue", -1));
    }

    @Test
    public void unreachableServerTellsAndClosesTheScreen() {
        LawyerFlow.certify(server);
        // The property is set only after certify, so login and certification still reach the real
        // server. Port 1 on loopback refuses connections, which gives the IOException in the
        // toast.
        System.setProperty(LocalServerInterceptor.SERVER_PROPERTY, "http://127.0.0.1:1");
        MatchingActivity m = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("closed", m::isFinishing);
        assertEquals("NETWORK_ERRORIOException-101", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void code401ReturnsToLogin() {
        // The server does not know this token and answers 401.
        MSPUtils.putString("tokenLaw", "expired");
        MatchingActivity m = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Application app = RuntimeEnvironment.getApplication();
        // The return to login is started from the application context, so the application's shadow
        // is watched and not the activity's.
        waitFor("back to login", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = null;
        // The loop drains every started intent and keeps the LoginActivity one, since other starts
        // may come first.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                login = i;
            }
        }
        // An intent started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", MSPUtils.getString("tokenLaw", ""));
    }
}
