/*
 * Lets modules call each other by name instead of by compile-time reference. It loads
 * IApplicationLike components by class name and runs their onCreate and onTerminate. It invokes
 * methods by reflection on a new instance, statically, on an object obtained through XRouter, or
 * on an ARouter provider resolved from a route path. It also builds EventBus events from JSON and
 * keeps a keyed service map on the singleton. When ARouter has no route, invokeRouterMethod parks
 * the caller's listener under the path and hands the postcard to the degrade service;
 * callMethodListener later delivers a JSON result to that listener once. Reflective failures are
 * printed and yield null.
 */
package com.videogo.xrouter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.xrouter.XRouter;
import com.videogo.applicationlike.IApplicationLike;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Router {

    private static final String TAG = "Router";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * Router.
     */
    private static volatile Router instance;
    /**
     * Keyed by class name; an entry is stored only after that component's onCreate returned
     * without throwing.
     */
    private static HashMap<String, IApplicationLike> components = new HashMap<>();
    /**
     * This map and sOnMethodTypes share keys (the route path): addMethodListener fills both and
     * callMethodListener removes both.
     */
    private static HashMap<String, OnMethodListener> sOnMethodListeners = new HashMap<>();
    private static HashMap<String, Type> sOnMethodTypes = new HashMap<>();
    /**
     * Per-instance map, accessed only through the synchronized add, get and remove methods below.
     */
    private HashMap<String, Object> services = new HashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * Empty names and names already registered are ignored, so onCreate runs at most once per name
     * while it is registered. The class needs a public no-argument constructor; on failure the
     * error is printed and nothing is stored.
     */
    public static void registerComponent(@Nullable String componentClzName) {
        if (TextUtils.isEmpty(componentClzName)) {
            return;
        }
        if (components.keySet().contains(componentClzName)) {
            return;
        }
        try {
            IApplicationLike component = (IApplicationLike) Class.forName(componentClzName).newInstance();
            component.onCreate();
            components.put(componentClzName, component);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A registered name gets onTerminate on its stored instance and is removed; an unknown name
     * gets a fresh instance created only to run onTerminate.
     */
    public static void unregisterComponent(@Nullable String componentClzName) {
        if (TextUtils.isEmpty(componentClzName)) {
            return;
        }
        if (components.keySet().contains(componentClzName)) {
            components.get(componentClzName).onTerminate();
            components.remove(componentClzName);
        } else {
            try {
                IApplicationLike component = (IApplicationLike) Class.forName(componentClzName).newInstance();
                component.onTerminate();
                components.remove(componentClzName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new receiver through the no-argument constructor, then invokes the first
     * public method with a matching name and argument count. Any failure returns null, the same as
     * a method that itself returns null.
     */
    public static Object invokeInstanceMethod(String className, String methodName, Object... params) {
        try {
            Class clazz = Class.forName(className);
            Method method = findMethod(clazz, methodName, params);
            method.setAccessible(true);
            return method.invoke(clazz.newInstance(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeClassMethod(String className, String methodName, Object... params) {
        try {
            Class clazz = Class.forName(className);
            Method method = findMethod(clazz, methodName, params);
            method.setAccessible(true);
            // A null receiver works only for static methods; an instance method throws here, and
            // the call returns null.
            return method.invoke(null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * JSON values become constructor arguments in the order the key iterator yields them.
     * getConstructor needs the exact runtime classes: {"id":5,"name":"a"} looks up (Integer,
     * String), so a constructor declared with int would not match.
     */
    public static void postEventBus(String className, String argsJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(argsJsonStr);
            List<Object> objects = new ArrayList<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                objects.add(jsonObject.get(it.next()));
            }

            Class clazz = Class.forName(className);
            Constructor<?> constructor;
            Object obj;
            // Four or more keys fall through to the default branch and use the no-argument
            // constructor, dropping every value.
            switch (objects.size()) {
                case 3:
                    constructor = clazz.getConstructor(objects.get(0).getClass(), objects.get(1).getClass(), objects.get(2).getClass());
                    obj = constructor.newInstance(objects.get(0), objects.get(1), objects.get(2));
                    break;
                case 2:
                    constructor = clazz.getConstructor(objects.get(0).getClass(), objects.get(1).getClass());
                    obj = constructor.newInstance(objects.get(0), objects.get(1));
                    break;
                case 1:
                    constructor = clazz.getConstructor(objects.get(0).getClass());
                    obj = constructor.newInstance(objects.get(0));
                    break;
                default:
                    constructor = clazz.getConstructor();
                    obj = constructor.newInstance();
                    break;
            }
            EventBus.getDefault().post(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object returned by XRouter.getRouter().create(clazz) is the receiver for the public
     * no-argument getter getMethodName. The target method is then found on the getter's result and
     * called with params; a null result throws and yields null.
     */
    public static Object invokeXRouterMethod(String className, String getMethodName, String methodName, Object... params) {
        Class clazz;
        try {
            clazz = Class.forName(className);
            Method getMethod = clazz.getMethod(getMethodName);
            getMethod.setAccessible(true);
            Object object = getMethod.invoke(XRouter.getRouter().create(clazz));
            Method method = findMethod(object.getClass(), methodName, params);
            method.setAccessible(true);
            return method.invoke(object, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The public method of that name that takes as many arguments as are given. */
    private static Method findMethod(Class<?> clazz, String methodName, Object... params) throws NoSuchMethodException {
        // Only the first match in getMethods() order is returned; overloads with the same argument
        // count are not told apart by type.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == params.length) {
                return method;
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    /**
     * The path must look like "/group/…", so "/pay/service" gives group "pay". The postcard
     * carries "method", "argN" and "classN" extras, and LogisticsCenter resolves it to a provider.
     * The method is then looked up with exact parameter types and called with params. It returns
     * null on any failure, including a missing route.
     */
    public static <T> T invokeRouterMethod(String path, String methodName, OnMethodListener<T> listener, Type type, ArrayList<String> classNames, Object... params) {
        Class<?> classz;
        // Extract the default group from the path.
        String defaultGroup = extractGroup(path);
        if (TextUtils.isEmpty(defaultGroup)) {
            return null;
        }
        Postcard postcard = new Postcard(path, defaultGroup);
        Class[] paramTypes = null;
        String paramTypeKey;
        try {
            postcard.withString("method", methodName);
            if (params != null && params.length > 0) {
                paramTypes = new Class[params.length];
                for (int i = 0; i < params.length; i++) {
                    paramTypeKey = "arg" + i;
                    // Boxed primitives map to primitive classes, so the provider method must
                    // declare int rather than Integer; arguments (5, "x") look up (int, String).
                    if (params[i] instanceof Boolean) {
                        paramTypes[i] = Boolean.TYPE;
                        postcard.withBoolean(paramTypeKey, (Boolean) params[i]);
                    } else if (params[i] instanceof Integer) {
                        paramTypes[i] = Integer.TYPE;
                        postcard.withInt(paramTypeKey, (Integer) params[i]);
                    } else if (params[i] instanceof Long) {
                        paramTypes[i] = Long.TYPE;
                        postcard.withLong(paramTypeKey, (Long) params[i]);
                    } else if (params[i] instanceof Double) {
                        paramTypes[i] = Double.TYPE;
                        postcard.withDouble(paramTypeKey, (Double) params[i]);
                    } else if (params[i] instanceof Float) {
                        paramTypes[i] = Float.TYPE;
                        postcard.withFloat(paramTypeKey, (Float) params[i]);
                    } else if (params[i] instanceof String) {
                        paramTypes[i] = String.class;
                        postcard.withString(paramTypeKey, (String) params[i]);
                    } else {
                        // classNames is indexed by argument position and is consulted only for
                        // arguments that are neither primitive wrappers nor String. Without it,
                        // Activity, Context and View arguments widen to those types and others use
                        // their runtime class. A null argument then throws, and the call returns
                        // null. The value itself is not put in the postcard, only the text "null".
                        if (classNames != null) {
                            paramTypes[i] = Class.forName(classNames.get(i));
                        } else if (params[i] instanceof Activity) {
                            paramTypes[i] = Activity.class;
                        } else if (params[i] instanceof Context) {
                            paramTypes[i] = Context.class;
                        } else if (params[i] instanceof View) {
                            paramTypes[i] = View.class;
                        } else {
                            paramTypes[i] = params[i].getClass();
                        }
                        postcard.withString(paramTypeKey, "null");
                    }
                    postcard.withString("class" + i, paramTypes[i].getName()); // Save the parameter type
                }
            }


            // Fills the postcard from the route table; an unknown path throws
            // NoRouteFoundException, which is handled below.
            LogisticsCenter.completion(postcard);
            IProvider instance = postcard.getProvider();
            // paramTypes stays null when no arguments were given, so the no-argument overload is
            // used.
            if (paramTypes != null) {
                classz = instance.getClass();
                Method method = classz.getMethod(methodName, paramTypes);
                method.setAccessible(true);
                return (T) method.invoke(instance, params);
            } else {
                classz = instance.getClass();
                Method method = classz.getMethod(methodName);
                method.setAccessible(true);
                return (T) method.invoke(instance);
            }
        } catch (NoRouteFoundException e) {
            // No route found: keep the listener for a later result and hand the postcard to the degrade service
            DegradeService degradeService = ARouter.getInstance().navigation(DegradeService.class);
            // The listener is stored under the path, and only when a degrade service exists; this
            // call still returns null, and the result arrives later through callMethodListener
            // with the same path.
            if (degradeService != null) {
                Router.addMethodListener(path, listener, type);
                degradeService.onLost(LocalInfo.getInstance().getContext(), postcard);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callers pass the route path as methodName; a second pending call on the same path overwrites
     * the earlier listener and type.
     */
    private static <T> void addMethodListener(String methodName, OnMethodListener<T> listener, Type type) {
        sOnMethodListeners.put(methodName, listener);
        sOnMethodTypes.put(methodName, type);
    }

    /**
     * Uses containsKey, so entries stored with null values still count as present.
     */
    public static boolean hasMethodListener(String methodName) {
        return sOnMethodListeners.containsKey(methodName) && sOnMethodTypes.containsKey(methodName);
    }

    /**
     * Removing both entries first makes each pending listener fire at most once. The result string
     * is parsed with JsonUtils.fromJson into the stored type, and an unknown key does nothing.
     */
    public static void callMethodListener(String methodName, String methodResult) {
        OnMethodListener listener = sOnMethodListeners.remove(methodName);
        Type type = sOnMethodTypes.remove(methodName);
        if (listener != null && type != null) {
            listener.onMethodResult(JsonUtils.fromJson(methodResult, type));
        }
    }

    /**
     * With a null listener and type, an unresolved route still stores null entries, so
     * hasMethodListener(path) reports true until callMethodListener removes them without calling
     * anything.
     */
    public static Object invokeRouterMethod(String path, String methodName, ArrayList<String> classNames, Object... params) {
        return invokeRouterMethod(path, methodName, null, null, classNames, params);
    }

    /**
     * "/pay/x" gives "pay", while "pay/x" or an empty path gives null. "/pay" has no second slash,
     * so substring throws and the result is null; "//x" yields an empty group and also null.
     */
    private static String extractGroup(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            LogUtil.w(TAG, "Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!");
            return null;
        }
        try {
            String defaultGroup = path.substring(1, path.indexOf("/", 1));
            if (TextUtils.isEmpty(defaultGroup)) {
                LogUtil.w(TAG, "Extract the default group failed! There's nothing between 2 '/'!");
                return null;
            } else {
                return defaultGroup;
            }

        } catch (Exception e) {
            LogUtil.w(TAG, "Failed to extract default group! " + e.getMessage());
            return null;
        }
    }

    /**
     * Null keys or services are ignored; an existing key is replaced.
     */
    public synchronized void addService(String key, Object service) {
        if (key == null || service == null) {
            return;
        }
        services.put(key, service);
    }

    public synchronized Object getService(String key) {
        if (key == null) {
            return null;
        }
        return services.get(key);
    }

    public synchronized void removeService(String key) {
        if (key == null) {
            return;
        }
        services.remove(key);
    }

    public interface OnMethodListener<T> {
        void onMethodResult(T result);
    }
}
