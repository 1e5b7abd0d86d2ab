package com.veltatix.video.myvideo.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.veltatix.video.databinding.DialogDeleteDraftBinding;

/**
 * Asks before the selected drafts are deleted; either answer closes the window and goes to the
 * listener.
 */
public class DeleteDraftPop extends Dialog {

    public static DeleteDraftPop create(@NonNull Context context, EventListener listener) {
        return new DeleteDraftPop(context, listener);
    }

    private DeleteDraftPop(@NonNull Context context, EventListener listener) {
        super(context);
        DialogDeleteDraftBinding binding = DialogDeleteDraftBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.tvDelete.setOnClickListener(v -> {
            dismiss();
            listener.onDelete();
        });
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public interface EventListener {
        void onDelete();

        void onCancel();
    }
}
