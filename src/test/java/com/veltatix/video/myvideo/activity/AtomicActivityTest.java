package com.veltatix.video.myvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.myvideo.event.MessageEvent;
import com.veltatix.video.myvideo.fragment.PlugsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking a plug effect on the plug screen: one tab a group of assets/atomic, the group's plugs in
 * its page; a tap hands the plug on (message 1107) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AtomicActivityTest {

    public static class Listener {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void picksAPlugOfTheSecondGroupAndHandsItOn() {
        Utils.init(RuntimeEnvironment.getApplication());
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            AtomicActivity activity = Robolectric.buildActivity(AtomicActivity.class).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            assertEquals(2, tabs.getTabCount());

            tabs.getTabAt(1).select();
            View content = activity.findViewById(android.R.id.content);
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 1080, 1920);
            shadowMainLooper().idle();
            PlugsFragment page = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PlugsFragment && fragment.isMenuVisible()) {
                    page = (PlugsFragment) fragment;
                }
            }
            RecyclerView plugs = page.getView().findViewById(R.id.recyclerView);
            plugs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            plugs.layout(0, 0, 1080, 1600);
            plugs.findViewHolderForAdapterPosition(1).itemView.performClick();

            assertEquals(1, listener.events.size());
            assertEquals(1107, listener.events.get(0).getEventType());
            assertEquals("Vignette", ((BaseInfo) listener.events.get(0).getData()).getEffectId());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
