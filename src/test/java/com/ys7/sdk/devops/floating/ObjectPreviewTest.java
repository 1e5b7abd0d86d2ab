package com.ys7.sdk.devops.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.plugin.inside.MdpFloatingPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page's object preview, from the floating button's long-press menu: the current screen's fields with
 * their values, a tap on an object field shows that object's fields, and back returns to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectPreviewTest {

    public static class Cart {
        public int items = 3;
    }

    public static class Shop extends Activity {
        public final Cart cart = new Cart();
    }

    @Test
    public void theScreensFieldsAreShownAndAnObjectOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does in a debug build
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DevOps.setupConfig(new DevOpsConfig.Builder().setDebugMode(true).build());
        DevOps.init(app);
        Activity screen = Robolectric.buildActivity(Shop.class).setup().get();
        new MdpFloatingPlugin().run(app);
        shadowOf(Looper.getMainLooper()).idle();

        screen.getWindow().getDecorView().findViewById(R.id.mdp_floating).performLongClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.object).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        TextView shown = preview.findViewById(R.id.tv_clazz);
        assertEquals("Shop", shown.getText().toString());

        RecyclerView fields = preview.findViewById(R.id.recyclerView);
        fields.measure(0, 0);
        fields.layout(0, 0, 1000, 1000);
        View cart = fields.getChildAt(0);
        assertTrue(((TextView) cart.findViewById(R.id.tv_log_content)).getText().toString().startsWith("cart=Cart(@"));
        cart.performClick();
        assertEquals("Cart", shown.getText().toString());
        fields.measure(0, 0);
        fields.layout(0, 0, 1000, 1000);
        assertEquals("items=3", ((TextView) fields.getChildAt(0).findViewById(R.id.tv_log_content)).getText().toString());

        preview.findViewById(R.id.btn_back).performClick();
        assertEquals("Shop", shown.getText().toString());
    }
}
