package com.videogo.ysmp.core.dev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * A plain page that shows one of the developer console's fragments (a log or a config viewer).
 */
public class DevFragmentHostActivity extends AppCompatActivity {
    /** The fragment that the next page shows, handed over between openFragment and onCreate. */
    private static Fragment pending;

    public static void openFragment(Activity activity, Fragment fragment) {
        pending = fragment;
        activity.startActivity(new Intent(activity, DevFragmentHostActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && pending != null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pending).commit();
            pending = null;
        } else if (savedInstanceState == null) {
            finish();
        }
    }
}
