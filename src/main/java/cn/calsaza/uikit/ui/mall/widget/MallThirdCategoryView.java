/*
 * Category picker overlay: a vertical list of lower-level categories that slides in from the right
 * over a dimming mask. setCategories loads the list, selectPosition marks an entry and scrolls to
 * it, and showWithAnimation and hideWithAnimation run the slide and fade; the hide ends with the
 * view set to GONE. A tap on the mask or on any item closes the panel, and an item tap first
 * reports the chosen category to the registered listener. The two animator fields are shared so
 * that showing can stop a hide that is still running.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallThirdCategoryBinding;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;

import util.DensityUtil;
import app.util.PaintFactory;

public class MallThirdCategoryView extends BaseBindingView<ViewMallThirdCategoryBinding> {

    private MallThirdCategorySelectListener selectListener;
    private MallListCategoryAdapter adapter;
    /**
     * Holds the latest show; each call to showWithAnimation builds a new set.
     */
    private AnimatorSet showAnimator;
    /**
     * Read by showWithAnimation, which stops a running hide before its end callback can hide the
     * view.
     */
    private AnimatorSet hideAnimator;

    public MallThirdCategoryView(@NonNull Context context) {
        super(context);
    }

    public MallThirdCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallThirdCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMallThirdCategoryBinding createBinding() {
        // The last argument attaches the inflated layout to this view.
        return ViewMallThirdCategoryBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
        // 遮罩的点击事件
        getBinding().maskView.setOnClickListener(this::onCloseClicked);
        // 配置列表控件
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Horizontal dividers in the shared divider colour, including one after the last row.
        FlexibleDividerDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 7f))
                .showLastDivider(true)
                .build();
        getBinding().recyclerView.addItemDecoration(decoration);
        adapter = new MallListCategoryAdapter(context, true);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnSelectItemListener(this::onItemClicked);
    }

    /**
     * 设置分类数据
     */
    public void setCategories(List<MallLowerCategoryResp> data) {
        // Null or empty data hides the whole panel and leaves the previous list in the adapter.
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        if (adapter != null) {
            // Selection is cleared before loading, so an old index cannot mark a row of the new
            // list.
            adapter.clearSelected();
            adapter.refresh(data);
        }
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelected();
        }
    }

    /**
     * 选中指定位置
     */
    public void selectPosition(int industryIndex) {
        if (getBinding() == null) {
            return;
        }
        // Negative indexes are ignored; any other index is passed to the adapter as given.
        if (industryIndex < 0) {
            return;
        }
        if (adapter != null) {
            adapter.setSelectedPosition(industryIndex);
            // The scroll is posted 100 ms later on the list's message queue, after the selection
            // update has been issued.
            getBinding().recyclerView.postDelayed(() -> scrollToPosition(industryIndex), 100);
        }
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(int industryIndex) {
        getBinding().recyclerView.scrollToPosition(industryIndex);
    }

    /**
     * 遮罩点击事件
     */
    private void onCloseClicked(View v) {
        if (getBinding() == null) {
            return;
        }
        // Quick repeated taps on the mask are dropped; any other tap starts hiding the panel.
        if (CommonUtil.isFastClick(getBinding().maskView)) {
            return;
        }
        hideWithAnimation();
    }

    /**
     * 点击了某个选项
     */
    private void onItemClicked(int groupPos, int childPos, MallLowerCategoryResp item) {
        if (selectListener != null && item != null) {
            selectListener.onCategorySelected(item);
        }
        // The panel closes after every item tap, including one with a null item, which is not
        // reported to the listener.
        hideWithAnimation();
    }

    /**
     * 展示控件，带动画效果
     */
    public void showWithAnimation() {
        if (getBinding() == null) {
            return;
        }
        // Listeners are removed before cancel because AnimatorSet.cancel still delivers
        // onAnimationEnd, which would otherwise set the view GONE right after it is shown.
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
        setVisibility(VISIBLE);
        showAnimator = new AnimatorSet();
        // The list starts offset by the window width less 45 dp and slides to 0; for example, 1080
        // − 135 = 945 px at density 3.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(null, "translationX",
                BaseActivity.windowWidth - DensityUtil.dp2px(context, 45), 0);
        slideAnimator.setDuration(300);
        slideAnimator.setTarget(getBinding().recyclerView);
        // The mask fades from clear to 60% opacity.
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(null, "alpha", 0, 0.6f);
        maskAnimator.setDuration(200);
        maskAnimator.setTarget(getBinding().maskView);
        showAnimator.playTogether(slideAnimator, maskAnimator);
        // AnimatorSet.setDuration applies to every child, so the slide and the fade both run for
        // 300 ms regardless of their own durations.
        showAnimator.setDuration(300);
        showAnimator.start();
    }

    /**
     * 隐藏控件，带动画效果
     */
    public void hideWithAnimation() {
        if (getBinding() == null) {
            return;
        }
        // If the panel is already hidden, there is nothing to animate.
        if (getVisibility() == GONE) {
            return;
        }
        hideAnimator = new AnimatorSet();
        // Slides half the show distance; with the numbers above, from 0 to about 472 px, after
        // which the view becomes GONE.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(null, "translationX",
                0, (BaseActivity.windowWidth - DensityUtil.dp2px(context, 45)) / 2);
        slideAnimator.setDuration(150);
        slideAnimator.setTarget(getBinding().recyclerView);
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(null, "alpha", 0.6f, 0);
        maskAnimator.setDuration(100);
        maskAnimator.setTarget(getBinding().maskView);
        hideAnimator.playTogether(slideAnimator, maskAnimator);
        // Again overrides the children, so both the slide and the fade run for 150 ms.
        hideAnimator.setDuration(150);
        hideAnimator.start();
        // The listener is added after start() and still gets the end callback, because the
        // animation finishes on later frames; it also fires on cancel unless showWithAnimation has
        // removed it first.
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the panel; translationX and the mask alpha keep their end values until the
                // next show starts from its own values.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setOnSelectMallThirdCategoryListener(MallThirdCategorySelectListener listener) {
        selectListener = listener;
    }

    public interface MallThirdCategorySelectListener {
        /**
         * 分类被选中
         */
        void onCategorySelected(MallLowerCategoryResp item);
    }

}
