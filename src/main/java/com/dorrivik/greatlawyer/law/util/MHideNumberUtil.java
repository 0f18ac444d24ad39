package com.dorrivik.greatlawyer.law.util;

import android.text.TextUtils;

/**
 * 名称 :隐藏手机号码 中间部分
 */
public class MHideNumberUtil {

    /**
     * 作用：隐藏手机号码
     *
     * @param number 手机号码
     * @param pre    前边保留几位
     * @param suffix 后边保留几位
     * @return 返回值
     */
    public static String getHideNumber(String number, int pre, int suffix) {
        String hideStr = "*";
        if (!TextUtils.isEmpty(number )) {
            // For example, with an 11-digit number, pre 3 and suffix 4, starNum is 4 and the
            // middle four digits become four stars.
            int starNum = Math.max(0, number.length() - pre - suffix);
            String startRegex = "(\\d{" + pre + "})\\d{" + starNum + "}(\\d{" + suffix + "})";
            // If the number holds non-digits or is too short for pre plus suffix, the pattern does
            // not match and the number comes back unchanged.
            hideStr = number.replaceAll(startRegex, "$1" + "****" + "$2");
        }
        // Null or empty input returns a single star.
        return hideStr;
    }


}
