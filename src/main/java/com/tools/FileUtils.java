/*
 * Prepares external-storage directories for the Baidu navigation SDK, initializes the SDK and
 * starts route guidance between two points. initNaviSdk is the entry point: it creates the BNSDK
 * data directory, then the native-library directory, then passes both paths to BaiduNaviManager
 * along with a NaviInitCallback. sdCardPath is static state that each directory helper refreshes
 * and that initBaiduNavi reads, so initBaiduNavi relies on a helper having run first.
 * launchNavigation only plans a route once the callback has set MyApplication.appState to 3.
 */
package com.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.drabera.urent.BNGuideActivity;
import com.drabera.urent.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 百度导航初始化及目录工具类
 *
 */
public class FileUtils {
	private static String TAG = FileUtils.class.getName();
	/**
	 * Shared by all helpers. It is null before any helper runs, or when external storage is not
	 * mounted.
	 */
	public static String sdCardPath = null;// sd卡路径

	/**
	 * 初始化导航sdk
	 */
	public static void initNaviSdk(Activity activity) {
		// When storage is unmounted the user sees a toast, and neither the library directory nor
		// SDK init is attempted.
		if (createNaviDataDir(activity)) {
			// 创建存放so文件路径

			createNativeLibDir();
			// 设置so文件路径，初始化导航sdk
			initBaiduNavi(activity);
		}
	}

	/**
	 * 获取so动态库存放路径
	 */
	public static String getNativeLibraryDir() {
		return FileUtils.getSdCardPath() + "/BaiduNaviSDK_SO";
	}

