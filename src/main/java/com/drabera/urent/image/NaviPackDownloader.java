/*
 * Manages the navigation package. startNavigation launches navigation when
 * FileUtils.hasNativeLibs() is true; otherwise it offers an install, and confirming that leads to
 * showDownloadPrompt. showDownloadPrompt checks the network, then asks again with wording for
 * Wi-Fi or for mobile data, and either confirm calls startDownload. startDownload sets the shared
 * app state to 0, shows a progress dialog that DismissDialogTask closes two seconds later, and
 * queues the file with the system DownloadManager. The listener classes reach back into this
 * object's fields, so they share its activity and progressDialog.
 */
package com.drabera.urent.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.baidu.mapapi.model.LatLng;
import com.elvalia.ChargingStation;
import com.drabera.urent.MyApplication;
import com.tools.AppUtils;
import com.tools.FileUtils;

import java.io.File;

/**
 * 导航包管理类
 * 
 */
public class NaviPackDownloader {

	/**
	 * Id returned by DownloadManager.enqueue; it stays null until the first download is queued.
	 */
	Long downloadId;
	// 下载进度条
	ProgressDialog progressDialog;
	Activity activity;
	/**
	 * Absolute path of the public downloads folder, set by startDownload.
	 */
	String downloadPath;

	public NaviPackDownloader(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 下载提示
	 */
	public void showDownloadPrompt() {
		Boolean mobileConnected;
		NetworkChecker networkChecker = new NetworkChecker(activity);
		Boolean networkConnected = networkChecker.isNetworkConnected();
		// With no connection there is only a toast and no dialog.
		if (!networkConnected) {
			AppUtils.showToastMessage(activity, "当前未有网络连接，请设置");
			return;
		} else {
			// True when canUseMobileData reports true, which selects the non-Wi-Fi dialog below.
			if (networkChecker.canUseMobileData()) {
				mobileConnected = true;
			} else {
				mobileConnected = false;
			}
		}
		// 非wifi网络先提示当前网络，再询问是否下载；wifi网络直接询问是否下载
		if (mobileConnected) {
			AppUtils.showToastMessage(activity, "当前在非wifi网络模式下");
			new AlertDialog.Builder(activity).setTitle("下载提示").setMessage("当前在非wifi网络模式下，是否下载导航包?")
					.setPositiveButton("确定", new MobileConfirmListener(this))
					.setNegativeButton("取消", new MobileCancelListener(this)).show();
		} else {
			new AlertDialog.Builder(activity).setTitle("下载提示").setMessage("当前在wifi网络模式下，是否下载导航包?")
					.setPositiveButton("确定", new WifiConfirmListener(this))
					.setNegativeButton("取消", new WifiCancelListener(this)).show();
		}
	}

	/**
	 * 开始下载导航安装包方法
	 * 
	 */
	final void startDownload(String url) {
		// 下载过程中程序的公共状态改为下载中
		MyApplication.appState = 0;
		// 下载前清理旧的导航包
		FileUtils.clearOldPack(activity);
		// 下载过程中弹出的导航包下载进度条
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("导航包正卖力下载中，请稍后！");
		progressDialog.show();
		// The task starts right after show, so the dialog stays up about two seconds whatever the
		// download's progress.
		new Thread(new DismissDialogTask(this)).start();
		// 开启下载功能
		DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// 得到下载目录
		downloadPath = getDownloadDirectory(Environment.DIRECTORY_DOWNLOADS);
		// 得到下载文件名
		String path = url.substring(url.lastIndexOf("/"));
		// 得到下载的名字路径
		File file = new File(downloadPath + "/" + path);
		if (file.exists()) {
			file.delete();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Both mobile and Wi-Fi are allowed, so the download confirmed from the mobile-data prompt
		// can still run.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		// Same folder and name as the file deleted above.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
		request.allowScanningByMediaScanner();// 允许扫描
		request.setTitle("出行助手");
		request.setDescription("导航包正在下载中:" + downloadPath);
		request.setNotificationVisibility(1); // 下载中及完成后通知栏显示消息
		// enqueue returns at once; the transfer itself runs in the system download service.
		downloadId = downloadManager.enqueue(request);
		MyApplication.userId = downloadId;
	}

	/**
	 * Returns the absolute path of the public external folder of the given type, creating it first
	 * if it is missing. A failed mkdirs is ignored and the path is still returned.
	 */
	private String getDownloadDirectory(final String directory) {
		final File dir = Environment.getExternalStoragePublicDirectory(directory);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 跳转百度导航方法
	 * 
	 * @param station
	 * @param activity
	 */
	public void startNavigation(ChargingStation station, Activity activity) {
		// Once the package check passes, state 2 blocks navigation with the initialising toast,
		// and a null station does nothing.
		if (FileUtils.hasNativeLibs()) {
			if (MyApplication.appState == 2) {
				AppUtils.showToastMessage(activity, "导航正在初始化...");
				return;
			}
			if (station != null) {
				// The end point is the station's coordinates; the start point is the last location
				// stored in MyApplication.
				LatLng end = new LatLng(station.getLatitude(), station.getLongitude());
				LatLng start = new LatLng(MyApplication.latitude, MyApplication.longitude);
				FileUtils.launchNavigation(start, end, station.getAddress(), activity);
			}
		} else {
			// 0 is the value startDownload sets, so while a download is running the user gets a
			// toast instead of a second install prompt.
			if (MyApplication.appState == 0) {
				AppUtils.showToastMessage(activity, "导航正在下载中...");
			} else {
				// This dialog uses the activity parameter, which hides the field; the download
				// started from this prompt uses the activity given to the constructor.
				new AlertDialog.Builder(activity).setTitle("下载提示").setMessage("当前导航包未下载，是否安装导航功能")
						.setPositiveButton("确定", new InstallConfirmListener(this))
						.setNegativeButton("取消", new InstallCancelListener(this)).show();
			}
		}
	}

}
