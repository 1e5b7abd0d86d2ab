package com.videogo.reactnative.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.videogo.reactnative.script.bean.RNScriptBean;

import java.util.Arrays;

import org.junit.Test;

/** A script that JavaScript adds is read into its filters and tasks. */
public class RNScriptBeanTest {

    @Test
    public void aScriptIsReadWithItsTasksAndFilters() {
        JavaOnlyMap http = JavaOnlyMap.of("filter", "HttpFilter", "type", "GET", "url", "/v3/devices", "httpCode", 500);
        JavaOnlyMap xlog = JavaOnlyMap.of("filter", "XLogFilter", "content", JavaOnlyArray.of("timeout", 3));
        JavaOnlyMap script = JavaOnlyMap.of("id", "s1", "os", "Android",
                "appVersion", JavaOnlyArray.of("6.1", ""), "tasks", JavaOnlyArray.of(http, xlog));

        RNScriptBean bean = RNScriptBean.Companion.analysisScriptBean(script);

        assertEquals("s1", bean.getId());
        assertEquals(Arrays.asList("6.1"), bean.getAppVersion());
        assertTrue(bean.getHasHttpFilter());
        assertTrue(bean.getHasXlogFilter());
        assertFalse(bean.getHasPushFilter());
        RNScriptBean.ScriptEvent first = bean.getTasks().get(0);
        assertEquals("s1", first.getScriptId());
        assertEquals(500, first.getHttpCode());
        assertEquals(Arrays.asList("timeout", "3"), bean.getTasks().get(1).getContentList());
    }

    @Test
    public void aScriptWithoutTasksHasNone() {
        RNScriptBean bean = RNScriptBean.Companion.analysisScriptBean(JavaOnlyMap.of("id", "s2"));

        assertNull(bean.getTasks());
        assertNull(RNScriptBean.Companion.analysisScriptBean(null));
    }
}
