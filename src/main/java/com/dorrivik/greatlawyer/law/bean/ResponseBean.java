/*
 * Model of the response envelope with message, subCode and code, which Gson fills from a
 * JSONObject in jsonToBean.
 */
package com.dorrivik.greatlawyer.law.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrivik.talrirel.basiclib.utils.json.DateJsonDeserializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONObject;

public class ResponseBean {


    /**
     * message :
     * subCode : 1
     * code : 200
     */

    public String message;
    public int subCode;
    public int code;


    /**
     * 封装json对象为实体类
     *
     * @param json 转换json对象
     * @return 返回实体类(异常返回null)
     */
    public static ResponseBean jsonToBean(JSONObject json) {
        // Null input returns null, and any parsing exception is swallowed and also returns null.
        // Fields absent from the JSON keep their defaults: 0 for the ints and null for message.
        ResponseBean mobj = null;
        if (json == null) {
            return mobj;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                    new DateJsonDeserializer()).create();
            Type type = new TypeToken<ResponseBean>() {
            }.getType();
            mobj = gson.fromJson(json.toString(), type);
        } catch (Exception e) {

        }
        return mobj;
    }
}
