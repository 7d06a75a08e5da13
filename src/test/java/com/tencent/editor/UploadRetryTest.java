/*
 * Tests the cover upload against a local stub cloud server. Before each test the server is
 * started, a user is signed in, and a five-byte cover file is written. The server is stopped
 * afterwards. upload() turns the request's callbacks into a future holding a short outcome string,
 * and each test waits on it for up to 20 s. One test checks that the stored bytes match the file.
 * The other sets the server to fail a number of uploads: two failures must still end in success,
 * and ten must end in error 500.
 */
package com.tencent.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.MicrovisionSDK.publish.core.CoverUploadRequest;
import com.tencent.MicrovisionSDK.publish.core.UploadCallback;
import com.tencent.cloudstub.VideoCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The cover upload of a publish: stored by the server, and a failing server is tried again, then reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadRetryTest {
    private VideoCloudServer server;
    private File cover;

    @Before
    public void setUp() throws Exception {
        server = EditorTestHost.startCloud();
        EditorTestHost.signIn();
        cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        // Five known bytes let the server's stored copy be compared byte for byte below.
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4, 5});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * onSuccess, onError and onFailed each complete the future with a distinct prefix, and
     * complete ignores later calls, so the first outcome wins; if none is called, get times out
     * after 20 s.
     */
    private CompletableFuture<String> upload() {
        CompletableFuture<String> result = new CompletableFuture<>();
        new CoverUploadRequest(new UploadCallback() {
            @Override public void onSuccess(String filePath, String remoteUrl) { result.complete("ok " + remoteUrl); }
            @Override public void onTaskFinished(String filePath, String remoteUrl) { }
            @Override public void onError(int error, String errorMsg) { result.complete("error " + error); }
            @Override public void onFailed(int error, String errorMsg) { result.complete("failed " + error); }
            @Override public void onProgress(long current, long total) { }
            @Override public void onSpeedUpdate(long cosUploadSpeed, long videoUploadSpeed) { }
            @Override public void onStateChanged() { }
        }, cover.getPath(), 1, System.currentTimeMillis()).startUpload();
        return result;
    }

    @Test
    public void coverIsStoredByTheServer() throws Exception {
        String r = upload().get(20, TimeUnit.SECONDS);
        // The outcome string is the failure message, so an error code shows up directly in the
        // report.
        assertTrue(r, r.startsWith("ok " + server.url() + "/files/"));
        // The id is the text after the last slash, e.g. "abc" from ".../files/abc".
        String id = r.substring(r.lastIndexOf('/') + 1);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, server.getFile(id));
    }

    @Test
    public void failedUploadIsRetriedThenReported() throws Exception {
        // Two failing uploads followed by "ok" means the request has to try again after each
        // failure rather than give up.
        server.failUploads(2);
        assertTrue(upload().get(20, TimeUnit.SECONDS).startsWith("ok "));
        server.failUploads(10);
        // With ten failures the outcome must come through onError (the "error " prefix) with code
        // 500, not through onFailed or onSuccess.
        assertEquals("error 500", upload().get(20, TimeUnit.SECONDS));
    }
}
