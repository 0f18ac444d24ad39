// Stands in for the NetEase IM SDK's FileAttachment: a file's local path, md5, url and size.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;
}
