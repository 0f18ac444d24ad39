/*
 * Confirmation screen for a scanned ID card. It reads the name and number from its host activity's
 * intent and shows them. Back finishes the activity, rescan calls the host's reScan, and next
 * calls the host's checkPermission. The host must be a BaseActivity, because both button handlers
 * cast to it.
 */
package com.talrirel.common.veriface.idcard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrirel.common.veriface.BaseActivity;
import com.talrirel.common.veriface.R;

/**
 * 身份证人像面的识别结果：显示姓名与号码，下一步进入活体检测，也可重新扫描
 */
public class FrontSideFragment extends Fragment {

    public static final String TAG = FrontSideFragment.class.getSimpleName();

    private String name;
    private String number;

    /**
     * Throws ClassCastException if the fragment is placed in any other kind of activity.
     */
    public BaseActivity getAct() {
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.veriface_fragment_front_side, container, false);
        // Read from the activity's own intent under the same keys ScanIdCardActivity uses for its
        // result extras; if the host's intent lacks them, both values are null.
        name = getActivity().getIntent().getStringExtra(ScanIdCardActivity.EXTRA_NAME);
        number = getActivity().getIntent().getStringExtra(ScanIdCardActivity.EXTRA_NUMBER);
        ((TextView) view.findViewById(R.id.page_title)).setText("确认身份证信息");
        ((TextView) view.findViewById(R.id.veriface_tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.veriface_tv_number)).setText(number);
        view.findViewById(R.id.page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.veriface_tv_rescan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAct().reScan(getActivity());
            }
        });
        view.findViewById(R.id.veriface_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAct().checkPermission();
            }
        });
        return view;
    }

    /**
     * Both getters return null until onCreateView has run.
     */
    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
