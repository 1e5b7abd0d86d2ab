/*
 * A Play Core failure listener built with a deferred-component manager, a component id and a
 * component name. When a task fails, onFailure receives the exception and does nothing with it.
 */
package unnamed;

import com.google.android.play.core.tasks.OnFailureListener;

import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;

public final class DeferredComponentFailureListener implements OnFailureListener {
    public final PlayStoreDeferredComponentManager manager;
    public final int  componentId;
    public final String componentName;

    public DeferredComponentFailureListener(PlayStoreDeferredComponentManager manager,
                                            int componentId,
                                            String componentName) {
        this.manager       = manager;
        this.componentId   = componentId;
        this.componentName = componentName;
    }

    /**
     * Returns at once, so a failure reported here changes no state on the manager.
     */
    @Override
    public void onFailure(Exception exception) {
        // no-op
    }
}
