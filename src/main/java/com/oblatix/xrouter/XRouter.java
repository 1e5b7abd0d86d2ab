package com.oblatix.xrouter;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.oblatix.xrouter.navigator.impl.NavigatorBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's router. A navigator is an interface whose methods carry {@link Route}: {@link #create}
 * implements it, and each call goes through ARouter's route tables (com.alibaba.android.arouter.routes)
 * to the screen that it starts or the service that it returns. Paths and router URIs
 * (scheme://authority/path?extras) are built with {@link #build}.
 */
public final class XRouter {
    private static final String TAG = "XRouter";

    /**
     * The route tables of com.alibaba.android.arouter.routes. ARouter finds them by scanning the
     * APK's dex files, or, built with its register plugin, by the register calls the plugin writes
     * into LogisticsCenter; {@link #init} registers them the same way, so that they resolve where no
     * dex can be scanned too. A table that is not in the build is logged and skipped.
     */
    static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app",
            "ARouter$$Root$$akiitualbum", "ARouter$$Providers$$akiitualbum",
            "ARouter$$Root$$ezvizreactnative", "ARouter$$Providers$$ezvizreactnative",
            "ARouter$$Root$$meishevideo", "ARouter$$Providers$$meishevideo",
            "ARouter$$Root$$sportsadd", "ARouter$$Providers$$sportsadd",
            "ARouter$$Root$$sportsdevice", "ARouter$$Providers$$sportsdevice",
            "ARouter$$Root$$sportsflutter", "ARouter$$Providers$$sportsflutter",
            "ARouter$$Root$$sportshomepage", "ARouter$$Providers$$sportshomepage",
            "ARouter$$Root$$push", "ARouter$$Providers$$ezvizpush",
            "ARouter$$Root$$pushui", "ARouter$$Providers$$ezvizpushui",
            "ARouter$$Root$$terminalmanage", "ARouter$$Providers$$ezvizterminalmanage",
            "ARouter$$Root$$user", "ARouter$$Root$$personalinfo", "ARouter$$Root$$personalmanage",
            "ARouter$$Root$$hybrid", "ARouter$$Root$$map", "ARouter$$Providers$$map", "ARouter$$Root$$open", "ARouter$$Root$$update",
    };

    private static volatile XRouter router;
    private static String scheme;
    private static String authority;
    private static boolean logging;

    private final ActivityManager activityManager = new ActivityManager();
    private final Map<Class<?>, Object> navigators = new ConcurrentHashMap<>();

    private XRouter() {
    }

    public static XRouter getRouter() {
        if (router == null) {
            synchronized (XRouter.class) {
                if (router == null) {
                    router = new XRouter();
                }
            }
        }
        return router;
    }

    public static void setScheme(String scheme) {
        XRouter.scheme = scheme;
    }

    public static void setAuthority(String authority) {
        XRouter.authority = authority;
    }

    public static void openLog() {
        logging = true;
        ARouter.openLog();
    }

    public static void openDebug() {
        ARouter.openDebug();
    }

    public static void printStackTrace() {
        ARouter.printStackTrace();
    }

    public static void init(Application application) {
        registerRouteTables();
        ARouter.init(application);
        getRouter().activityManager.attach(application);
    }

    private static void registerRouteTables() {
        for (String table : ROUTE_TABLES) {
            try {
                Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
                register.setAccessible(true);
                // looked up here first: register logs a missing class through ARouter's logger, which
                // ARouter.init sets only later
                register.invoke(null, Class.forName("com.alibaba.android.arouter.routes." + table).getName());
            } catch (Exception e) {
                Log.e(TAG, "route table " + table, e);
            }
        }
    }

    public static void log(String msg) {
        if (logging) {
            Log.d(TAG, msg);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> navigator) {
        Object proxy = navigators.get(navigator);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(navigator.getClassLoader(), new Class<?>[]{navigator},
                    new NavigatorHandler());
            navigators.put(navigator, proxy);
        }
        return (T) proxy;
    }

    public NavigatorBuilder build(String path) {
        return new NavigatorBuilder(ARouter.getInstance().build(path));
    }

    /**
     * A router URI: its path is the route, its query parameters become string extras of the screen.
     * Only URIs of the scheme and authority set at start (or relative ones) are routes.
     */
    public NavigatorBuilder build(Uri uri) {
        if (uri.getScheme() != null && (!TextUtils.equals(uri.getScheme(), scheme)
                || !TextUtils.equals(uri.getAuthority(), authority))) {
            throw new IllegalArgumentException("not a route: " + uri);
        }
        Postcard postcard = ARouter.getInstance().build(uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return new NavigatorBuilder(postcard);
    }

    /** Fills the target's ARouter-injected fields. */
    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    /** A navigator method's call: a route with the method's arguments as extras. */
    private final class NavigatorHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "XRouter navigator " + proxy.getClass().getInterfaces()[0].getName();
                }
            }
            Route route = method.getAnnotation(Route.class);
            if (route == null) {
                throw new UnsupportedOperationException(method + " has no @Route");
            }
            NavigatorBuilder builder = build(route.path());
            Annotation[][] annotations = method.getParameterAnnotations();
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; args != null && i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Extra) {
                        builder.withObject(((Extra) annotation).value(), types[i], args[i]);
                    }
                }
            }
            log("navigate " + route.path() + " by " + method.getName());
            if (method.getReturnType() == void.class) {
                builder.withFlags(route.flags()).withRequestCode(route.requestCode()).navigator().startActivity();
                return null;
            }
            // a service (IProvider) or a fragment: ARouter makes it
            return builder.navigator().navigation();
        }
    }
}
