/*
 * Camera screen that runs the ID card scanner while it is in the foreground and finishes with the
 * outcome for the caller of startActivityForResult. The listener turns a successful scan into
 * name, number and source extras, and uses the scanner's error code directly as the result code.
 */
package com.talrirel.common.veriface.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensetime.senseid.sdk.ocr.id.IdCardScanner;
import com.sensetime.senseid.sdk.ocr.id.IdCardSource;
import com.talrirel.common.veriface.R;

/**
 * 身份证人像面扫描：识别出姓名与号码后以 RESULT_OK 返回，出错时以扫描的错误码返回，返回键为取消
 */
public class ScanIdCardActivity extends Activity {

    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_NUMBER = "extra_number";
    public static final String EXTRA_SOURCE = "extra_source";

    /**
     * The caller receives the outcome in onActivityResult under the given requestCode.
     */
    public static void startDetectActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanIdCardActivity.class), requestCode);
    }

    private final IdCardScanner.OnScanListener listener = new IdCardScanner.OnScanListener() {
        @Override
        public void onSuccess(String name, String number, IdCardSource source) {
            Intent data = new Intent();
            data.putExtra(EXTRA_NAME, name);
            data.putExtra(EXTRA_NUMBER, number);
            data.putExtra(EXTRA_SOURCE, source);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onError(int resultCode) {
            // The error code becomes the result code, so callers must tell it apart from RESULT_OK
            // (-1) and RESULT_CANCELED (0).
            setResult(resultCode);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veriface_activity_camera);
        ((TextView) findViewById(R.id.page_title)).setText("扫描身份证");
        ((TextView) findViewById(R.id.veriface_tv_hint)).setText("请将身份证人像面放入框内");
        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without calling setResult leaves the default canceled result.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning starts on every resume and stops on every pause, so it runs only while the
        // screen is visible and restarts when the user comes back.
        IdCardScanner.start(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IdCardScanner.stop();
    }
}
