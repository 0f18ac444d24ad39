/*
 * Shows the outcome of the verification and turns the user's choice into a result code for the
 * hosting BaseActivity. An empty message gives a success page whose button finishes with
 * RESULT_CODE_OK, and any other message is shown as the failure reason. On failure, a message that
 * mentions a token finishes with RESULT_CODE_TOEKN_INVALID. Any other message finishes with
 * RESULT_CODE_AGAIN, which IdCardActivity answers by staying open for a new scan.
 */
package com.talrirel.common.veriface;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The message travels in the arguments, so the framework can recreate the fragment with it.
 */
public class ResultFragment extends Fragment {

    public static final String TAG = ResultFragment.class.getSimpleName();

    private String msg = "";

    /**
     * The cast requires the hosting activity to extend BaseActivity.
     */
    public BaseActivity getAct() {
        return (BaseActivity) getActivity();
    }

    public static Fragment getResultFragment(String msg) {
        Fragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This constructor sets no arguments, and onCreateView reads the message from the arguments,
     * so new instances should come from getResultFragment().
     */
    public ResultFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result2, container, false);
        // This replaces the empty-string default of msg. A missing message comes back as null, and
        // TextUtils.isEmpty treats null as empty, so it shows the success page.
        msg = getArguments().getString("msg");
        initUI(view);
        return view;
    }

    public void initUI(View view) {
        ImageView mNavBack = (ImageView) view.findViewById(R.id.page_back);
        TextView mNavTitle = (TextView) view.findViewById(R.id.page_title);
        ImageView mIcon = (ImageView) view.findViewById(R.id.iv_result_icon);
        TextView mResult = (TextView) view.findViewById(R.id.tv_result);
        Button mBtAction = (Button) view.findViewById(R.id.btn_action);
        TextView mResultDesc = (TextView) view.findViewById(R.id.tv_result_desc);
        // An empty message means the verification succeeded.
        if (TextUtils.isEmpty(msg)) {
            // The on-screen back arrow is hidden on success, leaving the done button as the page's
            // own way out.
            mNavBack.setVisibility(View.GONE);
            mNavTitle.setText("识别成功");
            mIcon.setImageDrawable(getResources().getDrawable(R.mipmap.common_ic_y));
            mResult.setText("人脸识别成功");
            mResultDesc.setVisibility(View.GONE);
            mBtAction.setText("完成");
            mBtAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAct().completeVeriface(getActivity());
                }
            });
        } else {
            // On failure the back arrow does the same as the retry button for ordinary errors and
            // finishes with RESULT_CODE_AGAIN.
            mNavBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAct().reSanIdcard(getActivity());
                }
            });
            mNavTitle.setText("识别失败");
            mIcon.setImageDrawable(getResources().getDrawable(R.mipmap.common_ic_e));
            mResult.setText("人脸识别失败");
            mResultDesc.setVisibility(View.VISIBLE);
            mResultDesc.setText(msg);
            // The test matches substrings of the error text: "Token", "token" or the third marker
            // sends the token-invalid code. Both branches give the button the same label.
            if (msg.contains("Token") || msg.contains("token") || msg.contains("失效")) {
                mBtAction.setText("重新识别");
                mBtAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAct().tokenInvalid(getActivity());
                    }
                });
            } else {
                mBtAction.setText("重新识别");
                mBtAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAct().reSanIdcard(getActivity());
                    }
                });
            }

        }
    }
}
