/*
 * Runs a motion liveness check. onCreate reads the action sequence and difficulty from Settings
 * and shows a hint that lists the actions in order. Each onResume starts LivenessDetector with
 * these values and each onPause stops it, so detection runs only while the screen is in the
 * foreground. On success the listener stores the liveness id in MotionLivenessImageHolder, then
 * finishes with RESULT_OK. On error it finishes with the detector's code as the result, and the
 * back view finishes with no result, which Android reports to the caller as RESULT_CANCELED.
 */
package com.talrirel.common.veriface.liveness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensetime.senseid.sdk.liveness.interactive.LivenessDetector;
import com.talrirel.common.veriface.R;
import com.talrirel.common.veriface.liveness.util.Settings;

/**
 * 动作活体检测：通过后保存活体数据 id 并以 RESULT_OK 返回，失败时以检测的错误码返回，返回键为取消
 */
public class MotionLivenessActivity extends Activity {

    /** Action names by the codes of Settings' sequences (0 blink, 1 mouth, 2 yaw, 3 nod). */
    private static final String[] ACTIONS = {"眨眼", "张嘴", "摇头", "点头"};

    /**
     * Each code indexes ACTIONS in onCreate, so a code outside 0 to 3 would throw there.
     */
    private int[] sequence;
    private int difficulty;

    public static void startLivenessActivity(Activity activity) {
        // Request code 0 is the only one used, so the caller's onActivityResult tells outcomes
        // apart by resultCode alone: RESULT_OK, a detector error code, or cancel.
        activity.startActivityForResult(new Intent(activity, MotionLivenessActivity.class), 0);
    }

    private final LivenessDetector.OnLivenessListener listener = new LivenessDetector.OnLivenessListener() {
        @Override
        public void onSuccess(String livenessId) {
            MotionLivenessImageHolder.setLiveness_id(livenessId);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(int resultCode) {
            setResult(resultCode);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veriface_activity_camera);
        sequence = Settings.INSTANCE.getSequencesInt(this);
        difficulty = Settings.INSTANCE.getDifficulty(this);
        StringBuilder hint = new StringBuilder("请正对屏幕，依次完成：");
        for (int i = 0; i < sequence.length; i++) {
            // The separator goes only before later items, so the sequence {0, 2} gives the hint
            // ending in "眨眼、摇头".
            hint.append(i == 0 ? "" : "、").append(ACTIONS[sequence[i]]);
        }
        ((TextView) findViewById(R.id.page_title)).setText("活体检测");
        ((TextView) findViewById(R.id.veriface_tv_hint)).setText(hint);
        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This relies on onCreate having filled sequence and difficulty, which Android guarantees
        // by calling it before onResume.
        LivenessDetector.start(sequence, difficulty, listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with the start in onResume, so returning to the screen starts a new
        // detection.
        LivenessDetector.stop();
    }
}
