/*
 * Builds a bottom navigation bar from a server-supplied item list and tracks which item is
 * selected. setNavData stores the list, finds the publish (fabu) and message positions, and lays
 * out the items once the bar width is known. A publish item exactly in the middle gives a three-
 * or five-slot layout with a wider center; otherwise every item gets an equal share. Each item
 * view is a BottomNavCallback kept in navItems at the same index as its entry in navResps. On each
 * tap, selectItem reports publish, an empty code, a login need or a normal selection, and only a
 * normal selection moves currentIndex.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.nav.BottomNavCallback;
import res.R;
import app.util.AppInfoUtils;
import util.DensityUtil;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class ModuleBottomNavBar extends LinearLayout {
    private final Context context;
    /**
     * Starts as the screen width; when that is zero or less, setNavData measures the root view
     * instead.
     */
    private int barWidth = 0; // 主页底部导航栏的宽度
    private View rootView;

    private LinearLayout itemContainer; // 容器
    /**
     * Kept in the same order as navResps, so one list index addresses both.
     */
    private final List<BottomNavCallback> navItems = new ArrayList<>(); // 一个底部导航项
    private OnNavItemClickListener listener;
    /**
     * -1 means there is no message item; otherwise it is the last entry that is a message but not
     * publish.
     */
    private int messageIndex = -1;
    /**
     * A float so it can be compared with (count - 1) / 2.0. It stays -1 when no entry is
     * publish-only, and the last such entry wins when there are several.
     */
    private float fabuIndex = -1;

    private final List<BottomNavigationResp> navResps = new ArrayList<>();

    private int currentIndex = 0;//当前下标
    private int previousIndex = 0;//前一个下标
    private int initialIndex = 0;//默认激活下标

    public ModuleBottomNavBar(Context context) {
        this(context, null);
    }

    public ModuleBottomNavBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleBottomNavBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        barWidth = AppInfoUtils.getScreenWidth(context);
        initViews();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.bottom_nav_bar_module, this);
        itemContainer = rootView.findViewById(R.id.ll_module_bottom_nav_bar_menu_items);
    }

    /**
     * 普通 item点击
     */
    private void onNavItemClick(int index, View v) {
        selectItem(index);
    }

    /**
     * 发布的点击
     */
    private void onCenterItemClick(int index, View v) {
        selectItem(index);
    }

    /**
     * 同时存在三个和五个的情况
     * 左右各有若干个
     * 中间一个
     */
    private void onRangeItemClick(int index, View v) {
        selectItem(index);
    }

    /**
     * 激活指定的index item
     * 切换成选中状态（子类自己实现）
     *
     * @param position 当前点击的索引
     */
    private void activateItem(int position) {
        // Out-of-range positions are ignored. Selecting calls onHidden, which in
        // ModuleNavCenterItemView shows the selected icon.
        if (navItems.size() <= position) return;
        BottomNavCallback itemView = navItems.get(position);
        if (itemView != null) {
            itemView.onHidden();
        }
    }

    /**
     * 禁用指定的index item
     * 恢复默认状态（子类自己实现）
     *
     * @param position 当前点击的索引
     */
    private void deactivateItem(int position) {
        // Resetting calls onShown, which in ModuleNavCenterItemView shows the unselected icon
        // again.
        if (navItems.size() <= position)
            return;
        BottomNavCallback itemView = navItems.get(position);
        if (itemView != null) {
            itemView.onShown();
        }
    }

    /**
     * 添加多个item
     *
     * @param respList 数据资源
     */
    private void addNavItems(List<BottomNavigationResp> respList) {
        final int itemCount = respList.size(); // 底部导航栏的数量
        // Equal shares, rounded down: for example, 1080 px over 4 items gives 270 each.
        final int itemWidth = (int) (this.barWidth / (itemCount * 1.0)); // 根据数量计算每个item的宽度
        for (int i = 0; i < respList.size(); i++) {
            // Any publish entry gets the center view, wherever it sits in this equal layout.
            if (respList.get(i) != null && respList.get(i).isFabu()) {
                addCenterItem(itemWidth, respList, i);
            } else {
                addNavItem(itemWidth, respList, i);
            }
            // Selecting inside the loop works because the initial item has just been added to
            // navItems. It may fire listener callbacks while the bar is still being built, and an
            // initialIndex past the end selects nothing.
            if (i == initialIndex) {
                selectItem(initialIndex);
            }
        }
    }

    private void addNavItem(int itemWidth, List<BottomNavigationResp> respList, int i) {
        BottomNavigationResp resp = respList.get(i);

        ModuleNavItemView itemView = new ModuleNavItemView(context);
        itemView.onNavLoaded(resp);
        itemView.onShown();
        itemView.setOnClickListener(v -> onNavItemClick(i, v));
        navItems.add(itemView);

        LayoutParams params = new LayoutParams(itemWidth, DensityUtil.dp2px(context, 49f));
        params.gravity = Gravity.CENTER;
        itemContainer.addView(itemView, params);
    }

    private void addCenterItem(int itemWidth, List<BottomNavigationResp> respList, int i) {
        LayoutParams params = new LayoutParams(itemWidth, DensityUtil.dp2px(context, 49f));
        params.gravity = Gravity.CENTER;

        BottomNavigationResp resp = respList.get(i);

        ModuleNavCenterItemView itemView = new ModuleNavCenterItemView(context);
        itemView.onNavLoaded(resp);
        itemView.onShown();
        itemView.setOnClickListener(v -> onCenterItemClick(i, v));
        navItems.add(itemView);

        itemContainer.addView(itemView, params);
    }

    private void addThreeOrFiveItems(List<BottomNavigationResp> respList) {
        if (respList.size() == 5) { // 五等分布局
            // For example, with barWidth 1080 and dp2px(24) = 72: (int) 66.2 = 66, so itemWidth =
            // 66 * 2 + 72 = 204.
            int itemWidth = (int) (this.barWidth * 0.0613) * 2 + DensityUtil.dp2px(context, 24f);//计算每个item的宽度
            // Equals the two 8dp right margins that addItemRange puts on items 0 and 3.
            int centerSpace = DensityUtil.dp2px(context, 8f) * 2;//左右两侧item的间距8
            // With the numbers above and dp2px(8) = 24: 1080 - 816 - 48 = 216.
            int centerWidth = barWidth - itemWidth * 4 - centerSpace;//中间item的宽度
            addItemRange(0, 1, itemWidth, respList);
            // (5 - 1) / 2 = 2, the middle slot; items are added in list order, so navItems indices
            // still match navResps.
            addCenterItem(centerWidth, respList, (respList.size() - 1) / 2);
            addItemRange(3, 4, itemWidth, respList);
        } else if (respList.size() == 3) { // 三等分布局
            // For example, with 1080 and dp2px(24) = 72: (int) 132.5 = 132, so itemWidth = 264 +
            // 72 = 336 and centerWidth = 1080 - 672 = 408.
            int itemWidth = (int) (this.barWidth * 0.1227) * 2 + DensityUtil.dp2px(context, 24f);
            int centerWidth = barWidth - itemWidth * 2;
            addItemRange(0, 0, itemWidth, respList);
            addCenterItem(centerWidth, respList, (respList.size() - 1) / 2);
            addItemRange(2, 2, itemWidth, respList);
        } else if (respList.size() == 1) {
            // A lone publish item takes the whole width.
            addCenterItem(barWidth, respList, 0);
        } else {
            // Other odd counts with a middle publish item, such as 7, fall back to equal widths.
            // addNavItems already selects the initial item, hence the return.
            addNavItems(respList);
            return;
        }

        // Selection waits until every item exists; the loop acts only when initialIndex lies
        // inside the list.
        for (int i = 0; i < respList.size(); i++) {
            if (i == initialIndex) {
                selectItem(initialIndex);
            }
        }
    }

    /**
     * 根据下标添加item
     *
     * @param fromIndex item开始下标
     * @param endIndex  item结束下标
     * @param itemWidth item宽度
     * @param respList  列表
     */
    private void addItemRange(int fromIndex, int endIndex, int itemWidth, List<BottomNavigationResp> respList) {
        for (int i = fromIndex; i <= endIndex; i++) {
            BottomNavigationResp resp = respList.get(i);
            ModuleNavItemView itemView = new ModuleNavItemView(context);
            itemView.onNavLoaded(resp);
            itemView.onShown();
            int finalI = i;
            itemView.setOnClickListener(v -> onRangeItemClick(finalI, v));
            LayoutParams params = new LayoutParams(itemWidth, DensityUtil.dp2px(context, 49f));
            params.gravity = Gravity.CENTER;
            // The gap goes only between items of the same range, never after the last one.
            if (i != endIndex) {
                params.rightMargin = DensityUtil.dp2px(context, 8.0f);
            }
            navItems.add(itemView);
            itemContainer.addView(itemView, params);
        }
    }

    /**
     * 更新支持导航栏动态配置的情况
     *
     * @param respList 配置的列表
     */
    public void setNavData(int initialIndex, List<BottomNavigationResp> respList) {
        // A null or empty list only hides the bar; existing items and selection state are left as
        // they were.
        if (respList == null || respList.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Clears the previous items so that repeated calls rebuild the bar instead of appending to
        // it.
        itemContainer.removeAllViews();
        navItems.clear();
        navResps.clear();
        navResps.addAll(respList);
        this.initialIndex = initialIndex;
        fabuIndex = -1;
        messageIndex = -1;
        for (int i = 0; i < respList.size(); i++) {
            BottomNavigationResp resp = respList.get(i);
            if (resp == null) continue;

            if (resp.isFabu() && !resp.isMessage()) {
                fabuIndex = i;
            }
            if (resp.isMessage() && !resp.isFabu()) {
                messageIndex = i;
            }
        }

        // 单数情况下如何布局
        int itemCount = respList.size(); // 底部导航栏的数量
        // The width is not known yet: wait for a layout pass in which the root view has a positive
        // measured width, then build once and remove the listener.
        if (barWidth <= 0) {
            final int finalCount = itemCount;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    barWidth = rootView.getMeasuredWidth();
                    if (barWidth > 0) {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // An integer fabuIndex can equal (count - 1) / 2.0 only for odd counts,
                        // for example 5 items with publish at 2; with 4 items, 1.5 never matches.
                        if (fabuIndex != -1 && fabuIndex == (finalCount - 1) / 2.0) { // 发布位于正中间
                            addThreeOrFiveItems(respList);
                        } else {
                            addNavItems(respList);
                        }
                        setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            if (fabuIndex != -1 && fabuIndex == (itemCount - 1) / 2.0) { // 发布位于正中间
                addThreeOrFiveItems(respList);
            } else {
                addNavItems(respList);
            }
            setVisibility(VISIBLE);
        }
    }

    public void setOnClickNavItemListener(OnNavItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 选中当前 index 的值
     */
    public void selectItem(int index) {
        // index must lie within navResps, or get throws.
        BottomNavigationResp resp = navResps.get(index); // 配置的接口列表
        String code = resp == null ? "" : resp.getCode();
        String currentUrl = resp == null ? "" : resp.getPageUrl();
        // The selection path runs when the URL needs no login, the code is non-empty, the entry is
        // null, or it is a message item. Only an entry with an empty code and a URL that needs
        // login goes to onLoginRequired.
        if (!BridgeWebViewClient.isNeedToLogin(context, currentUrl) || !TextUtils.isEmpty(code) || resp == null || resp.isMessage()) { // 用户是否登录
            if (resp != null && resp.isFabu()) {
                // A publish entry with code fabu only calls back; currentIndex and the item states
                // stay unchanged.
                if ("fabu".equals(code)) { // 这里需要重新回调
                    if (listener != null) {
                        listener.onFabuClick();
                    }
                } else {
                    // A publish entry with an empty code is handed to the listener with its URL
                    // and also leaves the selection unchanged.
                    if (TextUtils.isEmpty(code)) {
                        if (listener != null) {
                            listener.onEmptyCodeClick(index, currentUrl);
                        }
                    } else {
                        previousIndex = currentIndex;
                        currentIndex = index;
                        deactivateItem(previousIndex);
                        activateItem(currentIndex);
                        if (listener != null) {
                            listener.onItemSelected(index);
                        }
                    }
                }
            } else {
                previousIndex = currentIndex;
                currentIndex = index;
                // Deactivating before activating means that reselecting the current index still
                // ends with it active.
                deactivateItem(previousIndex);
                activateItem(currentIndex);
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        } else { // 需要跳转到登录页
            if (listener != null) {
                listener.onLoginRequired(index, currentUrl);
            }
        }
    }

    public void setMessageCount(int count) {
        // Before the deferred layout has built any items, the size check below drops the count.
        if (messageIndex == -1) return;
        if (navItems.size() <= messageIndex) return;
        // The cast holds because the message item is never a publish entry, so it is always
        // created as a ModuleNavItemView.
        ModuleNavItemView messageItem = (ModuleNavItemView) navItems.get(messageIndex);
        if (messageItem != null) {
            messageItem.setBadgeCount(count);
        }
    }

    /**
     * 底部导航栏的回调接口
     */
    public interface OnNavItemClickListener {
        void onFabuClick(); // 发布的点击

        void onLoginRequired(int index, String url); // 需要登录

        void onEmptyCodeClick(int index, String url); // 空的code

        void onItemSelected(int index); // 被选中的事件
    }
}
