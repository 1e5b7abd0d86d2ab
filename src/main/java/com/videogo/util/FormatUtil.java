/*
 * Formats numbers as text: zero-pads single digits and truncates floats to one or two decimals.
 */
package com.videogo.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FormatUtil {

	public static String fillingZeroBefore(int value) {

		// Only 0 to 9 get a leading zero; negative values such as -5 stay "-5".
		if (value >= 0 && value <= 9)
			return "0" + value;
		else
			return String.valueOf(value);

	}

	public static String getOneDigit(float value) {
		DecimalFormat df1 = new DecimalFormat("0.#");
		df1.setRoundingMode(RoundingMode.FLOOR);
		// The 0.0001 nudge stops float error from flooring 2.3f (stored as 2.2999…) down to "2.2";
		// "0.#" drops a trailing zero, so 2.0 gives "2".
		return df1.format(value + 0.0001f);
	}

	public static String getOneDigitAbsolute(float value) {
		DecimalFormat df1 = new DecimalFormat("0.0");
		df1.setRoundingMode(RoundingMode.FLOOR);
		// The "0.0" pattern always keeps one decimal, so 2.0 gives "2.0".
		return df1.format(value + 0.0001f);
	}

	public static String getTwoDigits(float value) {
		DecimalFormat df1 = new DecimalFormat("0.##");
		df1.setRoundingMode(RoundingMode.FLOOR);
		return df1.format(value + 0.0001f);
	}

	public static String getTwoDigitsAbsolute(float value) {
		DecimalFormat df1 = new DecimalFormat("0.00");
		df1.setRoundingMode(RoundingMode.FLOOR);
		return df1.format(value + 0.0001f);
	}

}
