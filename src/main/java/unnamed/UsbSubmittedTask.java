/*
 * A Runnable that delays UsbBusinessPlugin.MethodCallHandlerImpl.runSubmittedTask until it is
 * executed. It passes the plugin, two Runnables, a shared AtomicBoolean, a device key, a long, a
 * payload, and success and error callbacks. Nothing runs at construction, so the work happens on
 * whichever thread takes the task.
 */
package unnamed;

import com.pelrorex.flutter.plugins.usb.UsbBusinessPlugin;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UsbSubmittedTask implements Runnable {
    public final UsbBusinessPlugin        plugin;
    public final Runnable                 preTask;
    /**
     * Only the reference is stored, so the creator and runSubmittedTask act on the same flag
     * object.
     */
    public final AtomicBoolean            lockFlag;
    public final String                   deviceKey;
    public final Runnable                 postTask;
    public final long                     timeoutMs;
    public final Object                   payload;
    public final Function0                onSuccess;
    public final Function1                onError;

    public UsbSubmittedTask(UsbBusinessPlugin plugin,
                            Runnable preTask,
                            AtomicBoolean lockFlag,
                            String deviceKey,
                            Runnable postTask,
                            long timeoutMs,
                            Object payload,
                            Function0 onSuccess,
                            Function1 onError) {
        this.plugin    = plugin;
        this.preTask   = preTask;
        this.lockFlag  = lockFlag;
        this.deviceKey = deviceKey;
        this.postTask  = postTask;
        this.timeoutMs = timeoutMs;
        this.payload   = payload;
        this.onSuccess = onSuccess;
        this.onError   = onError;
    }

    @Override
    public void run() {
        // preTask and postTask are both Runnable, so swapping them would still compile. onSuccess
        // is a Function0 and onError a Function1, so swapping those two would not compile.
        UsbBusinessPlugin.MethodCallHandlerImpl.runSubmittedTask(plugin,
                preTask,
                lockFlag,
                deviceKey,
                postTask,
                timeoutMs,
                payload,
                onSuccess,
                onError);
    }
}
