// Stand-in for the closed ad network SDK's file downloader (com.baidu.mobads.openad.a): a small
// working replacement written from this app's calls (the image loader
// com.baidu.mobads.c.ImageLoader), not from the SDK.
package com.baidu.mobads.openad.a;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/**
 * Downloads a URL into dir + fileName on its own thread, then notifies its observers with its
 * finished state: Boolean.TRUE when the file is complete, Boolean.FALSE when the download failed.
 */
public class b extends Observable {
    private final URL url;
    private final String dir;
    private final String fileName;

    /**
     * The flag is taken as the caller gives it; this replacement has no use for it.
     */
    public b(Context context, URL url, String dir, String fileName, boolean flag) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean finished = download();
                setChanged();
                notifyObservers(finished);
            }
        }).start();
    }

    /**
     * Writes to a ".part" file first and renames it when complete, so the target file only exists
     * whole.
     */
    private boolean download() {
        File file = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }
}
