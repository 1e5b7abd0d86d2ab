package com.oblanor.add.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblanor.add.R;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.member.MemberRepository;
import com.videogo.model.v3.member.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The member profile, opened from the Flutter member page: confirming it saves the profile to the cloud and locally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberInfoDetailsActivityTest {

    @Test
    public void theConfirmedProfileIsSavedToTheCloudAndKept() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"Common.MemberInfoPage\",\"page_params\":{\"memberId\":\"" + member
                + "\",\"nickname\":\"Anna\",\"gender\":2,\"birthday\":631152000000,\"phone\":\"13900003333\",\"height\":168,\"weight\":55}}");
        assertEquals(MemberInfoDetailsActivity.class.getName(), started.getComponent().getClassName());
        MemberInfoDetailsActivity profile = Robolectric.buildActivity(MemberInfoDetailsActivity.class, started).setup().get();

        profile.findViewById(R.id.btn_confirm).performClick();
        SignedInProgram.await(profile::isFinishing);
        JsonObject saved = program.cloud.store().members.get(program.account.userId).get(0);
        assertEquals("Anna", saved.get("nickname").getAsString());
        assertEquals(55f, saved.get("weight").getAsFloat(), 0.01f);
        MemberInfo kept = MemberRepository.getInfo(member).local();
        assertEquals("Anna", kept.getNickname());
        assertTrue(kept.getHeight() > 167);
    }

    /** A weight with a half kilogram is offered as it is, so confirming the weight dialog keeps it. */
    @Test
    public void theWeightDialogKeepsAHalfKilogram() throws Exception {
        MemberInfoDetailsActivity profile = openProfileWith("\"weight\":55.5");

        profile.findViewById(R.id.group_weight).performClick();
        profile.weightInputDialog.findViewById(com.oblatix.design.R.id.confirm_bt).performClick();
        assertEquals("55.5kg", ((TextView) profile.findViewById(R.id.tv_weight)).getText().toString());
    }

    /** The height dialog takes no digit that would put the height above its 250 limit. */
    @Test
    public void theHeightDialogTakesNothingAboveItsLimit() throws Exception {
        MemberInfoDetailsActivity profile = openProfileWith("\"height\":168");

        profile.findViewById(R.id.group_height).performClick();
        EditText height = profile.heightInputDialog.findViewById(com.oblatix.design.R.id.input_et);
        height.setText("");
        height.append("2");
        height.append("6");
        height.append("0");
        assertEquals("26", height.getText().toString());
    }

    /** Signs in and opens the member's profile from the Flutter member page with the given page params. */
    private static MemberInfoDetailsActivity openProfileWith(String params) throws Exception {
        SignedInProgram program = SignedInProgram.start();
        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"Common.MemberInfoPage\",\"page_params\":{\"memberId\":\""
                + program.memberId() + "\"," + params + "}}");
        return Robolectric.buildActivity(MemberInfoDetailsActivity.class, started).setup().get();
    }
}
