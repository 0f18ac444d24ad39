/*
 * Result callbacks for an upload group: one on failure, one on overall success and one per
 * finished file.
 */
package com.dorrivik.talrirel.basiclib.miu;

public interface MIUListener {
    /**
     * 错误回调
     */
    public void onErrorComplete(MIUInfo MIUInfo);

    /**
     * 成功回调
     */
    public void onSuccessComplete(MIUInfo MIUInfo);

    /**
     * 进度回调
     */
    public void onOneTaskComplete(MIUInfo MIUInfo);
}
