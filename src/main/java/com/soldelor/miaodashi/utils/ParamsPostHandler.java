/*
 * Converts the reply to a form POST made by HttpUtils.post with a ready RequestParams into
 * LoadingListener calls. The order is start, then success or failure, then finish. A null listener
 * is accepted and each callback checks for it. When the request fails, HttpUtils.dealWithException
 * first shows a toast for connect timeouts, socket timeouts or unknown hosts.
 */
package com.soldelor.miaodashi.utils;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class ParamsPostHandler extends JsonHttpResponseHandler {
  final HttpUtils.LoadingListener listener;
  final Context context;

  ParamsPostHandler(HttpUtils.LoadingListener listener, Context context) {
    super();
    this.listener = listener;
    this.context = context;
  }

  @Override
  public void onStart() {
    super.onStart();
    if(listener != null){
      listener.onLoadingStart();
    }
  }
  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    if(listener != null){
      listener.onLoadingSuccess(statusCode, response);
    }
  }
  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
    super.onFailure(statusCode, headers, throwable, response);
    // The toast comes first, and the listener may receive a null response when no JSON body
    // arrived.
    HttpUtils.dealWithException(context, throwable);
    if (listener != null) {
      listener.onLoadingFailure(statusCode, throwable, response);
    }
  }
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    // A body that is not JSON, such as an HTML error page, fails as one without a body does.
    onFailure(statusCode, headers, throwable, (JSONObject) null);
  }
  @Override
  public void onFinish() {
    // The listener's finish call comes last, after success or failure.
    if(listener != null){
      listener.onLoadingFinish();
    }
  }
}
