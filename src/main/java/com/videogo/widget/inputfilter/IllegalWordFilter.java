/*
 * Rejects an insertion when the whole inserted text matches the regex, showing a toast through the
 * application context if toast text was given; any other input passes unchanged.
 */
package com.videogo.widget.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.videogo.widget.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 非法单词过滤器<p>
 *
 */
public class IllegalWordFilter implements InputFilter {

    public Pattern pattern;
    public CharSequence toastText;
    public Context appContext;

    public IllegalWordFilter(String regex) {
        this(null, regex, null);
    }

    public IllegalWordFilter(Context context, String regex, CharSequence toast) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // filter uses matches(), so the pattern must cover the entire inserted fragment, not just
        // part of it.
        pattern = Pattern.compile(regex);
        toastText = toast;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filterText = source.subSequence(start, end);

        Matcher matcher = pattern.matcher(filterText);

        if (matcher.matches()) {
            if (!TextUtils.isEmpty(toastText)) {
                Utils.showToast(appContext, toastText.toString());
            }
            // Returning "" drops the insertion, while null keeps the source as typed.
            return "";
        }
        return null;
    }

}
