/*
 * Robolectric tests of the identity-card step of face verification. They cover opening that step
 * without a token, the result fragment across recreation, a cancelled scan, and a full
 * scan-and-liveness run that the platform stub answers with a mismatch. Child screens are built
 * from the intents their parent started, and each result is handed back explicitly through
 * VerifaceDriver.
 */
package com.talrirel.common.veriface;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static com.talrirel.common.veriface.VerifaceDriver.answer;
import static com.talrirel.common.veriface.VerifaceDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.dorrivik.greatlawyer.law.Auth.AuthActivity;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.sensetime.senseid.sdk.ocr.id.IdCardScanner;
import com.talrirel.common.veriface.idcard.ScanIdCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdCardActivityTest {

    /**
     * Only mismatchShowsMessageAndScansAgain starts the server, hence the null check in tearDown.
     */
    private PlatformServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void withoutTokenAsksForItAndOpensNoScanner() {
        // The activity is built with no intent extras, so it has no token.
        IdCardActivity idCard = Robolectric.buildActivity(IdCardActivity.class).setup().get();
        TestUtil.click(idCard.findViewById(R.id.scan_id_card));
        assertEquals("请传入Token", ShadowToast.getTextOfLatestToast());
        // The missing token stops the click before it can request permissions or start any screen.
        assertNull(shadowOf(idCard).getLastRequestedPermission());
        assertNull(shadowOf(idCard).getNextStartedActivity());
    }

    /** The result screen's fragment is rebuilt with its message when the activity is recreated. */
    @Test
    public void resultSurvivesRecreation() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, ResultFragment.getResultFragment("身份证信息与人脸数据不匹配"), ResultFragment.TAG).commitNow();
        // recreate() destroys the activity and builds a new one from saved state. The fragment
        // found afterwards is the rebuilt instance, so its text must come from what the first
        // instance saved.
        controller.recreate();
        Fragment result = controller.get().getFragmentManager().findFragmentByTag(ResultFragment.TAG);
        assertEquals("身份证信息与人脸数据不匹配", text(result.getView(), R.id.tv_result_desc));
    }

    @Test
    public void cancelledScanShowsCanceled() {
        IdCardActivity idCard = Robolectric.buildActivity(IdCardActivity.class,
                new Intent().putExtra("token", "any")).setup().get();
        // Granting the camera and storage permissions up front lets the click open the scanner
        // directly, without the permission request that verify() has to answer.
        shadowOf(idCard.getApplication()).grantPermissions(VerifaceDriver.PERMISSIONS);
        IdCardScanner.putCard(null, null, null);
        TestUtil.click(idCard.findViewById(R.id.scan_id_card));
        ScanIdCardActivity scan = open(idCard, ScanIdCardActivity.class);
        IdCardScanner.cancel();
        answer(idCard, scan);
        // 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(scan).getResultCode());
        assertEquals(idCard.getString(R.string.txt_error_idcard_canceled),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a cancel the card screen starts nothing further.
        assertNull(shadowOf(idCard).getNextStartedActivity());
    }

    /** A card whose number the identity check rejects: the server answers data false. */
    @Test
    public void mismatchShowsMessageAndScansAgain() throws Exception {
        server = PlatformServer.start();
        // Logs in a lawyer on the stub. The stub's verification check only accepts a token that a
        // logged-in lawyer obtained from getOCRToken.
        TestUtil.loginOverHttp(server, "13800000000");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TestUtil.click(auth.findViewById(com.dorrivik.greatlawyer.law.R.id.btn_veriface));
        IdCardActivity idCard = open(auth, IdCardActivity.class);
        // The stub's check-digit test rejects this number. The first 17 digits times the weights
        // sum to 140, and 140 % 11 = 8. Index 8 of the check table is '4', but the number ends in
        // '5', so the server answers data false.
        IdCardResultActivity result = VerifaceDriver.verify(idCard, "张晓华", "310101199001011235");
        assertEquals("人脸识别失败", text(result, R.id.tv_result));
        assertEquals("身份证信息与人脸数据不匹配", text(result, R.id.tv_result_desc));
        TestUtil.click(result.findViewById(R.id.btn_action));
        TestUtil.waitFor("result screen closed", result::isFinishing);
        // The action button asks for another try: the result screen finishes with
        // RESULT_CODE_AGAIN rather than ending the flow.
        assertEquals(BaseActivity.RESULT_CODE_AGAIN, shadowOf(result).getResultCode());
        answer(idCard, result);
        // Given that code, the card screen stays open for a new scan.
        assertFalse(idCard.isFinishing());
    }
}
