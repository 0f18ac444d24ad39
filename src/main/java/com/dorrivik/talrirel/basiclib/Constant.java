/*
 * Holds the server base address, the about and agreement page addresses, and a debug switch that
 * is fixed on at compile time.
 */
package com.dorrivik.talrirel.basiclib;

public class Constant {
    /** 服务器地址 */
    public static final String SERVER_NAME = "https://app.example";
    /** 关于页面地址 */
    public static final String ABOUT_GRAET_LAWYER = "https://test.example/barrister/about-lawyer.html";
    /** 律师合盟协议 */
    public static final String GRAETLAWYER_PROTOCOL = "https://test.example/barrister/agreement-lawyer.html";


    /** 调试模式 */
    public static final boolean IS_DEBUG = true;
}
