/*
 * Posts batches of JSON log strings to a statistics endpoint over HttpURLConnection and reports
 * the outcome as an int. A static base URL set through setBaseUrl decides the endpoint. postLogs
 * builds the URL, writes the strings as one JSON array (gzip-compressed above ten entries) and
 * reads the status code. For HTTPS it installs a socket factory built from the platform's default
 * X509 trust manager, which chooseX509TrustManager finds through findX509TrustManager.
 */
package com.ys7.sdk.devops.dclog;

import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;
import com.ys7.sdk.devops.log.YLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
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

    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            try {
                chain[0].checkValidity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            try {
                chain[0].checkValidity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public HttpHelper() {

    }

    /**
     * Returns the first X509TrustManager in tms, or null when the array holds none.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] tms) {
        for (TrustManager tm : tms) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * Returns null while baseUrl is null or empty, which postLogs turns into -2; otherwise a base
     * of "<base>" gives "<base>/multistatistics.do".
     */
    public static String buildStatisticsUrl() {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return baseUrl + "/multistatistics.do";
    }

    /**
     * Shared endpoint root that every postLogs call reads; it stays null until setBaseUrl is
     * called.
     */
    public static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static X509TrustManager chooseX509TrustManager() {
        TrustManagerFactory tmFactory;
        X509TrustManager x509tm = null;
        try {
            // Initialising with a null KeyStore makes the factory use the system's default trusted
            // certificates.
            tmFactory = TrustManagerFactory.getInstance("X509");
            tmFactory.init((KeyStore) null);
            x509tm = findX509TrustManager(tmFactory.getTrustManagers());
        } catch (Exception e) {
        }
        // Null when the factory cannot be created or holds no X509 manager, because any exception
        // is dropped above.
        return x509tm;
    }

    /**
     * Returns -1 for null or empty logs, -2 when no base URL is set, -3 for any Throwable thrown
     * while sending or reading, and otherwise the HTTP status code, including error codes.
     */
    public static int postLogs(List<String> logs, String systemName) {
        if (logs == null || logs.size() == 0) return -1;
        int response = -1;
        HttpURLConnection conn = null;
        BufferedOutputStream outputStream = null;
        try {
            String postUrl = buildStatisticsUrl();
            if (TextUtils.isEmpty(postUrl)) {
                return -2;
            }

            // The system name is added as a query parameter with "?" or "&", depending on whether
            // the URL already has a query, e.g. "<base>/multistatistics.do?systemName=app".
            if (!TextUtils.isEmpty(systemName)) {
                if (postUrl.contains("?")) {
                    postUrl += "&systemName=" + systemName;
                } else {
                    postUrl += "?systemName=" + systemName;
                }
            }

            URL url = new URL(postUrl);
            conn = (HttpURLConnection) PrivacyMethod.openConnection(url);

            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);

            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                // If TLS setup fails, getSslSocketFactory returns null; setSSLSocketFactory
                // rejects null with IllegalArgumentException, which the catch below turns into -3.
                httpsConn.setSSLSocketFactory(getSslSocketFactory());
                httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }

            // 设置请求方式为POST
            conn.setRequestMethod("POST");
            // 设置维持长连接
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Batches of more than ten entries are gzip-compressed, so 11 entries are sent
            // compressed while 10 go as plain application/json.
            if (logs.size() > 10) {
                conn.setRequestProperty("Content-Type", "multipart/form-data");
                conn.setRequestProperty("Content-Encoding", "gzip");
                conn.setRequestProperty("Accept-Encoding", "gzip");
                outputStream = new BufferedOutputStream(new GZIPOutputStream(conn.getOutputStream()));
                // Entries are joined with commas inside brackets and are not escaped, so each must
                // already be JSON: {"a":1} and {"b":2} become [{"a":1},{"b":2}]. getBytes uses the
                // platform default charset.
                outputStream.write("[".getBytes());
                int index = 0;
                for (String it : logs) {
                    if (index > 0) {
                        outputStream.write(",".getBytes());
                    }
                    outputStream.write(it.getBytes());
                    index++;
                }
                outputStream.write("]".getBytes());
            } else {
                conn.setRequestProperty("Content-Type", "application/json");
                outputStream = new BufferedOutputStream(conn.getOutputStream());
                outputStream.write("[".getBytes());
                int index = 0;
                for (String it : logs) {
                    if (index > 0) {
                        outputStream.write(",".getBytes());
                    }
                    outputStream.write(it.getBytes());
                    index++;
                }
                outputStream.write("]".getBytes());
            }
            // Closing the stream also finishes the gzip trailer when compression is used; nulling
            // the variable keeps finally from closing it again.
            outputStream.flush();
            outputStream.close();
            outputStream = null;

            // getResponseCode completes the request and waits for the status line before any reply
            // is read.
            response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                StringBuffer responseBuffer = new StringBuffer();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    responseBuffer.append(inputLine);
                }
                String resultStr = responseBuffer.toString();
                // Only the first entry of the batch appears in the log line; logs cannot be empty
                // here because of the check on entry.
                YLog.i("mdp_dclog", "dclog", "send:" + logs.get(0) + " response:" + resultStr);
            } else {
                YLog.w("mdp_dclog", "dclog", "send:" + logs.get(0) + " response code:" + response);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            YLog.w("dclog", "dclog", t);
            response = -3;
        } finally {

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable tt) {
                    tt.printStackTrace();
                }
            }

            if (conn != null) {
                try {
                    // Closes the response stream and then disconnects; any Throwable here is
                    // printed and does not change the returned value.
                    InputStream in = conn.getInputStream();
                    if (in != null) {
                        in.close();
                    }
                    conn.disconnect();
                } catch (Throwable tt) {
                    tt.printStackTrace();
                }
            }
        }

        return response;
    }

    //获取SSLSOcketFactory对象
    public static SSLSocketFactory getSslSocketFactory() {
        // Pairs the default trust manager with a new TLS context through the overload below.
        return getSslSocketFactory(chooseX509TrustManager());
    }

    public static SSLSocketFactory getSslSocketFactory(X509TrustManager tm) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Any failure while creating or initialising the context is printed, and the method
            // returns null.
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            return sslContext.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
