package com.oblatix.ezdesign.modal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oblatix.ezdesign.R;
import com.videogo.data.DataTestSupport;
import com.videogo.widget.selector.CityData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker of the design kit: it opens on the given province, city and district (from its
 * area assets) and hands the picked ones to its listener on confirm; turning the province wheel
 * resets the city and district to the new province's first. Provinces come from the province file,
 * cities and districts from theirs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EDSelectCityDialogTest {

    @Before
    public void startProgram() throws Exception {
        DataTestSupport.startProgram();
    }

    @Test
    public void opensOnTheSelectionAndConfirmsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        EDSelectCityDialog.OnSelectListener listener = new EDSelectCityDialog.OnSelectListener() {
            @Override
            public void onSelect(EDSelectCityDialog d, CityData province, CityData city, CityData district) {
                picked.add(province.getCode() + "/" + city.getCode() + "/" + district.getCode());
            }

            @Override
            public void onCanceled() {
                picked.add("cancelled");
            }
        };
        String[] selected = {"广东省", "深圳市", "南山区"};
        EDSelectCityDialog dialog = new EDSelectCityDialog(activity, "Area", selected, false, true, listener);
        dialog.show();
        dialog.findViewById(R.id.confirm).performClick();

        EDSelectCityDialog again = new EDSelectCityDialog(activity, "Area", selected, false, true, listener);
        again.show();
        again.wheel1.setCurrentItem(0);
        again.findViewById(R.id.confirm).performClick();
        assertEquals("[440000/440300/440305, 110000/110100/110101]", picked.toString());
    }

    @Test
    public void opensOnTheProvincesWithTheFirstOnesCitiesAndDistricts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EDSelectCityDialog dialog = new EDSelectCityDialog(activity, "Area", null, false, true, null);
        dialog.show();
        assertEquals(2, dialog.wheel1.getAdapter().getItemsCount());
        assertEquals("北京市", dialog.wheel1.getAdapter().getItem(0));
        assertEquals("广东省", dialog.wheel1.getAdapter().getItem(1));
        assertEquals("北京市", dialog.wheel2.getAdapter().getItem(0));
        assertEquals("东城区", dialog.wheel3.getAdapter().getItem(0));
    }
}
