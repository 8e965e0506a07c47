/*
 * Shows hot search keywords in a ViewFlipper that cycles one keyword view at a time, and maps the
 * visible child back to its keyword object. setKeywordsAndViews replaces the keyword list and the
 * flipper's children together, then starts flipping. startFlip and stopFlip both check the shared
 * keywords list, and getCurrentSearchKeyword relies on child index i matching list index i. The
 * flipper field is only assigned in initView, so the other methods expect initView to have run
 * first.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewHotSearchFlipperBinding;

import java.util.ArrayList;
import java.util.List;

public class CHomeHotSearchFlipper extends BaseBindingView<ViewHotSearchFlipperBinding> {

    private ViewFlipper flipper;
    /**
     * Delay between flips in milliseconds, the unit ViewFlipper.setFlipInterval takes; it is
     * applied once in initView.
     */
    private final int flipInterval = 3000;
    /**
     * Kept in step with the flipper's children, so entry i belongs to child i.
     */
    private List<CustomHomeTitleBarSearchKeywordResp> keywords = new ArrayList<>();
    public CHomeHotSearchFlipper(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewHotSearchFlipperBinding createBinding() {
        return ViewHotSearchFlipperBinding.inflate(LayoutInflater.from(context),this,true);
    }

    /**
     * 设置热门搜索词
     */
    public void setKeywordsAndViews(Activity activity, List<CustomHomeTitleBarSearchKeywordResp> keywords, List<View> keywordViews){
        // A missing or destroyed activity leaves the current keywords and views as they are.
        if (activity == null || activity.isDestroyed()){
            return;
        }
        this.keywords.clear();
        // Null or empty input hides the flipper and removes its children; keywords has already
        // been cleared, so later calls find no keyword.
        if (keywords == null || keywords.isEmpty() ){
            flipper.setVisibility(GONE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }
        this.keywords.addAll(keywords);
        flipper.setVisibility(VISIBLE);
        // Flipping is stopped before the children are swapped, and startFlip restarts it at the
        // end.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
        // Null views are skipped together with their keywords, so child indices match keyword indices.
        int keywordIndex = 0;
        // Example: keywords [A,B,C] with views [v0,null,v2] removes B, which leaves children v0
        // and v2 paired with [A,C].
        for (View keywordView : keywordViews) {
            if (keywordView == null) {
                if (keywordIndex < this.keywords.size()) {
                    this.keywords.remove(keywordIndex);
                }
                continue;
            }
            flipper.addView(keywordView);
            keywordIndex++;
        }
        startFlip();
    }

    public void startFlip(){
        // With zero or one keyword there is nothing to cycle, so a single view stays still.
        if (flipper == null || keywords.size() <= 1 ){
            return;
        }
        flipper.startFlipping();
    }

    public void stopFlip(){
        if (flipper == null || keywords.size() <= 1 ){
            return;
        }
        flipper.stopFlipping();
    }


    /**
     * 获取当前翻转显示的 View 绑定的 关键词对象
     */
    public CustomHomeTitleBarSearchKeywordResp getCurrentSearchKeyword(){
        View currentView = flipper.getCurrentView();
        if (currentView != null){
            int index = flipper.indexOfChild(currentView);
            // The size check covers views added beyond the keyword count; those views return null.
            if (index >= 0 && keywords.size() > index){
                return keywords.get(index);
            }
        }
        return null;
    }

    public CHomeHotSearchFlipper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeHotSearchFlipper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initAttr(AttributeSet attrs) {
        super.initAttr(attrs);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
        flipper = getBinding().viewFlipper;
        // Auto-start is off, so cycling only begins through startFlip once the views are in place.
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);
    }

}
