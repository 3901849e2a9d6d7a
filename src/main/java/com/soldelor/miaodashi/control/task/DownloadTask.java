/*
 * Downloads one URL into a file under AppConfig.DOWNLOAD_DIR and reports to a Handler. execute
 * checks the response status and follows one redirect, then hands the URL to downloadFile.
 * downloadFile reads the length, checks free space, sizes the file and streams a ranged request
 * into it. Other threads steer that loop through volatile pause, stop and remove flags, and every
 * result goes out through sendProgress as a failure or progress message.
 */
package com.soldelor.miaodashi.control.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.utils.Md5Utils;
import com.soldelor.miaodashi.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @description file download Task
 */
public class DownloadTask implements Task {
	private Context context = null;
	private Handler handler = null;
	private String path = null;
	/**
	 * Outcome of the read loop: 2 means it reached the end of the stream, 1 removed, 3 more bytes
	 * than announced, 4 stopped. Only 2 and 3 lead to a final message after the loop.
	 */
	private int state = 2;
	private int fileLength;
	/**
	 * Kept across calls on the same instance, so a later run starts its Range request and file
	 * offset here.
	 */
	private int downloadedSize;
	/**
	 * Value of downloadedSize at the last progress message; the gap to it is compared with
	 * notifyStep.
	 */
	private int lastReportedSize;
	private volatile boolean paused = false;
	private volatile boolean removed = false;
	private volatile boolean stopped = false;
	private int notifyStep = 0;

