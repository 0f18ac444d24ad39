package com.dorrivik.greatlawyer.law.manager;

import android.app.Activity;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.Auth.AuthActivity;
import com.dorrivik.greatlawyer.law.Auth.MatchingActivity;
import com.dorrivik.greatlawyer.law.activity.DomainActivity;
import com.dorrivik.greatlawyer.law.activity.MainActivity;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

/**
 * 登录用户的信息：token、律师状态、手机号、最近一次定位，存于默认的SharedPreferences
 */
public class UserManager {
    /** HeaderInterceptor 和聊天页都按这个名字读 token */
    private static final String TOKEN = "tokenLaw";
    private static final String STATUE = "userStatue";
    private static final String NAME = "userName";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    public static void saveToken(String token) {
        MSPUtils.putString(TOKEN, token);
    }

    /**
     * 律师状态：0 未认证，1 已认证，2 已匹配，3 已关联，4 已选擅长领域
     */
    public static void saveUserStatue(int statue) {
        MSPUtils.putInt(STATUE, statue);
    }

    public static void saveName(String name) {
        MSPUtils.putString(NAME, name);
    }

    public static String getName() {
        return MSPUtils.getString(NAME, null);
    }

    public static void saveLocation(double latitude, double longitude) {
        MSPUtils.putString(LATITUDE, String.valueOf(latitude));
        MSPUtils.putString(LONGITUDE, String.valueOf(longitude));
    }

    public static String getLatitude() {
        return MSPUtils.getString(LATITUDE, "");
    }

    public static String getLongitude() {
        return MSPUtils.getString(LONGITUDE, "");
    }

    /**
     * 清除登录时保存的信息
     */
    public static void logout() {
        MSPUtils.remove(TOKEN);
        MSPUtils.remove(STATUE);
        MSPUtils.remove(NAME);
        IMCache.saveAccountAndToken("", "");
    }

    /**
     * 按保存的律师状态跳转：0 认证，1、2 匹配，3 擅长领域，4 首页
     */
    public static void jumpRoute(Activity activity) {
        switch (MSPUtils.getInt(STATUE, 0)) {
            case 1:
            case 2:
                MatchingActivity.jumpMainAct(activity);
                break;
            case 3:
                DomainActivity.jumpMainAct(activity);
                break;
            case 4:
                MainActivity.jumpMainAct(activity);
                break;
            default:
                AuthActivity.jumpMainAct(activity);
                break;
        }
    }
}
