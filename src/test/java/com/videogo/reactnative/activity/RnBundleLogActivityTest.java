package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.reactnative.R;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The React Native debug screen of bundle logs: a page that asks the app to load a bundle that is
 * not installed is refused, and the screen lists that bundle with the time and cause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RnBundleLogActivityTest {

    @Test
    public void aBundleThatFailedToLoadIsListedWithItsCause() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RNActivityUtils.initReactContextManagerParams(app);
        EZRNCommonMoudle common = null;
        for (NativeModule module : new OblatixRNPackage().createNativeModules(new ReactApplicationContext(app))) {
            if (module.getName().equals("EZRNCommonMoudle")) {
                common = (EZRNCommonMoudle) module;
            }
        }
        assertNotNull(common);
        List<Object> refused = new ArrayList<>();
        common.loadBizModule("MiniShop", new PromiseImpl(args -> { }, args -> refused.add(args[0])));
        assertEquals(1, refused.size());

        RnBundleLogActivity page = Robolectric.buildActivity(RnBundleLogActivity.class).setup().get();

        TableLayout table = page.findViewById(R.id.rn_bundle_table);
        TableRow row = (TableRow) table.getChildAt(table.getChildCount() - 1);
        assertEquals("MiniShop", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(((TextView) row.getChildAt(1)).getText().toString().endsWith(" load failed: not installed\n"));
    }
}
