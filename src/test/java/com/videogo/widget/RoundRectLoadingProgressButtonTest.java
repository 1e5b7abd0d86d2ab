package com.videogo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblanor.add.scan.SerialSearchActivity;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.common.R;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The round-rect loading button, as a screen shows it with its default style: readable text, a fill for each state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundRectLoadingProgressButtonTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
    }

    private static int centreColour(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(150, 90);
    }

    @Test
    public void theSerialScreensButtonShowsItsTextAndADisabledThenEnabledFill() {
        SerialSearchActivity screen = Robolectric.buildActivity(SerialSearchActivity.class).setup().get();
        RoundRectLoadingProgressButton button = screen.binding.btnConfirm;
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = button.findViewById(R.id.tv_text);
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                screen.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        assertFalse(button.isEnabled());
        int disabled = centreColour(button);

        screen.binding.etSerialInput.setText("Q12345678");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isEnabled());
        int enabled = centreColour(button);

        assertEquals(0xFF6A93C8, disabled);
        assertEquals(0xFF1E6FE8, enabled);
    }
}
