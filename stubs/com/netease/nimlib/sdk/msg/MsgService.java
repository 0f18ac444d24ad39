// Stands in for the NetEase IM SDK's MsgService: the custom attachment parser messages are read with.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class MsgService {
    public static final MsgService INSTANCE = new MsgService();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** The parser custom attachments of incoming messages go through (null until registered). */
    public MsgAttachmentParser getCustomAttachmentParser() {
        return parser;
    }
}