	/**
	 * 在sdCard创建一个文件夹
	 */
	public static boolean createNaviDataDir(Activity activity) {
		boolean result = false;
		sdCardPath = getSdCardPath();// 获取sd卡路径
		if (sdCardPath == null) {
			Toast.makeText(activity, "sdCard不存在", Toast.LENGTH_LONG).show();
		} else {
			// BNSDK is the same folder name that initBaiduNavi passes to init under sdCardPath.
			File file = new File(sdCardPath, "BNSDK");
			// An existing directory counts as success, and so does any mkdir call that returns
			// without throwing.
			if (!file.exists()) {
				try {
					file.mkdir();// 创建一个文件夹BNSDK，用来导航记录
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 创建存放so文件路径
	 */
	public static boolean createNativeLibDir() {
		// Follows the same pattern as createNaviDataDir, but on missing storage it returns false
		// silently, with no toast.
		boolean result = false;
		sdCardPath = getSdCardPath();
		if (sdCardPath != null) {
			File file = new File(sdCardPath, "/BaiduNaviSDK_SO");
			if (!file.exists()) {
				try {
					file.mkdir();
					Log.d(TAG, "建立存放so文件路径成功");
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			}

			result = true;
		}
		return result;
	}

	/**
	 * 判断so文件是否已经存在
	 */
	public static boolean hasNativeLibs() {
		// Returns true only when storage is mounted, the directory exists and all five named
		// libraries are present. A single missing file yields false.
		boolean result = false;
		sdCardPath = getSdCardPath();
		if (sdCardPath != null) {
			File file = new File(sdCardPath, "/BaiduNaviSDK_SO");
			if (file.exists()) {
				String dirPath = sdCardPath + "/BaiduNaviSDK_SO";
				File filelib1 = new File(dirPath, "/libapp_BaiduNaviApplib.so");
				File filelib2 = new File(dirPath, "/libapp_BaiduVIlib.so");
				File filelib3 = new File(dirPath, "/libBDSpeechDecoder_V1.so");
				File filelib4 = new File(dirPath, "/libcurl.so");
				File filelib5 = new File(dirPath, "/libgnustl_shared.so");

				if (!(filelib1.exists() && filelib2.exists() && filelib3.exists()
						&& filelib4.exists() && filelib5.exists())) {
					result = false;
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 清理旧的导航包（so 文件目录下的全部文件）
	 */
	public static void clearOldPack(Activity activity) {
		// Deletes only the direct entries of the library directory. listFiles returns null when
		// the directory is missing or unreadable, and then nothing happens.
		File[] files = new File(getNativeLibraryDir()).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * 初始化导航sdk，设置so文件路径，设置baiduNaviSDK存放路径
	 */
	public static void initBaiduNavi(Activity activity) {
		// Reads sdCardPath as the last helper call left it, so callers run a directory helper
		// first, as initNaviSdk does.
		BaiduNaviManager.getInstance().setNativeLibraryPath(
				sdCardPath + "/BaiduNaviSDK_SO");
		// Progress is reported through NaviInitCallback, which records start, success or failure
		// in MyApplication.appState.
		BaiduNaviManager.getInstance().init(activity, sdCardPath, "BNSDK",
				new NaviInitCallback(), null);
	}

	/**
	 * 获取sd卡路径
	 */
	public static String getSdCardPath() {
		// Only the exact mounted state passes. A read-only mount, for example, compares unequal
		// and yields null.
		boolean exist = Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			return null;
		}
	}

	/**
	 * Builds GCJ02 start and end nodes and asks the SDK to plan a route between them. The start is
	 * labelled as the user's own position, and the end uses endName.
	 */
	public static void launchNavigation(LatLng slatLng, LatLng nlatLng,
			String endName, Activity activity) {
		BNRoutePlanNode.CoordinateType mcoortype = BNRoutePlanNode.CoordinateType.GCJ02;

		BNRoutePlanNode sNode = null;
		BNRoutePlanNode nNode = null;

		// The start counts as unknown only when both coordinates are zero. For example, (0.0, 0.0)
		// shows a toast and returns, while (0.0, 30.5) goes ahead. The destination is not checked.
		if (slatLng.longitude == 0.0 && slatLng.latitude == 0.0) {
			Toast.makeText(activity, "定位不到我的位置", Toast.LENGTH_LONG).show();
			return;
		} else {
			System.out.println("slatLng :-----" + slatLng.longitude + ":"
					+ slatLng.latitude);
			System.out.println("nlatLng :-----" + nlatLng.longitude + ":"
					+ nlatLng.latitude);
			sNode = new BNRoutePlanNode(slatLng.longitude, slatLng.latitude,
					"我的位置", null, mcoortype);
			nNode = new BNRoutePlanNode(nlatLng.longitude, nlatLng.latitude,
					endName, null, mcoortype);
		}

		if (sNode != null && nNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(nNode);

			// Only initSuccess stores 3 here. While init is still starting (2) or has failed (4),
			// the user gets a toast and no route is planned.
			if (MyApplication.appState == 3) {
				BaiduNaviManager.getInstance().launchNavigator(activity, list,
						1, true, new NaviRoutePlanListener(sNode, activity));
			} else {
				Toast.makeText(activity, "导航初始化失败...", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Keeps the start node and the calling activity so that, once the SDK finishes planning, it
	 * can open BNGuideActivity with that node.
	 */
	public static class NaviRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode startNode = null;
		private Activity activity;

		public NaviRoutePlanListener(BNRoutePlanNode startNode, Activity ac) {
			this.startNode = startNode;
			this.activity = ac;
		}

		/**
		 * 导航线路规划建立完成
		 */
		@Override
		public void onJumpToNavigator() {
			Intent jumpIntent = new Intent(activity, BNGuideActivity.class);
			Bundle b = new Bundle();
			// The start node travels as a Serializable extra under the key "routePlanNode".
			b.putSerializable("routePlanNode", startNode);
			jumpIntent.putExtras(b);
			activity.startActivity(jumpIntent);

		}

		/**
		 * 导航线路规划失败
		 */
		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(activity, "失败！", Toast.LENGTH_LONG).show();
		}

	}

}
