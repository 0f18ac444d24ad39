package com.dorrivik.greatlawyer.law.im;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.law.activity.LoginActivity;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = PlatformServer.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Logs in through the login screen with the code the server sent; returns the stored lawyer token. */
    public static String logIn(PlatformServer server, String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        TestUtil.click(activity.findViewById(R.id.btn_number));
        TestUtil.waitFor("sms code", () -> server.smsCode(phone) != null);
        ((EditText) activity.findViewById(R.id.et_number)).setText(server.smsCode(phone));
        TestUtil.click(activity.findViewById(R.id.btn_login));
        TestUtil.waitFor("login", () -> !MSPUtils.getString("tokenLaw", "").isEmpty());
        return MSPUtils.getString("tokenLaw", "");
    }

    @Test
    public void loginHandsSavedImAccountAndTokenToImClient() {
        logIn(server, "13800000004");
        TestUtil.waitFor("IM login", () -> NIMClient.getLoginInfo() != null);

        assertEquals("lawyer4", IMCache.getUserAccount());
        assertEquals("5f1c0e7a9b2d4c68", IMCache.getUserToken());
        LoginInfo info = NIMClient.getLoginInfo();
        assertEquals("lawyer4", info.getAccount());
        assertEquals("5f1c0e7a9b2d4c68", info.getToken());
    }
}
