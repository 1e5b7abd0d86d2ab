package com.veltatix.video.myvideo.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.veltatix.video.databinding.DialogManageDraftBinding;

/**
 * The bottom menu of one draft in the drafts list: upload, export in the cloud, copy, rename and
 * delete, each handed to the listener (the icon and its word do the same).
 */
public class ManageDraftPop extends Dialog {

    public static ManageDraftPop create(@NonNull Context context, ManageListener listener) {
        return new ManageDraftPop(context, listener);
    }

    private ManageDraftPop(@NonNull Context context, ManageListener listener) {
        super(context);
        DialogManageDraftBinding binding = DialogManageDraftBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        bind(listener::onUpload, binding.ivUpload, binding.tvUpload);
        bind(listener::onCompile, binding.ivCloudCompile, binding.tvCloudCompile);
        bind(listener::onCopy, binding.ivCopy, binding.tvCopy);
        bind(listener::onRename, binding.ivRename, binding.tvRename);
        bind(listener::onDelete, binding.ivDelete, binding.tvDelete);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void bind(Runnable action, View... views) {
        for (View view : views) {
            view.setOnClickListener(v -> action.run());
        }
    }

    public interface ManageListener {
        void onUpload();

        void onCompile();

        void onCopy();

        void onDelete();

        void onRename();
    }
}
