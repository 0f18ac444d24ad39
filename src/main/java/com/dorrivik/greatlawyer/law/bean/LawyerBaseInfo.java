package com.dorrivik.greatlawyer.law.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrivik.talrirel.basiclib.utils.json.DateJsonDeserializer;

import java.util.Date;

import org.json.JSONObject;

/**
 * 基础信息：姓名、身份证号、地址
 */
public class LawyerBaseInfo {

    private String name;
    private String cardId;
    private String addr;

    public String getName() {
        return name;
    }

    public String getCardId() {
        return cardId;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * 封装json对象为实体类
     *
     * @param json 转换json对象
     * @return 返回实体类(异常返回null)
     */
    public static LawyerBaseInfo jsonToBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                    new DateJsonDeserializer()).create();
            return gson.fromJson(json.toString(), LawyerBaseInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
