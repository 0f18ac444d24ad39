/*
 * Logs a lawyer in through the login flow against a fresh local PlatformServer. It then checks
 * that the IM account and token the login saved in IMCache are the same pair the IM client
 * received as its LoginInfo. The server is started before the test and shut down after it.
 */
package com.dorrivik.greatlawyer.law.im;

import static org.junit.Assert.assertEquals;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    @Test
    public void loginHandsSavedImAccountAndTokenToImClient() {
        LawyerFlow.login(server, "13800000004");
        // IM login finishes asynchronously after LawyerFlow.login returns, so waiting for a
        // non-null LoginInfo keeps the cache and client from being read before the handoff.
        TestUtil.waitFor("IM login", () -> NIMClient.getLoginInfo() != null);

        assertEquals("lawyer4", IMCache.getUserAccount());
        assertEquals("5f1c0e7a9b2d4c68", IMCache.getUserToken());
        LoginInfo info = NIMClient.getLoginInfo();
        assertEquals("lawyer4", info.getAccount());
        assertEquals("5f1c0e7a9b2d4c68", info.getToken());
    }
}
