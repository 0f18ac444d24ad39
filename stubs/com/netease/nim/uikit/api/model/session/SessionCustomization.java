// Stands in for the NetEase IM UI kit's SessionCustomization: per-chat settings, passed on in an Intent.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
