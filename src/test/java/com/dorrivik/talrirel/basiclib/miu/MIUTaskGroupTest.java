/*
 * Tests MIUTaskGroup, which compresses a group of picture files, uploads them as multipart
 * requests to one URL and reports through an MIUListener. A MockWebServer answers the uploads.
 * photos writes two large JPEGs to the cache directory, and upload builds a group, adds them with
 * a listener that records events as strings, and starts compression, after which the uploads run
 * by themselves. The tests check the event order on success, that failures yield a single error
 * and no success, and that one group's failure leaves another group uploading.
 */
package com.dorrivik.talrirel.basiclib.miu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrivik.greatlawyer.law.TestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Uploading several pictures: each is compressed, then all go up in parallel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MIUTaskGroupTest {
    private MockWebServer server;
    /**
     * Listener callbacks may come from upload threads, so the list is synchronized.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static MIUListener listener(List<String> events) {
        return new MIUListener() {
            @Override
            public void onErrorComplete(MIUInfo info) {
                // Each callback appends one line (error with code and message, success, or
                // progress with the done/total text), so a whole run compares as one list.
                events.add("error " + info.code + " " + info.errorMsg);
            }

            @Override
            public void onSuccessComplete(MIUInfo info) {
                events.add("success");
            }

            @Override
            public void onOneTaskComplete(MIUInfo info) {
                events.add("progress " + info.prcoessText);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private List<String> photos(String name) throws Exception {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // A 2000 x 1200 solid-colour bitmap at quality 100 gives a file the group must scale.
            // The test later expects 900 x 540, the same 5:3 ratio.
            Bitmap bitmap = Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699);
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            files.add(f.getAbsolutePath());
        }
        return files;
    }

    private void upload(String path, List<String> events) throws Exception {
        // The path also prefixes the file names: "/upload" gives upload0.jpg and upload1.jpg, so
        // two groups in one test write separate files.
        MIUTaskGroup group = new MIUTaskGroup(server.url(path).toString(), "s1");
        group.addTasks(photos(path.substring(1)), listener(events));
        // Only compression is started here and the uploads follow on their own, so callers wait on
        // recorded events rather than on this call.
        group.startCompressTask();
    }

    @Test
    public void uploadsCompressedPicturesThenReportsProgressAndSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"fileName\":\"a.jpg\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"fileName\":\"b.jpg\"}}"));
        upload("/upload", events);
        TestUtil.waitFor("success", () -> events.contains("success"));
        // Progress counts finished uploads out of two, and success comes once, after the last.
        assertEquals(Arrays.asList("progress 1/2", "progress 2/2", "success"), events);
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest();
            // Reading as ISO-8859-1 maps each byte to one char and back. The JPEG is what lies
            // between the first blank line after the part headers and the closing boundary.
            String body = request.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
            int start = body.indexOf("\r\n\r\n") + 4;
            byte[] jpeg = body.substring(start, body.lastIndexOf("\r\n--")).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // Scaling 2000 x 1200 to width 900 gives height 1200 * 900 / 2000 = 540.
            assertEquals(900, sent.getWidth());
            assertEquals(540, sent.getHeight());
        }
    }

    @Test
    public void firstFailureIsReportedAndNoSuccessFollows() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"存储已满\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"存储已满\"}"));
        upload("/upload", events);
        TestUtil.waitFor("error", () -> !events.isEmpty());
        // The pause gives the second upload time to fail as well; even then only one error and no
        // success may be recorded.
        Thread.sleep(300);
        TestUtil.waitFor("settled", () -> true);
        assertEquals(Collections.singletonList("error 500 存储已满"), events);
    }

    @Test
    public void oneGroupsFailureLeavesAnotherGroupUploading() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        // Good-path responses are held until the bad group has failed, so the failure happens
        // while the good uploads are still in flight.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals("/bad")) {
                    return new MockResponse().setBody("{\"code\":500,\"msg\":\"存储已满\"}");
                }
                failed.await(10, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"code\":200,\"data\":{\"fileName\":\"a.jpg\"}}");
            }
        });
        List<String> good = Collections.synchronizedList(new ArrayList<>());
        upload("/good", good);
        // Both good uploads must reach the server before the bad group starts, so they are truly
        // pending when it fails.
        TestUtil.waitFor("good uploads sent", () -> server.getRequestCount() == 2);
        upload("/bad", events);
        TestUtil.waitFor("bad group's error", () -> !events.isEmpty());
        failed.countDown();
        // The good group ends with three events: two progress lines and success.
        TestUtil.waitFor("good group done", () -> good.size() == 3);
        assertEquals(Arrays.asList("progress 1/2", "progress 2/2", "success"), good);
        assertEquals(Collections.singletonList("error 500 存储已满"), events);
    }
}
