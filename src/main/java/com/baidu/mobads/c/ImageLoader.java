/*
 * Loads ad images into ImageViews through three tiers: an in-memory LRU cache keyed by URL, a disk
 * file named by the URL's md5 in the SDK storage directory, and a download that writes to that
 * same path. loadImage must run on the main thread; a memory miss decodes the disk file scaled to
 * the view and caches it, and a disk miss starts a download whose observer receives the result.
 * isMissing warms the memory cache from disk the same way, and download lets callers fetch a file
 * with their own observer.
 */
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

public class ImageLoader {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile ImageLoader instance;
    private LruCache<String, Bitmap> memoryCache;

    private ImageLoader() {
        // The int cast applies before the division: a 256 MB maximum heap gives a budget of 8 MB
        // for BitmapMemoryCache.
        int maxMem = (int) Runtime.getRuntime().maxMemory() / 32;
        memoryCache = new BitmapMemoryCache(this, maxMem);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    public void loadImage(ImageView view, String url) {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        // Any other thread gets an IllegalThreadStateException; a null view or URL does nothing.
        if (myLooper != mainLooper) {
            throw new IllegalThreadStateException("please invoke in main thread!");
        } else if (view != null && url != null) {
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                String tempPath = getDiskPath(url);
                // show is true, so the view is updated with the decode result even when it is null
                // because the file is absent.
                bitmap = decodeForView(tempPath, view, true);
                if (bitmap != null) {
                    putBitmap(url, bitmap);
                } else {
                    // On a disk miss, the observer gets the URL and view so that it can act once
                    // the download finishes.
                    DownloadObserver downloadObserver = new DownloadObserver(this, url, view);
                    startDownload(url, downloadObserver);
                }
            }
        }
    }

    public void download(String url, Observer observer) {
        if (url != null && observer != null) {
            // Any failure starting the download is swallowed, so the caller's observer may never
            // be notified.
            try {
                startDownload(url, observer);
            } catch (Throwable ignored) {
            }
        }
    }

    public boolean isMissing(String url) {
        boolean missing = false;
        // An empty URL or a memory hit counts as present; otherwise a disk file that decodes is
        // cached and counts as present, at full size with no sampling.
        if (!TextUtils.isEmpty(url) && memoryCache.get(url) == null) {
            Bitmap bitmap = decodeFile(getDiskPath(url));
            if (bitmap == null) {
                missing = true;
            } else {
                putBitmap(url, bitmap);
            }
        }

        return missing;
    }

    void putBitmap(String key, Bitmap bitmap) {
        // An existing entry is never replaced, so the first bitmap cached for a URL stays.
        if (memoryCache.get(key) == null && key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    private void startDownload(String key, Observer observer) {
        Context applicationContext = XAdSDKFoundationFacade.getInstance().getApplicationContext();
        try {
            URL url = new URL(key);
            // Target directory plus md5 plus .temp matches the path from getDiskPath(url), so later loads
            // find the file. A malformed URL starts nothing.
            com.baidu.mobads.openad.a.b downloader = new com.baidu.mobads.openad.a.b(applicationContext, url, getStorageDir(key), getFileName(key) + ".temp", true);
            downloader.addObserver(observer);
            downloader.start();
        } catch (MalformedURLException e) {
        }
    }

    final Bitmap decodeForView(String path, ImageView imageView, boolean show) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's width and height into options, so the sample size
        // can be chosen before any pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        getViewSize(imageView);
        options.inSampleSize = computeSampleSize(options, imageView);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
        if (show) {
            imageView.setImageBitmap(decodeFile);
        }
        return decodeFile;
    }

    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int computeSampleSize(BitmapFactory.Options options, ImageView imageView) {
        int sampleSize = 1;
        ViewSize size = getViewSize(imageView);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // No scaling happens unless the image exceeds the view in some dimension. For example, a
        // 2000x1000 image in a 500x500 view gives max(round(4), round(2)) = 4; a 750-pixel width
        // in a 500-pixel view rounds 1.5 up to 2.
        if (outWidth > size.width || outHeight > size.height) {
            sampleSize = Math.max(Math.round(((float) outWidth) * 1.0f / ((float) size.width)), Math.round(((float) outHeight) * 1.0f / ((float) size.height)));
        }

        return sampleSize;
    }

    private static ViewSize getViewSize(ImageView imageView) {
        ViewSize size = new ViewSize();
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width = imageView.getWidth();
        // Each dimension falls back in turn to the measured size, the layout parameter, the
        // maximum size and then the screen size, taking the first value above zero; the negative
        // WRAP_CONTENT and MATCH_PARENT constants fall through.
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

        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * It joins the storage directory, the URL's md5 and ".temp", the same path startDownload
     * writes to, so each URL maps to one file.
     */
    public static String getDiskPath(String url) {
        Context applicationContext = XAdSDKFoundationFacade.getInstance().getApplicationContext();
        String storagePath = XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(applicationContext);
        return storagePath + XAdSDKFoundationFacade.getInstance().getCommonUtils().md5(url) + ".temp";
    }

    private static String getStorageDir(String url) {
        return XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(XAdSDKFoundationFacade.getInstance().getApplicationContext());
    }

    private static String getFileName(String url) {
        return XAdSDKFoundationFacade.getInstance().getCommonUtils().md5(url);
    }

    /**
     * The view's width and height, in pixels.
     */
    private static class ViewSize {
        int width;
        int height;
    }
}
