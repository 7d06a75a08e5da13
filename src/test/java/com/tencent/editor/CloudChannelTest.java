/*
 * Sends a search hot-words request through StatReporter.sendData to a local VideoCloudServer and
 * checks both a normal reply and a server error. setUp starts the server and the app pointed at it
 * before each test, and tearDown stops it. send turns the listener's callbacks into a future, so
 * each test waits for one outcome with a timeout.
 */
package com.tencent.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DALNELOR.stGetSearchHotWordsRsp;
import android.app.Application;

import com.tencent.MicroVisionDemo.music.SearchHotWordsRequest;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.cloudstub.VideoCloudServer;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Commands of the video service go through the editor's channel to the server and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudChannelTest {
    private VideoCloudServer server;

    @Before
    public void setUp() throws Exception {
        server = EditorTestHost.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The future completes with the business response on a reply, or with "code:msg" on an error.
     * Only the first callback sets it, since complete returns false once the future is done.
     */
    private CompletableFuture<Object> send(BaseRequest request) {
        CompletableFuture<Object> result = new CompletableFuture<>();
        StatReporter.sendData(request, new RequestListener() {
            @Override
            public boolean onReply(BaseRequest r, Response response) {
                return result.complete(response.getBusiRsp());
            }

            @Override
            public boolean onError(BaseRequest r, int code, String msg) {
                return result.complete(code + ":" + msg);
            }
        });
        return result;
    }

    @Test
    public void hotWordsComeBackFromTheServer() throws Exception {
        // The 10 s limit makes a missing reply fail the test instead of hanging it.
        Object rsp = send(new SearchHotWordsRequest(1, 0, null)).get(10, TimeUnit.SECONDS);
        assertTrue(rsp instanceof stGetSearchHotWordsRsp);
        // The server answers with its catalogue's names, so the first hot word is the first
        // catalogue entry's name.
        assertEquals(server.getCatalogue().get(0).name, ((stGetSearchHotWordsRsp) rsp).hotwords.get(0));
        // The server records each command it received by name.
        assertEquals("GetSearchHotWords", server.getRequests().get(0));
    }

    @Test
    public void serverErrorCodeReachesTheCaller() throws Exception {
        server.failNext("GetSearchHotWords", 1, -4002, "busy");
        // The error code -4002 and message "busy" arrive through onError and come out as
        // "-4002:busy".
        assertEquals("-4002:busy", send(new SearchHotWordsRequest(2, 0, null)).get(10, TimeUnit.SECONDS));
    }
}
