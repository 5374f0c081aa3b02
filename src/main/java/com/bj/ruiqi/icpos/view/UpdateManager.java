/*
 * checkUpdate asks the server through APIClient, parses the answer with Gson into VersionResponse,
 * and compares version_code with the installed versionCode. When the server version is newer, the
 * download URL is stored and a notice dialog is shown; its update button opens a progress dialog
 * and starts DownloadApkThread. That thread writes the apk to the app's files directory and
 * reports through main-looper messages: DOWNLOAD moves the bar, DOWNLOAD_FINISH closes the dialog
 * and launches the installer, and DOWNLOAD_FAIL shows a toast. The thread and the UI thread share
 * mDownloadUrl, mApkFile, progress and cancelUpdate, and a download can only start after
 * checkUpdate has set mDownloadUrl.
 */
package com.bj.ruiqi.icpos.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BaseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description
 * 检测软件更新：向服务器取最新版本，版本号大于本机时提示更新，下载安装包后打开安装界面。
 * The server answers {"resultCode":1,"resultInfo":{"version_code":"3","version_name":"1.2",
 * "url":"http://.../app.apk","content":"..."}}. Type 0 checks quietly (nothing is shown when the
 * app is current); type 1 is a check the user asked for and also tells "already the latest".
 */
public class UpdateManager {

    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    /* 下载失败 */
    private static final int DOWNLOAD_FAIL = 3;

    /**
     * The name is fixed and FileOutputStream truncates, so each download overwrites the apk left
     * by the previous one in the same directory.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * Used for toasts, strings, dialogs and starting the installer; when it is an Activity that is
     * finishing, canShowDialog stops both dialogs from being shown.
     */
    private Context mContext;
    /** 0：自动检测，1：手动检测 */
    private int type = 0;
    /* 下载地址 */
    private String mDownloadUrl;
    /* 下载保存路径 */
    private File mApkFile;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private volatile boolean cancelUpdate = false;

    /**
     * Both are created afresh by each showDownloadDialog call; mProgress stays null until the
     * first download dialog exists.
     */
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;

    /**
     * Bound to the main looper so that messages sent from DownloadApkThread run on the UI thread,
     * where the progress bar, dialogs and toasts may be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    if (mProgress != null) {
                        // progress is a percentage from 0 to 100, written by the download thread
                        // just before it sends DOWNLOAD.
                        mProgress.setProgress(progress);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    dismissDownloadDialog();
                    // The dialog is closed before the installer starts so it is not left behind on
                    // the screen.
                    installApk();
                    break;
                case DOWNLOAD_FAIL:
                    dismissDownloadDialog();
                    Toast.makeText(mContext, R.string.load_server_failure, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {
        APIClient.UpdataAPP(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A Gson parse failure leaves response null, so an unreadable answer takes the
                // same path as a failed one below.
                VersionResponse response = null;
                try {
                    response = new Gson().fromJson(content, VersionResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unreadable body, a result the base response does not count as success, or a
                // missing resultInfo all end the check; only a check the user asked for reports
                // it.
                if (response == null || !response.isSuccess() || response.getResultInfo() == null) {
                    if (type == 1) {
                        Toast.makeText(mContext, R.string.load_server_failure, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                VersionInfo info = response.getResultInfo();
                if (isUpdate(info)) {
                    // Kept in a field because the download starts later, from the update button's
                    // click, and reads it from there.
                    mDownloadUrl = info.getUrl();
                    showNoticeDialog(info);
                } else if (type == 1) {
                    Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A quiet automatic check stays silent when the request itself fails.
                if (type == 1) {
                    Toast.makeText(mContext, R.string.load_server_failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 服务器版本号大于本机版本号且有下载地址时需要更新
     */
    private boolean isUpdate(VersionInfo info) {
        // A blank or missing URL means no update, even when the server's version code is higher.
        if (info.getUrl() == null || info.getUrl().trim().length() == 0) {
            return false;
        }
        int serviceCode;
        try {
            // version_code arrives as a string: " 3 " trims to 3, which beats an installed 2;
            // "1.2" or null throws, and the check treats that as no update.
            serviceCode = Integer.parseInt(info.getVersion_code().trim());
        } catch (Exception e) {
            return false;
        }
        return serviceCode > getVersionCode(mContext);
    }

