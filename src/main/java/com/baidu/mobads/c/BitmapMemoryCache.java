package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the image loader, sized by the bytes of each bitmap.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final ImageLoader loader;

    BitmapMemoryCache(ImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