	public DownloadTask(Context con, Handler handle, String url) {
		// Every argument is required; a null one throws IllegalArgumentException before any field
		// is set.
		if (con == null || handle == null || url == null) {
			throw new IllegalArgumentException("\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
		}
		this.context = con;
		this.handler = handle;
		this.path = url;
	}

	@Override
	public void execute() {
		URL url;
		try {
			LogUtils.d("--->download start1---path:" + path);
			url = new URL(path);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(20 * 1000);
			con.setReadTimeout(30 * 1000);
			// Reading the status sends the request. Any exception in execute, a malformed redirect
			// URL included, ends as a "download exception" failure message.
			final int resCode = con.getResponseCode();
			LogUtils.d("--->getResponseCode:" + resCode);
			switch (resCode) {
			case HttpURLConnection.HTTP_OK:
				LogUtils.d("--->HTTP_OK ");
				downloadFile(url, con);
				break;
			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
			case HttpURLConnection.HTTP_SEE_OTHER:
			// 307 has no constant in HttpURLConnection, so it is written as a number. Only one hop
			// is followed: the second connection goes to downloadFile whatever status it returns,
			// with a 5 second connect timeout and no read timeout set.
			case 307:
				// 重定向
				String redirectUrl = con.getHeaderField("Location");
				con.disconnect();
				LogUtils.d("--->download Redirect path:" + redirectUrl);
				URL secondUrl = new URL(redirectUrl);
				HttpURLConnection conn = (HttpURLConnection) secondUrl.openConnection();
				conn.setConnectTimeout(5000);
				LogUtils.d("--->Redirect path getResponseCode:" + conn.getResponseCode());
				downloadFile(secondUrl, conn);
				break;
			case HttpURLConnection.HTTP_NOT_FOUND:
				// 404 找不到资源
				LogUtils.d("--->download error---error 404 path:" + path);
				sendProgress(true, "server 404 err~", path, 0, 0);
				break;
			default:
				LogUtils.d("--->download error---error code :" + resCode);
				sendProgress(true, "download error:" + resCode, path, 0, 0);
				break;
			}
		} catch (Exception ex) {
			sendProgress(true, "download exception", path, 0, 0);
			ex.printStackTrace();
		}
	}

	private void downloadFile(URL url, HttpURLConnection conn) {
		InputStream inputstream = null;
		RandomAccessFile threadfile = null;
		try {
			// -1 when the server sends no length.
			fileLength = conn.getContentLength();
			// Only the length is read from this connection; the body comes through a ranged one.
			conn.disconnect();
			LogUtils.d("----->download start2---fileLen:" + fileLength);
			// Whole megabytes, rounded down: 5,000,000 bytes gives 4, and -1 gives 0.
			int fileLenMB = fileLength / 1024 / 1024;
			// One twentieth of the file: 1,000,000 bytes gives 50,000. Under 20 bytes, or with a
			// length of -1 (-1 / 20 is 0 in Java), the step is 0, so every buffer reports.
			notifyStep = (fileLength / 20);
			File folder = new File(AppConfig.DOWNLOAD_DIR);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			if (!StorageUtils.isAvaiableSpace(AppConfig.DOWNLOAD_DIR, fileLenMB)) {
				LogUtils.d("---> ApiConst.isAvaiableSpace " + AppConfig.DOWNLOAD_DIR);
				sendProgress(true, "no more space on sd", path, 0, 0);
				return;
			}
			// The name depends only on the URL, so the same URL always writes to the same file.
			String fileName = Md5Utils.md5To16(path);
			LogUtils.d("---> ApiConst.DOWNLOAD_PATH " + AppConfig.DOWNLOAD_DIR);
			File file = new File(new File(AppConfig.DOWNLOAD_DIR), fileName);
			if (!file.exists()) {
				file.createNewFile();
			}

			threadfile = new RandomAccessFile(file, "rws");
			// Preallocates the full length before the ranged write starts; without a length from the
			// server (-1) it keeps what is already downloaded.
			threadfile.setLength(Math.max(fileLength, downloadedSize));
			threadfile.close();
			final int startPosition = downloadedSize;
			final int endPosition = fileLength - 1;
			HttpURLConnection threadconnection = (HttpURLConnection) url.openConnection();
			// With 300 bytes done of 1000 this sends bytes=300-999. With an unknown length it
			// sends the open range bytes=300-.
			threadconnection.setRequestProperty("Range", "bytes=" + startPosition + "-" + (fileLength < 0 ? "" : endPosition));
			threadfile = new RandomAccessFile(file, "rws");
			threadfile.seek(startPosition);
			inputstream = threadconnection.getInputStream();
			byte[] buffer = new byte[1024 * 10];
			int offset = 0;
			while ((offset = inputstream.read(buffer)) != -1) {
				// Flags are checked once per buffer of up to 10 KB. A pause holds the bytes just read
				// until resume; remove and stop drop them.
				while (paused && !removed && !stopped) { // 暂停
					Thread.sleep(100);
				}
				if (removed == true) { // 删除
					file.delete();
					state = 1;
					break;
				}
				if (stopped) { // 停止
					state = 4;
					break;
				}
				threadfile.write(buffer, 0, offset);
				downloadedSize += offset;
				if (fileLength < 0 || downloadedSize <= fileLength) {// 下载数据合法性判断，超过文件长度则失败
					if (notifyStep <= (downloadedSize - lastReportedSize)) { // 每下载约5%回报一次
						lastReportedSize = downloadedSize;
						sendProgress(false, null, path, fileLength, downloadedSize);
					}
					if (fileLength == downloadedSize) {// 下载完成
						// Downloaded successfully
						sendProgress(false, null, path, fileLength, downloadedSize);
					}
				} else {
					file.delete();
					state = 3;
					break;
				}
			}
			// Only an overrun reports an error here; remove and stop end without a message. Without a
			// length from the server, the end of the stream completes the download.
			switch (state) {
			case 2:
				// With a known length the finish was already reported inside the loop.
				if (fileLength < 0) {
					sendProgress(false, null, path, downloadedSize, downloadedSize);
				}
				break;
			case 3:
				sendProgress(true, "download err", path, 0, 0);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			// Any I/O failure, even after a partial write, reports a failure; downloadedSize keeps
			// the bytes already written.
			ex.printStackTrace();
			sendProgress(true, "download err", path, 0, 0);
		} finally {
			// Each stream is closed in its own try, so a failing close of one still closes the
			// other.
			try {
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (threadfile != null) {
					threadfile.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * MSG_DOWNLOAD_FAILED carries error_msg; MSG_DOWNLOAD_PROGRESS carries file_len and
	 * file_done. file_path is always set.
	 */
	private void sendProgress(boolean isErr, String errMsg, String path, int fileLen, int downloadedLen) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			if (isErr) {
				msg.what = AppConfig.MSG_DOWNLOAD_FAILED;
				msg.getData().putString(AppConfig.KEY_ERROR_MSG, errMsg);
			} else {
				msg.what = AppConfig.MSG_DOWNLOAD_PROGRESS;
				msg.getData().putInt(AppConfig.KEY_FILE_LEN, fileLen);
				msg.getData().putInt(AppConfig.KEY_FILE_DONE, downloadedLen);
			}
			msg.getData().putString(AppConfig.KEY_FILE_PATH, path);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onTaskNumChanged(int size) {
	}

	/**
	 * pause, stop, resume and remove only set flags. The download thread acts on them at its next
	 * buffer, and resume clears only the pause.
	 */
	public void pause() {
		paused = true;
	}

	public boolean isPause() {
		return paused;
	}

	public void stop() {
		stopped = true;
	}

	public void resume() {
		paused = false;
	}

	public void remove() {
		removed = true;
	}

	public String getPath() {
		return this.path;
	}
}
