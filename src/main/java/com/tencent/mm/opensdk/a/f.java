package com.tencent.mm.opensdk.a;

import org.json.JSONException;
import org.json.JSONObject;

// One pay report event: platform (H, I), session (J), SDK, WeChat and OS versions (K, L, M, N),
// time (P), scene (Q), stage, step and status (R, S, T), cause and reason (U, V), duration and its
// kind (W, X), code (Y), error code (Z) and extra fields (ab).
final class f {
    String H;
    String I;
    String J;
    String K;
    String L;
    String M;
    int N;
    long P;
    String Q;
    String R;
    String S;
    String T;
    String U;
    String V;
    long W = -1;
    String X;
    String Y;
    int Z;
    JSONObject ab;
    String appId;
    String prepayId;
    String partnerId;
    String result;

    JSONObject b() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("platform", H);
            json.putOpt("source", I);
            json.putOpt("sid", J);
            json.putOpt("sdk_ver", K);
            json.putOpt("wx_ver", L);
            json.putOpt("os_ver", M);
            json.put("api_level", N);
            json.put("time", P);
            json.putOpt("scene", Q);
            json.putOpt("stage", R);
            json.putOpt("step", S);
            json.putOpt("status", T);
            json.putOpt("cause", U);
            json.putOpt("reason", V);
            if (W >= 0) {
                json.put("cost", W);
                json.putOpt("cost_type", X);
            }
            json.putOpt("code", Y);
            json.put("err_code", Z);
            json.putOpt("ext", ab);
            json.putOpt("appid", appId);
            json.putOpt("prepay_id", prepayId);
            json.putOpt("partner_id", partnerId);
            json.putOpt("result", result);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
