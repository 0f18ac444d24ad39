/*
 * Follows the login screen's agreement link into BrowserActivity. The click must start
 * BrowserActivity, and that same intent, used to build the page, sets the toolbar title and the
 * URL loaded into its WebView. Selecting the home item then finishes the page.
 */
package com.dorrivik.talrirel.basicres.widget.browser;

import com.dorrivik.greatlawyer.law.TestUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dorrivik.greatlawyer.law.activity.LoginActivity;
import com.dorrivik.talrirel.basicres.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The login screen's agreement link opens the agreement page under a titled toolbar. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void agreementLinkOpensTitledPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestUtil.click(login.findViewById(com.dorrivik.greatlawyer.law.R.id.tv_agreement));
        // The intent from the click is reused unchanged, so the title and URL the page shows come
        // from the extras LoginActivity set.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("用户注册协议", TestUtil.text(page, R.id.lx_mytoolbar_title));
        WebView web = (WebView) page.findViewById(R.id.basic_browser_webview);
        assertEquals("https://test.lawservice.example/barrister/agreement-lawyer.html",
                shadowOf(web).getLastLoadedUrl());

        // A RoboMenuItem with android.R.id.home plays the toolbar's up button.
        MenuItem home = new RoboMenuItem(android.R.id.home);
        page.onOptionsItemSelected(home);
        assertTrue(page.isFinishing());
    }
}
