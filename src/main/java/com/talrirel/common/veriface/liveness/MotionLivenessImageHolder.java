/*
 * Holds in a static field the liveness id of the last passed check; MotionLivenessActivity writes
 * it and readers get null until a check has passed.
 */
package com.talrirel.common.veriface.liveness;

/**
 * 保存最近一次活体检测通过后得到的活体数据 id
 */
public class MotionLivenessImageHolder {

    private static String liveness_id;

    public static String getLiveness_id() {
        return liveness_id;
    }

    public static void setLiveness_id(String livenessId) {
        liveness_id = livenessId;
    }
}
