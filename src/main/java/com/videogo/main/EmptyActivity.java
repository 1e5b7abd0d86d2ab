package com.videogo.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen with nothing to show: started to bring the app's task to the front, it closes at once.
 */
public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
