/*
 * Shows the lawyer's basic profile (name, masked card number, and stored address or current city)
 * and lets them replace the avatar with a cropped gallery image. onCreate starts three independent
 * requests: base info, avatar, and a coordinate-to-city lookup. Each carries its own request code
 * so onHttpOk can route the response, and they may finish in any order. Picking an image goes
 * through a lazily built TakePhoto proxy. The activity must forward onCreate, onSaveInstanceState,
 * onActivityResult and permission results to that proxy. A successful crop shows the local file at
 * once, uploads it, and then shows the server copy.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.LawyerBaseInfo;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.law.util.ContentUriUtil;
import com.dorrivik.greatlawyer.law.util.LocationUtils;
import com.dorrivik.greatlawyer.law.util.MHideNumberUtil;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.dorrivik.talrirel.basicres.widget.titlebar.TitleBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本信息
 */

public class BaseInfoActivity extends BaseNoActionbarActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;
    @BindView(R.id.iv_charge_head)
    ImageView ivChargeHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.address_btn)
    LinearLayout addressBtn;
    @BindView(R.id.address_text)
    TextView addressText;
    /**
     * These four codes must stay distinct, because every request passes this activity as its
     * callback and onHttpOk tells the responses apart only by the code.
     */
    private static final int BASE_INFO_REQUESR_CODE = 1;
    private static final int GET_AVATAR_REQUEST_CODE = 2;
    private static final int UPLOAD_AVATAR_REQUEST_CODE = 3;
    private static final int UPDATE_ADDRESS_REQUEST_CODE = 4;
    /**
     * Always reach this through getTakePhoto(), since onCreate needs it before super.onCreate and
     * the field starts out null.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when the permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending pick once the user responds.
     */
    private InvokeParam invokeParam;

    public static void jumpBaseInfoAct(Activity context) {
        Intent intent = new Intent(context, BaseInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle goes to TakePhoto before anything else, matching the
        // onSaveInstanceState call below, so a pick in progress survives recreation.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitleText("基础信息");
        ButterKnife.bind(this);
        tvMidTxt.setText("基础信息");
        // These three calls do not wait on each other, so base info, avatar and city can arrive in
        // any order.
        requestBeseInfo();
        requestAvatar();
        getLoacation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //很重要，需要在Activity中添加该代码
        getTakePhoto().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.ll_left_btn, R.id.iv_charge_head, R.id.address_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_btn:
                finish();
                break;
            case R.id.iv_charge_head:
                //选择相册
                Uri uri = ContentUriUtil.createImagePathUri(this);
                // The crop is fixed at a 1:1 aspect ratio and a 600x600 output.
                CropOptions options = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).create();
                // The cropped image is written to uri, and the outcome comes back through
                // takeSuccess, takeFail or takeCancel rather than a return value.
                getTakePhoto().onPickFromGalleryWithCrop(uri, options);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto needs the gallery and crop results to finish its flow and invoke the take*
        // callbacks, so this forwarding cannot be dropped.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends the image as a single multipart part named "file"; the new avatar path comes back in
     * the UPLOAD_AVATAR branch of onHttpOk.
     */
    private void uploadAvatar(File file) {
        String url = "https://app.example/lawyer/lawyer/uploadAvatar";
        Map<String, Object> par = new HashMap<>();
        par.put("file", file);
        HttpClientProxy.getInstance().postMultipart(this, url, this, UPLOAD_AVATAR_REQUEST_CODE, par);
    }

    private void requestBeseInfo() {
        String url = "https://app.example/lawyer/lawyer/getBaseInfo";
        HttpClientProxy.getInstance().get(this, url, this, BASE_INFO_REQUESR_CODE);
    }

    private void requestAvatar() {
        String url = "https://app.example/lawyer/lawyer/getAvatar";
        HttpClientProxy.getInstance().get(this, url, this, GET_AVATAR_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results become a permission type, and handlePermissionsResult uses it together
        // with the invokeParam saved by invoke to continue or abandon the pick.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        super.onHttpOk(url, object, RequestCode);
        String avatarUri, avatarUrl;
        switch (RequestCode) {
            case BASE_INFO_REQUESR_CODE:
                if (MResultUtil.isSuccess(object)) {
                    LawyerBaseInfo baseInfo = LawyerBaseInfo.jsonToBean(MResultUtil.getValueJSONObj(object));
                    updateUI(baseInfo);
                }
                break;

            case GET_AVATAR_REQUEST_CODE:
                //获取头像
                if (MResultUtil.isSuccess(object)) {
                    // The server returns a relative path; getUrlFormUri turns it into a full URL,
                    // or "" when it is missing, and an empty result leaves the current image
                    // alone.
                    avatarUri = MResultUtil.getValueJSONObj(object).optString("avatar");
                    avatarUrl = getUrlFormUri(avatarUri);
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        updateAvatarUI(avatarUrl);
                    }
                }
                break;
            case UPLOAD_AVATAR_REQUEST_CODE:
                //上传头像
                if (MResultUtil.isSuccess(object)) {
                    avatarUri = MResultUtil.getValueJSONObj(object).optString("avatar");
                    avatarUrl = getUrlFormUri(avatarUri);
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        updateAvatarUI(avatarUrl);
                        // After a successful upload the new URL is also sent to the user center,
                        // so its header shows the same avatar.
                        UserCenterActivity.sendUpdateHeadEvent(avatarUrl);
                    }
                }
                break;
            case UPDATE_ADDRESS_REQUEST_CODE:
                // The resolved city overwrites whatever updateUI put in the field, so the current
                // city wins over the stored address whichever response came first; an empty city
                // or the literal "null" leaves the field unchanged.
                String city = MResultUtil.getValueJSONObj(object).optString("city");
                if (!TextUtils.isEmpty(city) && !city.equals("null")) {
                    addressText.setVisibility(View.VISIBLE);
                    MTextViewUtil.setText(addressText, city);
                }
                break;
        }
    }

    private void updateUI(LawyerBaseInfo baseInfo) {
        if (baseInfo != null) {
            MTextViewUtil.setText(tvName, baseInfo.getName());
            MTextViewUtil.setText(tvNumber, MHideNumberUtil.getHideNumber(baseInfo.getCardId(), 4, 2));
            String s = "";
            // A missing or "null" address clears the field instead of showing the word "null"; a
            // city from getLocation that arrived first is kept.
            if (!TextUtils.isEmpty(baseInfo.getAddr()) && !baseInfo.getAddr().equals("null")) {
                s = baseInfo.getAddr();
            }
            // The field is written only while it is still empty.
            if (TextUtils.isEmpty(addressText.getText())) MTextViewUtil.setText(addressText, s);
        }
    }

    private void updateAvatarUI(String url) {
        // Used for both a local file path (right after cropping) and a remote URL; both are drawn
        // as a circle.
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(ivChargeHead);
    }

    private String getUrlFormUri(String uri) {
        return !TextUtils.isEmpty(uri) && !uri.equals("null") ? "https://app.example/" + uri + "?time=" + System.currentTimeMillis() : "";
    }

    /**
     * Prefers the device's current fix and falls back to the coordinates stored in UserManager;
     * numbers are turned into strings by concatenation, so 31.2 becomes "31.2".
     */
    private void getLoacation() {
        //获取经纬度
        Location location = LocationUtils.getBestLocation(this, null);
        String lat;
        String log;
        if (location == null) {
            lat = UserManager.getLatitude();
            log = UserManager.getLongitude();
        } else {
            lat = location.getLatitude() + "";
            log = location.getLongitude() + "";
        }
        // Without both coordinates the city lookup is skipped. INVISIBLE rather than GONE keeps
        // the row's layout space.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(log)) {
            addressText.setVisibility(View.INVISIBLE);
            return;
        }
        //获取地址信息
        String url = "https://app.example/lawyer/lawyer/getLocation";
        Map<String, String> pa = new HashMap<>();
        pa.put("log", log);
        pa.put("lat", lat);
        HttpClientProxy.getInstance().post(this, url, this, UPDATE_ADDRESS_REQUEST_CODE, pa);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps the implementation so calls that need permissions are
            // routed through invoke() for a check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /********************************************TakePhoto*************************************************************************************/
    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is logged; display and upload both use the original path.
        Lx.i("IMAGE", "takeSuccess：" + result.getImage().getCompressPath());
        updateAvatarUI(result.getImage().getOriginalPath());
        path = result.getImage().getOriginalPath();
        // The local preview is already on screen, and the upload response replaces it with the
        // server URL.
        uploadAvatar(new File(path));
    }

    String path;

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged, and the current avatar stays.
        Lx.i("IMAGE", "takeFail：" + msg);
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 实现申请权限的回调方法
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a runtime permission request is in flight, so the parameter is kept for
        // onRequestPermissionsResult; other results need nothing stored.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
