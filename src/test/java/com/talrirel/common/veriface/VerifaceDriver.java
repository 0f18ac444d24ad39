package com.talrirel.common.veriface;

import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.dorrivik.greatlawyer.law.TestUtil;
import com.sensetime.senseid.sdk.liveness.interactive.LivenessDetector;
import com.sensetime.senseid.sdk.ocr.id.IdCardScanner;
import com.sensetime.senseid.sdk.ocr.id.IdCardSource;
import com.talrirel.common.veriface.idcard.ScanIdCardActivity;
import com.talrirel.common.veriface.liveness.MotionLivenessActivity;

import org.robolectric.Robolectric;

/** Drives the verification screens as a user would, handing each screen's result to the one that opened it. */
public final class VerifaceDriver {

    /**
     * The order matters, because verify() compares the requested permissions as an array.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private VerifaceDriver() {
    }

    /** Builds and shows the activity the parent started last, which must be of the given class. */
    public static <T extends Activity> T open(Activity parent, Class<T> cls) {
        return Robolectric.buildActivity(cls, TestUtil.started(parent, cls)).setup().get();
    }

    /** Waits until the child has finished and hands its result back to the parent. */
    public static void answer(Activity parent, Activity child) {
        TestUtil.waitFor(child.getClass().getSimpleName() + " finished", child::isFinishing);
        // The child's own intent is passed so the shadow can match it to the parent's
        // startActivityForResult request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * With this card before the camera and a passing face: scan (after granting the permissions it asks
     * for), confirm the card, liveness; returns the result screen once the server's answer is shown.
     */
    public static IdCardResultActivity verify(IdCardActivity idCard, String name, String number) {
        IdCardScanner.putCard(name, number, IdCardSource.NORMAL);
        LivenessDetector.setFace(true, "liveness-" + number);
        TestUtil.click(idCard.findViewById(R.id.scan_id_card));
        // The click must ask for exactly these permissions before any scanner opens.
        assertArrayEquals(PERMISSIONS, shadowOf(idCard).getLastRequestedPermission().requestedPermissions);
        // Cleared so that open() below finds the scanner, not the permission screen.
        shadowOf(idCard).clearNextStartedActivities(); // the system's permission screen
        shadowOf(idCard.getApplication()).grantPermissions(PERMISSIONS);
        // Robolectric doesn't deliver the permission callback, so it is called here. Each 0 is
        // PackageManager.PERMISSION_GRANTED, one per permission.
        idCard.onRequestPermissionsResult(0, PERMISSIONS, new int[]{0, 0});
        answer(idCard, open(idCard, ScanIdCardActivity.class));
        IdCardResultActivity result = open(idCard, IdCardResultActivity.class);
        assertEquals(name, text(result, R.id.veriface_tv_name));
        assertEquals(number, text(result, R.id.veriface_tv_number));
        TestUtil.click(result.findViewById(R.id.veriface_btn_next));
        answer(result, open(result, MotionLivenessActivity.class));
        // The server's answer comes back over HTTP asynchronously, so the fragment is polled for.
        TestUtil.waitFor("verification answer shown",
                () -> result.getFragmentManager().findFragmentByTag(ResultFragment.TAG) != null);
        return result;
    }
}
