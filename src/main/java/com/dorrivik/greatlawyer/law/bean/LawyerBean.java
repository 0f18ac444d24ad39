/*
 * Lawyer profile model that Gson fills from JSON in jsonToBean and that is passed between
 * components as a Parcelable. Display getters add label text to raw fields, mask the practice
 * licence number, or join the office entries. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, and the nested DomainsBean list travels as Serializable
 * entries.
 */
package com.dorrivik.greatlawyer.law.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrivik.talrirel.basiclib.utils.json.DateJsonDeserializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LawyerBean implements Parcelable {

    public String id;
    public String name;
    public String mobile;
    public String addr;
    public String cardId;
    public String balance;
    public String prodId;
    public String firm;
    public String profAge;
    public String position;
    public String avatar;
    public String[] office;

    public List<DomainsBean> domains;

    /**
     * Wraps the raw value in label text, so a profAge of 5 yields 执业   5年; a null value appears as
     * null inside the text.
     */
    public String getProfAge() {
        return "执业   " + profAge + "年";
    }


    public String getProdId() {
        return "执业证号：" + prodId;
    }

    // 隐藏执业证号中间部分
    public String getProdId2() {
        // Matches a run of six digits, nine digits and two word characters. It keeps the first six
        // and last two and swaps the middle nine for five asterisks, e.g. 12345612345678901
        // becomes 123456*****01. A string with no such run comes back unchanged.
        if (prodId != null)
            return prodId.replaceAll("(\\d{6})\\d{9}(\\w{2})", "$1*****$2");
        return prodId;
    }

    /**
     * Joins entries with commas, then setLength drops the trailing one, so [a, b] gives a,b; a
     * null or empty array gives null.
     */
    public String getOffice() {
        String ss = null;
        if (office != null && office.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : office) {
                sb.append(s).append(",");
            }
            sb.setLength(sb.length() - 1);
            ss = sb.toString();
        }
        return ss;
    }


    public static class DomainsBean implements Serializable {
        /**
         * id : 1
         * name : 婚姻法
         */

        public String id;
        public String name;

    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence defines the parcel layout that the Parcel constructor reads back
        // field by field.
        dest.writeString(this.firm);
        dest.writeString(this.name);
        dest.writeString(this.prodId);
        dest.writeString(this.position);
        dest.writeString(this.addr);
        dest.writeString(this.profAge);
        dest.writeStringArray(this.office);
        // writeList writes each DomainsBean as a Serializable.
        dest.writeList(this.domains);
    }

    public LawyerBean() {
    }

    protected LawyerBean(Parcel in) {
        this.firm = in.readString();
        this.name = in.readString();
        this.prodId = in.readString();
        this.position = in.readString();
        this.addr = in.readString();
        this.profAge = in.readString();
        this.office = in.createStringArray();
        // The list must exist before readList fills it, and the class loader lets the Serializable
        // DomainsBean entries be restored.
        this.domains = new ArrayList<DomainsBean>();
        in.readList(this.domains, DomainsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LawyerBean> CREATOR = new Parcelable.Creator<LawyerBean>() {
        @Override
        public LawyerBean createFromParcel(Parcel source) {
            return new LawyerBean(source);
        }

        @Override
        public LawyerBean[] newArray(int size) {
            return new LawyerBean[size];
        }
    };

    /**
     * 封装json对象为实体类
     *
     * @param json 转换json对象
     * @return 返回实体类(异常返回null)
     */
    public static LawyerBean jsonToBean(JSONObject json) {
        // Null input returns null, and any Gson parsing error is swallowed and also yields null,
        // so callers cannot tell the two cases apart.
        LawyerBean mobj = null;
        if (json == null) {
            return mobj;
        }
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
                    new DateJsonDeserializer()).create();
            Type type = new TypeToken<LawyerBean>() {
            }.getType();
            mobj = gson.fromJson(json.toString(), type);
        } catch (Exception e) {

        }
        return mobj;
    }

}
