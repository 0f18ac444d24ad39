/*
 * Covers the user centre and the job info page. Before each test the seed lawyer 13800000004 is
 * logged in through LawyerFlow. The tests check the shown name, position and app version, and that
 * logout asks first, with only the right-hand button sending the logout request, clearing the
 * token and returning to LoginActivity. They also check that each row starts its page and that job
 * info shows its fields, including a masked licence number.
 */
package com.dorrivik.greatlawyer.law.activity;

import static com.dorrivik.greatlawyer.law.TestUtil.sent;
import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.platform.PlatformServer;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.dorrivik.talrirel.basicres.widget.browser.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: the user centre and the job info page, for the fully set-up seed lawyer. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    private PlatformServer server;
    /**
     * Set only by open(), and left null in tests that build their own activity, which is why
     * tearDown checks it.
     */
    private ActivityController<UserCenterActivity> controller;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        // Every test here runs as this lawyer, so a token is already stored when any screen opens.
        LawyerFlow.login(server, "13800000004");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Because @After runs even when a test fails, the activity's lifecycle is always ended
            // here before the server is shut down.
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    private UserCenterActivity open() {
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        return controller.get();
    }

    @Test
    public void showsTheServersLawyerAndTheVersion() throws Exception {
        UserCenterActivity a = open();
        // The name comes from the server's reply, so the test waits for it and reads the other
        // fields only after it has arrived.
        TestUtil.waitFor("lawyer", () -> "王志远".equals(text(a.getWindow().getDecorView(), R.id.tv_user_name)));
        View root = a.getWindow().getDecorView();
        // Firm and position share one view, joined by a space.
        assertEquals("北京明德律师事务所 合伙人", text(root, R.id.tv_user_position));
        // The expected version is read from the installed package rather than written into the
        // test, so it follows whatever the manifest declares.
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        assertFalse("the manifest names a version", TextUtils.isEmpty(version));
        assertEquals(version, text(root, R.id.tv_version));
    }

    @Test
    public void logoutAsksThenReturnsToLoginWithTheTokenGone() {
        UserCenterActivity a = open();
        TestUtil.click(a.findViewById(R.id.btn_user_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录", text(dialog.getWindow().getDecorView(), R.id.tv_msg));
        // The left button dismisses the dialog; afterwards no logout request has been sent and the
        // token is still stored.
        TestUtil.click(dialog.findViewById(R.id.btn_left));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(sent(server, "/lawyer/user/logout"));
        assertFalse(MSPUtils.getString("tokenLaw", "").isEmpty());

        TestUtil.click(a.findViewById(R.id.btn_user_logout));
        dialog = ShadowDialog.getLatestDialog();
        TestUtil.click(dialog.findViewById(R.id.btn_right));
        // The right button confirms the logout, and the activity finishing is the sign that the
        // logout has been handled.
        TestUtil.waitFor("back to login", a::isFinishing);
        assertTrue(sent(server, "/lawyer/user/logout"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MSPUtils.getString("tokenLaw", ""));
    }

    @Test
    public void rowsOpenBaseInfoJobInfoWalletHistoryAndAbout() {
        UserCenterActivity a = open();
        // rows and pages are parallel arrays: clicking the row at index i must start the page at
        // index i.
        int[] rows = {R.id.rl_layout_baseinfo, R.id.rl_jobinfo_layout, R.id.rl_money_layout,
                R.id.rl_history_layout, R.id.rl_about_layout};
        Class<?>[] pages = {BaseInfoActivity.class, JobInfoActivity.class, AccountActivity.class,
                OrderListOutActivity.class, BrowserActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestUtil.click(a.findViewById(rows[i]));
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop sees
            // only the page started by its own click.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
        }
        // A null here shows that no click started more than one activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void jobInfoShowsFirmMaskedLicencePositionOfficeAndYears() {
        ActivityController<JobInfoActivity> c = Robolectric.buildActivity(JobInfoActivity.class).setup();
        View root = c.get().getWindow().getDecorView();
        TestUtil.waitFor("job info", () -> "北京明德律师事务所".equals(text(root, R.id.tv_firm)));
        // The licence number is shown masked, with its middle digits replaced by four asterisks.
        assertEquals("1110****67", text(root, R.id.tv_prodId));
        assertEquals("合伙人", text(root, R.id.tv_position));
        assertEquals("北京市律师协会会员,多家企业常年法律顾问", text(root, R.id.tv_office));
        assertEquals("12", text(root, R.id.tv_profAge));
        // This activity has its own controller rather than the field, so it is ended here instead
        // of in tearDown.
        c.pause().stop().destroy();
    }
}
