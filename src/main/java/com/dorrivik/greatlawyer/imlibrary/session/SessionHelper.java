package com.dorrivik.greatlawyer.imlibrary.session;

import com.dorrivik.greatlawyer.imlibrary.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 会话窗口的定制：注册自定义消息附件解析器
 */
public class SessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
