package com.oblatix.ezdesign.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblatix.ezdesign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The design kit's tip bubble: shown at its anchor with its message; a closable one closes by its button, a timed one after its delay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EDPopTipTest {

    @Test
    public void aTipShowsAtItsAnchorAndClosesByItsButtonOrItsDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);

        EDPopTip closable = new EDPopTip(activity, EDPopTip.PopTipType.CLOSABLE, "Tap to edit", null);
        closable.showAsDropDown(anchor);
        assertTrue(closable.isShowing());
        assertEquals("Tap to edit", ((TextView) closable.getContentView().findViewById(R.id.tv_tip_message)).getText().toString());
        View close = closable.getContentView().findViewById(R.id.iv_btn_tip_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(closable.isShowing());

        EDPopTip timed = new EDPopTip(activity, EDPopTip.PopTipType.BLACK, "Saved", null);
        timed.showAsDropDown(anchor);
        timed.dismissByDelay(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(timed.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(timed.isShowing());
    }
}
