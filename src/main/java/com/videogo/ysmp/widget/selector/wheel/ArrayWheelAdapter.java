package com.videogo.ysmp.widget.selector.wheel;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	// items
	public T[] items;

	public void setItem(T[] items){
		this.items = items;
	}
	// length
	public int maximumLength;
	
	// Default length
	public static final int DEFAULT_LENGTH = -1;

	/**
	 * Constructor
	 * @param items the items
	 * @param length the maximum length of items
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.maximumLength = length;
	}
	
	/**
	 * Constructor
	 * @param items the items
	 */
	public ArrayWheelAdapter(T[] items) {
		// Leaves maximumLength at DEFAULT_LENGTH (-1), which getMaximumLength returns unchanged.
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index yields null instead of throwing, but items itself must not be
		// null.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return maximumLength;
	}
}
