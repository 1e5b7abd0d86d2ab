package xiaofei.library.hermeseventbus;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for HermesEventBus, the cross-process EventBus (not served on Maven Central). Under its
 * host here every process of the app is one process, so it hands each call on to greenrobot's
 * {@code EventBus.getDefault()}, which delivers the events to the subscribers of this process.
 */
public class HermesEventBus {
    private static final HermesEventBus INSTANCE = new HermesEventBus();

    private final EventBus eventBus = EventBus.getDefault();
    private Context context;

    public static HermesEventBus getDefault() {
        return INSTANCE;
    }

    /** Connects this process to the bus; {@code mainProcess} says whether it hosts the bus's service. */
    public void init(Context context, boolean mainProcess) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return eventBus.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public void post(Object event) {
        eventBus.post(event);
    }
}
