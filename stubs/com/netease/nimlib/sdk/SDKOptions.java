// Stands in for the NetEase IM SDK's SDKOptions: the settings GreatLawyerApp fills in.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
}
