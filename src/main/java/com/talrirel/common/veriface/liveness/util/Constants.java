/*
 * Holds the default action sequence and the preference key strings that the liveness settings code
 * reads.
 */
package com.talrirel.common.veriface.liveness.util;

/**
 * 常量类
 *
 */
public class Constants {

    /*
     * 默认检测序列
     */
    public final static String DEFAULTDETECTLIST = "BLINK MOUTH NOD YAW";

    public final static String DETECTLIST = "detectList";

    public final static String COMPLEXITY = "comlexity";

    public final static String NOTICE = "notice";

    public final static String OUTPUTTYPE = "outputtype";
}
