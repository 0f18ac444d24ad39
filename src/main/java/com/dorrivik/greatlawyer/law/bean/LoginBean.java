package com.dorrivik.greatlawyer.law.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrivik.talrirel.basiclib.utils.json.DateJsonDeserializer;

import java.util.Date;

import org.json.JSONObject;

/**
 * 登录返回的数据：token、律师状态(loginStatus)、云信账号和token
 */
public class LoginBean {

    private String token;
    private int loginStatus;
    private String imId;
    private String imToken;

    public String getToken() {
        return token;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    /**
     * 封装json对象为实体类(异常返回null)
     */
    public static LoginBean jsonToBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                    new DateJsonDeserializer()).create();
            return gson.fromJson(json.toString(), LoginBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
