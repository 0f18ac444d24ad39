// Stands in for the NetEase IM SDK's IMMessage: a chat message (passed on in an Intent).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
}
