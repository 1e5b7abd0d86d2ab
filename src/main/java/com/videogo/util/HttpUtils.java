package com.videogo.util;

import com.videogo.privacy.PrivacyMethod;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * A plain GET.
 */
public class HttpUtils {

    private static final int TIMEOUT = 15000;

    /** The body of a GET of the URL, or null when it fails. */
    public static String httpsSend(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) PrivacyMethod.openConnection(new URL(url));
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(HttpsUtils.getSslSocketFactory().sSLSocketFactory);
            }
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(IOUtil.toByteArray(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            LogUtil.w("HttpUtils", "httpsSend failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
