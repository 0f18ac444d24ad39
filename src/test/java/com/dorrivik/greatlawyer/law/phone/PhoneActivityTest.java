/*
 * Exercises the phone-consultation screen against a local PlatformServer after an HTTP login.
 * Opening an order by id shows its question, length and start time; the start button dials the
 * client; and ending sends a PATCH that finishes the order. A second test covers the server
 * refusing to end an order: its message is toasted and the screen stays. A third checks the
 * number-masking helper.
 */
package com.dorrivik.greatlawyer.law.phone;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.law.util.MHideNumberUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        TestUtil.loginOverHttp(server, "13800000004");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Passes the order id as a string extra and waits until the call-time field has text, which
     * marks the order details as loaded from the server.
     */
    private PhoneActivity open(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
        TestUtil.waitFor("order shown", () -> text(phone, R.id.tv_call_time).length() > 0);
        return phone;
    }

    @Test
    public void showsOrderDialsClientAndEndsConsultation() {
        PhoneActivity phone = open("104");
        assertEquals("朋友借钱不还，没有借条怎么办？", text(phone, R.id.tv_call_usercontent));
        assertEquals("咨询时长：20分钟", text(phone, R.id.tv_call_time));
        assertEquals("开始时间：2024-05-20 16:02", text(phone, R.id.tv_call_timestrt));

        TestUtil.click(phone.findViewById(R.id.btn_call_start));
        Intent dial = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries a full 11-digit number starting with 1, not a masked form.
        assertTrue(dial.getDataString(), dial.getDataString().matches("tel:1\\d{10}"));

        // ButterKnife drops a second click until the main looper has run once
        ShadowLooper.idleMainLooper();
        TestUtil.click(phone.findViewById(R.id.tv_call_over));
        // Waiting on isFinishing rather than on the request keeps the test from racing the
        // asynchronous end call. The toast and the PATCH are checked only after that.
        TestUtil.waitFor("closed", phone::isFinishing);
        assertEquals("咨询已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().anyMatch(r -> r.getMethod().equals("PATCH")
                && r.getPath().equals("/lawyer/orders/104/finished")));
    }

    /** An order no longer in service: the server's message shows and the screen stays. */
    @Test
    public void endingFinishedOrderShowsServerMessage() {
        PhoneActivity phone = open("106");
        TestUtil.click(phone.findViewById(R.id.tv_call_over));
        // The expected text is the server's refusal for order 106, so the wait matches it exactly.
        TestUtil.waitFor("toast", () -> "订单不在服务中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
    }

    /** The client's number as the phone screen masks it; one too short to mask stays as it is. */
    @Test
    public void shortNumberIsShownAsItIs() {
        // getHideNumber keeps 3 leading and 4 trailing digits and stars the rest, so 11 digits
        // give 3 + 4 stars + 4. A 5-digit number has fewer than 3 + 4 digits and comes back
        // unchanged.
        assertEquals("139****5604", MHideNumberUtil.getHideNumber("13912345604", 3, 4));
        assertEquals("10086", MHideNumberUtil.getHideNumber("10086", 3, 4));
    }
}
