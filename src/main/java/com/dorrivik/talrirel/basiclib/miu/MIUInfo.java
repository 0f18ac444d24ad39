/*
 * Carries the state of one file upload: its paths, target, session, result code and message, and
 * the remote file name. It also implements the listener it forwards to, so the UI handler can call
 * back through the info it receives.
 */
package com.dorrivik.talrirel.basiclib.miu;

public class MIUInfo implements MIUListener {

    public int index;
    public String fileName;
    public String filePath;
    public String url;
    public String sessionId;
    /**
     * Starts at 200, the success value the group checks; the error paths overwrite it.
     */
    public int code = 200;
    public String errorMsg;
    public String remoteFileName;
    public boolean compressStatus;
    public MIUUpLoadTask mTask;
    public MIUListener mMIUListener;
    public String prcoessText;

    public MIUInfo(String fileName, String filePath, String url, String sessionId, int index, MIUListener miuListener) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.url = url;
        this.sessionId = sessionId;
        this.index = index;
        this.mMIUListener = miuListener;
    }

    @Override
    public void onErrorComplete(MIUInfo MIUInfo) {
        mMIUListener.onErrorComplete(MIUInfo);
    }

    @Override
    public void onSuccessComplete(MIUInfo MIUInfo) {
        mMIUListener.onSuccessComplete(MIUInfo);
    }

    @Override
    public void onOneTaskComplete(MIUInfo MIUInfo) {
        mMIUListener.onOneTaskComplete(MIUInfo);
    }
}
