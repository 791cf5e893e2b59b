package tr.welvonor.util;

import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a stream URL on the device (a "secure media" ticket), instead of asking the token
 * service for one. The ticket lets the client at ip play the URL's path for the given number of
 * seconds: expires is the end time in epoch seconds, and md5 is the URL-safe Base64 MD5 of
 * expires, path, ip, a space and the shared secret.
 */
public class MelrinoAlgorithm {

    /**
     * @return url with the md5 and expires parameters appended.
     */
    public String CreateSMTicket(String url, String ip, int second, String secret) {
        long expires = System.currentTimeMillis() / 1000 + second;
        String path = Uri.parse(url).getPath();
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((expires + path + ip + " " + secret).getBytes("UTF-8"));
            String hash = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return url + (url.contains("?") ? "&" : "?") + "md5=" + hash + "&expires=" + expires;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both are always available on Android.
            throw new IllegalStateException(e);
        }
    }
}
