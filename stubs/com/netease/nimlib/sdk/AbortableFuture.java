// Stands in for the NetEase IM SDK's AbortableFuture: a pending request that reports to a callback.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
