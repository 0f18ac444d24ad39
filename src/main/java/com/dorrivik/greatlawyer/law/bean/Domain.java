/*
 * Serializable model for an area of expertise with an id, name and selection flag. jsonToList uses
 * Gson to turn the "value" array of a response into a list of these. equals and hashCode both
 * combine id, name and isSelected, so the same domain with a different selection state counts as a
 * different object in sets and maps.
 */
package com.dorrivik.greatlawyer.law.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.utils.json.DateJsonDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 擅长的领域对象
 */
public class Domain implements Serializable {
    //无特殊情况不要以 boolean类型 命名
    private boolean isSelected = false;
    private Integer id;
    private String name;

    public Domain() {
    }

    public Domain(Integer id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    /**
     * An unset id gives the text null rather than a null reference, since String.valueOf receives
     * an Integer object.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Domain) {
            Domain d = (Domain) obj;
            if (isSelected == d.isSelected && id.equals(d.id)) {
                return name.equals(d.name);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines id, name and isSelected with multiplier 31, the same fields equals compares, so
        // equal objects hash alike.
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Domain{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Returns null, not an empty list, when the "value" array is absent or has no elements. Dates
     * are parsed with DateJsonDeserializer, and the TypeToken gives Gson the generic List<Domain>
     * type.
     */
    public static ArrayList<Domain> jsonToList(JSONObject json) {
        JSONArray objarray = MResultUtil.getArrayObjDATA(json,"value");
        ArrayList<Domain> datalist = null;
        if (objarray != null && objarray.length() > 0) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateJsonDeserializer())
                    .create();
            datalist = gson.fromJson(objarray.toString(),
                    new TypeToken<List<Domain>>() {
                    }.getType());
        }
        return datalist;
    }
}
