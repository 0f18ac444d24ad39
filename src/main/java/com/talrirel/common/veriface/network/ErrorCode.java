/*
 * Maps each service error to a numeric code and a Chinese message, which are fixed at construction
 * and read through getters. Codes fall into groups: 11xxx for account and app, 12xxx for missing
 * or malformed fields, 13xxx for verification results, 20001 for OCR and 52xxx for encryption and
 * upstream services, alongside plain 400 and 520.
 */
package com.talrirel.common.veriface.network;

@Deprecated
public enum ErrorCode {

    PWD_ERROR(11000, "账号密码错误"),

    APP_NOT_EXISTS(11001, "应用不存在"),

    PARAM_CHECK_ERROR(12000, "参数格式错误"),

    IMG_NULL_ERROR(12001, "身份证图片必传"),

    IMG_TYPE_ERROR(12002, "身份证图片格式错误"),

    TOKEN_NULL_ERROR(12003, "字段Token必传"),

    CARD_ID_NULL_ERROR(12004, "字段idNo必传"),

    CARD_ID_CHECK_ERROR(12005, "字段idNo格式错误"),

    NAME_NULL_ERROR(12006, "字段name必传"),

    NAME_CHECK_ERROR(12007, "字段name格式错误"),

    ID_NULL_ERROR(12008, "字段id必传"),

    ID_CHECK_ERROR(12009, "字段id格式错误"),

    VIDEO_NULL_ERROR(12010, "静默活体数据必传"),

    APP_ID_NULL_ERROR(12011, "字段id必传"),

    APP_ID_CHECK_ERROR(12012, "字段id格式错误"),

    COMMUNICATE_PWD_NULL_ERROR(12013, "字段communicatePwd必传"),

    LIVENESS_ID_NULL_ERROR(12014, "活体数据id必传"),

    FILE_NOT_FOUND_ERROR(13001, "云上没有找到该活体数据"),

    NAME_ID_MISMATCHED_ERROR(13002, "姓名与身份证号不匹配"),

    INVALID_ID_NUMBER_ERROR(13003, "身份证号无效"),

    PHOTO_NOT_EXIST_ERROR(13004, "照片不存在"),

    DETECTION_FAILED_ERROR(13005, "检测失败"),

    LIVENESS_CHECK_FAILED_ERROR(13006, "活体检测失败"),

    OCR_NULLABLE_ERROR(20001, "OCR参数获取失败"),

    AES_ERROR(52001, "加密异常"),

    SENSE_TIME_ERROR(52002,"上游服务商异常"),

    ALI_OSS_ERROR(52002, "图片上传异常"),

    TOKEN_ERROR(400, "Token校验失败"),

    SERVICE_ERROR(520, "服务器错误");

    /**
     * An enum constructor runs once per constant, so each code and message pair is set when the
     * class loads, and nothing here changes it afterwards.
     */
    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static String getErrMsg(int code) {

        return "";
    }

}
