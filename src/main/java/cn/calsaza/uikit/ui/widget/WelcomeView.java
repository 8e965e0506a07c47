/*
 * Shows guide images in a horizontal pager that snaps one page at a time, with a skip button and a
 * hint text. The finish listener fires in two cases: the adapter reports its finish event while
 * the last page is fully visible, or skip is tapped, which also reveals the hint. applyConfig
 * fills both texts from the site config, or from string resources when there is none.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.splash.GuideAdapter;

import java.util.List;

public class WelcomeView extends FrameLayout {

    private final Context context;

    private GuideAdapter adapter;
    private TextView skipText;
    private TextView initHintText;

    private OnWelcomeFinishListener listener;

    public WelcomeView(@NonNull Context context) {
        this(context, null);
    }

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews(){

        View rootView = View.inflate(context, LayoutRes2.layout_guide_page, this);

        RecyclerView recyclerView = rootView.findViewById(IdRes.guideRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GuideAdapter(context);
        recyclerView.setAdapter(adapter);

        // The adapter's finish event counts only on the last page and is ignored elsewhere.
        adapter.setFinishListener(() -> checkLastPage(layoutManager));

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Makes each fling or drag settle on a single page.
        snapHelper.attachToRecyclerView(recyclerView);

        skipText = rootView.findViewById(IdRes.skipButton);
        skipText.setOnClickListener(this::onStartClick);

        initHintText = rootView.findViewById(IdRes.initHintText);

    }

    /**
     * Compares the last completely visible position with the final index: with 4 images, only
     * position 3 fires the listener.
     */
    private void checkLastPage(LinearLayoutManager layoutManager){

        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();

        if(lastPos == adapter.getItemCount() - 1){
            if(listener != null){
                listener.onWelcomeFinish();
            }
        }

    }

    /**
     * The hint is shown before notifying and is not hidden again here.
     */
    private void onStartClick(View view){
        initHintText.setVisibility(VISIBLE);
        if(listener != null){
            listener.onWelcomeFinish();
        }
    }

    /**
     * Replaces the guide images through the adapter.
     */
    public void setGuideImages(List<String> data){
        if(adapter != null){
            adapter.refresh(data);
        }
    }

    /**
     * A null config falls back to the skip and welcome-return strings; otherwise the config's own
     * texts are used.
     */
    public void applyConfig(TextSiteConfigResp config){
        if(null != skipText){
            skipText.setText(config == null ? context.getString(StringRes.ad_skip) : config.getSkip());
        }

        if(null != initHintText){
            initHintText.setText(config == null ?
                    context.getString(StringRes.welcome_return) :
                    config.getInitHint());
        }
    }

    public void setOnWelcomeFinishListener(OnWelcomeFinishListener listener){
        this.listener = listener;
    }

    public interface OnWelcomeFinishListener {
        void onWelcomeFinish();
    }

    public void setSkipVisibility(int visibility){
        if(null == skipText){
            return;
        }
        skipText.setVisibility(visibility);
    }

    /**
     * Adds the height to the current top padding, so repeated calls accumulate.
     */
    public void setStatusBarHeight(int height){
        skipText.setPadding(skipText.getPaddingLeft(), skipText.getPaddingTop() + height, skipText.getPaddingRight(), skipText.getPaddingBottom());
    }

}
