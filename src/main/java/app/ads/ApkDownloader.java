/*
 * Downloads an APK from a URL and shows progress in a notification, then launches installation and
 * pings tracking URLs found in the optional ad JSON. download() runs on the caller's thread: it
 * opens the connection, works out the file name (following a JSON indirection for one host), posts
 * a notification and hands the open stream to a DownloadTask thread. A one-second Timer copies the
 * task's progress into the notification. When progress reaches 100, it sends a message to the
 * Handler, which installs the file from the shared filePath. The static downloading map keeps the
 * same URL from being downloaded twice at once.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import androidx.core.app.NotificationCompat;

import app.ad.web.AdWebHelper;

import app.util.DeviceInfo;
import app.util.HashUtil;
import app.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkDownloader {

    /**
     * Goes up by one for each download that gets past the connection step, and serves as both the
     * notification id and the notification number. The value is static, so ids stay distinct
     * across instances.
     */
    public static int notificationCount = 0;
    public static String downloadDir;
    /**
     * Keyed by URL and shared by all instances. An entry is added once the connection succeeds,
     * and removed when progress reaches 100, on an IOException, or when the path is rejected.
     */
    public static HashMap<String, String> downloading = new HashMap<>();
    public Activity activity;
    public NotificationManager notificationManager;
    /**
     * Written by DownloadTask.run and read later by the Handler when it installs, so both sides
     * must use the same instance.
     */
    public String filePath;
    public JSONObject adData;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that built
     * this object; the install and the monitor pings run there.
     */
    public Handler handler = new Handler() {
        @Override
        @SuppressLint({"WrongConstant", "ShowToast"})
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The timer only ever sends arg1 102; case 101 installs only when msg.what is 100.
            switch (msg.arg1) {
                case 101:
                    if (100 == msg.what) {
                        UiUtils.showToast(activity, "下载完成, 准备安装");
                        pingMonitorUrls("startInstallmonitorUrls");
                        DeviceInfo.installApk(activity, filePath);
                        pingMonitorUrls("finishInstallmonitorUrls");
                    }
                    break;
                case 102:
                    UiUtils.showToast(activity, "下载完成, 准备安装");
                    pingMonitorUrls("startInstallmonitorUrls");
                    DeviceInfo.installApk(activity, filePath);
                    pingMonitorUrls("finishInstallmonitorUrls");
                    break;
                default:
                    break;
            }
        }
    };

    public ApkDownloader(Activity activity, JSONObject adData) {
        this.activity = activity;
        this.adData = adData;

        notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // 允许在主线程访问网络
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    public static String getDownloadDir() {
        return downloadDir;
    }

    /**
     * Sets the directory once to the public Downloads folder and makes sure it ends in "/".
     * getDownloadDir returns the raw field, so this must run before any DownloadTask builds a
     * path.
     */
    public static String resolveDownloadDir() {
        if (downloadDir == null) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        if (!"/".equals(downloadDir.substring(downloadDir.length() - 1))) {
            downloadDir += '/';
        }
        return downloadDir;
    }

    /**
     * Returns early, with only a toast, if the URL is already downloading. Any exception while
     * connecting or naming the file abandons the download before it is recorded or shown in a
     * notification.
     */
    public void download(String url) {
        resolveDownloadDir();
        Logger.logFormat("下载apk文件[%s]TO[%s]", url, downloadDir);
        if (downloading.get(url) != null) {
            activity.runOnUiThread(() -> UiUtils.showToast(activity, String.format("已在下载%s", url)));
            return;
        }

        String fileName = null;
        long contentLength = -1;
        InputStream input = null;
        try {
            URL downloadUrl = null;
            try {
                downloadUrl = new URL(url);
            } catch (MalformedURLException ex) {
                Logger.logException(ex);
            }
            // The connection stays open; its input stream is handed to DownloadTask rather than
            // read here.
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            input = conn.getInputStream();
            contentLength = conn.getContentLength();

            // With no Content-Disposition header, the name comes from the URL after redirects,
            // since getURL reflects the final location once connected.
            fileName = conn.getHeaderField("Content-Disposition");
            if (fileName == null || fileName.length() < 1) {
                downloadUrl = conn.getURL();
                // 广点通链接先返回JSON，其中的dstlink才是真实下载地址
                if (downloadUrl.getHost().contains("gdt.qq.com")) {
                    // Sends a separate request to the same address and parses the body as JSON.
                    // Only when data holds both clickid and dstlink is the first stream closed and
                    // replaced by one opened on dstlink.
                    String html = AdWebHelper.fetchPageContent(downloadUrl.toString(), null);
                    try {
                        JSONObject jsonData = new JSONObject(html);
                        if (jsonData.has("data")) {
                            JSONObject dataObj = jsonData.getJSONObject("data");
                            if (dataObj.has("clickid") && dataObj.has("dstlink")) {
                                // The stored click id is later put into monitor URLs by
                                // pingMonitorUrls.
                                if (adData != null)
                                    adData.put("gdtclick_id", dataObj.getString("clickid"));
                                String dstlink = dataObj.getString("dstlink");
                                input.close();
                                conn = (HttpURLConnection) new URL(dstlink).openConnection();
                                conn.setDoInput(true);
                                conn.connect();
                                input = conn.getInputStream();
                                contentLength = conn.getContentLength();
                                // The file name is the fsname query value of dstlink.
                                fileName = HashUtil.substringBetween(dstlink, "fsname=", "&");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Also covers the redirect host when the JSON path yielded no name.
                if (fileName == null) {
                    fileName = downloadUrl.getPath().substring(downloadUrl.getPath().lastIndexOf("/") + 1);
                }
            } else {
                // For a header like attachment; filename="a%20b.apk", the text after filename= is
                // URL-decoded to "a b.apk" with its quotes; the next step strips the surrounding
                // quotes.
                fileName = URLDecoder.decode(fileName.substring(fileName.indexOf("filename=") + "filename=".length()), "UTF-8");
                if (fileName.indexOf("\"") == 0) {
                    fileName = HashUtil.substringBetween(fileName, "\"", "\"");
                }
            }

            String startedName = fileName;
            activity.runOnUiThread(() -> UiUtils.showToast(activity, String.format("开始下载%s", startedName)));
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        downloading.put(url, url);

        ++notificationCount;
        Intent intent = new Intent();
        // The empty Intent means tapping the notification opens nothing specific; FLAG_IMMUTABLE
        // is only passed on API 23 and above.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_LOW;
        }
        // All downloads share one low-importance channel; it is created on API 26+ before the
        // builder uses its id.
        String channelId = "jsdk_apk_download";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelId, "应用下载", importance);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, channelId);
        builder.setSmallIcon(android.R.drawable.stat_sys_download).
                setTicker("下载新应用").setContentInfo("").
                setOngoing(true).
                setContentTitle("准备下载").
                setContentText(url).
                setNumber(notificationCount);

        // If loading the app icon fails, for example because it is not a BitmapDrawable, the
        // failure is logged and the notification goes without a large icon.
        PackageManager packageManager = activity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
            Drawable iconDrawable = applicationInfo.loadIcon(packageManager);
            Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
            builder.setLargeIcon(iconBitmap);
        } catch (Exception e) {
            Logger.logException(e);
        }

        Notification notification = builder.build();
        notification.contentIntent = contentIntent;
        // DownloadTask later reuses notification.number as the id; setNumber above gave it the
        // same value as notificationCount, so updates replace this notification.
        notificationManager.notify(notificationCount, notification);

        DownloadTask task = new DownloadTask(url, notification, builder, input, fileName, contentLength);
        Thread thread = new Thread(task);
        thread.start();
    }

    public final void createChannel(String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Fetches every URL in the adData array under monitorKey, in order, replacing both click-id
     * placeholders with the stored click id when there is one. It does nothing when adData is null
     * or lacks the key, and a JSON error stops the remaining pings.
     */
    public final void pingMonitorUrls(String monitorKey) {
        if (adData != null && adData.has(monitorKey)) {
            try {
                JSONArray monitorUrls = adData.getJSONArray(monitorKey);
                int monitorUrlsCount = monitorUrls.length();
                for (int j = 0; j < monitorUrlsCount; ++j) {
                    String monitorUrl = monitorUrls.getString(j);
                    if (adData.has("gdtclick_id")) {
                        String gdtclickId = adData.getString("gdtclick_id");
                        if (gdtclickId != null) {
                            monitorUrl = monitorUrl.replace("__CLICK_ID__", gdtclickId).replace("__gdt_click_id__", gdtclickId);
                        }
                    }
                    AdWebHelper.fetchPageContent(monitorUrl, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the open stream from download() and, on its own thread, writes it to the download
     * directory, while a Timer updates the notification once a second.
     */
    public class DownloadTask implements Runnable {

        public String url;
        public Notification notification;
        public int progress;
        public NotificationCompat.Builder builder;
        public Timer timer = new Timer();
        public InputStream input;
        public String fileName;
        public long totalLength;

        public DownloadTask(String url, Notification notification, NotificationCompat.Builder builder, InputStream input, String fileName, long contentLength) {
            this.url = url;
            this.notification = notification;
            this.progress = 0;
            this.builder = builder;
            this.input = input;
            this.fileName = fileName;
            this.totalLength = contentLength;
        }

        @Override
        public void run() {
            try {
                // A null stream leaves the task doing nothing, so no pings, file or timer.
                if (input != null) {
                    pingMonitorUrls("startdownloadmonitorUrls");

                    // filePath is shared with the Handler, which installs from it once the timer
                    // reports completion.
                    filePath = ApkDownloader.getDownloadDir() + fileName;
                    File file = new File(filePath);
                    // Refuses names that would escape the download directory once resolved, such
                    // as "../x.apk" taken from a header or URL.
                    if (!isInsideDownloadDir(file)) {
                        Logger.logFormat("[%s]不在下载目录中", filePath);
                        downloading.remove(url);
                        input.close();
                        return;
                    }
                    if (!file.exists()) {
                        if (!file.createNewFile()) {
                            Logger.logFormat("[%s]创建失败", filePath);
                        }
                    }
                    builder.setContentText(fileName);

                    // Opening the stream truncates any existing file of the same name, so a repeat
                    // download overwrites it.
                    FileOutputStream fileOutput = new FileOutputStream(filePath);
                    int bufferSize = 512;
                    byte[] buffer = new byte[bufferSize];
                    int downloadedSize = 0;
                    int bufferLength = 0;
                    progress = 0;
                    // Fires right away and then every 1000 ms. It reads progress that the download
                    // loop writes, and on 100 finishes the notification, frees the URL, stops
                    // itself and asks the Handler to install.
                    timer.schedule(new TimerTask() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            builder.setProgress(100, progress, false);
                            if (100 == progress) {
                                builder.setContentTitle("下载完成");
                                builder.setOngoing(false);
                                builder.setAutoCancel(true);
                                downloading.remove(url);
                            } else {
                                builder.setContentTitle(String.format("正在下载%d%%", progress));
                            }
                            builder.setContentInfo(String.format("%d%%", progress));
                            notificationManager.notify(notification.number, builder.build());
                            if (100 == progress) {
                                timer.cancel();
                                Message msg = handler.obtainMessage();
                                msg.arg1 = 102;
                                handler.sendMessage(msg);
                            }
                        }
                    }, 0, 1000);
                    try {
                        // Uses long arithmetic so 100 times the byte count cannot overflow; for
                        // example, 1,000,000 of 2,000,000 bytes gives 50.
                        while ((bufferLength = input.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                            downloadedSize += bufferLength;
                            // A chunked response has no length (-1): progress stays 0 until the end.
                            if (totalLength > 0)
                                progress = (int) (100L * downloadedSize / totalLength);
                        }
                    } finally {
                        input.close();
                        fileOutput.close();
                    }
                    // Set only after the streams are closed, so the timer never installs a file
                    // that is still being written.
                    progress = 100;

                    pingMonitorUrls("finishdownloadmonitorUrls");
                }
            } catch (IOException e) {
                e.printStackTrace();
                timer.cancel();
                notificationManager.cancel(notification.number);
                downloading.remove(url);
            }
        }

        /**
         * Compares canonical paths so ".." and symlinks are resolved. The trailing separator keeps
         * a sibling such as "/Download2/x" from matching the base "/Download/".
         */
        private boolean isInsideDownloadDir(File file) throws IOException {
            String base = new File(ApkDownloader.getDownloadDir()).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }
    }
}
