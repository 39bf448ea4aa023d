package com.ixnevex.cloud.ijkplayersdk.auth;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs play URLs for a CDN with URL authentication. The CDN settings ({"key": ..., "expire":
 * seconds}) come in the video data AES/CBC encrypted and Base64 encoded (cdnConfigEncrypt).
 */
public class URLAuth {

    public static class EncrptMode {
        final String encrypt;
        final String key;
        final String iv;

        public EncrptMode(String encrypt, String key, String iv) {
            this.encrypt = encrypt;
            this.key = key;
            this.iv = iv;
        }
    }

    /**
     * Appends auth_key=timestamp-rand-uid-md5("path-timestamp-rand-uid-key"), where timestamp is
     * the expiry in seconds and rand and uid are 0. Live and download URLs are signed alike. The
     * URL comes back unchanged when the settings cannot be read.
     */
    public static String encode(EncrptMode mode, String url, boolean isLive, boolean isDownload) {
        try {
            JSONObject config = new JSONObject(decrypt(mode));
            long timestamp = System.currentTimeMillis() / 1000 + config.optLong("expire", 1800);
            String sign = Uri.parse(url).getPath() + "-" + timestamp + "-0-0-" + config.getString("key");
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sign.getBytes(StandardCharsets.UTF_8))) {
                hash.append(String.format("%02x", b));
            }
            return url + (url.contains("?") ? "&" : "?") + "auth_key=" + timestamp + "-0-0-" + hash;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    static String decrypt(EncrptMode mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mode.key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(mode.iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.decode(mode.encrypt, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
