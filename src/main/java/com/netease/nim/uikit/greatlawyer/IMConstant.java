/*
 * Server base URL, overridable by system property, plus the token's preference and parameter keys.
 */
package com.netease.nim.uikit.greatlawyer;

public class IMConstant {

    public static final String SERVER_NAME = System.getProperty("greatlawyer.server", "http://203.0.113.10:8710");

    public static final String TOKENLAW = "tokenLaw";

    public static final String LX_TOKEN = "lx_token";
}
