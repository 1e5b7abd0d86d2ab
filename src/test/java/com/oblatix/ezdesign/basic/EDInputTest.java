package com.oblatix.ezdesign.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.oblatix.ezdesign.R;
import com.videogo.data.DataTestSupport;
import com.videogo.main.HealthApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The design kit's input field: the password eye and the error hint, as a screen uses them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EDInputTest {

    private EDInput newInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EDInput input = new EDInput(activity);
        activity.setContentView(input);
        return input;
    }

    @Test
    public void passwordEyeShowsAndHidesTheText() {
        EDInput input = newInput();
        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setText("secret");
        View eye = input.findViewById(R.id.iv_icon_tip);
        assertEquals(View.VISIBLE, eye.getVisibility());

        eye.performClick();
        int variation = input.getInputView().getInputType() & InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, variation);

        eye.performClick();
        variation = input.getInputView().getInputType() & InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation);
        assertEquals("secret", input.getText());
    }

    @Test
    @Config(application = HealthApplication.class)
    @LazyApplication(LazyLoad.ON)
    public void aNumberPasswordIsMasked() throws Exception {
        DataTestSupport.startProgram();
        EDInput input = newInput();
        input.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setText("1234");
        assertTrue(input.getInputView().getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void errorHintShowsOnlyOverTextAndClears() {
        EDInput input = newInput();
        View hint = input.findViewById(R.id.tv_error_hint);

        input.showErrorTip("wrong");
        assertEquals(View.GONE, hint.getVisibility());

        input.setText("abc");
        input.showErrorTip("wrong");
        assertEquals(View.VISIBLE, hint.getVisibility());

        input.hideErrorTip();
        assertEquals(View.GONE, hint.getVisibility());
        input.setText("   ");
        assertTrue(input.getText().isEmpty());
    }
}
