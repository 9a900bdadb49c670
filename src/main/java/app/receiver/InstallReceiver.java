/*
 * Reports an app install to the ad's tracking URLs: when a package is added or replaced and it
 * matches UploadManager's packageName, each endInstall URL in the shared tracking config has its
 * macros expanded and is sent as a GET through SdkReporter, with UploadManager as the callback.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.upload.UploadManager;
import app.wakeup.SdkReporter;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REPLACED:
                Log.i("ManGoWakeUpSDK", "应用安装");

                UploadManager uploadManager = UploadManager.getInstance();
                // The intent data is a package URI, so the "package:" prefix is added before
                // comparing; any other package stops here.
                if (!("package:" + uploadManager.packageName).equals(intent.getDataString())) {
                    break;
                }
                // A null or empty endInstall list sends nothing; config itself must already be set
                // on the singleton.
                if (uploadManager.config.endInstall != null && uploadManager.config.endInstall.size() > 0) {
                    for (int i = 0; i < uploadManager.config.endInstall.size(); i++) {
                        String url = uploadManager.expandMacros(uploadManager.config.endInstall.get(i));
                        Log.i("UploadManager", "endInstall:" + url);
                        SdkReporter.getInstance().get(url, null, uploadManager);
                    }
                }

                break;
        }
    }
}
