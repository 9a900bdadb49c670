/*
 * Downloads a file from a URL to a local path and, on success, continues on the client's handler
 * thread. There it fires the configured download-complete tracking URLs, launches the package
 * installer for the saved APK, fires the install-start tracking URLs and notifies the reward video
 * listener. On failure it shows a download-failed toast instead. The listener is cast to
 * RewardDownloadListener, whose control supplies the activity, the video listener and the ad id.
 */
package app.wakeup.http;

import app.rewardvideo.ui.RewardVideoUiControl;
import app.rewardvideo.ui.RewardVideoUiControl.RewardDownloadListener;
import app.upload.UploadManager;
import app.wakeup.SdkReporter;
import app.wakeup.callback.DownloadListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.pelmebex.wakeupsdk.R;
import com.pelmebex.wakeupsdk.open.listener.OnRewardVideoListener;
import com.pelmebex.wakeupsdk.provider.ManGoFileProvider;
import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadTask implements Runnable {

    public final HttpClient client;
    public final String url;
    public final String filePath;
    public final DownloadListener listener;

    public DownloadTask(HttpClient client, String url, String filePath, DownloadListener listener){
        this.client = client;
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            URL sourceUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
            InputStream is = conn.getInputStream();
            byte[] bs = new byte[1024];
            int len;
            // The file is opened only after the connection yields its input stream, so a failed
            // request creates no file; an existing file at filePath is overwritten.
            FileOutputStream os = new FileOutputStream(filePath);
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
                // Flushing after every 1024-byte chunk pushes data to the file as it arrives
                // rather than only at close.
                os.flush();
            }
            os.close();
            is.close();
            conn.disconnect();
            // Completion work is posted to the handler, so the listener, the reports and the
            // activity start run on the handler's thread rather than the download thread.
            client.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        RewardDownloadListener rewardListener = (RewardDownloadListener) listener;
                        // 上报下载完成
                        UploadManager endManager = UploadManager.getInstance();
                        List<String> endUrls = endManager.config.endDown;
                        if (endUrls != null && endUrls.size() > 0) {
                            for (int i = 0; i < endManager.config.endDown.size(); i++) {
                                // Each tracking URL has its macros expanded by UploadManager
                                // before it is requested, with the manager itself as the callback.
                                String reportUrl = endManager.expandMacros(endManager.config.endDown.get(i));
                                Log.i("UploadManager", "endDown:" + reportUrl);
                                SdkReporter.getInstance().get(reportUrl, null, endManager);
                            }
                        }
                        // 安装APK
                        Context context = rewardListener.control.activity;
                        try {
                            File file = new File(filePath);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // From Android 7.0 (API 24) file URIs can't be passed to other apps. A
                            // content URI from the file provider is used instead, with authority
                            // package name plus ".fileprovider", and read permission is granted to
                            // the installer.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri uri = ManGoFileProvider.getUriForFile(context,
                                        context.getPackageName() + ".fileprovider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            }
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 上报开始安装
                        UploadManager installManager = UploadManager.getInstance();
                        List<String> installUrls = installManager.config.startInstall;
                        if (installUrls != null && installUrls.size() > 0) {
                            for (int i = 0; i < installManager.config.startInstall.size(); i++) {
                                String reportUrl = installManager.expandMacros(installManager.config.startInstall.get(i));
                                Log.i("UploadManager", "startInstall:" + reportUrl);
                                SdkReporter.getInstance().get(reportUrl, null, installManager);
                            }
                        }
                        RewardVideoUiControl control = rewardListener.control;
                        OnRewardVideoListener videoListener = control.rewardVideoListener;
                        if (videoListener != null) {
                            // The provider type passed is always MANGO, and the ad id comes from
                            // the reward video control.
                            videoListener.onDownloadFinished(SdkProviderType.MANGO, control.adId);
                        }
                    }
                }
            });

        } catch (final Exception ex) {
            client.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null){
                        String error = ex.toString();
                        RewardDownloadListener rewardListener = (RewardDownloadListener) listener;
                        Log.e("RewardVideoUIControl", "下载失败:" + error);
                        Activity activity = rewardListener.control.activity;
                        Toast.makeText(activity, activity.getString(R.string.textDownloadFail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

}
