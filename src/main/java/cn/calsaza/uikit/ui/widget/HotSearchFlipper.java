/*
 * Shows a rotating list of hot search entries, one caller-supplied view per entry, flipping every
 * 3 seconds. initView takes the ViewFlipper from the binding and turns off auto start.
 * setHotSearches rebuilds the children and a parallel data list, then starts flipping.
 * getCurrentHotSearch maps the shown child back to its data item by child index. The setData and
 * auto-flip methods only delegate to these.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewHotSearchFlipperBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜轮播控件
 */
public class HotSearchFlipper extends BaseBindingView<ViewHotSearchFlipperBinding> {

    /**
     * Flip interval in milliseconds.
     */
    private final int flipInterval = 3000;

    private ViewFlipper flipper;

    /**
     * Parallel to the flipper's children: the item at index i belongs to child i.
     */
    private List<HotSearchResp> hotSearches = new ArrayList<>();


    public HotSearchFlipper(@NonNull Context context) {
        super(context);
    }

    public HotSearchFlipper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchFlipper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewHotSearchFlipperBinding createBinding() {
        return ViewHotSearchFlipperBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected void initAttr(AttributeSet attrs) {
        super.initAttr(attrs);

    }

    @Override
    public void initView() {
        super.initView();
        flipper = getBinding().viewFlipper;
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);
    }

    public void setHotSearches(Activity activity, List<HotSearchResp> hotSearches, List<View> textViews) {
        // Returns before touching anything, so the previous views and data stay.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Cleared before the empty check, so an empty or null list also drops the old data.
        this.hotSearches.clear();
        if (hotSearches == null || hotSearches.isEmpty()) {
            flipper.setVisibility(View.GONE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }
        flipper.setVisibility(View.VISIBLE);
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
        // Views should match hotSearches in order. Null views are skipped together with their
        // data item, so child indexes keep matching data indexes.
        for (int i = 0; i < textViews.size(); i++) {
            View textView = textViews.get(i);
            if (textView == null) {
                continue;
            }
            flipper.addView(textView);
            if (i < hotSearches.size()) {
                this.hotSearches.add(hotSearches.get(i));
            }
        }
        flipper.startFlipping();
    }

    public void startFlipping() {
        // flipper is null until initView runs, so these calls do nothing before then.
        if (flipper != null) {
            flipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    public HotSearchResp getCurrentHotSearch() {
        // Unlike startFlipping, this assumes initView has already set flipper.
        View view = flipper.getCurrentView();
        if (view != null) {
            int index = flipper.indexOfChild(view);
            if (index >= 0 && hotSearches.size() > index) {
                return hotSearches.get(index);
            }
        }
        return null;
    }

    public void setData(Activity activity, List<HotSearchResp> hotSearches, List<View> textViews) {
        setHotSearches(activity, hotSearches, textViews);
    }

    public void startAutoFlip() {
        startFlipping();
    }

    public void stopAutoFlip() {
        stopFlipping();
    }
}
