package com.dorrivik.greatlawyer.law.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrivik.talrirel.basiclib.utils.json.DateJsonDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 账户明细：金额、时间、来源
 */
public class AccountDetail {

    private String price;
    private String time;
    private String source;

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getSource() {
        return source;
    }

    /**
     * 封装json数组为实体类列表
     *
     * @param json 转换json数组
     * @return 返回实体类列表(空数组或异常返回空列表)
     */
    public static List<AccountDetail> jsonToList(JSONArray json) {
        List<AccountDetail> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                    new DateJsonDeserializer()).create();
            List<AccountDetail> parsed = gson.fromJson(json.toString(), new TypeToken<List<AccountDetail>>() {
            }.getType());
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception e) {
        }
        return list;
    }
}
