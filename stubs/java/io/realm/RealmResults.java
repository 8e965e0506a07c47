// Stands in for Realm's RealmResults; Realm (a native database) is not served.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in the order they were stored. */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Takes every found object out of the store; true when there was any. */
    public boolean deleteAllFromRealm() {
        for (E item : items) {
            realm.remove(item);
        }
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }

    /** Takes the found object at the index out of the store. */
    public void deleteFromRealm(int index) {
        realm.remove(items.remove(index));
    }
}
