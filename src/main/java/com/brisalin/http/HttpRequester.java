/*
 * Performs one HTTP request per call on a new thread with HttpURLConnection. It then wraps the
 * status and body in a QueuedTask and posts it to the SocialCallback. The later update of that
 * queue calls the native onResponse with the request id, so the request thread never calls native
 * code directly.
 */
package com.brisalin.http;

import com.brisalin.task.QueuedTask;
import com.brisalin.task.SocialCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each HTTP request on its own thread and posts the answer on the queue, so native code gets
 * it on the GL thread.
 */
public final class HttpRequester {

  /** The status of a request that got no HTTP answer. */
  public static final int FAILED = -1;

  private final SocialCallback queue;

  public HttpRequester(SocialCallback queue) {
    this.queue = queue;
  }

  public final void request(final int id, final String url, final String method,
      final String body) {
    new Thread("Http " + id) {
      @Override
      public void run() {
        int status;
        byte[] data;
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setRequestMethod(method);
          // Only a non-empty body is written, as UTF-8; otherwise the request is sent with no
          // output.
          if (body != null && body.length() > 0) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
          }
          status = connection.getResponseCode();
          // A status of 400 or above reads the error stream, which can be null; the next line
          // turns a null stream into an empty body.
          InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
          data = in == null ? new byte[0] : readAll(in);
          connection.disconnect();
        } catch (IOException e) {
          // On an IOException the status becomes FAILED and the body holds the bytes of the
          // exception message; String.valueOf turns a null message into the text null.
          status = FAILED;
          data = String.valueOf(e.getMessage()).getBytes();
        }
        // Copied into final locals because the anonymous QueuedTask must capture them.
        final int code = status;
        final byte[] response = data;
        queue.post(new QueuedTask() {
          @Override
          public void execute() {
            onResponse(id, code, response);
          }
        });
      }
    }.start();
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // Reads in 4096-byte chunks until read returns -1, then closes the stream.
    for (int n; (n = in.read(buffer)) != -1;) {
      out.write(buffer, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  private native void onResponse(int id, int status, byte[] body);
}