    /**
     * 获取软件版本号
     */
    @SuppressWarnings("deprecation")
    private int getVersionCode(Context context) {
        // If the package lookup fails, the value stays 0, so any server code above 0 counts as
        // newer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private boolean canShowDialog() {
        // Any non-Activity context passes; an Activity passes only while it is not finishing, so
        // no window is opened over a screen that is closing.
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog(VersionInfo info) {
        if (!canShowDialog()) {
            return;
        }
        String msg = mContext.getString(R.string.soft_update_info);
        // Nonblank release notes from the server go on a new line after the standard update text.
        if (info.getContent() != null && info.getContent().trim().length() > 0) {
            msg = msg + "\n" + info.getContent();
        }
        new AlertDialog(mContext).builder()
                .setTitle(mContext.getString(R.string.soft_update_title))
                .setMsg(msg)
                .setPositiveButton(mContext.getString(R.string.soft_update_updatebtn),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDownloadDialog();
                            }
                        })
                .setNegativeButton(mContext.getString(R.string.soft_update_later),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                .show();
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        if (!canShowDialog()) {
            return;
        }
        // Fully qualified to tell it apart from the same package's AlertDialog used for the
        // notice.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // The flag is read by the download loop before each read, so the transfer stops at the
        // next buffer, and the thread then deletes the partial file.
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 设置取消状态
                cancelUpdate = true;
            }
        });
        // Back or an outside touch cannot close the dialog, so the only way to stop a download is
        // the cancel button, which sets cancelUpdate.
        builder.setCancelable(false);
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // 下载文件
        downloadApk();
    }

    private void dismissDownloadDialog() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // Reset because the same manager may download again after a cancel; a stale true would end
        // the new loop before its first read.
        cancelUpdate = false;
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        mApkFile = new File(dir, APK_NAME);
        new DownloadApkThread(mDownloadUrl, mApkFile).start();
    }

    /**
     * 下载文件线程
     */
    private class DownloadApkThread extends Thread {
        private final String url;
        private final File file;

        DownloadApkThread(String url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            boolean finished = false;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // A connect or read that stalls for 15 s throws, which lands in the catch with
                // finished still false and ends in DOWNLOAD_FAIL.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.connect();
                // A non-200 answer, such as 404, fails at once; the finally block still
                // disconnects, and the return skips the outcome block below, so only one failure
                // message is sent.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    return;
                }
                // 获取文件大小
                int length = conn.getContentLength();
                is = conn.getInputStream();
                fos = new FileOutputStream(file);
                int count = 0;
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop, as does a set cancel flag
                // checked before each read.
                int numread;
                // 点击取消就停止下载
                while (!cancelUpdate && (numread = is.read(buf)) > 0) {
                    fos.write(buf, 0, numread);
                    count += numread;
                    // getContentLength gives -1 when the size is unknown, and then the bar is not
                    // moved. Otherwise, 2048 of 8192 bytes gives 25; the float cast keeps integer
                    // division from giving 0.
                    if (length > 0) {
                        progress = (int) (((float) count / length) * 100);
                        mHandler.sendEmptyMessage(DOWNLOAD);
                    }
                }
                // True only when the loop ended without a cancel; an exception skips this line and
                // leaves it false.
                finished = !cancelUpdate;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return and exceptions, so the file and
                // stream are closed before the outcome is reported.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Three outcomes follow. A complete download sets 100 and installs; a cancel removes
            // the partial file and sends nothing; anything else, such as an exception, sends
            // DOWNLOAD_FAIL.
            if (finished) {
                progress = 100;
                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
            } else if (cancelUpdate) {
                file.delete();
            } else {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // Nothing is started if the file is gone, for example after a cancel deleted it.
        if (mApkFile == null || !mApkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
        // Required for starting an activity from a context that may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(i);
        } catch (Exception e) {
            // No installer, or file URIs refused by the system (API 24 and above).
            e.printStackTrace();
            Toast.makeText(mContext, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 版本检测的返回
     */
    static class VersionResponse extends BaseResponse {
        /**
         * Gson fills this from the "resultInfo" key by field name.
         */
        private VersionInfo resultInfo;

        public VersionInfo getResultInfo() {
            return resultInfo;
        }
    }

    static class VersionInfo {
        /**
         * Field names match the JSON keys exactly, underscores included, because Gson maps them by
         * name.
         */
        private String version_code;
        private String version_name;
        private String url;
        private String content;

        public String getVersion_code() {
            return version_code;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
