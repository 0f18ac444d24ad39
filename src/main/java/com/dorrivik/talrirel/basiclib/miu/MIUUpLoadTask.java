/*
 * Uploads one file as a multipart form POST and records the outcome on its MIUInfo. run wraps the
 * request so that any failure becomes an error on the info. It always reports to the group in
 * finally, which the group's countdown depends on.
 */
package com.dorrivik.talrirel.basiclib.miu;

import com.dorrivik.talrirel.basiclib.http.okhttp.OkHttpClientFactory;
import com.dorrivik.talrirel.basiclib.utils.Lx;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MIUUpLoadTask implements Runnable {
    public static final String TAG = "MIUUpLoadTask";
    public MIUInfo mMIUInfo;
    MIUGroupTaskListener group;

    public MIUUpLoadTask(MIUInfo mMIUInfo, MIUGroupTaskListener group) {
        this.mMIUInfo = mMIUInfo;
        this.group = group;
    }

    @Override
    public void run() {
        try {
            Lx.d(TAG, "MIUUpLoadTask run " + this);
            group.oneTaskStar(mMIUInfo);
            httpMulti(mMIUInfo);
        } catch (InterruptedIOException e) {
            // InterruptedIOException extends IOException, so it must be caught first to get its
            // own message.
            Lx.reportException(TAG, "MIUUpLoadTask", e);
            // None of these messages contains authentication, so the code stays 500.
            MIUResultProcess.addErrorToMIUInfo("InterruptedIOException", mMIUInfo, 500);
        } catch (IOException e) {
            Lx.reportException(TAG, "MIUUpLoadTask", e);
            MIUResultProcess.addErrorToMIUInfo("IOException", mMIUInfo, 500);
        } catch (Exception e) {
            MIUResultProcess.addErrorToMIUInfo("Exception", mMIUInfo, 500);
        } finally {
            Lx.d(TAG, "upload after ");
            // Runs on success, failure and exceptions alike. Without this call the count would
            // stay above zero and success would never be reported.
            group.oneTaskEnd(mMIUInfo);
        }
    }


    private void httpMulti(MIUInfo info) throws Exception {
        Lx.d(TAG, "upload begin " + info.url);
        File fileForUpload = new File(info.filePath);
        MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
        formBodyBuilder.setType(MultipartBody.FORM);
        // Sends the file's contents under the form field file, with the info's fileName as the
        // part's file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), fileForUpload);
        formBodyBuilder.addFormDataPart("file", info.fileName, fileBody);
        RequestBody body = formBodyBuilder.build();
        Request request = OkHttpClientFactory.getCommonRequestBuilder(info.url).post(body)
                .build();
        OkHttpClient client = OkHttpClientFactory.getSingleInstance();
        // Derives a client with upload timeouts from the shared instance, leaving the shared
        // client's settings unchanged.
        client = client.newBuilder()
                .writeTimeout(OkHttpClientFactory.writeTimeoutForUpload, TimeUnit.SECONDS)
                .readTimeout(OkHttpClientFactory.readTimeoutForUpload, TimeUnit.SECONDS)
                .connectTimeout(OkHttpClientFactory.connectTimeoutForUpload, TimeUnit.SECONDS)
                .build();

        Response response = client.newCall(request).execute();
        // Reads the body into mMIUInfo; an error code set here reaches the group through the
        // finally block in run.
        MIUResultProcess.processResult(response, mMIUInfo);
        response.close();
    }
}
