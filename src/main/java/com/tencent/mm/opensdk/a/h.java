/*
 * Holds the pay response values given to its constructor. When handed an i.b, it forwards them
 * with it to g's seven-argument a, which builds and flushes the response events.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;

// Reports the pay response once the stored pay status has been looked up.
final class h implements i.a_2 {
    public final Context ak;
    public final String al;
    public final int ao;
    public final String ap;
    public final String an;
    public final String am;

    public h(Context appContext, String appId, String scene, String prepayId, int errCode, String errMsg) {
        this.ak = appContext;
        this.al = appId;
        this.am = scene;
        this.an = prepayId;
        this.ao = errCode;
        this.ap = errMsg;
    }

    @Override
    public final void a(i.b info) {
        g.a(this.ak, this.al, this.am, this.an, this.ao, this.ap, info);
    }
}
