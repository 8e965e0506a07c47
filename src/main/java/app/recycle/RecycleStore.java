/*
 * Declares the position table and placeholder queue that RecycleHelper works on, plus an append
 * hook.
 */
package app.recycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

// 共享的广告View位置表与空闲位置队列
public interface RecycleStore {
    /**
     * Interface fields are implicitly static, so every implementer shares this one table and
     * queue.
     */
    Hashtable<View, Integer> viewPositions = new Hashtable<>();
    LinkedList<String> freePositions = new LinkedList<>();

    void appendView(View view, List<Object> list, RecyclerView.Adapter<?> adapter);
}
