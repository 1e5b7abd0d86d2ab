/*
 * Limits an edit field's text to maxBytes bytes in the given charset: filter works out how many
 * bytes remain once the replaced part of dest is removed, then rejects, keeps or truncates the
 * incoming text so it fits.
 */
package com.videogo.widget.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import com.videogo.widget.Utils;

/**
 * 字节长度过滤器，将字节超过限定最大字节长度的输入过滤掉
 * <p>
 */
public class BytesLengthFilter implements InputFilter {

	public String charset;
	public int maxBytes;

	public BytesLengthFilter(int maxBytes, String charset) {
		this.maxBytes = maxBytes;
		this.charset = charset;
	}

	public BytesLengthFilter(int maxBytes) {
		this.maxBytes = maxBytes;
		this.charset = "UTF-8";
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int repeIndex = start;
		// Budget left after the replaced span dest[dstart, dend) is freed; e.g. maxBytes 10 with
		// an 8-byte dest replacing 2 bytes leaves 4.
		int keepLength = maxBytes
				- (Utils.countTextBytes(dest.toString(), charset) - Utils
						.countTextBytes(dest.subSequence(dstart, dend)
								.toString(), charset));

		if (keepLength <= 0) {
			return "";
		} else if (keepLength >= Utils.countTextBytes(
				source.subSequence(start, end).toString(), charset)) {
			return null; // keep original
		} else {
			int validLength = 0;
			final int srcEnd = end;
			// Counts characters one at a time until the budget would go negative, so a character
			// that does not fully fit is dropped.
			for (int i = start; i < srcEnd; i++) {
				keepLength -= Utils.countTextBytes(source.charAt(i) + "", charset);
				if (keepLength < 0) {
					break;
				}
				validLength++;
			}
			repeIndex = repeIndex + validLength;
			return source.subSequence(start, repeIndex);
		}
	}
	
	
}
