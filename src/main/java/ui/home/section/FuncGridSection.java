/*
 * Builds a grid of function entries from a fixed list and reports taps to a caller-supplied
 * listener. buildView inflates the section layout, and bindRecycler attaches a FuncAdapter, picks
 * the column count from layoutType and loads the list. Adapter item clicks come back through
 * onItemClick, which forwards them to the FuncClickListener if one is set.
 */
package ui.home.section;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;

import java.util.List;

import app.res2.R2;

public class FuncGridSection extends BaseMarker {

    private final Context context;
    private final int layoutType;
    /**
     * May be null, in which case bindRecycler never refreshes the adapter with data.
     */
    private final List<FuncResp> funcs;

    public FuncGridSection(Context context, int layoutType, List<FuncResp> funcs) {
        this.context = context;
        this.layoutType = layoutType;
        this.funcs = funcs;
    }

    public View buildView() {
        View funcGridView = View.inflate(context, R2.layout.section_func_grid, null);
        bindRecycler(funcGridView);
        return funcGridView;
    }

    private void bindRecycler(View funcGridView) {
        // 功能
        RecyclerView funcRecycler = funcGridView.findViewById(R2.id.rcFuncGrid);
        FuncAdapter funcAdapter = new FuncAdapter(context, layoutType);
        funcRecycler.setAdapter(funcAdapter);
        // layout types 5 and 14 use four columns, all others five
        if (layoutType == 5 || layoutType == 14){
            funcRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            funcRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        }
        if (funcs != null){
            funcAdapter.refresh(funcs);
        }
        // setClickListener can be called before or after buildView, because this lambda reaches
        // the listener field only at click time.
        funcAdapter.setOnClickItemListener((recyclerId, position, data) -> onItemClick(recyclerId, position, data));
    }

    public interface FuncClickListener {
        void onFuncClick(int func, FuncResp bean);
    }

    private FuncClickListener listener;

    public void setClickListener(FuncClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter's recyclerId is passed through as the func argument and data is cast to
     * FuncResp, so the adapter must supply FuncResp items as click data.
     */
    private void onItemClick(int recyclerId, int position, Object data) {
        if (listener != null) {
            listener.onFuncClick(recyclerId, (FuncResp) data);
        }
    }
}
