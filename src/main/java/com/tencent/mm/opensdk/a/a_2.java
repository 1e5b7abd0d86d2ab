package com.tencent.mm.opensdk.a;

import java.util.List;

// Where pay report events go: priority events at once, the others on flush.
interface a_2 {
    void a(List<f> events, boolean priority);

    void flush();
}
