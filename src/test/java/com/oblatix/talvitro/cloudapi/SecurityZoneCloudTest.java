package com.oblatix.talvitro.cloudapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.model.SecurityZoneInfo;
import com.pelrorex.device.presenter.SecurityZoneContract;
import com.pelrorex.device.presenter.SecurityZonePresenter;
import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The watch's safe zones at the cloud stand-in, through the safe-zone screens' presenter: the zones
 * that SetSafeArea gives are what SearchSecurityZoneList answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityZoneCloudTest {

    @Test
    public void theZonesSetAreTheZonesSearched() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        program.boundWatch("C0:11:22:33:44:51", "WA1000051");
        DataTestSupport.Screens screens = new DataTestSupport.Screens();
        SecurityZonePresenter presenter = new SecurityZonePresenter(screens.of(SecurityZoneContract.View.class));
        SecurityZoneInfo school = new SecurityZoneInfo();
        school.setAreaID("1");
        school.setAreaName("School");
        school.setCenterRadius(300);

        presenter.setSecurityZoneList("WA1000051", Collections.singletonList(school));
        screens.await("updateSecurityZoneSuccess");
        presenter.getSecurityZoneList("WA1000051");

        @SuppressWarnings("unchecked")
        List<SecurityZoneInfo> zones = (List<SecurityZoneInfo>) screens.await("updateSecurityZoneView");
        assertEquals(1, zones.size());
        assertEquals("School", zones.get(0).getAreaName());
        assertEquals(300, zones.get(0).getCenterRadius());
    }
}
