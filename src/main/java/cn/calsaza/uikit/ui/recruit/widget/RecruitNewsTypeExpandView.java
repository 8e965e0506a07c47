/*
 * Shows a panel of news types in a four-column grid over a mask, attached on demand to a host
 * activity's content. loadTypes puts a locally built first entry, labelled with the newest text,
 * in front of the types fetched through RecruitRepository, and refreshes the adapter on success.
 * toggleExpand adds the view to the activity on the first call and afterwards switches between
 * showExpand and hideExpand by visibility. Taps on a type or on the mask go to one
 * TypeExpandListener.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.RecruitNewsTypeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitNewsTypeAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsTypeExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import api2.RecruitRepository;

import java.util.ArrayList;
import java.util.List;

import res.ColorIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import callback.ResultCallback;

public class RecruitNewsTypeExpandView extends BaseBindingView<ViewRecruitNewsTypeExpandBinding> {
    private String newestText;
    private RecruitRepository typePresenter;
    private BaseActivity activity;
    /**
     * Set on the first toggleExpand, whether or not an activity was there to attach to.
     */
    private boolean attached;
    private RecruitNewsTypeAdapter typeAdapter;
    /**
     * Position 0 always holds the local entry, so fetched types start at index 1.
     */
    private List<RecruitNewsTypeResp> typeList;
    private TypeExpandListener listener;

    public RecruitNewsTypeExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitNewsTypeExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitNewsTypeExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attached = false;
        this.typeList = new ArrayList<>();
        // loadTypes uses typePresenter and newestText, which are both set in initConfigBeforeView,
        // so they must be in place by the time super returns.
        loadTypes();
    }

    /**
     * Slides contentLayout up by its own height over 200 ms and fades viewMask out over 150 ms.
     * The whole view goes GONE when the fade ends, before the slide completes.
     */
    public void hideExpand() {
        if (getBinding() == null) return;
        Animation slideUpAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        slideUpAnim.setDuration(200);
        getBinding().contentLayout.startAnimation(slideUpAnim);

        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(150);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().viewMask.startAnimation(fadeOutAnim);
    }

    public void showExpand() {
        if (getBinding() == null) return;
        // Made VISIBLE first so the animations are drawn. Content drops in from one height above
        // while the mask fades in over 150 ms.
        setVisibility(View.VISIBLE);
        Animation slideDownAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideDownAnim.setDuration(200);
        getBinding().contentLayout.startAnimation(slideDownAnim);

        Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(150);
        getBinding().viewMask.startAnimation(fadeInAnim);
    }

    @Override
    public void initConfigBeforeView() {
        typePresenter = new RecruitRepository(context);
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().viewMask.setOnClickListener(this::onDismissClick);
        // Types lay out four per row; for example, nine types take three rows.
        getBinding().rvType.setLayoutManager(new GridLayoutManager(context, 4));
        int dividerRes = ColorIds.divider;
        VerticalDividerItemDecoration vLineDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, dividerRes, 8.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, dividerRes, 15))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration hLineDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .pairWith(vLineDecoration)
                .paint(PaintFactory.createResColorPaint(context, dividerRes, 10.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, dividerRes, 45.0f))
                .showLastDivider(true)
                .build();
        getBinding().rvType.addItemDecoration(vLineDecoration);
        getBinding().rvType.addItemDecoration(hLineDecoration);
        typeAdapter = new RecruitNewsTypeAdapter(context);
        getBinding().rvType.setAdapter(typeAdapter);
        // Clicks reach onTypeSelected, which forwards position and item to the listener but drops
        // the key.
        typeAdapter.setOnClickItemListener(this::onTypeSelected);
    }

    private void onDismissClick(View view) {
        if (listener != null) listener.onDismiss();
    }

    @Override
    protected ViewRecruitNewsTypeExpandBinding createBinding() {
        return ViewRecruitNewsTypeExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void onTypeSelected(int position, int key, RecruitNewsTypeResp typeResp) {
        if (listener != null) listener.onTypeSelected(position, typeResp);
    }

    public void loadTypes() {
        // The list is cleared and the local entry added at once. Until the fetch succeeds the list
        // holds only that entry, and on failure the adapter is not refreshed.
        typeList.clear();
        RecruitNewsTypeResp defaultType = new RecruitNewsTypeResp();
        defaultType.setTypeName(newestText);
        defaultType.setTitle(newestText);
        typeList.add(defaultType);
        typePresenter.getNewsTypes(new ResultCallback<List<RecruitNewsTypeResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitNewsTypeResp> resps) {
                // Fetched types are appended after the local entry: fetching A and B gives
                // [newest, A, B], so tapping A reports position 1.
                typeList.addAll(resps);
                typeAdapter.refresh(typeList);
                if (getBinding() != null) {
                    getBinding().rvType.scrollToPosition(0);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    public void selectPosition(int position) {
        if (typeAdapter == null) return;
        // Out-of-range positions are ignored: with three items, 0 to 2 are accepted and 3 is
        // dropped.
        if (position >= 0 && position < typeAdapter.getItemCount()) {
            typeAdapter.setSelectedPosition(position);
        }
    }

    /**
     * The first call attaches the view and shows it. Later calls show a GONE view and hide
     * anything else. Because hideExpand only sets GONE after its 150 ms fade, a call during that
     * fade runs hideExpand again.
     */
    public void toggleExpand() {
        if (!attached) {
            attached = true;
            if (activity != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                // Status bar height plus 44 dp; for example, a 72 px status bar and dp2px(44) of
                // 132 px give a 204 px margin.
                params.topMargin = activity.getStatusBarHeight() + DensityUtil.dp2px(context, 44.0f);
                // This is the only place the view is added; without an activity, attached still
                // becomes true and the view is never added.
                activity.addContentView(this, params);
            }
            showExpand();
        } else {
            if (getVisibility() == View.GONE) {
                showExpand();
            } else {
                hideExpand();
            }
        }
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        // Only stores the text; the local entry picks it up on the next loadTypes.
        this.newestText = siteConfig == null ? context.getString(ResourceIds.newest) : siteConfig.getTextNewest();
    }

    public void setOnClickTypeExpandListener(TypeExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the first toggleExpand, since attaching happens only on that call.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public interface TypeExpandListener {
        void onTypeSelected(int position, RecruitNewsTypeResp typeResp);

        void onDismiss();
    }
}
