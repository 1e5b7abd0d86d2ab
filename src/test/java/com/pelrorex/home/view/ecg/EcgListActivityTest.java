package com.pelrorex.home.view.ecg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter;
import com.videogo.xrouter.navigator.HomePageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ECG records: "/homepage/EcgListActivity" lists the member's analysed recordings from the cloud, and one opens its report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcgListActivityTest {

    @Test
    public void theCloudsRecordingsAreListedAndOneOpensItsReport() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        // a recording that the cloud has analysed
        JsonObject record = new JsonObject();
        record.addProperty("memberId", member);
        record.addProperty("reportNo", "ecg-report-1");
        record.addProperty("takeTime", System.currentTimeMillis() - 3_600_000L);
        record.addProperty("healthLevel", 1);
        record.addProperty("title", "Sinus rhythm");
        record.addProperty("fileImagePath", program.cloud.address() + "files/ecg-report-1.png");
        program.cloud.store().ecgRecords.add(record);

        // as the watch's settings open it
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(HomePageNavigator.class).toEcgListActivity(member);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(EcgListActivity.class.getName(), started.getComponent().getClassName());
        EcgListActivity list = Robolectric.buildActivity(EcgListActivity.class, started).setup().get();
        RecyclerView rows = list.findViewById(R.id.ecg_rv);
        BaseBinderAdapter adapter = (BaseBinderAdapter) rows.getAdapter();
        SignedInProgram.await(() -> adapter.getData().stream().anyMatch(item -> item instanceof EcgAbstractInfo));
        int index = adapter.getData().indexOf(adapter.getData().stream().filter(item -> item instanceof EcgAbstractInfo).findFirst().get());
        assertEquals("Sinus rhythm", ((EcgAbstractInfo) adapter.getData().get(index)).title);

        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);
        // the adapter's header view comes first
        rows.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount()).itemView.performClick();
        SignedInProgram.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(program.cloud.address() + "files/ecg-report-1.png", shadowOf(list).getNextStartedActivity().getStringExtra(".EXTRA_URL"));
    }
}
