package com.dorrivik.greatlawyer.law.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单: status 1 待接单, 2 服务中, 3 已完成, 4 已被抢; consultationId 1 文字咨询, 2 电话咨询.
 * Times are "yyyy-MM-dd HH:mm:ss" text, time is the consultation's length in minutes.
 */
public class OrderBean implements Parcelable {

    public long id;
    public int status;
    public int consultationId;
    public String consultation;
    public String address;
    public String domain;
    public String price;
    public String gmtCreate;
    public String gmtHand;
    public int time;
    public String tid;
    public String supplementInfo;
    // 用户手机号，电话咨询时拨打
    public String mobile;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public String getConsultation() {
        return consultation;
    }

    public String getAddress() {
        return address;
    }

    // 列表显示
    public String getDomain() {
        return domain == null ? null : "咨询领域：" + domain;
    }

    public String getRealDomain() {
        return domain;
    }

    // 列表显示
    public String getPrice() {
        return price == null ? null : "￥" + price;
    }

    public String getRealPrice() {
        return price;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtHand() {
        return gmtHand;
    }

    public int getTime() {
        return time;
    }

    public String getTid() {
        return tid;
    }

    public String getSupplementInfo() {
        return supplementInfo;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.status);
        dest.writeInt(this.consultationId);
        dest.writeString(this.consultation);
        dest.writeString(this.address);
        dest.writeString(this.domain);
        dest.writeString(this.price);
        dest.writeString(this.gmtCreate);
        dest.writeString(this.gmtHand);
        dest.writeInt(this.time);
        dest.writeString(this.tid);
        dest.writeString(this.supplementInfo);
        dest.writeString(this.mobile);
    }

    public OrderBean() {
    }

    protected OrderBean(Parcel in) {
        this.id = in.readLong();
        this.status = in.readInt();
        this.consultationId = in.readInt();
        this.consultation = in.readString();
        this.address = in.readString();
        this.domain = in.readString();
        this.price = in.readString();
        this.gmtCreate = in.readString();
        this.gmtHand = in.readString();
        this.time = in.readInt();
        this.tid = in.readString();
        this.supplementInfo = in.readString();
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * 封装json对象为实体类
     *
     * @return 返回实体类(异常返回null)
     */
    public static OrderBean jsonToBean(JSONObject json) {
        return json == null ? null : jsonToBean(json.toString());
    }

    /**
     * 封装json文本为实体类(推送消息)
     *
     * @return 返回实体类(异常返回null)
     */
    public static OrderBean jsonToBean(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, OrderBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 封装json数组为实体类列表
     *
     * @return 返回实体类列表(异常返回null)
     */
    public static List<OrderBean> jsonToList(JSONArray json) {
        if (json == null) {
            return null;
        }
        try {
            Type type = new TypeToken<List<OrderBean>>() {
            }.getType();
            return new Gson().fromJson(json.toString(), type);
        } catch (Exception e) {
            return null;
        }
    }
}
