/*
 * A nested-scroll container with a vertical list of takeout businesses, an empty-state image and a
 * "no more" label. Callers drive paging through it: they read and update currentPage and loadMore,
 * call setData with isRefresh true for a first page or false for later pages, and call showEmpty
 * when there are no results. URL clicks from the adapter are passed on to a single
 * OnTakeOutBusinessClickListener. When adjustHeight is positive, the height this view measures
 * with is reduced by that many pixels.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.takeout.adapter.TakeOutBusinessAdapter;

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import java.util.List;

public class TakeOutBusinessLayout extends NestedScrollView {
    private ImageView emptyImage;
    private TextView noMoreText;
    private RecyclerView recyclerView;
    private TakeOutBusinessAdapter adapter;
    private OnTakeOutBusinessClickListener listener;
    private int adjustHeight;
    /**
     * Paging state that callers keep up to date; the view itself only changes it in reset.
     */
    private int currentPage = 1;
    /**
     * Starts true, but reset sets it to false, so callers must turn it back on with setLoadMore.
     */
    private boolean loadMore = true;
    private final Context context;

    public TakeOutBusinessLayout(@NonNull Context context) {
        this(context, null);
    }

    public TakeOutBusinessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeOutBusinessLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View layout = View.inflate(context,  LayoutRes2.layout_takeout_business,this);
        emptyImage = layout.findViewById(ViewIdRes.iv_empty);
        noMoreText = layout.findViewById(ViewIdRes.tv_no_more);
        // Hidden until a caller shows it with setNoMoreDataVisible.
        noMoreText.setVisibility(GONE);
        recyclerView = layout.findViewById(ViewIdRes.rv_business);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new TakeOutBusinessAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setUrlClickListener(url -> notifyClick(url));
    }

    public void reset(){
        this.currentPage  = 1;
        this.loadMore = false;
    }

    /**
     * 设置列表数据
     * @param isRefresh 是否刷新
     * @param data 列表数据
     */
    public void setData(boolean isRefresh, List<TakeOutBusinessResp> data){
        // A refresh replaces the items and leaves the empty state. An append does not touch
        // visibility, so data appended after showEmpty stays hidden until the next refresh.
        if(isRefresh){
            this.adapter.refresh(data);
            showList();
        }else{
            this.adapter.appendItems(data);
        }
    }

    /**
     * 设置多语言
     * @param textSiteConfig 多语言配置文本
     */
    public void setSiteConfig(TextSiteConfigResp textSiteConfig){
        // textSiteConfig must not be null, since its getters are called directly.
        adapter.updateTexts(textSiteConfig);
        noMoreText.setText(textSiteConfig.getTextNoMore());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setNoMoreDataVisible(int visible){
        if(noMoreText != null){
            noMoreText.setVisibility(visible);
        }
    }

    public void setOnClickTakeOutBusinessListener(OnTakeOutBusinessClickListener listener) {
        this.listener = listener;
    }

    private void notifyClick(String url){
        if(listener != null){
            listener.onBusinessClick(url);
        }
    }

    public void showEmpty(){
        emptyImage.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        // The "no more" label is hidden too, and showList does not bring it back.
        noMoreText.setVisibility(GONE);
    }

    private void showList(){
        if(emptyImage == null){
            return;
        }
        // Returns early when the list is already showing, so this only undoes showEmpty.
        if(View.GONE == emptyImage.getVisibility()){
            return;
        }
        emptyImage.setVisibility(View.GONE);
        if(recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(adjustHeight > 0){
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST. For example, an
            // EXACTLY 1200 px spec with adjustHeight 200 becomes EXACTLY 1000 px, and the original
            // mode is kept.
            int height = getDefaultSize(0, heightMeasureSpec) - adjustHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getAdjustHeight() {
        return adjustHeight;
    }

    public void setAdjustHeight(int adjustHeight) {
        // Relayout is requested only when the value actually changes.
        if(this.adjustHeight != adjustHeight){
            this.adjustHeight = adjustHeight;
            requestLayout();
        }
    }

    public interface OnTakeOutBusinessClickListener {
         void onBusinessClick(String url);
    }
}
