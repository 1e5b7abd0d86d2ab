/*
 * Posts a batch of log strings to a configured server as one JSON array over HTTP or HTTPS, and
 * reports the outcome as an int code. init stores the context and the LogCore, whose options can
 * supply an SSL socket factory. setLogServer stores the base address that submitLogsToSystem turns
 * into the request URL before it writes the body and reads the status. When no factory is
 * configured, one is built from the platform's default X509 trust manager. init must run before
 * any HTTPS submission, because logCore.options is read without a null check.
 */
package com.videogo.ezvizlog;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class HttpHelper {

    public static Context appContext;

    /**
     * Read only for options.sslSocketFactory; if this is still null when an HTTPS URL is used, the
     * NullPointerException is caught and the submission returns -3.
     */
    public static LogCore logCore;

    public static String logServer;

    public static void init(Context context, LogCore core) {
        appContext = context;
        logCore = core;
    }

    public static void setLogServer(String server) {
        logServer = server;
        LogHelper.debug("setLogServer " + server);
    }

    public static String getLogServer() {
        return logServer;
    }

    /**
     * Initializing the factory with a null KeyStore makes the platform's default trust store the
     * source; any failure along the way leaves the result null.
     */
    public static X509TrustManager chooseX509TrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            trustManagerFactory.init((KeyStore) null);
            trustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
        } catch (Exception ignored) {
        }
        return trustManager;
    }

    /**
     * Returns the first X509TrustManager found in the array, or null when there is none.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {
            try {
                cert[0].checkValidity();
            } catch (Exception e) {
                LogHelper.error("exception" + e.toString());
            }
        }

        public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
            try {
                cert[0].checkValidity();
            } catch (Exception e) {
                LogHelper.error("exception" + e.toString());
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    };

    /**
     * Returns null when no server is set or the value is empty, which makes submitLogsToSystem
     * skip sending and return -2.
     */
    public static String getSubmitUrl() {
        if (TextUtils.isEmpty(logServer)) {
            return null;
        }

        return logServer + "/multistatistics.do";
    }

    public static int submitLogs(List<String> logs) {
        return submitLogsToSystem(logs, null);
    }

    /**
     * Result codes are -1 for a null or empty list, -2 when no server is configured, -3 when
     * anything throws while connecting, writing or reading the status, and otherwise the HTTP
     * status. A null or empty systemName sends to the bare endpoint.
     */
    public static int submitLogsToSystem(List<String> logs, String systemName) {
        if (logs == null || logs.size() == 0) {
            return -1;
        }
        LogHelper.debug("http submit > size " + logs.size());
        int resultCode = -2;
        HttpURLConnection httpConn = null;
        BufferedOutputStream outputStream = null;
        int index = 0;
        try {
            String urlStr = getSubmitUrl();
            if (!TextUtils.isEmpty(urlStr)) {
                if (!TextUtils.isEmpty(systemName)) {
                    // The URL only contains a query already if logServer does; a base S with
                    // systemName app gives S/multistatistics.do?systemName=app.
                    if (urlStr.contains("?")) {
                        urlStr += ("&systemName=" + systemName);
                    } else {
                        urlStr += ("?systemName=" + systemName);
                    }
                }
                URL urlobj = new URL(urlStr);
                httpConn = (HttpURLConnection) PrivacyMethod.openConnection(urlobj);
                httpConn.setUseCaches(false);//缓存
                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);
                // 20000 ms, that is 20 seconds, for both connecting and reading the response.
                int defaultTimeout = 20000;
                httpConn.setConnectTimeout(defaultTimeout);
                httpConn.setReadTimeout(defaultTimeout);

                if (httpConn instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsConn = (HttpsURLConnection) httpConn;
                    // A factory supplied through LogOptions takes priority; otherwise a new one is
                    // built for each request from the default trust manager.
                    SSLSocketFactory socketFactory = logCore.options.sslSocketFactory;
                    if (socketFactory == null) {
                        socketFactory = getSslSocketFactory();
                    }
                    httpsConn.setSSLSocketFactory(socketFactory);
                    httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                }

                httpConn.setRequestMethod("POST");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Charset", "UTF-8");

                // Batches of 11 or more strings are gzip-compressed and sent with matching
                // encoding headers; 10 or fewer go out as plain application/json.
                if (logs.size() > 10) {
                    httpConn.setRequestProperty("Content-Type", "multipart/form-data");
                    httpConn.setRequestProperty("Content-Encoding", "gzip");
                    httpConn.setRequestProperty("Accept-Encoding", "gzip");
                    outputStream = new BufferedOutputStream(new GZIPOutputStream(httpConn.getOutputStream()));
                } else {
                    httpConn.setRequestProperty("Content-Type", "application/json");
                    outputStream = new BufferedOutputStream(httpConn.getOutputStream());
                }
                // Each string is written unchanged between brackets and commas, so each must
                // already be a complete JSON value; two logs {"a":1} and {"b":2} give the body
                // [{"a":1},{"b":2}].
                outputStream.write('[');
                for (String log : logs) {
                    if (index > 0) {
                        outputStream.write(',');
                    }
                    // getBytes with no argument encodes with the platform default charset.
                    outputStream.write(log.getBytes());
                    index++;
                }
                outputStream.write(']');
                outputStream.flush();
                // Closing here, before the status is read, writes the gzip trailer and sends the
                // body; setting the reference to null stops the finally block from closing it a
                // second time.
                outputStream.close();
                outputStream = null;

                resultCode = httpConn.getResponseCode();//Http响应码
                LogHelper.debug(systemName + " submit total " + logs.size() + " items. http result code > " + resultCode);
            }
        } catch (Exception e) {
            LogHelper.logException(e);
            resultCode = -3;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogHelper.logException(e);
                }
            }
            if (httpConn != null) {
                try {
                    // Opening and closing the response stream lets the connection be released; for
                    // error statuses getInputStream throws an IOException, which is only logged,
                    // and disconnect still runs.
                    InputStream is = httpConn.getInputStream();
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    LogHelper.logException(e);
                }
                httpConn.disconnect();
            }
        }

        return resultCode;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return getSslSocketFactory(chooseX509TrustManager());
    }

    /**
     * Builds a TLS context with only the given trust manager and the default key managers; returns
     * null when creating or initializing the context throws.
     */
    public static SSLSocketFactory getSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            LogHelper.errorWithThrowable(e.getMessage(), e);
        }
        return null;
    }
}
