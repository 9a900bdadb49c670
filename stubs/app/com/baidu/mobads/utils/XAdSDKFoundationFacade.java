// Stand-in for the closed ad network SDK's foundation facade (com.baidu.mobads.utils): a small
// working replacement written from this app's calls (the image loader
// com.baidu.mobads.c.ImageLoader, TogetherAdBaidu), not from the SDK.
package com.baidu.mobads.utils;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XAdSDKFoundationFacade {
    private static final XAdSDKFoundationFacade INSTANCE = new XAdSDKFoundationFacade();
    private final IoUtils ioUtils = new IoUtils();
    private final CommonUtils commonUtils = new CommonUtils();
    private Context applicationContext;

    public static XAdSDKFoundationFacade getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public IoUtils getIoUtils() {
        return ioUtils;
    }

    public CommonUtils getCommonUtils() {
        return commonUtils;
    }

    public static class IoUtils {
        /**
         * The folder for downloaded files, under the app's files dir, ending in "/".
         */
        public String getStoreagePath(Context context) {
            return new File(context.getFilesDir(), "bddownload").getPath() + "/";
        }
    }

    public static class CommonUtils {
        /**
         * Lower-case hex md5 of the UTF-8 bytes, 32 characters.
         */
        public String md5(String s) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
