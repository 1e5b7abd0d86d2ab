package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Part of the stand-in for Realm's dynamic API (see DynamicRealm): the objects a RealmQuery found,
 * as they were when it ran.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final DynamicRealm realm;

    private final List<E> objects;

    RealmResults(DynamicRealm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes the objects from their file, in the realm's write transaction. */
    public boolean deleteAllFromRealm() {
        for (E object : objects) {
            realm.delete((DynamicRealmObject) object);
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
