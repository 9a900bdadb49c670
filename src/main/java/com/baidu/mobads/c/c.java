package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * Download observer of a_2: once the picture is on disk it is decoded at view size, shown on the
 * main thread and cached under its URL.
 */
class c implements Observer {
    final a_2 a;
    private final String b;
    private final ImageView c;

    c(a_2 loader, String url, ImageView imageView) {
        a = loader;
        b = url;
        c = imageView;
    }

    /**
     * arg is the downloader's finished state: Boolean.TRUE once the file is complete.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (Boolean.TRUE.equals(arg)) {
            a_2.b.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = a.a(a_2.b(b), c, true);
                    a.a(b, bitmap);
                }
            });
        }
    }
}
