/*
 * Holds a session id, a time string and webview cookie text.
 */
package com.dorrivik.talrirel.basiclib.http.session;

public class Session {
    public static final String JSESSIONID = "JSESSIONID";
    public String sessionId;
    public String time;
    public String webviewCookies;
}
