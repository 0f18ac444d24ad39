/*
 * Robolectric tests for the lawyer's timed chat screen, run against the in-memory PlatformServer
 * that setUp starts and tearDown shuts down. Each test opens the chat through
 * NimUIKit.startGreatLawyerSession from a throwaway host activity, so the screen gets the same
 * intent a real launch gives it, with an order start time set relative to now. The tests then
 * check the title and the countdown text, the finish request sent when the time runs out, that
 * destroying the screen stops the countdown, and that an unknown team closes the chat.
 */
package com.netease.nim.uikit.greatlawyer;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GreatLawyerMessageActivityTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        // Registers team 200101, the tid that every test except unknownTeamClosesChat opens, so
        // the screen has a name to show as its title.
        NimUIKit.getTeamProvider().registerTeam(new Team("200101", "婚姻家庭咨询群"));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The order's start time as the platform gives it (Beijing time), some seconds ago. */
    private static String startedSecondsAgo(int seconds) {
        // The time is formatted in GMT+08:00 whatever the JVM's zone is, so the screen reads the
        // intended instant. The 1000L keeps the millisecond product in long arithmetic. For 600
        // the string names the second ten minutes before now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(Calendar.getInstance().getTimeInMillis() - seconds * 1000L);
    }

    /** Opens the chat the way the order list does and follows the started intent. */
    private static GreatLawyerMessageActivity open(String orderId, String tid, String start, int minutes) {
        return controller(orderId, tid, start, minutes).get();
    }

    private static ActivityController<GreatLawyerMessageActivity> controller(String orderId, String tid, String start, int minutes) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NimUIKit.startGreatLawyerSession(host, orderId, tid, start, minutes, null);
        // This is the intent NimUIKit started from the host, so the activity is built from the
        // same extras a real launch uses.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup() runs create, start and resume. The controller is returned so that a test can
        // drive the later lifecycle itself.
        return Robolectric.buildActivity(GreatLawyerMessageActivity.class, intent).setup();
    }

    private RecordedRequest finishRequest(String orderId) {
        // Returns the first recorded request to exactly this path, or null if none has arrived
        // yet. The server records every request before it checks anything, so even a refused
        // finish call is found.
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/lawyer/orders/" + orderId + "/finished")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void runningOrderShowsTeamNameAndTimeLeft() {
        GreatLawyerMessageActivity activity = open("101", "200101", startedSecondsAgo(10 * 60), 30);

        assertEquals("婚姻家庭咨询群", text(activity, R.id.tv_mid_txt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invalid_team_tip).getVisibility());
        String left = text(activity, R.id.invalid_team_text);
        // Started 10 minutes ago with 30 minutes booked leaves 20:00. The seconds that pass
        // between building the start string and rendering can bring this down to 19:xx, so both
        // are accepted.
        assertTrue(left, left.matches("剩余咨询时间：00:(19:\\d\\d|20:00)"));
    }

    @Test
    public void orderPastItsTimeShowsServiceEnded() {
        // 31 minutes after a 30-minute order started, the time left is already below zero when the
        // screen opens.
        GreatLawyerMessageActivity activity = open("101", "200101", startedSecondsAgo(31 * 60), 30);

        assertEquals("服务已结束", text(activity, R.id.tv_mid_txt));
        assertEquals("服务已结束", text(activity, R.id.invalid_team_text));
        assertEquals(View.GONE, activity.findViewById(R.id.invalid_team_tip).getVisibility());
    }

    @Test
    public void endOfCountdownSendsFinishWithLawyersToken() {
        // Logs in as a real lawyer, so the stub knows the token that the finish request must
        // carry.
        LawyerFlow.login(server, "13800000004");
        String token = MSPUtils.getString("tokenLaw", "");
        // Three seconds are left. Idling the main looper for five seconds of simulated time
        // carries the countdown past zero.
        GreatLawyerMessageActivity activity = open("101", "200101", startedSecondsAgo(30 * 60 - 3), 30);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("服务已结束", text(activity, R.id.tv_mid_txt));
        // The finish request may reach the server only after the looper has idled, so the test
        // waits until it is recorded before reading it.
        TestUtil.waitFor("finish request", () -> finishRequest("101") != null);
        RecordedRequest finish = finishRequest("101");
        assertEquals("POST", finish.getMethod());
        assertEquals(token, finish.getHeader("lx_token"));
    }

    @Test
    public void leavingTheChatStopsTheCountdown() throws Exception {
        // A stored token is enough here. The stub records each request before checking its token,
        // so any finish call would show up even though tok was never issued.
        MSPUtils.putString("tokenLaw", "tok");
        // Leaves the chat with three seconds still left, before the countdown can end.
        controller("101", "200101", startedSecondsAgo(30 * 60 - 3), 30).pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This real-time pause gives a request sent from another thread time to arrive before the
        // test asserts that none did.
        Thread.sleep(300);
        assertNull(finishRequest("101"));
    }

    @Test
    public void unknownTeamClosesChat() {
        // setUp does not register tid 299999, so the screen cannot find the team.
        GreatLawyerMessageActivity activity = open("103", "299999", startedSecondsAgo(60), 30);

        assertEquals("获取聊天信息失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
