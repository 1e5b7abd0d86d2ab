package com.videogo.ysmp.widget.selector.wheel;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {
	
	// Values
	public int minValue;
	public int maxValue;
	public int step = 1;
	// format
	public String format;


	/**
	 * Default DEFAULT_MAX_VALUE
	 */
	public static final int DEFAULT_MAX_VALUE = 9;
	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
     * Default constructor
	 */
	public NumericWheelAdapter() {
		this(0, DEFAULT_MAX_VALUE);
	}
	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 * @param format the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}
	
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Example: min 10, step 5 and index 2 give 20. With format "%02d", min 0 and index 3
			// give "03".
			int value = minValue + index * step;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// 比如  最小值1，最大值8，间隔2为[1,3,5,7]
		return (maxValue - minValue) / step + 1;
	}

	@Override
	public int getMaximumLength() {
		// Digit count of the larger magnitude, plus one for a minus sign. Example: -12..5 gives 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}

	/**
	 * Step is a divisor in getItemsCount, so it must not be zero, and changing it changes the item
	 * count.
	 */
	public void setIntervalValue(int interval) {
		this.step = interval;
	}
}
