/*
 * Second screen of the flow. It shows FrontSideFragment with the scanned card data, launches the
 * liveness check from next(), and sends the name, number, liveness id and token to the server.
 * IdCardActivity starts it under REQUEST_CODE_RESULT. It ends through ResultFragment's buttons,
 * and IdCardActivity then acts on their result codes. The server reply replaces the card fragment
 * with a ResultFragment: an empty message means success, and a non-empty one carries the error.
 */
package com.talrirel.common.veriface;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.talrirel.common.veriface.idcard.FrontSideFragment;
import com.talrirel.common.veriface.liveness.MotionLivenessActivity;
import com.talrirel.common.veriface.liveness.MotionLivenessImageHolder;
import com.talrirel.common.veriface.network.HttpUtils;
import com.talrirel.common.veriface.network.VerifaceTask;

import org.json.JSONObject;

public final class IdCardResultActivity extends BaseActivity {

    /**
     * Copying the scan intent keeps all its extras and changes only the target class.
     */
    public static void startIdCardResultActForResult(Activity activity, Intent data) {
        Intent intent = new Intent(data);
        intent.setClass(activity, IdCardResultActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The fragment is added under FrontSideFragment.TAG because requestNet() finds it again by
        // that tag.
        FrontSideFragment fragment = new FrontSideFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment, FrontSideFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void next() {
        // Runs once BaseActivity.checkPermission() finds camera and storage access granted, or
        // right away below Android 6.0.
        startLivenessActivity();
    }

    public void startLivenessActivity() {
        MotionLivenessActivity.startLivenessActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results with request code 0 are handled, and any other request code is ignored.
        if (requestCode == 0) {
            // As in the scan result, RESULT_OK means success and starts the network request. Unlisted
            // codes are errors too and show the state error.
            int msgt = -1;
            switch (resultCode) {
                case RESULT_OK: {
                    break;
                }
                case RESULT_CANCELED: {
                    msgt = R.string.txt_error_canceled;
                    break;
                }
                case 2: {
                    msgt = R.string.txt_error_permission;
                    break;
                }
                case 3: {
                    msgt = R.string.txt_error_camera;
                    break;
                }
                case 4: {
                    msgt = R.string.txt_error_license_not_found;
                    break;
                }
                case 5: {
                    msgt = R.string.txt_error_state;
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
                // License failures 8, 17 and 18 share one message.
                case 8:
                case 17:
                case 18: {
                    msgt = R.string.txt_error_license;
                    break;
                }
                case 9: {
                    msgt = R.string.txt_error_timeout;
                    break;
                }
                case 10:
                    msgt = R.string.txt_error_model;
                    break;
                case 11:
                    msgt = R.string.txt_error_model_not_found;
                    break;
                case 12:
                    msgt = R.string.txt_error_idcard_error_api_key_secret;
                    break;
                case 14:
                    msgt = R.string.txt_error_idcard_error_server;
                    break;
                case 20:
                    msgt = R.string.txt_error_server_timeout;
                    break;
                case 15:
                    msgt = R.string.txt_error_action_fail;
                    break;
                case 16:
                    msgt = R.string.txt_error_action_over;
                    break;
                case 19: {
                    msgt = R.string.txt_error_face_cover_detecting;
                    break;
                }
                default:
                    msgt = R.string.txt_error_state;
            }
            if (msgt != -1) {
                show(this, msgt);
            } else {
                requestNet();
            }
        }

    }


    private void requestNet() {
        // The liveness id is read from the static MotionLivenessImageHolder. The token comes from
        // HttpUtils, where IdCardActivity.getToken() stored it.
        String livenessId = MotionLivenessImageHolder.getLiveness_id();
        String token = HttpUtils.getInstance().getToken();
        FrontSideFragment fragment = (FrontSideFragment) getFragmentManager().findFragmentByTag(FrontSideFragment.TAG);
        // Without the card fragment no request is sent and the screen stays as it is.
        if (fragment != null) {
            String Name = fragment.getName();
            String idCardNumber = fragment.getNumber();

            // The transaction starts here but is committed in the callback.
            // commitAllowingStateLoss() lets the replacement go through even if the activity state
            // was saved while the request ran.
            final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("name", Name);
            params.put("idNo", idCardNumber);
            params.put("livenessId", livenessId);
            params.put("token", token);

            // Both outcomes show a ResultFragment. Success passes an empty message, which the
            // fragment treats as success, and failure passes the error text, whose wording decides
            // whether the fragment reports an invalid token.
            new VerifaceTask(this, new HttpUtils.HttpCallBack<JSONObject>() {
                @Override
                public void onSucceed(int what, JSONObject response) {
                    Log.e("TAG", response.toString());
                    fragmentTransaction.replace(R.id.content, ResultFragment.getResultFragment(""), ResultFragment.TAG)
                            .commitAllowingStateLoss();
                }

                @Override
                public void onFail(int what, String errorMsg) {
                    Log.e("TAG", errorMsg);
                    fragmentTransaction.replace(R.id.content, ResultFragment.getResultFragment(errorMsg), ResultFragment.TAG)
                            .commitAllowingStateLoss();
                }
            }).execute(params);
        }
    }


}
