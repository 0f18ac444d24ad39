/*
 * Screen shown when matching fails. On creation it requests the avatar with request code 1, but
 * this class does not override onHttpOk to read the reply. The out button sends the user to
 * LoginActivity.
 */
package com.dorrivik.greatlawyer.law.Auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.activity.LoginActivity;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

public class MatchFailActivity extends BaseNoActionbarActivity {

    @BindView(R.id.btn_out)
    Button btnOut;

    /**
     * Like the other Auth screens, it finishes the caller, so back navigation skips the matching
     * screen.
     */
    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, MatchFailActivity.class);
        context.startActivity(intent);
        context.finish();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchfail);
        ButterKnife.bind(this);
        requestAvatar();

    }

    private void requestAvatar() {
        String url = "https://api.example/lawyer/lawyer/getAvatar";
        HttpClientProxy.getInstance().get(this,url,this,1,false);
    }

    @OnClick({R.id.btn_out})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_out) {
            // This activity does not call finish itself before handing off to the login screen.
            LoginActivity.jumpAct(this);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

}
