/*
 * Sends GET and POST requests through the loopj async-http library and reports them to a
 * LoadingListener. Every public request method first checks connectivity. When offline, it shows
 * the net_error toast, calls onLoadingNoNetWork and returns without sending, so no other listener
 * callback follows. Otherwise it builds a new client for that call and hands the reply to a small
 * handler class, which forwards start, success or failure, and finish. JSON payloads travel as a
 * form field rather than as a raw JSON body.
 */
package com.soldelor.miaodashi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.soldelor.miaodashi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * 通用的http请求工具类
 */

public class HttpUtils {
	/**
	 * Form field name under which the post and postSync variants place the JSON text.
	 */
	private static final String jsonKey = "json";

	public static void getAsync(Context context, String url,Map<String,String> params,LoadingListener listener){
		if (!isNetworkConnected(context)){
			showToast(context, R.string.net_error);
			if(listener != null){
				listener.onLoadingNoNetWork();
			}
			return;
		}
		AsyncHttpClient client = createAsyncClient();
		RequestParams paramsContent = new RequestParams(params);
		client.get(context,url,paramsContent, new AsyncGetHandler(listener,context));
	}
	/**
	 * Same checks as getAsync, but uses SyncHttpClient, so the request and all listener callbacks
	 * run on the calling thread before this returns.
	 */
	public static void getSync(Context context, String url,Map<String,String> params,LoadingListener listener){
		if (!isNetworkConnected(context)){
			showToast(context, R.string.net_error);
			if(listener != null){
				listener.onLoadingNoNetWork();
			}
			return;
		}
		SyncHttpClient client = createSyncClient();
		RequestParams paramsContent = new RequestParams(params);
		client.get(context, url,paramsContent, new SyncGetHandler(listener,context));
	}

	public static void post(Context context, String url, JSONObject json, LoadingListener listener){
		if (!isNetworkConnected(context)){
			showToast(context, R.string.net_error);
			if(listener != null){
				listener.onLoadingNoNetWork();
			}
			return;
		}
		AsyncHttpClient client = createAsyncClient();
		RequestParams params = new RequestParams();
		// String concatenation turns a null json into the text "null" instead of throwing.
		params.add(jsonKey,""+json);
		client.post(url,params,new JsonPostHandler(listener,context));
	}

	public static void post(Context context, String url, RequestParams params, LoadingListener listener){
		if (!isNetworkConnected(context)){
			showToast(context, R.string.net_error);
			if(listener != null){
				listener.onLoadingNoNetWork();
			}
			return;
		}
		AsyncHttpClient client = createAsyncClient();
		client.post(url,params,new ParamsPostHandler(listener,context));
	}
	/**
	 * Multipart variant: the JSON goes under the json field and each file under its own map key. A
	 * null or empty map sends the JSON alone.
	 */
	public static void post(Context context, String url, JSONObject json, Map<String,File> files, LoadingListener listener){
		if (!isNetworkConnected(context)){
			showToast(context, R.string.net_error);
			if(listener != null){
				listener.onLoadingNoNetWork();
			}
			return;
		}
		AsyncHttpClient client = createAsyncClient();
		RequestParams params = new RequestParams();
		params.add(jsonKey,""+json);
		if(files !=null && !files.isEmpty()){
			Iterator<Entry<String, File>> it = files.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, File> entry = it.next();
				// Entries with a null or missing file are skipped without notice. If put still
				// throws FileNotFoundException, the trace is printed and the request goes out
				// without that file.
				if(entry.getValue() != null && entry.getValue().exists()){
					try {
						params.put(""+entry.getKey(), entry.getValue());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		client.post(url,params,new FilePostHandler(listener,context));
	}

	public static void postSync(Context context, String url, JSONObject json, LoadingListener listener){
		if (!isNetworkConnected(context)){
			showToast(context, R.string.net_error);
			if(listener != null){
				listener.onLoadingNoNetWork();
			}
			return;
		}
		SyncHttpClient client = createSyncClient();
		RequestParams params = new RequestParams();
		params.add(jsonKey,""+json);
		client.post(url,params,new SyncPostHandler(listener,context));
	}

	private static AsyncHttpClient createAsyncClient(){
		return new AsyncHttpClient();
	}
	private static SyncHttpClient createSyncClient(){
		return new SyncHttpClient();
	}

  //===================================Exception====================================

	/** 有可用网络时返回true */
	public static boolean isNetworkConnected(Context context){
		if(context != null){
			// Returns false for a null context or when no network is active; otherwise the active
			// network's isAvailable decides.
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	/**
	 * Maps three network exceptions to toasts: connect timeout to net_outTime, socket timeout to
	 * net_unresponse and unknown host to net_error. Any other throwable, or null, shows nothing.
	 */
	public static void dealWithException(Context context, Throwable throwable){
		if(throwable != null){
			if(throwable instanceof ConnectTimeoutException){
				showToast(context, R.string.net_outTime);

			}else if(throwable instanceof SocketTimeoutException){
				showToast(context, R.string.net_unresponse);

			}else if(throwable instanceof UnknownHostException){
				showToast(context, R.string.net_error);
			}
		}
	}

	/**
	 * Does nothing for a null context; stringId must name a string resource of that context.
	 */
	public static void showToast(Context context, int stringId){
		if(context != null){
		Toast.makeText(context, ""+context.getResources().getString(stringId), Toast.LENGTH_SHORT).show();
		}
	}
	
	

	/**
	 * For one request the handlers call onLoadingStart, then onLoadingSuccess or onLoadingFailure,
	 * then onLoadingFinish. When the device is offline, onLoadingNoNetWork is called alone in
	 * their place.
	 */
	public interface LoadingListener{
		/** 没有可用的网络 */
		void onLoadingNoNetWork();
		/** 载入开始 */
		void onLoadingStart();
		/** 载入成功 */
		void onLoadingSuccess(int statusCode, JSONObject response);
		/** 载入失败,出错详情传throwable供外部使用 */
		void onLoadingFailure(int statusCode, Throwable throwable, JSONObject response);
		/** 载入结束 */
		void onLoadingFinish();
	}

}
