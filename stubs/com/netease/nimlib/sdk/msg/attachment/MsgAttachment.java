// Stands in for the NetEase IM SDK's MsgAttachment: an attachment written as JSON into a message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
