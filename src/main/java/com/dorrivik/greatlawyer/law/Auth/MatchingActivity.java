/*
 * Plays a rotating animation while the relation lookup is pending. After a delay, the lookup is
 * sent with request code 12. On success the value is parsed into a LawyerBean and
 * LawyerInfoActivity opens; otherwise MatchFailActivity opens. Both branches save user status 2.
 * onPause and onResume stop and restart the animation, and an HTTP error closes the screen.
 */
package com.dorrivik.greatlawyer.law.Auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.activity.LawyerInfoActivity;
import com.dorrivik.greatlawyer.law.bean.LawyerBean;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

import org.json.JSONObject;

/**
 * 认证匹配中，动画
 */
public class MatchingActivity extends BaseNoActionbarActivity {

    @BindView(R.id.iv_matching_animal)
    AppCompatImageView ivMatchingAnimal;
    private Animation operatingAnim;
    private Runnable relationTask;

    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, MatchingActivity.class);
        context.startActivity(intent);
        context.finish();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        ButterKnife.bind(this);
        // The linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out on each cycle.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivMatchingAnimal.setAnimation(operatingAnim);
        ivMatchingAnimal.startAnimation(operatingAnim);

        // The relation lookup starts after a 3000 ms delay, so the animation shows for at least
        // three seconds. The post is not cancelled in onPause; onDestroy drops it.
        relationTask = new Runnable() {
            @Override
            public void run() {
                requesrRelationInfo();
            }
        };
        ivMatchingAnimal.postDelayed(relationTask,3*1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needed because onPause clears the animation from the view; without this it would stay
        // frozen after returning to the screen.
        ivMatchingAnimal.startAnimation(operatingAnim);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ivMatchingAnimal.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        // The pending post is removed before the base teardown, so the lookup is never sent from a
        // destroyed activity.
        ivMatchingAnimal.removeCallbacks(relationTask);
        super.onDestroy();
    }


    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        super.onHttpOk(url, object, RequestCode);
        dismiss(true);
        // Responses with other request codes are dismissed but otherwise ignored.
        if (RequestCode == 12) {

            if (MResultUtil.isSuccess(object)) {

                LawyerBean lawyerInfo = LawyerBean.jsonToBean(MResultUtil.getValueJSONObj(object));

                LawyerInfoActivity.jumpMainAct(this, lawyerInfo);

                // Status is saved after the jump, with the same value as the failure branch, so it
                // does not tell success from failure.
                UserManager.saveUserStatue(2);
            } else {
                MatchFailActivity.jumpMainAct(this);
                UserManager.saveUserStatue(2);
            }

        }

    }

    /**
     * A failed lookup closes the screen after NewCallBack's error toast; the next login matches
     * again.
     */
    @Override
    public void onHttpError(String url, String msg, int RequestCode, int httpCode) {
        super.onHttpError(url, msg, RequestCode, httpCode);
        finish();
    }

    void requesrRelationInfo() {
        String url = "https://api.example/lawyer/lawyer/getRelationInfo";
        HttpClientProxy.getInstance().get(this,url,this,12,false);


    }

}
