/*
 * Displays a recruitment news detail, filled in by showDetail from a RecruitNewsDetailResp: title,
 * HTML body, optional type tag, clickable source and browse count. Load events from the HTML
 * content view are forwarded to an OnLoadListener. The activity set through setPossessActivity is
 * passed to that content view and used to open the source URL. release passes onDestroy on to the
 * content view.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitNewsDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsDetailInfoBinding;

public class RecruitNewsDetailInfoView extends BaseScrollBindingView<ViewRecruitNewsDetailInfoBinding> {

    private BaseActivity activity;
    private OnLoadListener loadListener;

    public RecruitNewsDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        super.initView();
        // notifyLoad reads the listener when the event fires, so events that arrive before one is
        // set are dropped.
        getBinding().contentView.setOnLoadListener(() -> notifyLoad());
    }

    @Override
    public void release() {
        if (getBinding() != null) {
            getBinding().contentView.onDestroy();
        }
    }

    private void notifyLoad() {
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    @Override
    protected ViewRecruitNewsDetailInfoBinding createBinding() {
        return ViewRecruitNewsDetailInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 展示详情
     */
    public void showDetail(RecruitNewsDetailResp detail) {
        if (getBinding() == null) return;
        // A null detail hides the whole view and leaves the previous content in place.
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 标题
        getBinding().tvTitle.setText(detail.getTitle());
        // 内容
        getBinding().contentView.setHtmlContent(detail.getHtmlContent());
        // 类型
        String typeName = detail.getTypeName();
        getBinding().tvType.setText(typeName);
        getBinding().tvType.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
        // 来源
        String source = detail.getSource();
        // The prefix label is always added, but the view is hidden when the source is empty, so a
        // bare label never shows.
        getBinding().tvSource.setText("来源：" + source);
        getBinding().tvSource.setVisibility(TextUtils.isEmpty(source) ? GONE : VISIBLE);
        // The lambda captures this detail, so each showDetail call rebinds source clicks to the
        // latest response.
        getBinding().tvSource.setOnClickListener(v -> onSourceClick(detail, v));
        // 浏览量
        getBinding().tvBrowseCount.setText(detail.getBrowseCount());
    }

    private void onSourceClick(RecruitNewsDetailResp detail, View v) {
        if (TextUtils.isEmpty(detail.getSourceUrl())) {
            return;
        }

        // Drops the tap when CommonUtil.isFastClick reports a repeat for this view.
        if (CommonUtil.isFastClick(getBinding().tvSource)) {
            return;
        }

        if (activity != null) {
            activity.openDetailPage(detail.getSourceUrl());
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        // If the binding does not exist yet, only the field is stored, and this call does not pass
        // the activity to the content view.
        if (getBinding() == null) return;
        getBinding().contentView.setPossessActivity(activity);
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
