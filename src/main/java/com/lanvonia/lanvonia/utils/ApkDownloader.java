/*
 * Downloads an APK update on a background thread, shows its progress in a notification and, when
 * the stream ends, checks the package name and signature before handing the file to the system
 * installer. run writes the response to a fixed file in the APK directory and posts message codes
 * to mHandler, which handles them on the thread that created this object. The progress field is
 * the state shared between those two threads. checkUpdate and the update dialog both start the
 * download through startDownload, and installApk can also be called on its own for a file already
 * on disk.
 */
package com.lanvonia.lanvonia.utils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.session.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 软件更新下载业务处理类
 */
public class ApkDownloader implements Runnable {

    /**
     * Message codes posted from the download thread to mHandler.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_DONE = 2;
    private static final int MSG_NETWORK_ERROR = 3;

    private static final String APK_NAME = "Wake.apk";

    private String url = "";
    private boolean cancelled = false;
    /**
     * Percentage written by the download thread and read on the handler's thread when a progress
     * message arrives.
     */
    private int progress;
    private boolean forceUpdate = false;
    private Context context;
    /**
     * Counts progress messages so that the notification is redrawn only on every thousandth one.
     */
    private int counter = 0;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    break;
                case MSG_DOWNLOAD_DONE:
                    onDownloadFinished();
                    break;
                case MSG_NETWORK_ERROR:
                    ToastUtils.show("网络断开，请稍候再试");
                    break;
            }
        }
    };

    /**
     * Builds the notification template once. Both branches start the bar at 0 of 100, so later
     * updates only change the progress and the text.
     */
    public ApkDownloader(Context context, String url, boolean isForce) {
        this.context = context;
        forceUpdate = isForce;
        this.url = url;
        // 确认工具类已初始化
        Utils.getApp();
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.icon_logo)).getBitmap();
        boolean lollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        // On Android O and later the builder names the update channel. The system drops
        // notifications whose channel has not been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通道 ID
            String channelId = "update";
            mNotificationBuilder = new NotificationCompat.Builder(Utils.getApp(), channelId)
                    .setContentIntent(pendingIntent).setLargeIcon(largeBitmap)
                    .setContentTitle("Wake")
                    .setTicker("Wake").setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setProgress(100, 0, false);
        } else {
            mNotificationBuilder = new NotificationCompat.Builder(context);
            // From Lollipop the system draws small icons as flat masks, so the separate logo_24
            // resource is chosen there.
            mNotificationBuilder.setSmallIcon(lollipopOrLater ? R.mipmap.logo_24 : R.mipmap.icon_logo);
            mNotificationBuilder.setLargeIcon(largeBitmap).setContentTitle("Wake")
                    .setTicker("Wake").setContentIntent(pendingIntent);
            mNotificationBuilder.setProgress(100, 0, false);
        }
    }

    /**
     * Downloads unless the update is forced and the device is off Wi-Fi. Example: forced on mobile
     * data gives false or false, so nothing happens; optional on mobile data gives false or true,
     * so it downloads.
     */
    public void checkUpdate() {
        LogUtils.debug("UpdateManagrs", "是否强制更新: " + forceUpdate);
        LogUtils.debug("UpdateManagrs", "是否链接WIFI: " + NetworkUtil.isWifi(context));
        if (NetworkUtil.isWifi(context) || !forceUpdate) {
            startDownload(false);
        }
    }

    /**
     * Only the positive button starts the download. The negative button and a back-press just
     * close the dialog.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Wake");
        builder.setMessage("有新版本啦~快快更新吧！");
        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startDownload(false);
            }
        }).setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /*
     * 开始下载
     */
    public void startDownload(boolean backRun) {
        // Each call spawns a fresh thread that executes run.
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Connects, replaces any earlier copy of the APK, and copies the body in 1024-byte chunks. It
     * posts a progress message for each chunk and a done message once read reports no more data.
     * Any exception, from the network or from the file, posts the network-error message instead.
     */
    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Taken from the response header; HttpURLConnection returns -1 when the server sends
            // no length.
            int length = conn.getContentLength();
            is = conn.getInputStream();
            File apkDir = StorageDirs.getApkDir();
            // 判断文件目录是否存在
            if (!apkDir.exists()) {
                apkDir.mkdir();
            }
            File resultFile = new File(apkDir, APK_NAME);
            if (resultFile.exists()) {
                resultFile.delete();
            }
            fos = new FileOutputStream(resultFile);
            byte[] buffer = new byte[1024];
            int total = 0;
            int count = 0;
            do {
                count = is.read(buffer);
                total += count;
                // The float division keeps the fraction. Example: 512000 of 1024000 bytes gives
                // 0.5 * 100 = 50, whereas integer division would give 0 for every partial total.
                progress = (int) ((total / (float) length) * 100);

                mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                // read returns -1 at end of stream. That chunk is not written, and the done
                // message leads to installation on the handler's thread.
                if (count <= 0) {
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                    break;
                }
                fos.write(buffer, 0, count);
            } while (!cancelled);
            fos.close();
            is.close();
        } catch (Exception e) {
            mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            e.printStackTrace();
        } finally {
            // Closes both streams again quietly, so they are released even when an exception
            // skipped the explicit closes above.
            CloseUtils.closeIOQuietly(fos, is);
        }
    }

    /*
     * 更新进度
     */
    private void updateProgress() {
        // Example: a 10 MB file read in 1024-byte chunks posts about 10240 messages, so the
        // notification is redrawn about 10 times.
        counter++;
        if (counter == 1000) {
            counter = 0;
            mNotificationBuilder.setContentText("下载进度：" + progress + "%");
            mNotificationBuilder.setProgress(100, progress, false);
            try {
                // Id 1 is shared with onDownloadFinished, so both update one notification instead
                // of posting two.
                mNotificationManager.notify(1, mNotificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 下载结束了。。。
     */
    private void onDownloadFinished() {
        // Sets 100% directly, because the throttled updates in updateProgress may never have
        // reached the final value.
        mNotificationBuilder.setContentText("下载进度：100%");
        mNotificationBuilder.setProgress(100, 100, false);
        try {
            mNotificationManager.notify(1, mNotificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        installApk();
    }

    /*
     * 安装应用
     */
    public void installApk() {
        // Rebuilds the same directory and name that run writes to, so a file left by an earlier
        // download can be installed too.
        File resultFile = new File(StorageDirs.getApkDir(), APK_NAME);
        if (!resultFile.exists()) {
            return;
        }
        if(Utils.getApp() == null){
            return;
        }
        // Falls back to the application context when none is held. Starting an activity from a
        // non-activity context is why FLAG_ACTIVITY_NEW_TASK is set below.
        if (context == null) {
            context = Utils.getApp();
        }
        // An archive that fails the check is deleted, so a later call cannot install it.
        if (!isSignedAsThisApp(resultFile)) {
            resultFile.delete();
            return;
        }
        // From Android N, passing a file URI to another app throws FileUriExposedException, so the
        // APK is shared through the FileProvider authority with a temporary read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置intent的data和Type属性。
            Uri apkUri = FileProvider.getUriForFile(context, "com.lanvonia.lanvonia.provider", resultFile);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("file://" + resultFile.toString());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

    }

    /*
     * 安装包须与当前应用同包名、同签名
     */
    private boolean isSignedAsThisApp(File apk) {
        // Returns true only when the archive parses, carries signatures, declares this app's
        // package name, and its signature array equals the installed one element by element in
        // order. Any failure to read either package returns false.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
