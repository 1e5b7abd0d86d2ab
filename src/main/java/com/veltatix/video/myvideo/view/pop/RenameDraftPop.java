package com.veltatix.video.myvideo.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.veltatix.video.databinding.DialogRenameDraftBinding;

/**
 * Asks for a draft's new name, showing the current one; OK hands the typed name to the listener,
 * the cross closes the window.
 */
public class RenameDraftPop extends Dialog {
    private final DialogRenameDraftBinding mBinding;

    public static RenameDraftPop create(@NonNull Context context, EventListener listener) {
        return new RenameDraftPop(context, listener);
    }

    private RenameDraftPop(@NonNull Context context, EventListener listener) {
        super(context);
        mBinding = DialogRenameDraftBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        mBinding.ivCancel.setOnClickListener(v -> dismiss());
        mBinding.btConfirm.setOnClickListener(v -> listener.onConfirm(mBinding.etDraftName.getText().toString().trim()));
    }

    public void show(String name) {
        mBinding.etDraftName.setText(name);
        mBinding.etDraftName.setSelection(mBinding.etDraftName.getText().length());
        show();
    }

    public interface EventListener {
        void onConfirm(String newName);
    }
}
