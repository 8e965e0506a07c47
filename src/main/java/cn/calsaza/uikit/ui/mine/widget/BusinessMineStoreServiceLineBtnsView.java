/*
 * Binds one row of service buttons into a horizontal RecyclerView whose item width is the usable
 * screen width divided by the column count. bindLine removes tags left from an earlier bind,
 * builds a fresh adapter, and filters the buttons by privilege when the card says so. For four
 * privilege ids it then asks the API client whether an order tag applies. A positive answer leads
 * placeTag to wait for the row's layout and add a small TextView tag above the button's icon,
 * inside the card root given by setViewRoot. After the adapter reports its layout finished, the
 * row refreshes its item widths and tells its listener, and the parent card can push widths back
 * in through applyItemRootWidthList.
 */
package cn.calsaza.uikit.ui.mine.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMineStoreMangeCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineStoreServiceLineBtnsBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineStoreServiceAdapter;

import api2.MineApiClient;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.UserManager;

import callback.ResultCallback;

public class BusinessMineStoreServiceLineBtnsView extends BaseBindingView<ViewBusinessMineStoreServiceLineBtnsBinding> {

    /**
     * Callback fired after the row's adapter has refreshed its measured item widths.
     */
    public interface ItemWidthChangeListener {
        void onWidthChanged();
    }

    private BusinessMineStoreServiceAdapter adapter;
    private BusinessMineStoreMangeCardResp card;
    private float horizontalMargin;
    private BaseFragment possessFragment;
    private ViewGroup viewRoot;
    private ItemWidthChangeListener onItemWidthChangeListener;
    private MineApiClient mineClientFactory;
    /**
     * Tag views this row added to viewRoot, kept so the next bindLine can detach them.
     */
    private final List<View> tagViews = new ArrayList<>();

