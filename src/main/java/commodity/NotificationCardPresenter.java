/*
 * Builds a notification card that shows either one styled title taken from the first notification
 * or a list of all notifications with dividers. The card's style type decides which. Styles 1 and
 * 3 give a one-line title, style 4 a two-line title and style 2 the list. The constructor copies
 * the notifications. createView inflates the layout, and bindViews finds the views, wires the list
 * and adapter, then fills whichever part the style selects.
 */
package commodity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMultiNotificationAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;
import app.util.PaintFactory;
import util.DrawableUtil;

public class NotificationCardPresenter extends BaseMarker {

    private final Context context;
    private final CustomHomeNotificationCardResp notificationCard;
    /**
     * A private copy, so later changes to the caller's list do not reach this card.
     */
    private final List<CustomHomeNotificationCardResp.RollNotification> notifications;
    /**
     * Layout selector read once from the card. Values outside 1 to 4 change no visibility and
     * leave both parts as inflated.
     */
    private final int styleType;
    private int position;
    private IndexedDataListener<CustomHomeNotificationCardResp.RollNotification> clickListener;
    // 视图相关
    private MixedContentTextView titleView;

    public NotificationCardPresenter(Context context, @NonNull CustomHomeNotificationCardResp notificationCard, @NonNull List<CustomHomeNotificationCardResp.RollNotification> notifications) {
        this.context = context;
        this.notificationCard = notificationCard;
        styleType = notificationCard.getStyleType();
        // The list must hold at least one entry, because binding reads its first element without a
        // size check.
        this.notifications = new ArrayList<>(notifications);
    }

    private void bindViews(View root) {
        ViewGroup v1Layout = root.findViewById(IdRes.v1Layout);
        titleView = root.findViewById(IdRes.titleView);
        // 多行文字版本
        RecyclerView list = root.findViewById(IdRes.list);

        // 初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);

        // 分割线
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 6)).showLastDivider(false).build());

        // The adapter is attached and gets the click listener in every style, but it receives data
        // only in style 2.
        CHomeMultiNotificationAdapter adapter = new CHomeMultiNotificationAdapter(context, notificationCard);
        list.setAdapter(adapter);
        adapter.setClickListener(clickListener);

        // 显示数据
        CustomHomeNotificationCardResp.RollNotification item = this.notifications.get(0);

        // A null first entry ends binding after the list is wired, so neither part's visibility is
        // changed.
        if (item == null) {
            return;
        }

        String text = item.getTitle();
        // This local holds the message type, not the layout style kept in the field of the same
        // name. Message types 1 and 2 never show a tag. Other types show one only when the card
        // enables tags and the first item's tag is non-empty.
        int styleType = notificationCard == null ? 1 : notificationCard.getMsgType();
        boolean showTag = styleType != 1 && styleType != 2 && notificationCard.isShowTag() && !TextUtils.isEmpty(item.getTag());
        // An empty text color or a size of 0 or less keeps the layout's own color or size.
        String textColor = notificationCard == null ? "" : notificationCard.getTextColor();
        float textSize = notificationCard == null ? 0 : notificationCard.getTextSize();

        switch (this.styleType) {
            case 1, 3 -> {
                list.setVisibility(View.GONE);
                v1Layout.setVisibility(View.VISIBLE);

                // The tag goes in first, with white text when no tag color is set, and a space is
                // appended after it. A tag color Color.parseColor cannot read throws
                // IllegalArgumentException.
                if (showTag) {
                    // 标签
                    String tagColor = TextUtils.isEmpty(notificationCard.getTagColor()) ? "#ffffff" : notificationCard.getTagColor();
                    titleView.appendTag(
                            item.getTag(),
                            11,
                            Typeface.DEFAULT,
                            Color.parseColor(tagColor),
                            DrawableUtil.parseColorWithAlpha(notificationCard.getTagBgAlpha(), notificationCard.getTagBgColor()),
                            DrawableUtil.parseColorWithAlpha(notificationCard.getTagBorderAlpha(), notificationCard.getTagBorderColor()),
                            DensityUtil.dp2px(context, 7.5f),
                            DensityUtil.dp2px(context, 1),
                            DensityUtil.dp2px(context, 6.5f),
                            DensityUtil.dp2px(context, 15)
                    );
                    // 占位
                    titleView.appendText(" ");
                }

                // The title is appended after any tag and limited to one line.
                showTitle(text, 1);

                // 文字颜色
                if (!TextUtils.isEmpty(textColor)) {
                    // Color.parseColor throws IllegalArgumentException on strings it cannot parse,
                    // such as a color missing its leading hash.
                    titleView.setTextColor(Color.parseColor(textColor));
                }

                // 文字大小
                if (textSize > 0) {
                    // Applied in sp, so 14 means 14 sp scaled by the user's font setting.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
            case 2 -> {
                v1Layout.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                // Only this branch fills the adapter, and it passes every notification, not just
                // the first.
                adapter.refresh(notifications);
            }
            case 4 -> {
                list.setVisibility(View.GONE);
                v1Layout.setVisibility(View.VISIBLE);
                // Extra spacing of 5 dp separates the two lines this style allows.
                titleView.setLineSpacing(DensityUtil.dp2px(context, 5), 1);

                // Same tag and spacer as styles 1 and 3.
                if (showTag) {
                    // 标签
                    String tagColor = TextUtils.isEmpty(notificationCard.getTagColor()) ? "#ffffff" : notificationCard.getTagColor();
                    titleView.appendTag(
                            item.getTag(),
                            11,
                            Typeface.DEFAULT,
                            Color.parseColor(tagColor),
                            DrawableUtil.parseColorWithAlpha(notificationCard.getTagBgAlpha(), notificationCard.getTagBgColor()),
                            DrawableUtil.parseColorWithAlpha(notificationCard.getTagBorderAlpha(), notificationCard.getTagBorderColor()),
                            DensityUtil.dp2px(context, 7.5f),
                            DensityUtil.dp2px(context, 1),
                            DensityUtil.dp2px(context, 6.5f),
                            DensityUtil.dp2px(context, 15)
                    );
                    // 占位
                    titleView.appendText(" ");
                }

                // Up to two lines; apart from the spacing, this is the only difference from styles
                // 1 and 3.
                showTitle(text, 2);
                // 文字颜色
                if (!TextUtils.isEmpty(textColor)) {
                    titleView.setTextColor(Color.parseColor(textColor));
                }

                // 文字大小
                if (textSize > 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
        }
    }

    /**
     * The text is appended rather than set, so a tag added before stays in front of the title.
     */
    private void showTitle(String text, int maxLine) {
        titleView.setMaxLine(maxLine);
        titleView.appendText(text);
    }

    public View createView() {
        // Each call inflates a new root, and titleView then refers to the title view in that root.
        View root = View.inflate(context, LayoutRes2.notification_card, null);
        bindViews(root);
        return root;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Receives taps on the rows of the list layout; must be set before createView.
     */
    public void setClickListener(IndexedDataListener<CustomHomeNotificationCardResp.RollNotification> clickListener) {
        this.clickListener = clickListener;
    }
}
