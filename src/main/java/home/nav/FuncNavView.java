/*
 * Shows a list of functions as a five-column grid and forwards item taps to an optional
 * FuncClickListener. The constructor keeps the list by reference, and createView reads it only
 * when building the grid. Each call to createView inflates a fresh binding.
 */
package home.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.home.adapter.FuncAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeNavPresenterBinding;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.util.PaintFactory;

public class FuncNavView extends BaseMarker {

    private final Context context;
    private final List<FuncResp> funcs;


    /**
     * Implemented by the host to receive the tapped position and its FuncResp.
     */
    public interface FuncClickListener {
        void onFuncClick(int position, FuncResp func);
    }

    private FuncClickListener listener;

    public FuncNavView(Context context, List<FuncResp> funcs) {
        this.context = context;
        this.funcs = funcs;
    }


    private void bindFuncs(ViewTiebaHomeNavPresenterBinding binding) {

        if (binding == null) return;

        binding.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5));

        var decoration = new VerticalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createStrokePaint(0, 0))
                .edgePaint(PaintFactory.createStrokePaint(0, 5))
                .showLastDivider(true)
                .build();

        binding.recyclerView.addItemDecoration(decoration);

        FuncAdapter adapter = new FuncAdapter(this.context, 16);

        binding.recyclerView.setAdapter(adapter);

        // A null list leaves the adapter empty instead of failing.
        if (this.funcs != null) adapter.refresh(this.funcs);

        adapter.setOnClickItemListener(this::onFuncItemClick);

    }

    private void onFuncItemClick(int position, int layoutType, Object ext) {
        // Taps are dropped while no listener is set; ext is cast to FuncResp, so any other type
        // throws ClassCastException.
        if (listener != null) listener.onFuncClick(position, (FuncResp) ext);
    }

    @Override
    public View createView() {

        // Inflated without a parent on every call, so each call yields a new root.
        ViewTiebaHomeNavPresenterBinding binding = ViewTiebaHomeNavPresenterBinding.inflate(LayoutInflater.from(context));

        bindFuncs(binding);

        return binding.getRoot();
    }

    public void setListener(FuncClickListener listener) {
        this.listener = listener;
    }
}
