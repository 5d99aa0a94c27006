/*
 * Task that forwards one HTTP request to HttpRequester; the constructor parses the first of four
 * strings as the request id and keeps url, method and body.
 */
package com.brisalin.async.event;

import com.brisalin.async.AsyncTask;
import com.brisalin.http.HttpRequester;

public final class HttpEvent extends AsyncTask {

  private HttpRequester requester;
  private int requestId;
  private String url;
  private String method;
  private String body;

  public HttpEvent(HttpRequester requester, String[] data) {
    this.requester = requester;
    requestId = Integer.parseInt(data[0]);
    url = data[1];
    method = data[2];
    body = data[3];
  }

  @Override
  public final void run() {
    requester.request(requestId, url, method, body);
  }
}
