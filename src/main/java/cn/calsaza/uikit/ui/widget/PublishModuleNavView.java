/*
 * Shows a titled grid of publish-navigation entries from a GroupPublishNavInfoResp and passes each
 * tapped entry's URL to a listener. create() builds the view, stores the caller's listener,
 * applies the info and gives the view full-width LinearLayout params with a top margin. initView
 * inflates the layout, creates the grid adapter and routes its item taps through dispatchUrlClick
 * to the stored clickListener. setModuleNavInfo uses titleView, recyclerView and navAdapter, so
 * initView has to have run before it is called.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.GroupPublishNavInfoResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.home.adapter.navPublish.PublishModuleNavAdapter;

import app.listener.IndexedDataListener;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;

/**
 * Description PublishModuleNavView---发布模块导航
 */
public class PublishModuleNavView extends BaseScrollView {

    private PublishModuleNavAdapter navAdapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    /**
     * Set through setOnClickNavListener and read on every adapter tap, so it can be replaced after
     * the view is built.
     */
    private IndexedDataListener<String> clickListener;


    public PublishModuleNavView(@NonNull Context context) {
        super(context);
    }

    public PublishModuleNavView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishModuleNavView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static PublishModuleNavView create(@NonNull Context context, GroupPublishNavInfoResp info, IndexedDataListener<String> listener) {
        PublishModuleNavView navView = new PublishModuleNavView(context);
        // The listener is stored before the info is applied; dispatchNavClick checks for null, so
        // a null listener makes taps do nothing.
        navView.setOnClickNavListener((index, position, url) -> dispatchNavClick(listener, index, position, url));
        navView.setModuleNavInfo(info);
        // The 20.5dp top margin goes into MarginLayoutParams first and is carried over by the
        // LinearLayout.LayoutParams copy constructor. Width and height are then overridden, so the
        // margin is kept while the view spans the parent's width.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtil.dp2px(context, 20.5f), 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lp);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        navView.setLayoutParams(layoutParams);
        return navView;
    }

    private static void dispatchNavClick(IndexedDataListener listener, int index, int position, String url) {
        if (listener != null) {
            listener.onItem(index, position, url);
        }
    }

    private void dispatchUrlClick(int index, int position, FuncResp funcResp) {
        if (this.clickListener != null) {
            // Only the FuncResp URL is passed on; the adapter's index and position are not
            // forwarded, and both are reported as 0.
            clickListener.onItem(0, 0, funcResp.getUrl());
        }
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // context2 comes from the base class; the layout is inflated straight into this view.
        View contentView = inflate(context2, LayoutRes2.view_publish_module_nav, this);
        recyclerView = requireViewById(contentView, IdRes.rv_publish_nav);
        navAdapter = new PublishModuleNavAdapter(context2);
        recyclerView.setAdapter(navAdapter);
        // Taps go through dispatchUrlClick, which reads clickListener at tap time, so a listener
        // set after initView still receives them.
        navAdapter.setOnClickItemListener((index, position, funcResp) -> dispatchUrlClick(index, position, funcResp));
        titleView = requireViewById(contentView, IdRes.tv_publish_nav_title);
    }

    public void setModuleNavInfo(GroupPublishNavInfoResp navInfo) {
        // A null info or one with isShow() false returns before any view changes, so the content
        // shown earlier stays on screen.
        if (null == navInfo) return;
        if (!navInfo.isShow()) return;
        titleView.setText(navInfo.getName());
        GradientDrawable titleBg = new GradientDrawable();
        titleBg.setShape(GradientDrawable.RECTANGLE);
        // An empty colour falls back to "#2f6aff". A non-empty string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        titleBg.setColor(Color.parseColor(TextUtils.isEmpty(navInfo.getColor()) ? "#2f6aff" : navInfo.getColor()));
        titleBg.setCornerRadius(DensityUtil.dp2px(context2, 9.5f));
        titleView.setBackground(titleBg);
        // An empty column value falls back to 4 columns. Non-numeric text throws
        // NumberFormatException, and GridLayoutManager rejects a span count below 1.
        int column = TextUtils.isEmpty(navInfo.getColumn()) ? 4 : Integer.parseInt(navInfo.getColumn());
        // A new GridLayoutManager is installed on each call, so the column count follows the
        // latest info.
        recyclerView.setLayoutManager(new GridLayoutManager(context2, column));
        navAdapter.refresh(navInfo.getNavList());
    }


    public void setOnClickNavListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }
}
