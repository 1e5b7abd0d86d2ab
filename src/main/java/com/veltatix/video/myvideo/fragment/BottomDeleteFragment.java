package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltatix.video.databinding.FragmentBottomDeleteBinding;

/**
 * The delete button that the drafts list shows at the bottom of the screen while drafts are being
 * picked for deletion; a tap goes to the listener.
 */
public class BottomDeleteFragment extends Fragment {
    private OnEventListener mListener;

    public static BottomDeleteFragment create(OnEventListener listener) {
        BottomDeleteFragment fragment = new BottomDeleteFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentBottomDeleteBinding binding = FragmentBottomDeleteBinding.inflate(inflater, container, false);
        binding.btDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDelete();
            }
        });
        return binding.getRoot();
    }

    public interface OnEventListener {
        void onDelete();
    }
}
