/*
 * Handles DownloadManager completion broadcasts. When the finished download's id matches
 * MyApplication.userId, it looks up the download's local URI. For a .zip file name, it extracts
 * the archive of that name from the public Downloads folder into FileUtils.getNativeLibraryDir().
 * Entry paths pass through resolveEntry, which rejects any path that lands outside that directory.
 * A failed lookup sets MyApplication.appState to 1; a failure after it also does so and shows a
 * toast asking for a new download.
 */
package com.ixranix;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.event.NavigateEvent;
import com.drabera.urent.MyApplication;
import com.tools.AppUtils;
import com.tools.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CompleteReceiverSDK extends BroadcastReceiver {
	public CompleteReceiverSDK() {
	}

	/**
	 * Extracts every entry of the archive at unzipPath under localPath. After the last entry, if
	 * FileUtils.hasNativeLibs(), it shows a toast and passes NavigateEvent(2) to EventBus.getDefault().post.
	 */
	public void unzipFile(Context context, String unzipPath, String localPath)
			throws IOException {
		ZipInputStream zipInputStream = new ZipInputStream(
				new FileInputStream(unzipPath));
		// Each pass of the outer loop writes one file entry; the inner do-while creates the
		// directories for directory entries and stops at the next file entry or at the end of the
		// archive.
		while (true) {
			ZipEntry zipEntry;
			String entryName;
			do {
				zipEntry = zipInputStream.getNextEntry();
				if (zipEntry == null) {
					zipInputStream.close();
					if (FileUtils.hasNativeLibs()) {
						AppUtils.showToastMessage(context, "初始化导航");
						EventBus.getDefault().post(new NavigateEvent(2));
					}
					return;
				}
				entryName = zipEntry.getName();
				System.out.println(entryName);
				if (zipEntry.isDirectory()) {
					// directory entries end with a separator
					String dirName = entryName.substring(0, entryName.length() - 1);
					resolveEntry(localPath, dirName).mkdirs();
				}
			} while (zipEntry.isDirectory());

			// An IOException from resolveEntry or from writing ends extraction and reaches
			// onReceive's catch; files already written stay in place.
			File outFile = resolveEntry(localPath, entryName);
			outFile.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(
					outFile);
			byte[] buffer = new byte[1024];
			while (true) {
				int i = zipInputStream.read(buffer);
				if (i == -1) {
					break;
				}
				fileOutputStream.write(buffer, 0, i);
				fileOutputStream.flush();
			}
			fileOutputStream.close();
		}
	}

	private static File resolveEntry(String localPath, String entryName)
			throws IOException {
		// Both paths are canonicalised so '..' segments are resolved before comparing; e.g.
		// localPath /data/libs with entry ../x gives /data/x, which lacks the prefix /data/libs/
		// and throws.
		File base = new File(localPath + File.separator).getCanonicalFile();
		File target = new File(localPath + File.separator + entryName)
				.getCanonicalFile();
		String basePath = base.getPath();
		// The trailing separator keeps a sibling such as /data/libsX from matching the prefix
		// /data/libs.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
			throw new IOException("Zip entry outside of target directory: "
					+ entryName);
		}
		return target;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager dm = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
				-1);

		// Only the download whose id equals MyApplication.userId is processed; a broadcast without
		// the id extra reads as -1.
		if (MyApplication.userId != null && MyApplication.userId == id) {
			Cursor cursor = null;
			String path = null;
			try {
				try {
					DownloadManager.Query query = new DownloadManager.Query()
							.setFilterById(id);
					cursor = dm.query(query);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							// This is the COLUMN_LOCAL_URI value, a file URI; path stays null when
							// the query returns no row.
							path = cursor.getString(cursor
									.getColumnIndex("local_uri"));
						}
						cursor.close();
					}
				} catch (Exception e) {
					// A failed query leaves path null, so the blank check below returns without
					// extracting.
					MyApplication.appState = 1;
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}

				if (AppUtils.isBlank(path)) {
					return;
				}
				FileUtils.createNativeLibDir();
				// Only the last path segment is kept, e.g. '.../Download/pack.zip' gives
				// 'pack.zip'; a path with no '/' after index 0 is skipped.
				int i = path.lastIndexOf("/");
				if (i > 0) {
					String fileName = path.substring(i + 1);

					if (fileName
							.endsWith(".zip")) {

						// The archive is opened from the standard Downloads folder (where
						// NaviPackDownloader saves it) under the downloaded file's name.
						String zippath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "//" + fileName;

						unzipFile(context, zippath, FileUtils.getNativeLibraryDir());
					}

				}
			} catch (Exception e) {
				AppUtils.showToastMessage(context, "文件下载未完整，请重新下载!");
				MyApplication.appState = 1;
			}
		}
	}
}
