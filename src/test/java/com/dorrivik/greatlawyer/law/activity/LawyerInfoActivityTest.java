/*
 * Checks the lawyer-info screen and LawyerBean after LawyerFlow.certify has prepared the server.
 * Opening the screen must show the firm. Pressing the relation button must store status 3, sign in
 * to IM with the same account and token in both IMCache and NIMClient, and lead to DomainActivity
 * after three seconds. A second test round-trips a lawyer with domains through a Parcel.
 */
package com.dorrivik.greatlawyer.law.activity;

import com.dorrivik.greatlawyer.law.TestUtil;
import static com.dorrivik.greatlawyer.law.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Parcel;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.LawyerBean;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.netease.nimlib.sdk.NIMClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LawyerInfoActivityTest {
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
    public void relateSavesStatus3AndLogsInToIm() {
        LawyerFlow.certify(server);
        LawyerInfoActivity a = Robolectric.buildActivity(LawyerInfoActivity.class, LawyerFlow.match()).setup().get();
        assertEquals("上海正源律师事务所", TestUtil.text(a, R.id.tv_firm));

        TestUtil.click(a.findViewById(R.id.btn_relation));
        // Polls until the stored status reaches 3. Because -1 is the default when no status is
        // stored, the wait cannot pass before a status is saved.
        waitFor("relation", () -> MSPUtils.getInt("userStatue", -1) == 3);
        assertEquals("lawyer1", IMCache.getUserAccount());
        // The token is not fixed by the test, so it is only checked to be non-empty and then to
        // match what NIMClient was given.
        assertFalse(IMCache.getUserToken().isEmpty());
        assertEquals("lawyer1", NIMClient.getLoginInfo().getAccount());
        assertEquals(IMCache.getUserToken(), NIMClient.getLoginInfo().getToken());

        // The three-second wait matches the delay before the domain screen is started.
        Intent next = LawyerFlow.next(a, Duration.ofSeconds(3));
        assertEquals(DomainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A lawyer with domains, as the platform gives one, goes through a parcel whole. */
    @Test
    public void lawyerWithDomainsIsParcelled() throws Exception {
        LawyerBean lawyer = LawyerBean.jsonToBean(new JSONObject(
                "{\"name\":\"王志远\",\"domains\":[{\"id\":\"1\",\"name\":\"婚姻家庭\"}]}"));
        Parcel parcel = Parcel.obtain();
        lawyer.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end of the data, so it must be rewound to 0
        // before CREATOR reads it back.
        parcel.setDataPosition(0);
        LawyerBean back = LawyerBean.CREATOR.createFromParcel(parcel);
        assertEquals("王志远", back.name);
        assertEquals("婚姻家庭", back.domains.get(0).name);
    }
}