    public BusinessMineStoreServiceLineBtnsView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineStoreServiceLineBtnsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineStoreServiceLineBtnsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }


    @Override
    protected ViewBusinessMineStoreServiceLineBtnsBinding createBinding() {
        return ViewBusinessMineStoreServiceLineBtnsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setMineClientFactory(MineApiClient mineClientFactory) {
        this.mineClientFactory = mineClientFactory;
    }

    public void setOnItemWidthChangeListener(ItemWidthChangeListener onItemWidthChangeListener) {
        this.onItemWidthChangeListener = onItemWidthChangeListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public void setViewRoot(ViewGroup viewRoot) {
        this.viewRoot = viewRoot;
    }

    /**
     * Returns null before bindLine has created an adapter.
     */
    public List<Float> getItemRootWidthList() {
        if (adapter == null) {
            return null;
        }
        return adapter.getItemRootWidthList();
    }

    public void applyItemRootWidthList(List<Float> itemRootWidthList) {

        if (adapter == null) {
            return;
        }

        // 设置宽度
        int srcAdapterItemCount = itemRootWidthList.size();
        int currentAdapterItemCount = adapter.getItemCount();
        // When the source row has at least as many items, each item copies the width at the same
        // index, and extra source widths are ignored.
        if (srcAdapterItemCount >= currentAdapterItemCount) {
            // 设置宽度
            for (int index = 0; index < currentAdapterItemCount; index++) {
                adapter.setItemRootWidth(index, itemRootWidthList.get(index));
            }
        } else {
            // 适配item个数不同的时候，缩短较长的width的item
            float diffSize = 0;
            // With fewer source widths, items that have a source width take it, and the total they
            // grew by is taken back evenly from the remaining items. Example: source [100, 100]
            // and current [90, 80, 120] give items 0 and 1 the width 100, growing by 10 and 20, so
            // item 2 becomes 120 - 30 / 1 = 90. An item that shrinks adds nothing to the total.
            for (int index = 0; index < currentAdapterItemCount; index++) {
                float currentWidth = adapter.getItemRootWidthList().get(index);
                if (index < srcAdapterItemCount) {
                    float srcWidth = itemRootWidthList.get(index);
                    float currentDiffSize = currentWidth > srcWidth ? 0 : (srcWidth - currentWidth);
                    diffSize += currentDiffSize;
                    adapter.setItemRootWidth(index, srcWidth);
                } else {
                    // 剩下的缩短同样的宽度
                    adapter.setItemRootWidth(index, currentWidth - diffSize / (currentAdapterItemCount - srcAdapterItemCount));
                }
            }
        }
    }

    public void bindLine(BusinessMineMerchantPrivilegeResp privilegeResp,
                 BusinessMineStoreMangeCardResp card, List<BusinessMineStoreMangeCardResp.BtnInfo> btnList) {

        if (card == null) {
            return;
        }

        this.card = card;

        // Tags are children of viewRoot, not of this row, so each is detached from whatever parent
        // holds it before a rebind adds new ones.
        for (View tagView : tagViews) {
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
        }
        tagViews.clear();

        // Cached because placeTag and addTagView use it after binding.
        this.horizontalMargin = card.getHorizontalMargin();

        // A new horizontal layout manager and a new adapter are made on every bind, so nothing
        // carries over from a previous list.
        LinearLayoutManager lineLayoutManager = new LinearLayoutManager(this.context);
        lineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lineLayoutManager.setReverseLayout(false);
        getBinding().rvServiceBtns.setLayoutManager(lineLayoutManager);

        int showColumn = card.getColumnValue();

        int padding;

        float width;
        // Usable width is the screen width minus both outer margins and both row paddings, divided
        // by the column count. Example at density 3 with a 1080 px window, a 12 dp margin and 4
        // columns: padding is 4 dp = 12 px, width is 1080 - 72 - 24 = 984, and each item gets 246
        // px. Without a margin the card's horizontal padding is subtracted instead, and the row
        // padding is 4 dp for 4 columns and 0 otherwise.
        if (horizontalMargin > 0) {
            padding = DensityUtil.dp2px(context, showColumn == 4 ? 4f : 8f);
            getBinding().rvServiceBtns.setPaddingRelative(padding, 0, padding, 0);
            width = BaseActivity.windowWidth - (DensityUtil.dp2px(context, horizontalMargin * 2)) - padding * 2;
        } else {
            padding = showColumn == 4 ? DensityUtil.dp2px(context, 4f) : DensityUtil.dp2px(context, 0f);
            getBinding().rvServiceBtns.setPaddingRelative(padding, 0, padding, 0);
            width = BaseActivity.windowWidth - (DensityUtil.dp2px(context, card.getHorizontalPadding() * 2)) - padding * 2;
        }
        width = width / showColumn;

        adapter = new BusinessMineStoreServiceAdapter(this.context, card, width);
        getBinding().rvServiceBtns.setAdapter(adapter);

        adapter.setOnClickItemListener((index, column, data) -> {
            onItemClick(index, column, data);
        });

        // This fires whenever the adapter reports its layout finished, and it is what drives the
        // width sync in the parent card.
        adapter.setOnLayoutFinishedListener(() -> {
            dispatchLayoutFinished();
        });

        bindButtons(card.isServiceShow(), privilegeResp, btnList);
    }

    /**
     * 布局完成后刷新 item 宽度并通知宽度变化。
     * 若 RecyclerView 当前仍处于 layout 计算阶段，则延迟 200ms 后再执行。
     */
    private void dispatchLayoutFinished() {
        // notifyItemLayoutChanged repeats the else branch without checking isComputingLayout
        // again, so the deferred call runs whatever the layout state is by then.
        if (getBinding().rvServiceBtns.isComputingLayout()) {
            postDelayed(this::notifyItemLayoutChanged, 200);
        } else {
            adapter.refreshItemRootWidthList();
            if (onItemWidthChangeListener != null) {
                onItemWidthChangeListener.onWidthChanged();
            }
        }
    }

    /**
     * 延迟后执行：刷新 item 宽度并通知宽度变化。
     */
    private void notifyItemLayoutChanged() {
        adapter.refreshItemRootWidthList();
        if (onItemWidthChangeListener != null) {
            onItemWidthChangeListener.onWidthChanged();
        }
    }

    private void bindButtons(boolean serviceShow, BusinessMineMerchantPrivilegeResp privilegeResp, List<BusinessMineStoreMangeCardResp.BtnInfo> btnList) {
        if (getBinding() == null) {
            return;
        }
        // 加载按钮
        if (btnList != null && !btnList.isEmpty()) {
            getBinding().rvServiceBtns.setVisibility(View.VISIBLE);
            List<BusinessMineStoreMangeCardResp.BtnInfo> btnInfoList;
            // When the card shows all services, the given list is used as it is, null entries
            // included. Otherwise a filtered copy is built below.
            if (serviceShow) {
                btnInfoList = btnList;
            } else {
                // 处理权限
                btnInfoList = new ArrayList<>();
            }

            if (!serviceShow) {
                List<String> privilegeModuleList = privilegeResp == null ? null : privilegeResp.getAllModuleList();
                // 处理权限
                for (BusinessMineStoreMangeCardResp.BtnInfo btnInfo : btnList) {
                    if (btnInfo == null) {
                        continue;
                    }
                    String btnId = btnInfo.getId();
                    // These four ids are privilege modules, kept only if the merchant's module
                    // list contains the id, so a null privilege response or module list drops all
                    // four. Any other id is kept without checking.
                    boolean isPrivilegeModule = "diancan".equals(btnId) || "dingzuo".equals(btnId) || "maidan".equals(btnId) || "paidui".equals(btnId);
                    if (isPrivilegeModule) {
                        if (privilegeModuleList != null && privilegeModuleList.contains(btnId)) {
                            btnInfoList.add(btnInfo);
                        }
                        continue;
                    }
                    // 非权限模块直接加入
                    btnInfoList.add(btnInfo);
                }
            }
            // The adapter is refreshed with the filtered list before tags are requested, so the
            // indices passed to loadOrderTag refer to adapter positions.
            adapter.refresh(btnInfoList);

            for (BusinessMineStoreMangeCardResp.BtnInfo btnInfo : btnInfoList) {
                // indexOf returns the position of the first equal entry, which is the item's own
                // position as long as entries are distinct.
                loadOrderTag(btnInfoList.indexOf(btnInfo), btnInfo);
            }
        } else {
            // An empty or null list hides the row's RecyclerView, and the adapter is not
            // refreshed.
            getBinding().rvServiceBtns.setVisibility(View.GONE);
        }
    }

    private void loadOrderTag(int index, BusinessMineStoreMangeCardResp.BtnInfo btnInfo) {
        // No request is made without an API client, and only the four privilege ids can have an
        // order tag.
        if (mineClientFactory == null || btnInfo == null) {
            return;
        }
        String id = btnInfo.getId();
        boolean isPrivilegeModule = "diancan".equals(id) || "dingzuo".equals(id) || "maidan".equals(id) || "paidui".equals(id);
        if (!isPrivilegeModule) {
            return;
        }
        // The flag name is the button id followed by Order. The answer arrives asynchronously and
        // sets whether the tag shows, with the queue text for one id and the order text for the
        // other three. A failure is ignored, so the button keeps the tag state it had.
        mineClientFactory.isGray(id + "Order", new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onSuccess(Boolean value) {
                switch (id) {
                    case "diancan":
                    case "dingzuo":
                    case "maidan":
                        btnInfo.setShowTag(value, context.getString(StringRes.order_tag));
                        // placeTag runs for a false answer too. addTagView then draws nothing,
                        // because it checks isShowTag.
                        placeTag(index);
                        break;
                    case "paidui":
                        btnInfo.setShowTag(value, context.getString(StringRes.queue_tag));
                        placeTag(index);
                        break;
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    private void placeTag(int index) {
        if (card == null) {
            return;
        }
        float btnSize = card.getBtnSize();
        // Tags are placed only on store cards. The listener stays registered until the
        // RecyclerView's measured height exceeds 10 px, so positions are read only after items
        // have real sizes.
        if (card.isStore()) {
            getBinding().rvServiceBtns.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getBinding() == null) {
                        return;
                    }
                    int h = getBinding().rvServiceBtns.getMeasuredHeight();
                    if (h > 10) {
                        getBinding().rvServiceBtns.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (viewRoot == null) {
                            return;
                        }
                        // viewRoot's screen position is the reference, so the tag's top margin is
                        // relative to the card root.
                        int[] location = new int[2];
                        viewRoot.getLocationOnScreen(location);

                        View childView = getBinding().rvServiceBtns.getChildAt(index);
                        if (childView == null) {
                            return;
                        }
                        int[] locationNow = getItemLocationOnScreen(index);
                        if (locationNow == null) {
                            return;
                        }

                        // left_margin is the icon's left x plus half of btnSize in px, minus the
                        // outer margin. right_margin is the distance between this icon's centre
                        // and the next one's, and it becomes the tag's maximum width. Example at
                        // density 3 with btnSize 40 dp and margin 12 dp: an icon at 300 gives a
                        // centre of 360 and left 324, and a next icon at 546 gives a centre of 606
                        // and right 606 - 36 - 324 = 246. For the last item right_margin stays 0.
                        float mid_view = locationNow[0] + DensityUtil.dp2px(context, btnSize) / 2f;
                        float left_margin = mid_view - DensityUtil.dp2px(context, horizontalMargin);

                        float right_margin = 0;
                        if (index != (adapter.getItemCount() - 1) && index + 1 < adapter.getItemCount()) {
                            childView = getBinding().rvServiceBtns.getChildAt(index + 1);
                            if (childView == null) {
                                return;
                            }
                            int[] nextLocation = getItemLocationOnScreen(index + 1);
                            if (nextLocation == null) {
                                return;
                            }
                            mid_view = nextLocation[0] + DensityUtil.dp2px(context, btnSize) / 2f;
                            right_margin = mid_view - DensityUtil.dp2px(context, horizontalMargin) - left_margin;
                        }

                        // The top is the icon's top relative to viewRoot, raised by 5 dp.
                        addTagView(index, (int) left_margin, locationNow[1] - location[1] - DensityUtil.dp2px(context, 5), (int) right_margin);
                    }
                }
            });
        }
    }

    private int[] getItemLocationOnScreen(int index) {
        // The child index is used directly as the item position, and the location is taken from
        // the icon found by id inside that child, not from the whole item.
        View childView = getBinding().rvServiceBtns.getChildAt(index);
        if (childView == null) {
            return null;
        }
        ImageView ivIcon = childView.findViewById(IdRes.iv_icon);
        int[] location = new int[2];
        ivIcon.getLocationOnScreen(location);
        return location;
    }

    /**
     * 创建tag
     *
     * @param index           按钮位置
     * @param leftCenter      tag 左间距
     * @param startLocation   顶部间距
     * @param tagLeftDistance tag 最大宽度（非最后一个按钮时生效）
     */
    private void addTagView(int index, int leftCenter, int startLocation, int tagLeftDistance) {
        if (viewRoot == null) {
            return;
        }
        BusinessMineStoreMangeCardResp.BtnInfo btnInfo = adapter.getItem(index);
        if (btnInfo == null) {
            return;
        }
        String tag = btnInfo.getTag();
        boolean showTag = btnInfo.isShowTag();
        // A tag is drawn only when there is a non-empty current user id, non-empty tag text and a
        // true showTag flag.
        String userId = UserManager.getCurrentUserId(context);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(tag) && showTag) {
            String tagBgColor = card.getTagBgColor();
            TextView tvTag = new TextView(context);
            tvTag.setBackground(
                    DrawableUtil.createGradientDrawable(context, DrawableUtil.parseColorWithAlpha(1, tagBgColor),
                            0f, 0, 10, 7.5f, 7.5f, 2)
            );
            tvTag.setTextSize(Dimension.SP, 10);
            tvTag.setMaxLines(1);
            tvTag.setEllipsize(TextUtils.TruncateAt.END);

            int padding = DensityUtil.dp2px(context, 5);
            tvTag.setPaddingRelative(padding, 0, padding, 0);

            tvTag.setText(tag);
            // An empty tag text colour falls back to white.
            tvTag.setTextColor(TextUtils.isEmpty(card.getTagTextColor()) ? Color.WHITE : Color.parseColor(card.getTagTextColor()));
            // The tag has a fixed 15 dp height and a width that wraps the text. It is a single
            // line, ellipsized at the end once a max width limits it.
            RelativeLayout.LayoutParams tv_tag_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 15));
            tv_tag_params.topMargin = startLocation;

            // The last button has no next icon to bound its tag. When the button before it has no
            // tag, the tag is moved left after it has been measured.
            if (index == (adapter.getItemCount() - 1)) {
                if (index - 1 >= 0) {
                    // 判断左侧是否存在tag
                    if (TextUtils.isEmpty(adapter.getItemTag(index - 1))) {
                        tvTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                tvTag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                float hMargin = card == null ? 0 : card.getHorizontalMargin();
                                // m is the room from the tag's start to the screen edge less the
                                // outer margin, and bt is the tag width plus 11 dp. Example at
                                // density 3: a 1080 px window, a 12 dp = 36 px margin and
                                // leftCenter 900 give m = 144, and a 150 px tag gives bt = 183, so
                                // the start moves to 900 - 39 = 861.
                                float m = BaseActivity.windowWidth - DensityUtil.dp2px(context, hMargin) - leftCenter;
                                float bt = tvTag.getMeasuredWidth() + DensityUtil.dp2px(context, 11);
                                if (m < bt) {
                                    // 需要往左侧偏移
                                    float distance = leftCenter - (bt - m);
                                    tv_tag_params.setMarginStart((int) distance);
                                } else {
                                    tv_tag_params.setMarginStart(leftCenter);
                                }
                                tvTag.setLayoutParams(tv_tag_params);
                            }
                        });
                        // Params are set now so the first layout already has the top margin. The
                        // start margin is only set later by the listener.
                        tvTag.setLayoutParams(tv_tag_params);
                    } else {
                        // With a tag on the previous button no shift is attempted, and the start
                        // stays at leftCenter.
                        tv_tag_params.setMarginStart(leftCenter);
                        tvTag.setLayoutParams(tv_tag_params);
                    }
                } else {
                    tv_tag_params.setMarginStart(leftCenter);
                    tvTag.setLayoutParams(tv_tag_params);
                }
            } else {
                // tag左间距
                tv_tag_params.setMarginStart(leftCenter);
                // Capped at the distance to the next icon's centre, and longer text is ellipsized
                // at the end.
                tvTag.setMaxWidth(tagLeftDistance);
                tvTag.setLayoutParams(tv_tag_params);
            }
            // Added to viewRoot, not to this row, and recorded so the next bindLine removes it.
            viewRoot.addView(tvTag);
            tagViews.add(tvTag);
        }
    }

    private void onItemClick(int index, int column, BusinessMineStoreMangeCardResp.BtnInfo btnInfo) {
        if (btnInfo == null) {
            return;
        }
        // Navigation goes through the owning fragment with the button's link info and link. A
        // click on a null item does nothing.
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, btnInfo.getLinkInfo(), btnInfo.getLink());
    }

}
