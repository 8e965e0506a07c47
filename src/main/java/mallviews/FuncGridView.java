/*
 * Builds a grid of function entries, five per row, backed by a RecyclerView and its adapter. Taps
 * are forwarded to a listener as the position and the tapped FuncResp. createView inflates the
 * holder layout and wires the layout manager, divider decoration and adapter in one pass. The list
 * is handed to the adapter only once, at that time.
 */
package mallviews;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.ViewIds;
import app.util.PaintFactory;

public class FuncGridView extends BaseMarker {
    private final Context context;
    private final List<FuncResp> funcList;

    public FuncGridView(Context context, List<FuncResp> funcList) {
        this.context = context;
        this.funcList = funcList;
    }

    private void setupRecycler(View holder) {
        RecyclerView recyclerView = holder.findViewById(ViewIds.funcRecycler);
        // The column count 5 is also passed to the adapter below.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);

        FlexibleDividerDecoration horizontalDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 0))
                .spacePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 6))
                .showLastDivider(true)
                .build();
        // Dividers use the divider colour, and showLastDivider also draws one after the last item.
        recyclerView.addItemDecoration(horizontalDecoration);

        FuncAdapter adapter = new FuncAdapter(context, 5);
        recyclerView.setAdapter(adapter);
        // A null list leaves the grid empty rather than failing.
        if (funcList != null) {
            adapter.refresh(funcList);
        }
        adapter.setOnClickItemListener(this::onFuncClick);
    }

    private void onFuncClick(int position, int viewType, Object item) {
        if (listener != null) {
            // The item is cast to FuncResp, so the adapter must hold only FuncResp items. The
            // listener is read at tap time, so setListener may be called after createView.
            listener.onFuncSelected(position, (FuncResp) item);
        }
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.funcGridItem, null);
        setupRecycler(view);
        return view;
    }

    public interface FuncClickListener {
        void onFuncSelected(int position, FuncResp funModel);
    }

    public void setListener(FuncClickListener onCateListener) {
        this.listener = onCateListener;
    }

    private FuncClickListener listener;
}
