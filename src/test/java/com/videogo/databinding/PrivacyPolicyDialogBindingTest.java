package com.videogo.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.videogo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt-built resources inflate through a binding class of the first commit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPolicyDialogBindingTest {

    @Test
    public void bindsTheDialogViewsAndTheirStrings() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyPolicyDialogBinding binding = PrivacyPolicyDialogBinding.inflate(LayoutInflater.from(app));

        assertEquals(R.id.agreeBtn, binding.agreeBtn.getId());
        assertEquals(View.VISIBLE, binding.agreeBtn.getVisibility());
        assertEquals(app.getString(R.string.privacy_policy_agree), binding.agreeBtn.getText().toString());
        assertEquals("Privacy policy", binding.titleTv.getText().toString());
    }
}
