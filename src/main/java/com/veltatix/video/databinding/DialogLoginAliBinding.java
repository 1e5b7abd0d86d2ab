/*
 * Binds the dialog_login_ali layout to typed fields: two EditText inputs and three TextView labels
 * under a RelativeLayout root. Callers get an instance from either inflate overload, both of which
 * end in bind. bind resolves the five child ids in order and throws a NullPointerException naming
 * the first id that is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogLoginAliBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvUpload;

    /**
     * Private; instances come only from bind, which has already rejected any missing view.
     */
    private DialogLoginAliBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAccount,
            @NonNull EditText etPassword, @NonNull TextView tvAccount,
            @NonNull TextView tvPassword, @NonNull TextView tvUpload) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.tvAccount = tvAccount;
        this.tvPassword = tvPassword;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginAliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginAliBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent passed only for layout params; when attachToParent is
        // true the root is added by addView, so bind always receives the layout root and never the
        // parent.
        View root = inflater.inflate(R.layout.dialog_login_ali, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginAliBinding bind(@NonNull View rootView) {
        // Tracks the most recent lookup, so the error message names the first missing view; if
        // et_account is found but et_password is not, the message names et_password.
        int id;
        missingId:
        {
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_password;
            TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvPassword == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a different root type fails here with
            // ClassCastException.
            return new DialogLoginAliBinding((RelativeLayout) rootView, etAccount, etPassword,
                    tvAccount, tvPassword, tvUpload);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
