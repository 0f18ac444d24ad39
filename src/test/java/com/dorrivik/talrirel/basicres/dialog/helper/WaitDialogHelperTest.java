/*
 * Tests the counted wait dialog through BrowserActivity opened on a blank page. Each showDialog
 * adds one to a count and reuses the dialog already showing, and each dismiss(false) takes one
 * off, so only the last one closes it. dismiss(true) closes it whatever the count, and pausing the
 * activity closes it too. The tip starts as the loading text and can be changed while shown.
 */
package com.dorrivik.talrirel.basicres.dialog.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorrivik.talrirel.basicres.R;
import com.dorrivik.talrirel.basicres.widget.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The wait dialog the base activities show while their requests run. */
@RunWith(RobolectricTestRunner.class)
public class WaitDialogHelperTest {

    @Test
    public void dialogStaysUntilEveryShowIsDismissed() {
        // BrowserActivity is started with the title and url extras it reads; about:blank keeps the
        // page empty.
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("title", "t").putExtra("url", "about:blank")).setup();
        BrowserActivity ac = controller.get();

        ac.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tip = (TextView) dialog.findViewById(R.id.view_progress_dialog_tip);
        assertEquals("加载中…", tip.getText().toString());
        ac.upDataText("上传中");
        assertEquals("上传中", tip.getText().toString());

        ac.showDialog();
        // A second show while the dialog is up keeps the same dialog rather than building another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ac.dismiss(false);
        assertTrue(dialog.isShowing());
        ac.dismiss(false);
        assertFalse(dialog.isShowing());

        // Three overlapping requests: the dialog stays until the third is done.
        ac.showDialog();
        ac.showDialog();
        ac.showDialog();
        Dialog three = ShadowDialog.getLatestDialog();
        ac.dismiss(false);
        ac.dismiss(false);
        assertTrue(three.isShowing());
        ac.dismiss(false);
        assertFalse(three.isShowing());

        // A forced dismiss closes a dialog that is still counted, and pausing forces one too.
        ac.showDialog();
        ac.showDialog();
        Dialog next = ShadowDialog.getLatestDialog();
        // Once fully dismissed, the next show builds a new dialog instance.
        assertNotSame(dialog, next);
        ac.dismiss(true);
        assertFalse(next.isShowing());
        ac.showDialog();
        // Pausing with one show still counted closes the dialog, as a forced dismiss does.
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
