/*
 * Shows a vertical list of second-level mall categories read from the fragment arguments, with an
 * extra "全部" entry named after the parent category placed in front, and passes taps to an optional
 * listener. onCreate reads the arguments. onCreateView builds the RecyclerView and adapter, then
 * fills them through onReloadData and onRefreshData. selectedPos indexes the argument list, while
 * the adapter's index is shifted by one for the prepended entry.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.ViewIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 二级类别列表
 */

public class MallListSecondCategoryFragment extends BaseFragment {
    private List<MallLowerCategoryResp> categoryList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MallListCategoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * -1 means nothing is selected. onCreate replaces it with the argument value only while it is
     * still -1 or lower, so a value given through setSelectedPos before onCreate wins.
     */
    private int selectedPos = -1;
    private String parentCategoryName;
    private OnCategoryClickListener listener;

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(ViewIds.k1);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(
                context).paint(PaintFactory.createResColorPaint(context,
                ColorRes2.a, 10.0F
        )).edgePaint(PaintFactory
                .createResColorPaint(context,
                        ColorRes2.a,
                        7.0F
                )).
                showLastDivider(true).build();

        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        adapter = new MallListCategoryAdapter(context, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnCategoryClickListener((clickPos, secondPos, item) -> {
            dispatchCategoryClick(clickPos, secondPos, item);
        });

    }

    /**
     * Only clickPos and item reach the listener; secondPos is dropped, and the click is ignored
     * when no listener is set.
     */
    private void dispatchCategoryClick(int clickPos, int secondPos, MallLowerCategoryResp item) {
        if(listener != null){
            listener.onCategoryClick(clickPos, item);
        }
    }

    public static interface OnCategoryClickListener{
        void onCategoryClick(int pos, MallLowerCategoryResp item);
    }

    @Override
    protected void onReloadData() {
        LanguagePrefs.getSiteConfig(context);
    }

    @Override
    protected void onRefreshData() {
        // With a null or empty argument list the adapter is never filled, so the "全部" entry
        // appears only alongside at least one real category.
        if (categoryList == null || categoryList.isEmpty()) {
            return;
        }
        List<MallLowerCategoryResp> newCategoryList = new ArrayList<>();
        MallLowerCategoryResp mallLowerCategoryResp = new MallLowerCategoryResp();
        // For a parent named "Shoes" this entry reads "全部Shoes"; an absent parent name leaves just
        // "全部".
        mallLowerCategoryResp.setName("全部" + parentCategoryName);
        mallLowerCategoryResp.setId("");
        newCategoryList.add(mallLowerCategoryResp);
        newCategoryList.addAll(categoryList);
        adapter.refresh(newCategoryList);
        // Adds one for the prepended entry: selectedPos -1 highlights row 0, the "全部" entry, and
        // selectedPos 2 highlights row 3.
        adapter.setSelectedPos(selectedPos + 1);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setRefreshEnabled(false);
        // The host activity serves as the context for inflation, the layout manager and the
        // divider paints.
        this.context = getActivity();
        Bundle arguments = getArguments();
        this.categoryList = arguments == null ? null : arguments.getParcelableArrayList("MallListSecondCategoryTabFragment.secondCategoryList");
        selectedPos = selectedPos <= -1 ? (arguments == null ? -1 : arguments.getInt("MallListSecondCategoryTabFragment.defaultSelectPos",
                -1)) : selectedPos;
        this.parentCategoryName = arguments == null ? "" : arguments.getString("MallListSecondCategoryTabFragment.parentCategoryName", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.m, container,
                false);
        initRecyclerView(root);
        // These calls must come after initRecyclerView, because onRefreshData uses the adapter it
        // creates.
        onReloadData();
        onRefreshData();
        return root;
    }

    /**
     * Row 0 is the "全部" entry, matching selectedPos -1. Before the view exists, only the field is
     * reset.
     */
    public void resetSelection() {
        selectedPos = -1;
        if (adapter != null) {
            adapter.setSelectedPos(0);
        }
    }

    /**
     * Only stores the index. The adapter picks it up at the next onRefreshData, which runs from
     * onCreateView.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
