// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2): not served by any registry.
// executeMission asks the user with an AlertDialog (unless silent) and hands the apk download to
// Android's DownloadManager, which shows its own progress notification when asked to.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadBuilder {
    private final UIData uiData;
    private boolean silentDownload, showNotification = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        // DownloadManager always fetches a fresh copy
        return this;
    }

    public DownloadBuilder setSilentDownload(boolean silent) {
        this.silentDownload = silent;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        // progress is shown by the DownloadManager notification
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        this.showNotification = show;
        return this;
    }

    public void executeMission(final Context context) {
        if (silentDownload) {
            download(context);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context))
                .show();
    }

    private void download(Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uiData.getDownloadUrl()))
                .setTitle(uiData.getTitle())
                .setNotificationVisibility(showNotification
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
