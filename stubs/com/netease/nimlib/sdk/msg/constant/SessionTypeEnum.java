// Stands in for the NetEase IM SDK's SessionTypeEnum: the kind of chat.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
