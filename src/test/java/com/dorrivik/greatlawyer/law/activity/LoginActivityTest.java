/*
 * Exercises login through LawyerFlow.login against PlatformServer. A successful login stores a
 * token and the phone number and routes by the account's status. With permission granted, a GPS
 * fix is sent with the login and kept by UserManager. An empty phone number is refused on both
 * buttons without sending any request. The verification-code countdown starts only for a number
 * the server accepts and is reset after it runs out.
 */
package com.dorrivik.greatlawyer.law.activity;

import com.dorrivik.greatlawyer.law.TestUtil;
import static com.dorrivik.greatlawyer.law.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivik.greatlawyer.law.Auth.AuthActivity;
import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void loginSavesTokenAndRoutesByStatus() {
        // The seed numbers differ in status: 13800000000 is routed to AuthActivity and 13800000004
        // to MainActivity.
        assertEquals(AuthActivity.class.getName(), LawyerFlow.login(server, "13800000000").getComponent().getClassName());
        // An empty string is the default, so a non-empty value shows that a token was stored.
        String token = MSPUtils.getString("tokenLaw", "");
        assertFalse(token.isEmpty());
        assertEquals("13800000000", MSPUtils.getString("userName", ""));

        assertEquals(MainActivity.class.getName(), LawyerFlow.login(server, "13800000004").getComponent().getClassName());
        // The first login's token is kept so this check can show that the second login replaced
        // it.
        assertFalse(token.equals(MSPUtils.getString("tokenLaw", "")));
    }

    @Test
    public void loginSendsTheLocationFixAndKeepsIt() {
        // Both the permission and a last-known fix on an enabled GPS provider are set up before
        // login, so the app has a location to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LawyerFlow.login(server, "13800000004");
        List<RecordedRequest> sent = server.requests();
        String body = sent.get(sent.size() - 1).getBody().readUtf8();
        // The body is passed as the failure message so that a missing field shows what was
        // actually sent; log carries the longitude and lat the latitude.
        assertTrue(body, body.contains("log=121.47") && body.contains("lat=31.23"));
        // BaseInfoActivity falls back to the kept fix
        assertEquals("31.23", UserManager.getLatitude());
        assertEquals("121.47", UserManager.getLongitude());
    }

    @Test
    public void emptyPhoneIsRefusedAndSendsNothing() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestUtil.click(a.findViewById(R.id.btn_number));
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // The main looper is idled between the clicks so that queued work from the first button
        // runs before the second is tried.
        shadowOf(Looper.getMainLooper()).idle();
        TestUtil.click(a.findViewById(R.id.btn_login));
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time let any delayed request reach the server before the request
        // list is checked to be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void countdownStartsOnlyWhenServerAccepts() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) a.findViewById(R.id.et_phone);
        Button btn = (Button) a.findViewById(R.id.btn_number);
        // This number is refused by the server, so the toast arrives later and is awaited; the
        // unchanged label then shows that no countdown began.
        phone.setText("23800000000");
        TestUtil.click(btn);
        waitFor("refusal", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", btn.getText().toString());

        phone.setText("13800000000");
        TestUtil.click(btn);
        // During the countdown the label ends in 秒 and the button cannot be clicked.
        waitFor("countdown", () -> btn.getText().toString().endsWith("秒"));
        assertFalse(btn.isClickable());
        // Sixty-one seconds of looper time outlast the countdown, after which both the label and
        // clickability must be back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", btn.getText().toString());
        assertTrue(btn.isClickable());
    }
}
