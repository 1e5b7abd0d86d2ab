/*
 * Rejects any edit whose inserted text contains a space by returning an empty replacement;
 * otherwise returns null to accept the input unchanged.
 */
package com.pelrorex.device.util;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        for (int i = start; i < end; i++)
        {
            if (source.charAt(i) == ' ')
            {
                return "";
            }
        }
        return null;
    }
}
