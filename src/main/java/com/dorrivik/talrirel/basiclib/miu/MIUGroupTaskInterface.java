/*
 * Declares the two group steps: starting compression and starting every upload.
 */
package com.dorrivik.talrirel.basiclib.miu;

public interface MIUGroupTaskInterface {
    public void startCompressTask();

    public void startAllUpload();
}
