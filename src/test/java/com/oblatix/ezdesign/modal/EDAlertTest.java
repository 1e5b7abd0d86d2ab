package com.oblatix.ezdesign.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatix.ezdesign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The design kit's alert with an input field: its confirm button waits for text, an edit that breaks the
 * field's pattern is rolled back, and confirm hands the text to its listener and closes the alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EDAlertTest {

    @Test
    public void anInputAlertTakesOnlyTextOfItsPatternAndConfirmsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        EDAlert alert = new EDAlert.Builder(activity)
                .setTitle("Name")
                .setInputMode(true)
                .setInputConfig("[a-z]*", 8, 0, "a name", "", false, false, false)
                .setNegativeButton(R.string.ed_cancel, null)
                .setPositiveButton(R.string.ed_confirm, (dialog, which) -> {
                    if (which == AlertDialog.BUTTON_POSITIVE) {
                        confirmed.add(((EDAlert) dialog).getInput());
                    }
                })
                .show();
        assertEquals("Name", ((TextView) alert.findViewById(R.id.title)).getText().toString());
        EditText field = alert.findViewById(R.id.dialog_edit_text);
        ViewGroup buttons = alert.findViewById(R.id.button_layout);
        Button confirm = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
        assertEquals(activity.getString(R.string.ed_confirm), confirm.getText().toString());
        assertFalse(confirm.isEnabled());

        field.setText("anna");
        field.append("7");
        assertEquals("anna", field.getText().toString());
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        assertEquals(List.of("anna"), confirmed);
        assertFalse(alert.isShowing());
    }

    @Test
    public void aBuilderWithItemsShowsItsListInASecondAlertToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EDAlert.Builder builder = new EDAlert.Builder(activity)
                .setTitle("Share")
                .setItems(new CharSequence[]{"Mail", "Link"}, null);
        builder.show().dismiss();
        assertTrue(builder.show().isShowing());
    }
}
