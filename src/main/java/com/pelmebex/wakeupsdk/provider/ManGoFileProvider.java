package com.pelmebex.wakeupsdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 把应用 files 目录下的文件（下载的 APK）以 content:// 地址只读地交给安装器。
 */
public class ManGoFileProvider extends ContentProvider {

    /**
     * content://authority/ plus the file's path below the files dir; a file outside it has no uri.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // The trailing separator makes a sibling such as files2/x fail the prefix test. Example:
        // files dir /data/.../files and file /data/.../files/apk/a b.apk give the encoded path
        // apk/a%20b.apk, and "/" is left unencoded so subfolders stay folders.
        String root = context.getFilesDir().getAbsolutePath() + File.separator;
        String path = file.getAbsolutePath();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("Not in " + root + ": " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(path.substring(root.length()), "/")).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File root = getContext().getFilesDir();
        File file = new File(root, uri.getPath());
        try {
            // getPath returns the decoded path, so a URI holding .. or a link could resolve
            // outside the files dir. Comparing canonical paths rejects those with
            // FileNotFoundException, and so does an IOException while resolving.
            if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
