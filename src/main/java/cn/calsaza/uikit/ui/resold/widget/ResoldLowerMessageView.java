/*
 * Shows a preview of up to three replies under a listing, with a "view all" button that carries
 * the total reply count. initConfigBeforeView loads the count format, which setComments needs when
 * it fills the button. initView wires a vertical RecyclerView to ResoldInfoLowerMessageAdapter.
 * Taps on a reply item or on the button are forwarded to OnClickLowerMessageListener when one is
 * set.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoLowerMessageAdapter;

import java.util.List;

import app.util.LanguagePrefs;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

public class ResoldLowerMessageView extends BaseView {
    private TextView viewAllButton;

    private OnClickLowerMessageListener listener;

    private ResoldInfoLowerMessageAdapter adapter;

    //查看全部文案
    private String countFormat;

    public ResoldLowerMessageView(@NonNull Context context) {
        super(context);
    }

    public ResoldLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onViewAllClick(View v) {
        if (listener != null) {
            listener.onViewAllClick();
        }
    }

    /**
     * Only the comment itself is passed on; the index and position supplied by the adapter are
     * dropped.
     */
    private void onCommentItemClick(int index, int position, ResoldCommentResp data) {
        if (listener != null) {
            listener.onCommentItemClick(data);
        }
    }

    /**
     * A null or empty list hides the whole view. Otherwise the view is shown and the adapter
     * receives at most the first three comments.
     */
    public void setComments(List<ResoldCommentResp> comments) {
        if (comments == null || comments.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The button appears from three comments up and shows the full list size. For five
        // comments it shows the format filled with 5, while only three rows are listed.
        if (comments.size() >= 3) {
            viewAllButton.setText(String.format(countFormat, comments.size()));
            viewAllButton.setVisibility(VISIBLE);
        } else {
            viewAllButton.setVisibility(GONE);
        }
        adapter.refresh(comments.subList(0, Math.min(3, comments.size())));
    }

    @Override
    public void initConfigBeforeView() {
        // Loads countFormat before initView runs, from the stored site config or the string
        // resource when none is stored.
        refreshText(LanguagePrefs.getTextSiteConfig(context));
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.view_resold_lower_message, this);
        viewAllButton = view.findViewById(IdRes.tv_view_all);
        viewAllButton.setOnClickListener(this::onViewAllClick);
        RecyclerView recyclerView = view.findViewById(IdRes.rv_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ResoldInfoLowerMessageAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onCommentItemClick);
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        countFormat = siteConfig == null ? context.getString(StringRes.text_all_count_of_reply) : siteConfig.getTextAllCountOfReply();
    }

    public void setOnClickLowerMessageListener(OnClickLowerMessageListener listener) {
        this.listener = listener;
    }

    public interface OnClickLowerMessageListener {
        void onViewAllClick();

        void onCommentItemClick(ResoldCommentResp data);
    }
}
