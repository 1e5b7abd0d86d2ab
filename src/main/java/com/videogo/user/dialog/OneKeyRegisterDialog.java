/*
 * Provides a Dialog subclass and a fluent Builder that collects a title, message, optional title
 * drawable, button texts and listeners, then produces the dialog in create(). create() uses the
 * supplied content view or inflates onkeyregister_dialog, and hides the title and message views
 * whose text is null. It attaches click handlers that dismiss the dialog before calling the given
 * listener. The dialog uses DialogStyle, fills its window with the layout and cannot be closed by
 * touching outside it.
 */
package com.videogo.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videogo.user.R;

public class OneKeyRegisterDialog extends Dialog {

    public OneKeyRegisterDialog(Context context) {
        super(context);
    }

    public OneKeyRegisterDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        public Context context;
        public View contentView;
        /**
         * A null title or message hides the matching view; a button text is applied only together
         * with a listener.
         */
        public String title = null, message = null, positiveText = null, negativeText = null;
        public int topImage;
        public Drawable drawable = null;
        public DialogInterface.OnClickListener negativeListener, positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }


        /**
         * A custom view replaces the default layout and must contain TextViews with the ids title,
         * message, sure_text and tv_back_login, since create looks up each of them.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopImage(int DrawableId) {
            this.topImage = DrawableId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }


        public OneKeyRegisterDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final OneKeyRegisterDialog dialog = new OneKeyRegisterDialog(context, R.style.DialogStyle);
            View layout = contentView;
            if (layout == null) {
                layout = inflater.inflate(R.layout.onkeyregister_dialog, null);
            }
            TextView mTitleText, tvMessage;
            mTitleText = (TextView)layout.findViewById(R.id.title);
            if (title == null) {
                mTitleText.setVisibility(View.GONE);
            } else {
                // setCompoundDrawables draws with the drawable's existing bounds, so the caller
                // must call setBounds on it first; the drawable is used only when a title is set.
                if (drawable != null)
                    mTitleText.setCompoundDrawables(drawable, null, null, null);
                mTitleText.setText(title);
            }

            tvMessage = (TextView)layout.findViewById(R.id.message);
            if (message == null) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(message);
            }
            final TextView nBTn = (TextView)layout.findViewById(R.id.sure_text);
            // The positive button gets text and a handler only when positiveText is non-empty and
            // a listener exists; otherwise it keeps the layout's text and behaviour.
            if (!TextUtils.isEmpty(positiveText) && positiveListener != null) {
                nBTn.setText(positiveText);
                nBTn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismisses before calling the listener, which receives this dialog and
                        // BUTTON_POSITIVE.
                        dialog.dismiss();
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            final TextView negBtn = (TextView)layout.findViewById(R.id.tv_back_login);
            // Same rule for the negative button: it needs non-empty text and a listener, and its
            // listener receives BUTTON_NEGATIVE after dismissal.
            if (!TextUtils.isEmpty(negativeText) && negativeListener != null) {
                negBtn.setText(negativeText);
                negBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            //只有一个按钮时dismiss
            if (positiveText != null && negativeText == null && positiveListener == null) {
                nBTn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // MATCH_PARENT in both directions makes the layout fill the dialog window.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only outside touches are ignored; cancelability is left unchanged here, so the back
            // key can still cancel.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
