/*
 * Signs outgoing requests with an HMAC-SHA256 scheme. fillHeader stamps the header map with a
 * fresh nonce, timestamp, version, host and content type, copies them into an MsAuthTrans and asks
 * generateAuthorization for the Authorization value. generateAuthorization builds a canonical
 * request from the method, the query string, the lowercased sorted headers and the SHA-256 of the
 * body, hashes it, and passes the hash to generateSign, which chains four HMACs starting from the
 * secret key. The caller's header map is changed in place; the signed headers are exactly its
 * entries at signing time, and Authorization is added afterwards, so it is not signed itself.
 */
package com.veltatix.video.logic.utils;

import android.text.TextUtils;

import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.logic.constant.MsAuthConst;
import com.veltatix.video.logic.constant.MsAuthTrans;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class MsAuth {

    /**
     * 请求前调用
     *
     * @param header       请求头
     * @param reqParamsMap 请求参数
     */
    public static void fillHeader(Map<String, String> header, Map<String, String> reqParamsMap) {
        // An empty body makes fillHeader sign this request as a GET.
        fillHeader(header, reqParamsMap, "");
    }

    /**
     * 请求前调用
     *
     * @param header       请求头
     * @param reqParamsMap post 请求参数
     * @param requestBody  body 参数
     */
    public static void fillHeader(Map<String, String> header, Map<String, String> reqParamsMap, String requestBody) {
        // A fresh nonce and timestamp are made on each call, and the same values go into both the
        // headers and the signature, so the two always match.
        String nonce = UUID.randomUUID().toString();
        long requestTimestamp = System.currentTimeMillis();

        header.put("X-MS-Nonce", nonce);
        header.put("X-MS-Timestamp", String.valueOf(requestTimestamp));
        header.put("X-MS-Version", "v2");
        header.put("Host", NvsServerClient.MallInfo.MALL_HOST);
        MsAuthTrans authTrans = new MsAuthTrans();
        // The method is taken from the body: a null or empty body gives GET with form content
        // type, and any other body gives POST with JSON.
        if (TextUtils.isEmpty(requestBody)){
            header.put("Content-Type", "application/x-www-form-urlencoded");
            authTrans.setMethod("GET");
        } else {
            header.put("Content-Type", "application/json;charset=utf-8");
            authTrans.setMethod("POST");
        }
        authTrans.setSecretId(MsAuthConst.SECRET_ID);
        authTrans.setSecretKey(MsAuthConst.SECRET_KEY);
        authTrans.setNonce(nonce);
        // The live header map is passed, so Content-Type and the X-MS headers set above are among
        // the signed headers.
        authTrans.setSignedHeaderMap(header);
        authTrans.setParamMap(reqParamsMap);
        authTrans.setTimestamp(String.valueOf(requestTimestamp));
        authTrans.setPayload(requestBody);
        // 生成 Authorization
        String auth = generateAuthorization(authTrans);
        header.put("Authorization", auth);
    }

    /**
     * X-MS-VERSION  v2
     */
    public static String generateAuthorization(MsAuthTrans authTrans) {
        String method = authTrans.getMethod();
        Map<String, String> signedHeaderMap = authTrans.getSignedHeaderMap();
        String queryString = "";
        // With no headers to sign, no signature is built and fillHeader stores an empty
        // Authorization value.
        if (signedHeaderMap==null || signedHeaderMap.isEmpty()){
            LogUtils.e("SignedHeaders is empty");
            return "";
        }
        byte[] payloadBytes = authTrans.getPayload().getBytes(StandardCharsets.UTF_8);
        final String version = signedHeaderMap.get("X-MS-Version");
        // Only GET signs a query string; POST signs an empty query line and relies on the body
        // hash.
        if ("GET".equals(method) && null != authTrans.getParamMap()) {
            // For v2 the keys are sorted by a TreeMap. Other versions keep the map's own order,
            // which for a HashMap is unspecified. fillHeader always sets v2.
            if ("v2".equalsIgnoreCase(version)) {
                // 根据 key 字典排序
                TreeMap<String, String> sortMap = new TreeMap<>(authTrans.getParamMap());
                queryString = getCanonicalQueryString(sortMap);
            } else {
                queryString = getCanonicalQueryString(authTrans.getParamMap());
            }
        }

        Map<String, String> headers = new HashMap<>();
        List<String> sortedKeys = new ArrayList<>();
        for (Map.Entry<String, String> header : signedHeaderMap.entrySet()) {
            // Names are lowercased before sorting, e.g. "X-MS-Nonce" is signed as "x-ms-nonce";
            // values are kept as they are.
            String key = header.getKey().toLowerCase();
            headers.put(key, header.getValue());
            sortedKeys.add(key);
        }
        Collections.sort(sortedKeys);
        StringBuilder _signedHeader = new StringBuilder();
        StringBuilder _headers = new StringBuilder();
        // isStart adds separators only between entries, e.g. keys content-type and host give
        // "content-type;host" and "content-type:…\nhost:…".
        boolean isStart = false;
        for (String key : sortedKeys) {
            if (isStart) {
                _signedHeader.append(";");
                _headers.append("\n");
            } else {
                isStart = true;
            }
            _signedHeader.append(key);
            _headers.append(key).append(":").append(headers.get(key));
        }
        String signedHeader = _signedHeader.toString();
        String hashedRequestPayload = MsSign.sha256Hex(payloadBytes);
        // Five parts joined by newlines: method, query, header lines, signed-header list and body
        // hash; the verifier has to rebuild exactly this text, so order and separators matter.
        String canonicalRequestPlainText = method + "\n"
                + queryString + "\n"
                + _headers + "\n"
                + signedHeader + "\n"
                + hashedRequestPayload;
        String sha256CanonicalRequestPlainText = MsSign
                .sha256Hex(canonicalRequestPlainText.getBytes(StandardCharsets.UTF_8));
        String sign = generateSign(
                authTrans.getSecretKey(),
                authTrans.getTimestamp(),
                authTrans.getNonce(),
                sha256CanonicalRequestPlainText
        );
        // The result has the form "MS-HMAC-SHA256
        // Credential=<id>,SignedHeaders=<list>,Signature=<hex>".
        return "MS-HMAC-SHA256 " + "Credential" + "="
                + authTrans.getSecretId() + "," + "SignedHeaders"
                + "=" + signedHeader + ","
                + "Signature" + "=" + sign;
    }

    public static String getCanonicalQueryString(Map<String, String> paramMap) {
        StringBuilder queryString = new StringBuilder();
        // Keeps the map's own iteration order without sorting, and leaves keys unencoded; a null
        // value becomes empty, e.g. {a=null, b="x y"} gives "a=&b=x+y".
        for (Map.Entry<String, String> param : paramMap.entrySet()) {
            String value = "";
            try {
                if (param.getValue() != null) {
                    value = URLEncoder.encode(param.getValue(), "UTF8");
                }
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the value stays empty and the pair is still appended.
                LogUtils.e(param.getValue() + " encode error");
            }
            queryString.append("&").append(param.getKey())
                    .append("=").append(value);
        }
        // Every pair was prefixed with "&", so the first one is cut off; an empty map gives "".
        if (queryString.length() == 0) {
            return "";
        }
        return queryString.substring(1);
    }

    /**
     * HMAC-SHA256加密，生成最终的Signature
     * Signature=HMAC-SHA256(HMAC-SHA256(HMAC-SHA256(HMAC-SHA256("MS"+secretKey,timestamp),nonce) ，"ms_request"),
     * CanonicalRequest)
     *
     * @param secretKey      密钥
     * @param timestamp      时间戳
     * @param nonce          一次性有效随机数
     * @param canonicalHash  即 sha256CanonicalRequestPlainText，使用 sha256 加密的 canonicalRequestPlainText
     */
    public static String generateSign(String secretKey, String timestamp, String nonce, String canonicalHash) {
        // Each HMAC output becomes the key for the next step, so the timestamp and nonce tie the
        // derived key to this one request.
        String temp = "MS" + secretKey;
        byte[] tempBytes = temp.getBytes(StandardCharsets.UTF_8);
        byte[] res1 = MsSign.hmac256(tempBytes, timestamp);
        byte[] res2 = MsSign.hmac256(res1, nonce);
        byte[] res3 = MsSign.hmac256(res2, "ms_request");
        byte[] res4 = MsSign.hmac256(res3, canonicalHash);
        if (null == res4) return "";
        // The result is 64 lowercase hex characters, from the 32-byte HMAC output.
        String lowerCaseSign = MsSign.printHexBinary(res4).toLowerCase();
        return lowerCaseSign;
    }

}
