package com.veltatix.video.myvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.bean.EditMixedModeInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.manager.MenuDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The blend menu of a clip, as the editing screen's bottom helper opens it: the clip's mode is
 * selected and its opacity shown; a tap on another mode, an opacity move and confirm reach the
 * opener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MYMixedModeMenuViewTest {

    @Test
    public void showsTheClipsModeAndHandsPicksToTheOpener() {
        Utils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MYMixedModeMenuView menu = new MYMixedModeMenuView(activity);
        menu.updateView(MenuDataManager.getMixedModeMenuData(activity));
        List<IBaseInfo> picked = new ArrayList<>();
        List<Integer> opacity = new ArrayList<>();
        List<Boolean> dismissed = new ArrayList<>();
        menu.setEventListener(new BottomEventListener() {
            @Override
            public void onItemClick(IBaseInfo baseInfo, boolean isSelected) {
                picked.add(baseInfo);
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser, int type) {
                opacity.add(progress);
            }

            @Override
            public void onDismiss(boolean apply) {
                dismissed.add(apply);
            }
        });
        activity.setContentView(menu);
        shadowMainLooper().idle();

        menu.setSelectedAndSeekBarProgress(2, 0.5f);
        assertEquals(2, menu.getAdapter().getSelectPosition());
        assertEquals(50, (int) opacity.get(opacity.size() - 1));

        RecyclerView list = menu.mRecyclerView;
        // the mode already picked: nothing changes
        tap(list, 2);
        assertTrue(picked.isEmpty());
        tap(list, 1);
        assertEquals(1, picked.size());
        assertEquals(1, ((EditMixedModeInfo) picked.get(0)).getMixedMode());
        assertEquals(1, menu.getAdapter().getSelectPosition());

        menu.findViewById(com.veltatix.video.R.id.iv_confirm).performClick();
        assertEquals(List.of(true), dismissed);
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
