/*
 * Gson deserializer for Date fields, accepting either a number or formatted text.
 */
package com.dorrivik.talrirel.basiclib.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器的时间字段:毫秒数,或 "yyyy-MM-dd HH:mm:ss" 文本
 */
public class DateJsonDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String s = json.getAsString();
        // Whole-number text, optionally negative, is read as epoch milliseconds; e.g. "1500" is
        // 1500 ms after the epoch.
        if (s.matches("-?\\d+")) {
            return new Date(Long.parseLong(s));
        }
        try {
            // Any other text must match the pattern in the device's default time zone; a new
            // formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s);
        } catch (ParseException e) {
            // Parse failures become JsonParseException, so Gson reports them like other bad JSON.
            throw new JsonParseException("bad date " + s, e);
        }
    }
}
