/*
 * Robolectric tests of image upload retries against local HTTP endpoints. Each test writes a small
 * temp file and builds an ImageUploadTask whose callback stores the result or error code and
 * releases a latch. Each test then points UploadManager's server property at a local URL, starts
 * the upload and waits up to ten seconds. One server answers 500 and then 200 with JSON, and the
 * test expects the JSON's ids after two tries. The other test uses a port where nothing listens
 * and expects MAX_TRIES tries and a network error.
 */
package com.tencent.upload.uinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tencent.upload.uinterface.data.ImageUploadResult;
import com.tencent.upload.uinterface.data.ImageUploadTask;
import com.tencent.upload.uinterface.service.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadManagerTest
{
  private File file;
  /**
   * The latch has a count of one, so whichever callback comes first releases the wait.
   */
  private final CountDownLatch done = new CountDownLatch(1);
  /**
   * These are volatile because the callbacks write them while the test thread reads them after
   * await returns.
   */
  private volatile Object result;
  private volatile int errorCode;

  @Before
  public void setUp() throws Exception
  {
    // The field is static, so 10 ms applies to every later upload in this JVM and keeps the waits
    // between tries short.
    UploadManager.retryDelayMs = 10;
    file = File.createTempFile("cover", ".jpg");
    try (FileOutputStream out = new FileOutputStream(file))
    {
      out.write("picture bytes".getBytes("UTF-8"));
    }
  }

  @After
  public void tearDown()
  {
    // Clears the server URL so that a later test does not upload to this test's address.
    System.clearProperty(UploadManager.SERVER_PROPERTY);
    file.delete();
  }

  private ImageUploadTask task()
  {
    ImageUploadTask task = new ImageUploadTask(false, file.getPath());
    task.uploadTaskCallback = new IUploadTaskCallback()
    {
      public void onUploadProgress(AbstractUploadTask t, long total, long sent) {}

      public void onUploadSucceed(AbstractUploadTask t, Object r)
      {
        result = r;
        done.countDown();
      }

      public void onUploadError(AbstractUploadTask t, int code, String msg)
      {
        errorCode = code;
        done.countDown();
      }

      public void onUploadStateChange(AbstractUploadTask t, int state) {}
    };
    return task;
  }

  @Test
  public void failedAttemptIsRetriedAndTheServersIdsComeBack() throws Exception
  {
    AtomicInteger calls = new AtomicInteger();
    ByteArrayOutputStream received = new ByteArrayOutputStream();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/upload", ex -> {
      try (InputStream in = ex.getRequestBody())
      {
        byte[] buf = new byte[1024];
        int n;
        // Appends the body of every try to received, so after two tries it holds both bodies.
        while ((n = in.read(buf)) > 0)
          received.write(buf, 0, n);
      }
      // The first request gets an empty body, and each later one gets JSON with id p1 and its
      // picture URL.
      byte[] body = calls.incrementAndGet() == 1 ? new byte[0]
          : "{\"id\":\"p1\",\"url\":\"http://127.0.0.1/p1.jpg\"}".getBytes("UTF-8");
      // A length of -1 tells HttpServer that no body follows, which is used for the empty 500.
      ex.sendResponseHeaders(calls.get() == 1 ? 500 : 200, body.length == 0 ? -1 : body.length);
      try (OutputStream out = ex.getResponseBody())
      {
        out.write(body);
      }
    });
    server.start();
    try
    {
      System.setProperty(UploadManager.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
      ImageUploadTask task = task();
      // upload returns true once the task is accepted, and the outcome arrives later through the
      // callback.
      assertTrue(UploadService.getInstance().upload(task));
      assertTrue(done.await(10, TimeUnit.SECONDS));
      // Exactly one failed try and then one successful one.
      assertEquals(2, task.tries);
      assertEquals("http://127.0.0.1/p1.jpg", ((ImageUploadResult)result).sOriUrl);
      assertEquals("p1", ((ImageUploadResult)result).sPhotoId);
      // endsWith is used because received holds the bodies of both tries, and the last body must
      // end with the file's bytes.
      assertTrue(received.toString("UTF-8").endsWith("picture bytes"));
    }
    finally
    {
      // Stops the server with no delay, even when an assertion failed.
      server.stop(0);
    }
  }

  @Test
  public void unreachableServerIsTriedThreeTimesThenReported() throws Exception
  {
    int port;
    // Binds port 0 to get a free port and closes the socket at once, so connections to that port
    // are refused.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    System.setProperty(UploadManager.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/upload");
    ImageUploadTask task = task();
    // This test goes through UploadManager.Controller directly, where the first test used
    // UploadService.
    assertTrue(UploadManager.Controller.getInstance().upload(task));
    assertTrue(done.await(10, TimeUnit.SECONDS));
    // Every try failed, so the try count reaches the cap, ERROR_NETWORK is reported and the task
    // ends in STATE_FAILED.
    assertEquals(UploadManager.MAX_TRIES, task.tries);
    assertEquals(UploadManager.ERROR_NETWORK, errorCode);
    assertEquals(UploadTask.STATE_FAILED, task.getState());
  }
}
