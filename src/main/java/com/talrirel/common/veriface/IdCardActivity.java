/*
 * Entry screen of the verification flow, started by a caller that passes a token. The scan button
 * checks that token, registers it with HttpUtils, asks for permissions and launches the ID card
 * scanner. The scanner's result code is either mapped to an error dialog, or on success the name
 * and number are saved through IdCardUtil and the scan data goes on to IdCardResultActivity. The
 * codes that screen returns decide whether this activity finishes with the same outcome, starts a
 * rescan, or stays open for another try.
 */
package com.talrirel.common.veriface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirel.common.veriface.idcard.ScanIdCardActivity;
import com.talrirel.common.veriface.network.HttpUtils;
import com.talrirel.common.veriface.util.IdCardUtil;

public final class IdCardActivity extends BaseActivity {

    /**
     * The screen is started under REQUEST_CODE_RESULT, so the caller receives one of the
     * BaseActivity result codes when this screen finishes.
     */
    public static void startIdCardActForResult(Activity activity, String token) {
        Intent intent = new Intent(activity, IdCardActivity.class);
        intent.putExtra("token", token);
        activity.startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.page_title)).setText("扫描身份证");
        findViewById(R.id.scan_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked before permissions are requested, so a missing token never
                // reaches the scanner.
                if (verifyToken()) {
                    checkPermission();
                }
            }
        });
    }

    @Override
    public void next() {
        startDetectActivity();
    }

    private void startDetectActivity() {
        ScanIdCardActivity.startDetectActivity(this,
                REQUEST_CODE_SCAN);
    }

    private boolean verifyToken() {
        if (getIntent() == null) {
            return false;
        }
        // getToken() also pushes the token into the HttpUtils singleton. IdCardResultActivity
        // later reads it from there when it sends the verification request.
        if (TextUtils.isEmpty(getToken())) {
            Toast.makeText(this, "请传入Token", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String getToken() {
        String token = getIntent()
                .getStringExtra("token");
        HttpUtils.getInstance().initToken(token);
        return token;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not passed to setIntent(), so getToken() keeps reading the token from
        // the intent that created this activity.
        Toast.makeText(this, "重新来一遍", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers under REQUEST_CODE_RESULT come from IdCardResultActivity, and any other request
        // code is handled as a scanner result.
        if (requestCode == REQUEST_CODE_RESULT) {
            switch (resultCode) {
                case BaseActivity.RESULT_CODE_OK: {
                    // Success and token failure are passed on to this activity's own caller by
                    // finishing with the same code.
                    completeVeriface(this);
                    break;
                }
                case BaseActivity.RESCAN_RESULT: {
                    startDetectActivity();
                    break;
                }
                case BaseActivity.RESULT_CODE_AGAIN: {
                    // RESULT_CODE_AGAIN comes back when the result screen asks for a new attempt,
                    // and it leaves this screen open so the user can press scan again.
                    break;
                }
                case BaseActivity.RESULT_CODE_TOEKN_INVALID: {
                    BaseActivity.tokenInvalid(this);
                    break;
                }

            }
        } else {
            // -1 marks success, and only a listed error code sets a message. RESULT_OK and codes
            // without a case keep -1 and take the success path. Example: code 3 shows the camera
            // error and code 9 shows the timeout.
            int msgt = -1;
            switch (resultCode) {
                case RESULT_OK: {
                    break;
                }
                case RESULT_CANCELED: {
                    msgt = R.string.txt_error_idcard_canceled;
                    break;
                }
                case 2:
                case 3: {
                    msgt = R.string.txt_error_idcard_camera;
                    break;
                }
                case 4: {
                    msgt = R.string.txt_error_license_not_found;
                    break;
                }
                case 5: {
                    msgt = R.string.txt_error_idcard_error_wrong_state;
                    break;
                }
                case 6: {
                    msgt = R.string.txt_error_license_expire;
                    break;
                }
                case 7: {
                    msgt = R.string.txt_error_license_package_name;
                    break;
                }
                case 8: {
                    msgt = R.string.txt_error_idcard_license_invalid;
                    break;
                }
                case 9: {
                    msgt = R.string.txt_error_idcard_timeout;
                    break;
                }
                case 10:
                    msgt = R.string.txt_error_idcard_model_fail;
                    break;
                case 11:
                    msgt = R.string.txt_error_model_not_found;
                    break;
                case 12:
                    msgt = R.string.txt_error_idcard_error_api_key_secret;
                    break;
                case 13:
                    msgt = R.string.txt_error_idcard_model_expire;
                    break;
                case 14:
                    msgt = R.string.txt_error_idcard_error_server;
                    break;
                case 20:
                    msgt = R.string.txt_error_server_timeout;
                    break;
                case 22:
                    msgt = R.string.txt_error_idcard_invalid_arguments;
                    break;
                default:

            }
            if (msgt != -1) {
                show(this, msgt);
            } else {
                // The success path reads the name and number extras from data, so it needs the
                // scanner to return an intent.
                IdCardUtil.setName(this, data.getStringExtra("extra_name"));
                IdCardUtil.setNumber(this, data.getStringExtra("extra_number"));
                // The whole scan intent is forwarded so the result screen gets the same extras.
                IdCardResultActivity.startIdCardResultActForResult(this, data);
            }
        }

    }


}
