package com.oblatix.xrouter.navigator.impl;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A route being built: its extras, flags and request code. {@link #navigator()} gives what starts it.
 */
public class NavigatorBuilder {
    private final Postcard postcard;
    private int requestCode = -1;

    public NavigatorBuilder(Postcard postcard) {
        this.postcard = postcard;
    }

    public NavigatorBuilder setGreenChannel(boolean greenChannel) {
        if (greenChannel) {
            postcard.greenChannel();
        }
        return this;
    }

    public NavigatorBuilder withFlags(int flags) {
        postcard.withFlags(flags);
        return this;
    }

    public NavigatorBuilder withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public NavigatorBuilder withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    public NavigatorBuilder withBoolean(String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    public NavigatorBuilder withInt(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    public NavigatorBuilder withLong(String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    public NavigatorBuilder withDouble(String key, double value) {
        postcard.withDouble(key, value);
        return this;
    }

    public NavigatorBuilder withFloat(String key, float value) {
        postcard.withFloat(key, value);
        return this;
    }

    /** An extra of a navigator method's parameter type. */
    @SuppressWarnings("unchecked")
    public NavigatorBuilder withObject(String key, Class<?> type, Object value) {
        Bundle extras = postcard.getExtras();
        if (type == String.class || type == CharSequence.class) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (type == boolean.class || type == Boolean.class) {
            extras.putBoolean(key, (Boolean) value);
        } else if (type == int.class || type == Integer.class) {
            extras.putInt(key, (Integer) value);
        } else if (type == long.class || type == Long.class) {
            extras.putLong(key, (Long) value);
        } else if (type == double.class || type == Double.class) {
            extras.putDouble(key, (Double) value);
        } else if (type == float.class || type == Float.class) {
            extras.putFloat(key, (Float) value);
        } else if (type == short.class || type == Short.class) {
            extras.putShort(key, (Short) value);
        } else if (type == byte.class || type == Byte.class) {
            extras.putByte(key, (Byte) value);
        } else if (type == char.class || type == Character.class) {
            extras.putChar(key, (Character) value);
        } else if (type == byte[].class) {
            extras.putByteArray(key, (byte[]) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Collection && isParcelables((Collection<?>) value)) {
            extras.putParcelableArrayList(key, new ArrayList<>((Collection<Parcelable>) value));
        } else if (value == null || value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("extra " + key + " can't be put: " + value.getClass());
        }
        return this;
    }

    private static boolean isParcelables(Collection<?> values) {
        for (Object value : values) {
            if (!(value instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    public Navigator navigator() {
        return new Navigator(postcard, requestCode);
    }
}
