/*
 * Declares a platform Fragment whose onCreateView adds nothing and returns whatever the base
 * Fragment implementation produces, so this class supplies no layout of its own.
 */
package com.videogo.ysunimp.debug;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class YsUnimpLoadRecordListFragment extends Fragment {
    @Nullable @Override public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
