/*
 * Shows a nested reply list beneath a comment and hides its container when there are no replies.
 * Adapter clicks are passed to an optional listener: view type 1 reports the tapped reply and type
 * 2 reports a "more" request. initView creates the adapter, so showComments needs it to have run
 * first.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailLowerCommentAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailLowerCommentBinding;

import java.util.List;

/**
 * 帖子详情楼中楼公共组件。
 */
public class TiebaDetailLowerCommentView extends BaseBindingView<ViewTiebaDetailLowerCommentBinding> {

    private TiebaDetailLowerCommentAdapter adapter;
    /**
     * Optional; while it is null, clicks are ignored.
     */
    private OnLowerCommentListener listener;

    public interface OnLowerCommentListener {
        void onCommentClick(ResoldCommentResp comment);
        void onMoreClick();
    }

    public TiebaDetailLowerCommentView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailLowerCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailLowerCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewTiebaDetailLowerCommentBinding createBinding() {
        return ViewTiebaDetailLowerCommentBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().rvLowerComment.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new TiebaDetailLowerCommentAdapter(context);
        getBinding().rvLowerComment.setAdapter(adapter);
        adapter.setOnClickItemListener((position, itemViewType, item) -> {
            dispatchItemAction(position, itemViewType, item);
        });
    }

    /**
     * Other view types do nothing. Type 1 casts the item to ResoldCommentResp, so its rows must
     * carry that type.
     */
    private void dispatchItemAction(int position, int itemViewType, Object item) {
        switch (itemViewType) {
            case 1:
                if (listener != null) {
                    listener.onCommentClick((ResoldCommentResp) item);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onMoreClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickLowerCommentListener(OnLowerCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing once the binding is gone. A null or empty list hides layoutLowerComment, and a
     * non-empty one shows it and hands the list to the adapter; the author argument is not used
     * here.
     */
    public void showComments(ResoldCommentResp.User author, List<ResoldCommentResp> comments) {
        if (getBinding() == null) {
            return;
        }
        if (comments == null || comments.isEmpty()) {
            getBinding().layoutLowerComment.setVisibility(GONE);
            return;
        }
        getBinding().layoutLowerComment.setVisibility(VISIBLE);
        adapter.refresh(comments);
    }
}
