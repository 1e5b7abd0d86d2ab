/*
 * Tracks which owners hold which timeline so a timeline is finished only once no live owner
 * retains it. Owners are weakly held and matched by identity; every public method first prunes
 * owners that have been collected. All access synchronizes on the instance. Example: A and B
 * retain t1, release(A) leaves canFinish(t1, true) false until release(B).
 */
package com.veltatix.video.engine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TimelineSessionOwners<T> {

    private final List<Owner<T>> owners = new ArrayList<>();

    /**
     * Retains a timeline for the given owner, replacing any timeline it already holds.
     * Owners are held weakly and compared by reference identity.
     */
    public synchronized void retain(Object owner, T timeline) {
        pruneDeadOwners();
        if (owner == null || timeline == null) {
            return;
        }
        for (Owner<T> item : owners) {
            if (item.reference.get() == owner) {
                item.timeline = timeline;
                return;
            }
        }
        owners.add(new Owner<>(owner, timeline));
    }

    /**
     * Releases the timeline currently retained by the given owner reference, if any.
     */
    public synchronized T release(Object owner) {
        pruneDeadOwners();
        if (owner == null) {
            return null;
        }
        Iterator<Owner<T>> iterator = owners.iterator();
        while (iterator.hasNext()) {
            Owner<T> item = iterator.next();
            if (item.reference.get() == owner) {
                iterator.remove();
                return item.timeline;
            }
        }
        return null;
    }

    public synchronized boolean isRetained(T timeline) {
        pruneDeadOwners();
        if (timeline == null) {
            return false;
        }
        for (Owner<T> owner : owners) {
            // A holder counts only while its owner is still reachable.
            if (owner.reference.get() != null && owner.timeline == timeline) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean canFinish(T timeline, boolean finishRequested) {
        pruneDeadOwners();
        // Requires a finish request and no retaining owner; the nested isRetained call re-enters
        // the same lock.
        return timeline != null && finishRequested && !isRetained(timeline);
    }

    /**
     * Removes entries whose owner was garbage-collected, so dead owners never keep a timeline
     * retained.
     */
    private void pruneDeadOwners() {
        Iterator<Owner<T>> iterator = owners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().reference.get() == null) {
                iterator.remove();
            }
        }
    }

    public static final class Owner<T> {
        public final WeakReference<Object> reference;
        public T timeline;

        public Owner(Object owner, T timeline) {
            this.reference = new WeakReference<>(owner);
            this.timeline = timeline;
        }
    }
}
