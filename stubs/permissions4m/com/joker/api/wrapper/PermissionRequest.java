package com.joker.api.wrapper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.joker.api.support.PermissionsPageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A request of an activity's or fragment's permissions. Each permission goes with the request code
 * at the same index (the last code for the ones beyond). A permission already held is granted at
 * once; one whose rationale would be shown is reported as such (or sent to the settings page);
 * the others are asked for, and their results come back through {@link #onResult}.
 */
public class PermissionRequest implements AnnotationWrapper {
    private static final List<PermissionRequest> PENDING = new ArrayList<>();

    private final Object target;
    private String[] permissions = new String[0];
    private int[] requestCodes = new int[0];
    private ListenerWrapper.PermissionRequestListener listener;
    private ListenerWrapper.PermissionPageListener pageListener;
    private boolean underM;
    private boolean nonShowRationale;
    private boolean onRationale;
    private int pageType;
    private String asked;
    private int askedCode;

    public PermissionRequest(Object target) {
        this.target = target;
    }

    private Activity activity() {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return ((android.app.Fragment) target).getActivity();
    }

    @Override
    public Wrapper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public Wrapper requestCodes(int... requestCodes) {
        this.requestCodes = requestCodes;
        return this;
    }

    @Override
    public Wrapper requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Wrapper requestPage(ListenerWrapper.PermissionPageListener listener) {
        this.pageListener = listener;
        return this;
    }

    @Override
    public Wrapper requestUnderM(boolean underM) {
        this.underM = underM;
        return this;
    }

    @Override
    public Wrapper requestPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    @Override
    public Wrapper requestNonShowRationale(boolean nonShowRationale) {
        this.nonShowRationale = nonShowRationale;
        return this;
    }

    @Override
    public Wrapper requestOnRationale() {
        this.onRationale = true;
        return this;
    }

    @Override
    public void request() {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int code = requestCodes.length == 0 ? 0 : requestCodes[Math.min(i, requestCodes.length - 1)];
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !underM
                    || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted(code);
            } else if (!onRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                if (nonShowRationale) {
                    page(code, permission);
                } else {
                    rationale(code);
                }
            } else {
                PermissionRequest pending = copy(permission, code);
                synchronized (PENDING) {
                    PENDING.add(pending);
                }
                if (target instanceof Fragment) {
                    ((Fragment) target).requestPermissions(new String[]{permission}, code);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
                }
            }
        }
    }

    private PermissionRequest copy(String permission, int code) {
        PermissionRequest r = new PermissionRequest(target);
        r.listener = listener;
        r.pageListener = pageListener;
        r.nonShowRationale = nonShowRationale;
        r.pageType = pageType;
        r.asked = permission;
        r.askedCode = code;
        return r;
    }

    /** The results of target's request of requestCode. */
    public static void onResult(Object target, int requestCode, int[] grantResults) {
        List<PermissionRequest> done = new ArrayList<>();
        synchronized (PENDING) {
            for (Iterator<PermissionRequest> it = PENDING.iterator(); it.hasNext(); ) {
                PermissionRequest r = it.next();
                if (r.target == target && (requestCode == -1 || r.askedCode == requestCode)) {
                    it.remove();
                    done.add(r);
                }
            }
        }
        if (requestCode == -1) {
            return;
        }
        for (PermissionRequest r : done) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                r.granted(requestCode);
            } else if (r.nonShowRationale && r.activity() != null
                    && !ActivityCompat.shouldShowRequestPermissionRationale(r.activity(), r.asked)) {
                // denied for good: only the settings page can give it now
                r.page(requestCode, r.asked);
            } else {
                r.denied(requestCode);
            }
        }
    }

    private void granted(int code) {
        if (listener != null) {
            listener.permissionGranted(code);
        } else {
            getProxy(target.getClass().getName()).granted(target, code);
        }
    }

    private void denied(int code) {
        if (listener != null) {
            listener.permissionDenied(code);
        } else {
            getProxy(target.getClass().getName()).denied(target, code);
        }
    }

    private void rationale(int code) {
        if (listener != null) {
            listener.permissionRationale(code);
        } else {
            getProxy(target.getClass().getName()).rationale(target, code);
        }
    }

    private void page(int code, String permission) {
        Activity activity = activity();
        if (pageListener != null && activity != null) {
            pageListener.pageIntent(code, PermissionsPageManager.getSettingIntent(activity, permission));
        } else {
            denied(code);
        }
    }

    /**
     * Calls the target's own permissionGranted / permissionDenied / permissionRationale(int) methods,
     * where it has them.
     */
    @Override
    public PermissionsProxy getProxy(String className) {
        return new PermissionsProxy() {
            @Override
            public void granted(Object t, int requestCode) {
                call(t, "permissionGranted", requestCode);
            }

            @Override
            public void denied(Object t, int requestCode) {
                call(t, "permissionDenied", requestCode);
            }

            @Override
            public void rationale(Object t, int requestCode) {
                call(t, "permissionRationale", requestCode);
            }
        };
    }

    private static void call(Object t, String name, int requestCode) {
        try {
            Method m = t.getClass().getMethod(name, int.class);
            m.invoke(t, requestCode);
        } catch (NoSuchMethodException e) {
            // the target takes no such result
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
