package com.videogo.ezhybridnativesdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that shows the React Native page of the biz in its arguments ("biz"), started with
 * the arguments as its properties.
 */
public class EZReactFragment extends Fragment {
    private EZReactBaseView rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
        rootView = new EZReactBaseView(requireContext());
        rootView.startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(),
                args.getString("biz"), args);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
    }
}
