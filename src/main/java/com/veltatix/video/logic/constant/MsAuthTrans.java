package com.veltatix.video.logic.constant;

import java.util.Map;

/**
 * What one request's signature is made from: method, credentials, nonce, timestamp, the signed
 * headers, the parameters and the body.
 */
public class MsAuthTrans {
    private String method;
    private String secretId;
    private String secretKey;
    private String nonce;
    private String timestamp;
    private Map<String, String> signedHeaderMap;
    private Map<String, String> paramMap;
    private String payload;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, String> getSignedHeaderMap() {
        return signedHeaderMap;
    }

    public void setSignedHeaderMap(Map<String, String> signedHeaderMap) {
        this.signedHeaderMap = signedHeaderMap;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
