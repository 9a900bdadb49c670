package com.baidu.mobads.c;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of the image loader a_2, sized by the bytes of each bitmap.
 */
class b extends LruCache<String, Bitmap> {
    final a_2 a;

    b(a_2 loader, int maxSize) {
        super(maxSize);
        a = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
