/*
 * Static helpers that keep a RecyclerView list in step with the shared RecycleStore. Ad views can
 * be appended, placed into placeholder slots queued earlier, or removed, and each change updates
 * the tracked indexes and notifies the adapter. Placeholders are null list entries whose indexes
 * wait as strings in the free queue, and insertView fills them oldest first.
 */
package app.recycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import ads.AdLoader;

// 在列表中插入、移除广告View，并记录其所在位置
public final class RecycleHelper {

    /**
     * Passes every tracked ad view to AdLoader.destroyAd, then forgets both the positions and the
     * queued placeholders; the list itself is left as it is.
     */
    public static void clearPool(RecycleStore pools) {
        if (!pools.viewPositions.isEmpty()) {
            for (View key:pools.viewPositions.keySet()) {
                if (key==null) {
                    continue;
                }
                AdLoader.destroyAd(key);
            }
            pools.viewPositions.clear();
        }
        if (!pools.freePositions.isEmpty()) {
            pools.freePositions.clear();
        }
    }

    public static void addPlaceholder(RecycleStore store, List list, RecyclerView.Adapter adapter) {
        int position = list.size();
        // Example: with five items, "5" is queued and a null is appended at index 5.
        store.freePositions.add(String.valueOf(position));

        list.add(null);
        int len = list.size();
        adapter.notifyItemRangeInserted(len-1, 1);
    }

    public static void addView(RecycleStore store, View view, List list, RecyclerView.Adapter adapter) {
        // Views that AdLoader rejects are neither listed nor tracked.
        if (!AdLoader.isAdValid(view)) {
            return;
        }
        int position = list.size();
        store.viewPositions.put(view, position);

        list.add(view);
        int len = list.size();
        adapter.notifyItemRangeInserted(len-1, 1);
    }

    public static void insertView(RecycleStore store, View view, List list, RecyclerView.Adapter adapter) {
        LinkedList<String> free = store.freePositions;
        // With no queued placeholder, the view goes straight to the store's appendView, ahead of
        // the validity check below.
        if (free.isEmpty()) {
            store.appendView(view, list, adapter);
            return;
        }
        if (!AdLoader.isAdValid(view)) {
            return;
        }
        int position = Integer.parseInt(free.getFirst());
        store.viewPositions.put(view, position);

        // If the queued index is still inside the list, the null placeholder is replaced in place;
        // otherwise the view is appended and its tracked index is corrected to the real end.
        if (list.size() > position) {
            list.set(position, view);
            adapter.notifyItemChanged(position);
        } else {
            list.add(view);

            int len = list.size();
            store.viewPositions.put(view, len-1);
            adapter.notifyItemRangeInserted(len-1, 1);
        }

        // The queue entry is used up only after a valid view has been placed.
        free.removeFirst();
    }

    public static void removeView(RecycleStore store, View view, @NonNull List list, RecyclerView.Adapter adapter) {
        Hashtable<View, Integer> table = store.viewPositions;
        if (table.isEmpty()) {
            return;
        }
        Integer tracked = table.get(view);
        if (tracked == null) {
            return;
        }
        int position = tracked;
        if (position<0 || position>=list.size()) {
            return;
        }
        table.remove(view);

        // Example: with A at 2, B at 5 and "7" queued, removing A drops index 2, moves B to 4 and
        // the placeholder to "6".
        list.remove(position);
        for (Map.Entry<View, Integer> entry : table.entrySet()) {
            if (entry.getValue() > position) {
                entry.setValue(entry.getValue() - 1);
            }
        }
        ListIterator<String> it = store.freePositions.listIterator();
        while (it.hasNext()) {
            int p = Integer.parseInt(it.next());
            if (p > position) {
                it.set(String.valueOf(p - 1));
            }
        }
        adapter.notifyItemRemoved(position);
        // Rebinds every row, since all indexes after the removed one have shifted.
        adapter.notifyItemRangeChanged(0, list.size());
    }

}
