package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * Download observer of ImageLoader: once the picture is on disk it is decoded at view size, shown
 * on the main thread and cached under its URL.
 */
class DownloadObserver implements Observer {
    final ImageLoader loader;
    private final String url;
    private final ImageView imageView;

    DownloadObserver(ImageLoader loader, String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * arg is the downloader's finished state: Boolean.TRUE once the file is complete.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (Boolean.TRUE.equals(arg)) {
            ImageLoader.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = loader.decodeForView(ImageLoader.getDiskPath(url), imageView, true);
                    loader.putBitmap(url, bitmap);
                }
            });
        }
    }
}
