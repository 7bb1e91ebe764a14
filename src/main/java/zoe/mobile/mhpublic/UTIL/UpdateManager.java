/*
 * Offers an app update and, if the user accepts, downloads the APK on a background thread and
 * hands it to the system installer. checkUpdateInfo is the entry point. Its positive button opens
 * a non-cancelable progress dialog and starts the download; its negative button broadcasts an
 * action string instead. The download thread reports only through mHandler, which runs on the main
 * looper, so dialog, progress bar and toast work all happens on the UI thread. The progress field
 * is written by the download thread and read by the handler.
 */
package zoe.mobile.mhpublic.UTIL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zoe.mobile.mhpublic.R;

/**
 * 新版本提示、下载与安装
 */
public class UpdateManager {
	/**
	 * Message codes sent from the download thread to mHandler; each what value selects one UI
	 * action.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private Context mContext;
	private String apkUrl;
	private String updateMsg;
	private File apkFile;
	private UpdataDialog downloadDialog;
	private ProgressBar mProgress;
	private int progress;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// Reads the current progress field rather than a value carried by the message, so
				// several queued updates may show the same number.
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context, String apkUrl, String message) {
		this.mContext = context;
		this.apkUrl = apkUrl;
		this.updateMsg = message;
		// Every download writes to this same file name, so a new download overwrites the previous
		// APK.
		this.apkFile = new File(context.getExternalFilesDir(null), "mhpublic.apk");
	}

	// 提示有新版本
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setMessage(updateMsg)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mContext.sendBroadcast(new Intent("zoe.mobile.mhpublic.WelcomeActivity"));
					}
				})
				.create().show();
	}

	private void showDownloadDialog() {
		downloadDialog = new UpdataDialog(mContext);
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		// mProgress must be set before the thread starts, because the first DOWN_UPDATE message
		// uses it.
		mProgress = (ProgressBar) downloadDialog.findViewById(R.id.progress);
		new Thread(mdownApkRunnable).start();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception("HTTP " + conn.getResponseCode());
				}
				// getContentLength is -1 when the server sends no length; progress then stays 0
				// throughout.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				while ((numread = is.read(buf)) > 0) {
					count += numread;
					fos.write(buf, 0, numread);
					// Example: 512 of 2048 bytes gives 0.25 * 100 = 25. The float cast avoids
					// integer division, which would give 0 until the end.
					progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
					// One message per buffer read of up to 1024 bytes, so a large file queues many
					// UI updates.
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				}
				fos.close();
				is.close();
				// Sent only after both streams are closed, so the installer sees the complete
				// file.
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (Exception e) {
				// Any failure lands here, including the non-200 status thrown above. The exception
				// message becomes msg.obj and is appended to the toast text.
				mHandler.obtainMessage(DOWN_ERROR, e.getMessage()).sendToTarget();
			}
		}
	};

	// 安装下载的apk
	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the install intent start from a context that is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
