/*
 * Drives the new-order push path end to end under Robolectric. A custom push message sent to the
 * lawyer's alias must start MainActivity as a new task, and the waiting-orders page then shows an
 * OrderPushDialog for that order. Each test logs in through the login screen, builds MainActivity
 * and waits until it has fetched the waiting list, so the pushed JSON is the same list entry the
 * page holds. The helpers chain orderJson into pushIntent into push, which returns the shown
 * dialog. The tests cover accepting, the 30-second auto-close, a non-order message, and another
 * tab being current.
 */
package com.dorrivik.greatlawyer.law.manager;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.law.activity.MainActivity;
import com.dorrivik.greatlawyer.law.dialog.OrderPushDialog;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.netease.nim.uikit.greatlawyer.GreatLawyerMessageActivity;
import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Issue 8: a new-order push reaches the 待接单 page as OrderPushDialog. */
@RunWith(RobolectricTestRunner.class)
public class UmManagerTest {
    /**
     * Used both to log in and as the alias each push is delivered to, so both uses must name the
     * same account.
     */
    private static final String PHONE = "13800000004";

    private PlatformServer server;
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        app = RuntimeEnvironment.getApplication();
        // 通过登录页登录：登录成功时设置别名
        LawyerFlow.login(server, PHONE);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the status -1 request makes sure the waiting-orders page has loaded before
        // any push arrives.
        TestUtil.waitFor("waiting orders", () -> server.requests().stream()
                .anyMatch(r -> r.getPath().equals("/lawyer/lawyer/orders?status=-1")));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void pushedOrderShowsDialogThatAcceptsIt() throws Exception {
        // The assertions expect order 101 to show the marriage-and-family domain and a price of
        // 50.00.
        OrderPushDialog dialog = push(101);
        assertEquals("#婚姻家庭#", text(dialog, R.id.tv_orderpushdialog_domain));
        assertEquals("￥50.00", text(dialog, R.id.tv_orderpushdialog_price));

        // Accepting closes the dialog at once and then sends PATCH .../handing. For a text
        // consultation it then opens the chat screen, passing the order id as a string extra.
        TestUtil.click(dialog.findViewById(R.id.btn_orderpushdialog_accept));
        assertFalse(dialog.isShowing());
        TestUtil.waitFor("accept sent", () -> server.requests().stream()
                .anyMatch(r -> r.getMethod().equals("PATCH") && r.getPath().equals("/lawyer/orders/101/handing")));
        // 与列表接单一样：文字咨询进入聊天
        TestUtil.waitFor("chat", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(GreatLawyerMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("order_id"));
    }

    @Test
    public void dialogClosesItselfAfter30Seconds() throws Exception {
        OrderPushDialog dialog = push(102);
        TextView accept = dialog.findViewById(R.id.btn_orderpushdialog_accept);
        // The dialog counts down from 30. After 29 seconds the button shows 30 - 29 = 1 in
        // brackets, and one more second closes the dialog and restores the plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(dialog.isShowing());
        assertEquals("立即接单(1)", accept.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals("立即接单", accept.getText().toString());
    }

    @Test
    public void noOrderNoDialog() {
        // 不是订单的消息不打开首页
        assertTrue(PushAgent.getInstance(app).deliverCustomMessage(PHONE, UmManager.ALIAS_TYPE, "not an order"));
        shadowOf(Looper.getMainLooper()).idle();
        // The push agent still reports delivery for a non-order message, but nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        // 重新打开首页但没有订单
        main.newIntent(new Intent(app, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening MainActivity with a plain intent that carries no order must not bring up the
        // dialog either.
        assertNoPushDialog();
    }

    @Test
    public void noDialogWhenAnotherPageIsShown() throws Exception {
        ((ViewPager) main.get().findViewById(R.id.viewpager_order_layout)).setCurrentItem(1, false);
        // With the second ViewPager page current, a push for order 101 still reaches MainActivity,
        // but no dialog may appear.
        main.newIntent(pushIntent(101));
        shadowOf(Looper.getMainLooper()).idle();
        assertNoPushDialog();
    }

    /** Pushes the server's waiting order as the platform would, brings MainActivity up with it. */
    private OrderPushDialog push(long id) throws Exception {
        // newIntent hands the push intent to the already running MainActivity. Idling the main
        // looper lets it build and show the dialog before ShadowDialog is queried.
        main.newIntent(pushIntent(id));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OrderPushDialog);
        assertTrue(dialog.isShowing());
        return (OrderPushDialog) dialog;
    }

    private Intent pushIntent(long id) throws Exception {
        // deliverCustomMessage must report delivery. Idling then runs the receiver, which has to
        // start MainActivity with FLAG_ACTIVITY_NEW_TASK, as Android requires when starting from a
        // non-activity context.
        assertTrue(PushAgent.getInstance(app).deliverCustomMessage(PHONE, UmManager.ALIAS_TYPE, orderJson(id)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String orderJson(long id) throws Exception {
        // Fetches the waiting list with the saved lawyer token as the lx_token header. The pushed
        // body is therefore the server's own JSON object for the id, for example the entry whose
        // id is 101.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/lawyer/lawyer/orders?status=-1")
                .header("lx_token", MSPUtils.getString("tokenLaw", "")).build()).execute().body().string();
        JSONArray list = new JSONObject(body).getJSONArray("value");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i).toString();
            }
        }
        // An id missing from the list fails the test instead of pushing an order the page never
        // loaded.
        throw new AssertionError("no waiting order " + id);
    }

    private static void assertNoPushDialog() {
        // Checks every shown dialog, not only the latest, so an OrderPushDialog anywhere fails the
        // test.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof OrderPushDialog));
    }
}
