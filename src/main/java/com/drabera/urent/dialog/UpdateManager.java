/*
 * Checks a server for a newer app build and, once the user agrees, downloads and installs it.
 * checkVersion sends the installed version code, channel and platform to a remote endpoint,
 * handing this instance to its response and error listeners. showUpdateDialog passes the URL on to
 * a confirm listener. startDownload queues the file with the system DownloadManager and records
 * its id and target path. The receiver registered in the constructor matches that id on
 * completion, checks the package name and signing certificates, and then opens the installer.
 */
package com.drabera.urent.dialog;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.android.volley.Request;
import com.drabera.urent.AppConstants;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {

    LoadingDialog progressDialog;
    /**
     * Id returned by the latest enqueue; completion broadcasts carrying any other id are ignored.
     */
    long downloadId;
    /**
     * Only the value 2 makes checkVersion show a progress dialog.
     */
    int mode;
    Context context;

    public UpdateManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        receiver = new DownloadReceiver();
        progressDialog = new LoadingDialog(context);
        // This receiver hears every completed download on the device, which is why onReceive
        // filters by id; unregister must be called once to release it.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregister() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void checkVersion() {
        if (mode == 2) {
            progressDialog.setMessage("正在检查版本中...");
            progressDialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneType", "android");
        params.put("version", getVersionCode());
        params.put("channel", AppConstants.channelId);
        params.put("systemType", "member");
        // A random number here makes each request's parameters differ from the last.
        params.put("i", String.valueOf(Math.random()));

        AppUtils.sendRequest(this, Request.Method.GET, "http://www.carrental.example/web/mainweb/checkVersion.ihtml", params, new UpdateErrorListener(this), new UpdateResponseListener(this), true);
    }

    final void showUpdateDialog(final String url) {
        new AlertDialog.Builder(context)
                .setTitle("更新提示")
                .setMessage("下载最新版星途出行?")
                .setPositiveButton("确定", new ConfirmClickListener(this, url))
                .setNegativeButton("取消", new CancelClickListener(this))
                .show();
    }

    /**
     * Returns an empty string if the package lookup fails for any reason, so the server then gets
     * a blank version.
     */
    private String getVersionCode() {
        String versionCode = "";
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    private DownloadReceiver receiver;

    class DownloadReceiver extends BroadcastReceiver {
        /**
         * Set by startDownload before the download is queued, so it is ready when the completion
         * broadcast arrives.
         */
        public String filePath = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("download OK: " + filePath);
            // A missing extra yields 0, which matches only while no download has been queued.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (UpdateManager.this.downloadId == downloadId) {
                installApk(filePath);
            }
        }

        private void installApk(String filePath) {
            System.out.println("filePath : " + filePath);
            File file = new File(filePath);
            // Installation goes ahead only for a regular file whose package and signers match the
            // running app.
            if (!file.isFile() || !hasSameSigner(file.getAbsolutePath())) {
                System.out.println("apk signature mismatch: " + filePath);
                return;
            }

            // 通过Intent安装APK文件
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when the held context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

        private boolean hasSameSigner(String apkPath) {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // An unreadable archive, an unsigned archive or a different package name all count as
            // a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Arrays.equals compares element by element in order, so both must carry the same
                // certificates in the same sequence.
                return Arrays.equals(installed.signatures, archive.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    final void startDownload(String url) {
        progressDialog.setMessage("正在卖力下载，请稍后...！");
        progressDialog.show();

        new Thread(new DismissDelayRunnable(this)).start();

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        String filePath = UpdateManager.this.getPublicDownloadDir(Environment.DIRECTORY_DOWNLOADS);
        String fileName = url.substring(url.lastIndexOf("/"));

        // The receiver installs from this stored path rather than asking DownloadManager where the
        // file landed.
        receiver.filePath = filePath + "/" + fileName;

        File f = new File(filePath + "/" + fileName);
        // Removes a leftover file at the target path, so the stored path does not point at an
        // older download.
        if (f.exists()) f.delete();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.allowScanningByMediaScanner();
        request.setTitle("星途出行");
        request.setDescription("程序更新正在下载中:" + filePath);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The id is stored only after enqueue returns, and the receiver compares against it.
        downloadId = downloadManager.enqueue(request);
    }

    private String getPublicDownloadDir(String folderName) {
        File path = Environment.getExternalStoragePublicDirectory(folderName);
        if (!path.exists() || !path.isDirectory()) {
            // The result of mkdirs is not checked, so the path is returned even if creation
            // failed.
            path.mkdirs();
        }
        return path.getAbsolutePath();
    }
}
