/*
 * Sends one HTTP request with an optional JSON body and returns the response body as text, read
 * from the error stream when the status is not 200. The two shorter httpsSend overloads default
 * the method to POST and delegate to the four-argument version. That version applies caller
 * headers, then its own Content-Type and Host headers, the shared timeout and the body, and after
 * a successful read logs the exchange through logHttpRequest with header values masked. The static
 * timeout applies to every later request.
 */
package com.ys7.sdk.downloader.utils;

import android.text.TextUtils;

import com.videogo.privacy.PrivacyMethod;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    // 连接与读取超时时间(毫秒)
    public static int timeout = 20000;
    public static HashMap<String, String> headers = new HashMap<>();

    /**
     * Sends a POST with no body; with null params the four-argument version writes nothing.
     */
    public static String httpsSend(String url) throws Exception {
        return httpsSend(url, "POST", null, null);
    }

    /**
     * 打印HTTP请求日志，如果参数值是JSON，会格式化输出(注意不要打印敏感数据)
     *
     * @param url         请求地址
     * @param method      请求类型
     * @param headers     请求头
     * @param requestBody 请求体
     * @param response    返回数据
     */
    private static void logHttpRequest(String url, String method, Map<String, String> headers, String requestBody, String response) throws JSONException {
        try {
            // Builds one JSON object, e.g. {"url":..., "method":"POST",
            // "headParams":{"Token":"***"}, ...}, so each request logs as a single line.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("method", method);
            if (headers != null && !headers.isEmpty()) {
                JSONObject headJo = new JSONObject();
                jsonObject.put("headParams", headJo);
                Set<Map.Entry<String, String>> set = headers.entrySet();
                Iterator<Map.Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // Only header names are logged; every value is replaced by the same mask.
                    headJo.put(entry.getKey(), "***");
                }
            }
            Object requestBodyObj;
            try {
                // A body that parses as a JSON object is nested as an object; anything else is
                // kept as the raw value.
                requestBodyObj = new JSONObject(requestBody);
            } catch (Exception e) {
                requestBodyObj = requestBody;
            }
            Object responseObj;
            try {
                responseObj = new JSONObject(response);
            } catch (Exception e) {
                responseObj = response;
            }
            jsonObject.put("requestBody", requestBodyObj);
            jsonObject.put("response", responseObj);
            // JSONObject escapes slashes as \/, and undoing that keeps URLs readable in the log.
            LogUtil.i("HttpUtils", jsonObject.toString().replace("\\/", "/"));
        } catch (Exception e) {
            // Logging errors are swallowed so they cannot change the request result.
            LogUtil.w("HttpUtils", e);
        }
    }

    public static String httpsSend(String httpUrl, Map<String, String> headers, String params) throws Exception {
        return httpsSend(httpUrl, "POST", headers, params);
    }

    /**
     * 发送http请求,并返回String类型的结果
     */
    public static String httpsSend(String httpUrl, String httpMethod, Map<String, String> headers, String params) throws Exception {
        // Null is returned without any request when the URL is empty or params is an empty string;
        // null params means no body.
        if (!TextUtils.isEmpty(httpUrl) && (params == null || !params.isEmpty())) {
            HttpURLConnection con = null;
            BufferedInputStream bis = null;
            String res = null;
            BufferedOutputStream bos = null;//用来写数据过去
            try {
                URL url = new URL(httpUrl);
                con = (HttpURLConnection) PrivacyMethod.openConnection(url);
                if (headers != null) {
                    Set<String> keySet = headers.keySet();
                    for (String key : keySet) {
                        String value = headers.get(key);
                        con.setRequestProperty(key, value);
                    }
                }
                // These are set after the caller headers, so they replace any caller-supplied
                // Content-Type or Host.
                con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                con.setConnectTimeout(timeout);
                con.setReadTimeout(timeout);
                con.setRequestProperty("Host", url.getHost());

                con.setDoInput(true);//允许输入
                con.setDoOutput(true);//允许输出
                con.setRequestMethod(httpMethod);
                // getOutputStream already opens the connection, so the body is written here and
                // the later connect call has no further effect.
                if (params != null) {
                    bos = new BufferedOutputStream(con.getOutputStream());
                    bos.write(params.getBytes());
                    bos.flush();
                }

                con.connect();
                // Any status other than 200, including other 2xx codes, is read from the error
                // stream, so the server's error body is returned rather than thrown.
                if (con.getResponseCode() == 200) {
                    bis = new BufferedInputStream(con.getInputStream());
                } else {
                    //如果报错,错误信息从这走
                    bis = new BufferedInputStream(con.getErrorStream());
                }
                res = IOUtil.inputStreamToString(bis);
            } catch (Exception e) {
                // Exceptions reach the caller unchanged once the finally block has closed the
                // streams; the logging step then does not run.
                throw e;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Logged only after a response was read, so failed requests leave no entry here.
            logHttpRequest(httpUrl, httpMethod, headers, params, res);
            return res;
        } else {
            return null;
        }
    }
}
