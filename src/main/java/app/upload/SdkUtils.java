/*
 * Static helpers used across the SDK. The report methods forward a fixed event code for a master
 * id to SdkReporter, except for the one provider type that each of them skips. The other helpers
 * inflate child views, compute an MD5 hex digest, log messages, and encrypt or decrypt hex strings
 * with DES in CBC mode. encryptDes and decryptDes are inverses when given the same key string.
 */
package app.upload;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.wakeupsdk.provider.SdkProviderType;

import app.wakeup.SdkReporter;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SdkUtils {
    /**
     * Each report method passes masterId, its own fixed event code and null to reportDevice, and
     * does nothing for the excluded provider type.
     */
    public static void reportShow(SdkProviderType type, int masterId) {
        if (type != SdkProviderType.MANGO) {
            SdkReporter.getInstance().reportDevice(masterId, 2, null);
        }
    }

    public static void reportClick(SdkProviderType type, int masterId) {
        if (type != SdkProviderType.MANGO) {
            SdkReporter.getInstance().reportDevice(masterId, 4, null);
        }
    }

    public static void reportDownload(SdkProviderType type, int masterId) {
        if (type != SdkProviderType.MANGO) {
            SdkReporter.getInstance().reportDevice(masterId, 6, null);
        }
    }

    public static void reportInstall(SdkProviderType type, int masterId) {
        if (type != SdkProviderType.MANGO) {
            SdkReporter.getInstance().reportDevice(masterId, 9, null);
        }
    }

    public static void reportOpen(SdkProviderType type, int masterId) {
        if (type != SdkProviderType.MANGO) {
            SdkReporter.getInstance().reportDevice(masterId, 8, null);
        }
    }

    public static void reportClose(SdkProviderType type, int masterId) {
        if (type != SdkProviderType.MANGO) {
            SdkReporter.getInstance().reportDevice(masterId, 1, null);
        }
    }

    /**
     * idx 0 hides the parent instead of adding views. A negative idx adds nothing and leaves
     * visibility unchanged. Inflating with attachToRoot false and then calling addView adds each
     * child exactly once.
     */
    public static void inflateChildViews(LinearLayout parent, int res, int idx) {
        if (idx == 0) {
            parent.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < idx; ++i) {
                parent.addView(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
            }
        }
    }

    public static String md5Hex(String src) {
        // Empty or null input returns "" without hashing.
        if (TextUtils.isEmpty(src)) return "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Each char is cast to byte, keeping only its low eight bits. Characters above U+00FF
        // therefore hash differently from their UTF-8 encoding.
        char[] charArray = src.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuilder hexValue = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            int val = md5Byte & 0xff;
            // Pads single-digit values so every byte gives two hex chars, for example 0x0A becomes
            // "0a". The result is 32 lowercase hex chars.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static void logInfo(String label, String content) {
        Log.i(label, content);
    }

    public static void logError(String content) {
        Log.e("ManGoWakeUpSDK", content);
    }

    /**
     * passwd is hex text, two chars per byte. An odd length drops the last char, and a non-hex
     * pair throws NumberFormatException.
     */
    public static String decryptDes(String passwd, String keys) throws Exception {
        int len = passwd.length();
        byte[] arr = new byte[len / 2];
        for (int i = 0; i < len / 2; i++) {
            int one = Integer.parseInt(passwd.substring(i * 2, (i * 2) + 2), 16);
            arr[i] = (byte) one;
        }

        Cipher decryptChipper = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec needs at least 8 key bytes. Because the same bytes also serve as the IV,
        // which DES-CBC requires to be exactly 8 bytes, keys must encode to exactly 8 UTF-8 bytes.
        DESKeySpec desPwd = new DESKeySpec(keys.getBytes("UTF-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(desPwd);
        IvParameterSpec iv = new IvParameterSpec(keys.getBytes("UTF-8"));
        decryptChipper.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] result = decryptChipper.doFinal(arr);
        // Decodes with the platform default charset, which on Android is UTF-8 and matches the
        // UTF-8 bytes encryptDes encrypts.
        return new String(result);
    }

    /**
     * Uses the same key-as-IV setup as decryptDes, so keys must likewise be exactly 8 UTF-8 bytes.
     */
    public static String encryptDes(String passwd, String keys) throws Exception {
        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desPwd = new DESKeySpec(keys.getBytes("UTF-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(desPwd);
        IvParameterSpec iv = new IvParameterSpec(keys.getBytes("UTF-8"));
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] result = encryptCipher.doFinal(passwd.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : result) {
            int i = b & 0xFF;
            String so = Integer.toHexString(i);
            if (so.length() < 2) so = "0" + so;
            sb.append(so);
        }
        // Output is uppercase hex, for example a byte of -1 gives "FF". Integer.parseInt with
        // radix 16 in decryptDes accepts either case, so the result round-trips.
        return sb.toString().toUpperCase();
    }
}
