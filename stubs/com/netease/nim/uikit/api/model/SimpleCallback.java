// Stands in for the NetEase IM UI kit's SimpleCallback: the result of a kit request.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
