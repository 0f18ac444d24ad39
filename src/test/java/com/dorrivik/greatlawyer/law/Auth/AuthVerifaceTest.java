/*
 * Drives the face verification flow from AuthActivity against a local PlatformServer. setUp logs
 * in over HTTP and builds AuthActivity. Each test then uses VerifaceDriver to open IdCardActivity,
 * verify a name and number, and hand each finished screen's result back to the screen that opened
 * it. The first test checks the form bodies the server received for the liveness check and for
 * certification. The second starts with an unknown token and checks the failure message, and that
 * no next screen starts.
 */
package com.dorrivik.greatlawyer.law.Auth;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static com.talrirel.common.veriface.VerifaceDriver.answer;
import static com.talrirel.common.veriface.VerifaceDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.talrirel.common.veriface.IdCardActivity;
import com.talrirel.common.veriface.IdCardResultActivity;
import com.talrirel.common.veriface.VerifaceDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AuthVerifaceTest {

    /**
     * NAME and NUMBER come back in the request bodies, and the liveness id is expected as
     * "liveness-" plus NUMBER.
     */
    private static final String NAME = "张晓华";
    private static final String NUMBER = "310101199001011234";

    private PlatformServer server;
    private AuthActivity auth;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        TestUtil.loginOverHttp(server, "13800000000");
        // setup() runs create, start and resume, so the button below is live.
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void verifiedCardIsCertifiedAndOpensMatching() throws Exception {
        TestUtil.click(auth.findViewById(R.id.btn_veriface));
        IdCardActivity idCard = open(auth, IdCardActivity.class);
        IdCardResultActivity result = VerifaceDriver.verify(idCard, NAME, NUMBER);
        assertEquals("人脸识别成功", text(result, com.talrirel.common.veriface.R.id.tv_result));
        // Bodies are URL-decoded, so the Chinese name compares as plain text.
        String veri = body("/veriface/livenessVeri");
        assertTrue(veri, veri.contains("name=" + NAME) && veri.contains("idNo=" + NUMBER)
                && veri.contains("livenessId=liveness-" + NUMBER) && veri.contains("token="));

        TestUtil.click(result.findViewById(com.talrirel.common.veriface.R.id.btn_action));
        // Results go back innermost first: the result screen answers IdCardActivity, then
        // IdCardActivity answers AuthActivity.
        answer(idCard, result);
        answer(auth, idCard);
        open(auth, MatchingActivity.class);
        // The certification request is looked up only after the flow has reached MatchingActivity.
        String certify = body("/lawyer/lawyer/addCertifyInfo");
        assertTrue(certify, certify.contains("name=" + NAME) && certify.contains("cardId=" + NUMBER));
    }

    /** A token the server no longer knows: the failure screen's button ends the whole check. */
    @Test
    public void expiredTokenEndsAtAuthWithTokenMessage() {
        IdCardActivity.startIdCardActForResult(auth, "expired-ocr-token");
        IdCardActivity idCard = open(auth, IdCardActivity.class);
        IdCardResultActivity result = VerifaceDriver.verify(idCard, NAME, NUMBER);
        assertEquals("人脸识别失败", text(result, com.talrirel.common.veriface.R.id.tv_result));

        TestUtil.click(result.findViewById(com.talrirel.common.veriface.R.id.btn_action));
        answer(idCard, result);
        answer(auth, idCard);
        assertEquals("Token过期，请重新获取token", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so a failed check ends at AuthActivity.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    private String body(String path) throws Exception {
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals(path)) {
                // clone() reads a copy of the buffer, so the recorded body can still be read by a
                // later call.
                return URLDecoder.decode(r.getBody().clone().readUtf8(), "UTF-8");
            }
        }
        // Failing here names the path, so a missing request shows up as a test failure and not as
        // a null pointer.
        throw new AssertionError("no request to " + path);
    }
}
