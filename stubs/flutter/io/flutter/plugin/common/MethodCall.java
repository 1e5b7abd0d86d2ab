// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall (see BinaryMessenger).
package io.flutter.plugin.common;

import java.util.Map;

/** A method name and its arguments, as one end of a MethodChannel sends them. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /** The value under key when the arguments are a map; null otherwise. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        if (arguments == null) {
            return null;
        }
        throw new ClassCastException("arguments of " + method + " are not a map");
    }
}
