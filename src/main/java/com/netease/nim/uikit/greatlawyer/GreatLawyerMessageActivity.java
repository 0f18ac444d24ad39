/*
 * Hosts the chat screen for a timed team-consultation order. start packs the order and team ids
 * into an Intent, fragment() turns those extras into a TeamMessageFragment, and onResume loads the
 * team and starts a countdown over the remaining consult time. The team, fragment and titleBar
 * fields are shared between lifecycle callbacks, the SDK observers and the timer, so the title and
 * message list are refreshed in place when the SDK reports changes. When the countdown ends,
 * finishOrder reports the order as finished to the server using the saved token. Observers are
 * registered in onCreate and unregistered in onDestroy, which also cancels the timer.
 */
package com.netease.nim.uikit.greatlawyer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.common.http.NimHttpClient;
import com.netease.nim.uikit.common.util.MSPUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GreatLawyerMessageActivity extends BaseGreatlawyerActivity {

    private TitleBar titleBar;

    /**
     * Built in fragment() and kept so team info and observer callbacks can push data into it; the
     * observers use it directly, so fragment() must have built it before any notification arrives.
     */
    private TeamMessageFragment fragment;

    /**
     * Null until requestTeamInfo succeeds; onUpdateTeams and onRemoveTeam ignore events while it
     * is null.
     */
    private Team team;
    /**
     * Created at most once, on the first onResume that finds time left; later resumes reuse it and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;

    /**
     * Read from the launch Intent in onCreate; may be null when start was given no back target.
     */
    private Class<? extends Activity> backToClass;

    /**
     * Made visible by updateTeamInfo once the team is known and hidden by initTime when the
     * service has already ended; its text carries the countdown.
     */
    private View invalidTeamTipView;
    private TextView invalidTeamTipText;

    /**
     * 打开聊天页面
     *
     * @param activity
     * @param tid      群id
     */
    public static void start(Context activity, String orderId, String tid, String orderStartTime, int orderDuration, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        // fragment() hands this whole extras bundle to TeamMessageFragment as its arguments.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("account", tid);
        intent.putExtra("order_start", orderStartTime);
        intent.putExtra("order_duration", orderDuration);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        // anchor is optional, so with no anchor message the extra is simply absent.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(activity, GreatLawyerMessageActivity.class);

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity in the task,
        // clearing anything above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    protected void findViews() {
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = findView(R.id.invalid_team_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the Class that start stored as a Serializable extra.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        findViews();
        // Paired with registerTeamUpdateObserver(false) in onDestroy so the same observers are
        // removed.
        registerTeamUpdateObserver(true);

        initPermission();
    }

    /***********************
     * 权限申请
     ******************************************************/
    private void initPermission() {
        // Requests the camera, microphone and storage groups together; grants need no handling,
        // and a denial opens the settings dialog only when at least one permission was denied
        // permanently.
        AndPermission.with(this)
                .permission(Permission.Group.CAMERA,
                        Permission.Group.MICROPHONE,
                        Permission.Group.STORAGE)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(GreatLawyerMessageActivity.this, permissions);
                        if (hasAlwaysDeniedPermission) {
                            userDenied();
                        }

                    }
                })
                .start();
    }

    private void userDenied() {
        // The dialog's buttons either send the user on to the settings page (execute) or drop the
        // request (cancel).
        SettingService settingService = AndPermission.permissionSetting(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请求权限").setMessage("当前应用缺少必要权限，部分功能将无法使用。请点击【确定】按钮前往设置中心进行授权")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /***********************
     * 权限申请
     ******************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        // timer stays null when the service had already ended on every resume, hence the check;
        // cancelling stops onTick and onFinish from writing to views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: with a cached team, updateTeamInfo shows the tip view synchronously, and
        // initTime runs after it, so for an ended service its GONE is the last setting.
        requestTeamInfo();

        initTime();
    }

    private void initTime() {
        // startSecond is subtracted from a seconds value below, so stringToTimestamp is used here
        // as epoch seconds.
        long startSecond = TimeUtil.stringToTimestamp(orderStartTime);
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Current epoch time in whole seconds.
        long second = (cal.getTimeInMillis() / 1000);

        // Example: orderDuration 30 and a start 600 s ago give 1800 - 600 = 1200 s left, so the
        // timer runs 1,200,000 ms; an overdue order gives zero or less.
        long remainSecond = (orderDuration * 60) - (second - startSecond);

        // No time left: shows the ended text and hides the tip view; no timer is made and
        // finishOrder is not called from this branch.
        if (remainSecond <= 0) {
            invalidTeamTipText.setText("服务已结束");
            titleBar.setTitleText("服务已结束");
            invalidTeamTipView.setVisibility(View.GONE);
        } else {
            // Guard stops repeated onResume calls from starting a second timer, so the first
            // timer's deadline stays fixed across pause and resume.
            if (timer == null) {
                timer = new CountDownTimer(remainSecond * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining whole seconds, formatted by TimeUtil.secToTime.
                        invalidTeamTipText.setText("剩余咨询时间：" + TimeUtil.secToTime((int) (millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        // Reports completion to the server before changing the on-screen text.
                        finishOrder();
                        invalidTeamTipText.setText("服务已结束");
                        titleBar.setTitleText("服务已结束");
                    }
                };
                timer.start();
            }
        }


    }

    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(sessionId);
        // A cached team is applied synchronously; otherwise the team is fetched and applied in the
        // callback.
        if (t != null) {
            updateTeamInfo(t);
        } else {
            // 请求群基本信息
            NimUIKit.getTeamProvider().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        // A failed fetch or a null result shows a toast and closes the screen.
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void onRequestTeamInfoFailed() {
        Toast.makeText(this, "获取聊天信息失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void updateTeamInfo(final Team teamInfo) {
        // Null teams are ignored, leaving the previous team, title and tip view unchanged.
        if (teamInfo != null) {
            team = teamInfo;
            fragment.setTeam(team);
            titleBar.setTitleText(team == null ? sessionId : team.getName());
            invalidTeamTipView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 注册/注销群信息监听兼初始化
     *
     * @param register 注册/注销
     */
    private void registerTeamUpdateObserver(boolean register) {
        // One flag registers or unregisters all three observers, keeping onCreate and onDestroy
        // symmetric.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);

        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }


    /**
     * 根据intent参数来构造MessageFragment
     * <p>
     * 可根据需要，自己构造，聊天界面不同的功能，只需要在MessageFragment中添加对应的扩展属性即可。
     */
    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras (account, order fields, customization, anchor) and adds the
        // session type, so the fragment opens a Team session.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);// 群消息
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.greatlawyer_message_activity;
    }


    @Override
    protected void initTitleBar() {
        // The left button area goes through onBackPressed, so it also follows the backToClass
        // logic.
        titleBar = new TitleBar(this).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity first; when backToClass is set, that activity is then
        // brought forward, with CLEAR_TOP removing activities above it.
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 群资料变动通知和移除群的通知（包括自己退群和群被解散）
     */
    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {

        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Until the team is loaded there is nothing to match against, so the update is
            // dropped; the next onResume reads the team again.
            if (team == null) {
                return;
            }

            // Only the first team whose id matches is applied.
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Acts only for the team shown here; the removed team object is passed on, so the
            // title keeps its name.
            if (team != null && GreatLawyerMessageActivity.this.team != null
                    && team.getId().equals(GreatLawyerMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    /**
     * 群成员资料变动通知和移除群成员通知
     */
    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member change refreshes the whole message list.
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {

        }
    };

    /**
     * 好友关系变动通知
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Friend and blacklist changes each trigger a full refresh of the message list.
            fragment.refreshMessageList();

        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();

        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();

        }
    };

    private void finishOrder() {
        // Builds the finish endpoint from SERVER_NAME and orderId, e.g. orderId 42 gives
        // SERVER_NAME + /lawyer/orders/42/finished.
        String url = IMConstant.SERVER_NAME + "/lawyer/orders/" + orderId + "/finished";
        String token = MSPUtils.getString(GreatLawyerMessageActivity.this, IMConstant.TOKENLAW, "");
        // With no saved token the request is not sent and nothing reports it.
        if (!TextUtils.isEmpty(token)) {
            // The client is initialised with this activity before each execute call.
            NimHttpClient.getInstance().init(this);
            Map<String, String> params = new HashMap<String, String>();
            // The token is sent as a request parameter under the LX_TOKEN key.
            params.put(IMConstant.LX_TOKEN, token);
            NimHttpClient.getInstance().execute(url, params, null, true, null);
        }
    }
}
