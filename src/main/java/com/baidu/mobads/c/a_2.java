package com.baidu.mobads.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observer;

/**
 * Image loader singleton. It checks the in-memory LruCache by URL first, then a disk file named by
 * the URL's md5 plus .temp, and downloads only when neither is available.
 */
public class a_2 {
    static final Handler b = new Handler(Looper.getMainLooper());
    private static volatile a_2 c;
    private LruCache<String, Bitmap> a;

    private a_2() {
        // Size limit is one thirty-second of max heap; for example, 268435456 gives 8388608.
        int maxMem = (int) Runtime.getRuntime().maxMemory() / 32;
        a = new b(this, maxMem);
    }

    public static a_2 a() {
        if (c == null) {
            synchronized (a_2.class) {
                if (c == null) {
                    c = new a_2();
                }
            }
        }

        return c;
    }

    public void a(ImageView view, String url) {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        // Must run on the main thread because it sets the bitmap on the view. A null view or url
        // is ignored.
        if (myLooper != mainLooper) {
            throw new IllegalThreadStateException("please invoke in main thread!");
        } else if (view != null && url != null) {
            Bitmap bitmap = a.get(url);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                // The disk copy is decoded at view size and shown at once. A download starts only
                // if decoding yields nothing.
                String tempPath = b(url);
                bitmap = a(tempPath, view, true);
                if (bitmap != null) {
                    a(url, bitmap);
                } else {
                    c downloadObserver = new c(this, url, view);
                    b(url, downloadObserver);
                }
            }
        }
    }

    /**
     * Any Throwable from starting the download is swallowed, so the caller never sees it.
     */
    public void a(String url, Observer observer) {
        if (url != null && observer != null) {
            try {
                b(url, observer);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns true only for a non-empty URL that is neither cached nor decodable from disk. On
     * success the full-size bitmap is cached.
     */
    public boolean a(String url) {
        boolean missing = false;
        if (!TextUtils.isEmpty(url) && ((Bitmap) a.get(url)) == null) {
            Bitmap bitmap = c(b(url));
            if (bitmap == null) {
                missing = true;
            } else {
                a(url, bitmap);
            }
        }

        return missing;
    }

    /**
     * The first bitmap stored for a key stays; later ones are dropped.
     */
    void a(String key, Bitmap bitmap) {
        if (a.get(key) == null && key != null && bitmap != null) {
            a.put(key, bitmap);
        }
    }

    private void b(String key, Observer observer) {
        Context applicationContext = XAdSDKFoundationFacade.getInstance().getApplicationContext();
        try {
            URL url = new URL(key);
            // Target directory plus md5 plus .temp matches the path from b(url), so later loads
            // find the file. A malformed URL starts nothing.
            com.baidu.mobads.openad.a.b downloader = new com.baidu.mobads.openad.a.b(applicationContext, url, d(key), e(key) + ".temp", true);
            downloader.addObserver(observer);
            downloader.start();
        } catch (MalformedURLException e) {
        }
    }

    final Bitmap a(String path, ImageView imageView, boolean show) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only dimensions, the sample size is computed, then the second pass
        // decodes pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        a(imageView);
        options.inSampleSize = a(options, imageView);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
        if (show) {
            imageView.setImageBitmap(decodeFile);
        }
        return decodeFile;
    }

    private Bitmap c(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Largest rounded ratio of image to view. For example, 1080x1920 into 540x480 gives max(2, 4)
     * = 4.
     */
    private static int a(BitmapFactory.Options options, ImageView imageView) {
        int sampleSize = 1;
        a_3 size = a(imageView);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (outWidth > size.a || outHeight > size.b) {
            sampleSize = Math.max(Math.round(((float) outWidth) * 1.0f / ((float) size.a)), Math.round(((float) outHeight) * 1.0f / ((float) size.b)));
        }

        return sampleSize;
    }

    /**
     * Each dimension falls back from the measured size to the layout param, then the max size,
     * then the screen. Negative or zero values are skipped.
     */
    private static a_3 a(ImageView imageView) {
        a_3 size = new a_3();
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width = imageView.getWidth();
        if (width <= 0) {
            width = layoutParams.width;
        }

        if (!(width > 0)) {
            width = imageView.getMaxWidth();
        }

        if (!(width > 0)) {
            width = displayMetrics.widthPixels;
        }

        int height = imageView.getHeight();
        if (height <= 0) {
            height = layoutParams.height;
        }

        if (!(height > 0)) {
            height = imageView.getMaxHeight();
        }

        if (!(height > 0)) {
            height = displayMetrics.heightPixels;
        }

        size.a = width;
        size.b = height;
        return size;
    }

    public static String b(String url) {
        Context applicationContext = XAdSDKFoundationFacade.getInstance().getApplicationContext();
        String storagePath = XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(applicationContext);
        return storagePath + XAdSDKFoundationFacade.getInstance().getCommonUtils().md5(url) + ".temp";
    }

    private static String d(String url) {
        return XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(XAdSDKFoundationFacade.getInstance().getApplicationContext());
    }

    private static String e(String url) {
        return XAdSDKFoundationFacade.getInstance().getCommonUtils().md5(url);
    }

    /**
     * a holds the width and b the height, in pixels.
     */
    private static class a_3 {
        int a;
        int b;
    }
}
