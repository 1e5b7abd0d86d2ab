/*
 * Wraps an object in a java.lang.reflect.Proxy so that every call on the proxy passes through
 * invoke first. newProxyInstance must run before any call, since it stores the target that invoke
 * forwards to. Only enqueueToast calls are inspected: their toast text is read by reflection and
 * the call is swallowed on a keyword match. Any failure while inspecting is logged, and the call
 * is then forwarded unchanged.
 */
package com.videogo.hook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.videogo.util.GlobalVariable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastProxy implements InvocationHandler {

    private static final String TAG = "ToastProxy";
    /**
     * Receiver for every forwarded call; set by newProxyInstance and null until then.
     */
    public Object mTarget;
    public Context mContext;

    /**
     * Drops toasts whose text contains any of the comma-separated keywords in
     * {@link GlobalVariable#TOAST_HOOK_CONTENT}; every other call goes to the real target.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Log.i(TAG, "invoke: method: " + method.getName());
            if ("enqueueToast".equals(method.getName())) {
                // args[1] is read as the toast's TN instance, so calls with fewer than two
                // arguments skip the check and are forwarded.
                if (args != null && args.length > 1) {
                    Class<?> forName = Class.forName(Toast.class.getName() + "$TN");
                    Field mNextView = forName.getDeclaredField("mNextView");
                    mNextView.setAccessible(true);
                    // mNextView on Toast's inner TN class holds the view the toast is about to
                    // show.
                    Object mNextViewValue = mNextView.get(args[1]);
                    if (mNextViewValue instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) mNextViewValue;
                        // Only a LinearLayout is inspected; if its first child is not a TextView
                        // the cast throws, the catch below logs it, and the toast still shows.
                        TextView textView = (TextView) linearLayout.getChildAt(0);
                        String content = textView.getText().toString();
                        String toastHookContent = GlobalVariable.TOAST_HOOK_CONTENT.get();
                        if (!TextUtils.isEmpty(toastHookContent)) {
                            String[] split = toastHookContent.split(",");
                            if (split != null) {
                                for (String item : split) {
                                    // Example: keywords "foo,bar" and text "xbarx" split into
                                    // [foo, bar]; "bar" is contained, so null is returned and the
                                    // target never sees the call.
                                    if (content.contains(item)) {
                                        Log.i(TAG, "return contains " + item);
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Reflection errors, such as a missing field, are only logged, so the call falls
            // through to the normal forward below.
            Log.i(TAG, "invoke error: " + e.getMessage());
        }
        try {
            // Exceptions from the target are printed rather than rethrown, and the caller then
            // gets null.
            return method.invoke(mTarget, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;


    }

    public Object newProxyInstance(Context context, Object ap) {
        mTarget = ap;
        mContext = context;
        // The proxy implements only the interfaces declared directly by the target's own class,
        // not interfaces inherited from its superclasses.
        return Proxy.newProxyInstance(ap.getClass().getClassLoader(), ap.getClass().getInterfaces(), this);
    }
}
