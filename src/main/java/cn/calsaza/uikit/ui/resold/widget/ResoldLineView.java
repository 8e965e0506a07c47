/*
 * Renders one resold listing row: avatar, name, sticky badge, date, title, tags, images or a
 * red-hint block, counters and a phone button, with row, comment and phone clicks sent to one
 * listener. initConfigBeforeView caches localized strings from the text site config, or from
 * string resources when there is none. initView inflates the layout and finds the child views, and
 * reads two of those cached strings. bindItem then fills every child view from one
 * ResoldInfoItemResp. It can be called again for another item, because each call resets visibility
 * and text for the views it touches.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

public class ResoldLineView extends BaseView {
    private ImageView avatarView;
    private TextView topBadge;
    private TextView nameView;
    private TextView dateView;
    private MixedContentTextView titleView;
    private TextView browseView;
    private TextView leaveMessageView;
    private TextView commentView;
    private TextView collectView;
    private TextView phoneView;
    private ResoldImageContainer imageContainer;
    private SingleLineFlowLayout tagLayout;
    private ViewGroup coverLayout;
    private ImageView cornerIcon;

    /**
     * Localized texts cached by initConfigBeforeView; each comes from the site config when one
     * exists, otherwise from a string resource, and bindItem and initView read them without
     * looking them up again.
     */
    private String stickyText;
    private String collectCountFormat;
    private String phoneText;
    private String leaveMessageText;
    private String redHintText;
    private String anonymousName;

    public ResoldLineView(@NonNull Context context) {
        super(context);
    }

    public ResoldLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the leading category chip, or returns null for a null or empty tag so the caller can
     * skip it. The chip is 11sp white text on a left-to-right gradient between two fixed colors,
     * 20dp high, with 5dp start and end padding and a 5dp end margin that separates it from the
     * next tag.
     */
    private static TextView createTypeTag(@NonNull Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);
        textView.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#FF00BF8F"), Color.parseColor("#FF06C485")}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 5, 5, 5, 5));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPaddingRelative(DensityUtil.dp2px(context, 5), 0, DensityUtil.dp2px(context, 5), 0);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
        // The margin is set on a MarginLayoutParams first and then copied through the
        // LinearLayout.LayoutParams constructor, so the final params keep the 5dp end margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = DensityUtil.dp2px(context, 20);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * True only when data is non-null, excitation is on, showRed holds, and either read-red is
     * configured or share-red is configured with shares left. For example, share-red configured
     * with a share-left count of 0 and no read-red gives false.
     */
    private boolean shouldShowRed(ResoldInfoItemResp data) {
        return data != null && data.isTurnOnExcitation() && data.showRed() && (data.isConfigReadRed() || (data.isConfigShareRed() && data.getShareLeftCountValue() > 0));
    }

    private void onPhoneViewClick(View v) {
        // Returns early when CommonUtil.isFastClick reports a rapid repeat tap on phoneView, so
        // the listener is not called again.
        if (CommonUtil.isFastClick(phoneView)) return;
        if (listener != null) {
            listener.onPhoneClick();
        }
    }

    private void onCommentViewClick(View v) {
        if (listener != null) {
            listener.onCommentClick();
        }
    }

    private void onItemClick(View v) {
        if (listener != null) {
            listener.onItemClick();
        }
    }

    private void bindTitle(ResoldInfoItemResp data) {
        titleView.clearContent();
        String title = data.getTitleNew();
        titleView.setMixedText(title);
    }

    /**
     * Fills every row view from data; data must be non-null because its getters are called without
     * a check.
     */
    public void bindItem(ResoldInfoItemResp data) {
        ImageLoader.loadImage(context, data.getMemberAvatar(), 34, 34, 22, DrawableRes2.default_avatar, avatarView);
        String name = data.getMemberName();
        // A null or empty member name shows the cached anonymous placeholder instead.
        nameView.setText(TextUtils.isEmpty(name) ? anonymousName : name);
        topBadge.setText(stickyText);
        topBadge.setVisibility(data.isTop() ? VISIBLE : GONE);
        dateView.setText(data.getPublishDate());
        bindTitle(data);
        bindTags(data);
        ImageLoader.loadRoundedCornerImage(context, DrawableRes2.resold_corner_icon, 4, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, cornerIcon);
        List<String> multiImages = data.getMultiImages();
        // With no multi-image list and no cover, the image strip is hidden, and the red-hint block
        // takes its place only when shouldShowRed holds.
        if ((multiImages == null || multiImages.isEmpty()) && TextUtils.isEmpty(data.getCover())) {
            imageContainer.setVisibility(GONE);
            if (shouldShowRed(data)) {
                coverLayout.setVisibility(VISIBLE);
            } else {
                coverLayout.setVisibility(GONE);
            }
        } else {
            coverLayout.setVisibility(GONE);
            imageContainer.setVisibility(VISIBLE);
            // A non-empty multi-image list wins over the cover; otherwise the cover alone is
            // wrapped in a one-element list. The red flag, address and distance go to the
            // container in both cases.
            if (multiImages != null && !multiImages.isEmpty()) {
                imageContainer.setImages(data.getMultiImages(), shouldShowRed(data), data.getDizhi(), data.getDistance());
            } else {
                imageContainer.setImages(Collections.singletonList(data.getCover()), shouldShowRed(data), data.getDizhi(), data.getDistance());
            }
        }

        // At 500 or more collects the browse count is swapped for the formatted collect text. With
        // 499 the browse count shows and the collect view is hidden.
        if (data.getCollectCountValue() >= 500) {
            browseView.setVisibility(GONE);
            collectView.setVisibility(VISIBLE);
            collectView.setText(String.format(collectCountFormat, data.getCollectCount()));
        } else {
            browseView.setVisibility(VISIBLE);
            collectView.setVisibility(GONE);
            browseView.setText(data.getBrowseCount());
        }

        phoneView.setVisibility(TextUtils.isEmpty(data.getPhone()) ? GONE : VISIBLE);

        // A comment count of 0 or less shows the leave-message prompt instead of the number.
        commentView.setText(data.getCommentCountValue() > 0 ? data.getCommentCount() : leaveMessageText);

        // The comment listener is set again on every bind; the row's own click listener is set
        // once in initView.
        commentView.setOnClickListener(this::onCommentViewClick);
    }

    @Override
    public void initConfigBeforeView() {
        // Each text falls back to its string resource only when no site config is stored. initView
        // reads phoneText and redHintText, so this method has to run before it.
        TextSiteConfigResp siteConfig = LanguagePrefs.getTextSiteConfig(context);
        stickyText = siteConfig == null ? context.getString(StringRes.text_sticky) : siteConfig.getTextSticky();
        collectCountFormat = siteConfig == null ? context.getString(StringRes.text_count_of_person_collect) : siteConfig.getTextCountOfPersonCollect();
        phoneText = siteConfig == null ? context.getString(StringRes.text_phone) : siteConfig.getTextPhone();
        leaveMessageText = siteConfig == null ? context.getString(StringRes.text_leave_message) : siteConfig.getTextLeaveMessage();
        redHintText = siteConfig == null ? context.getString(StringRes.text_red_motivation_hint) : siteConfig.getTextRedMotivationHint();
        anonymousName = siteConfig == null ? context.getString(StringRes.text_no_username_holder) : siteConfig.getTextNoUsernameHolder();
    }

    @Override
    public void initView() {
        // Inflates into this view, so the click listener on the returned root makes a tap anywhere
        // on the row call onItemClick.
        View view = View.inflate(context, LayoutRes2.view_resold_line, this);
        view.setOnClickListener(this::onItemClick);
        avatarView = view.findViewById(IdRes.iv_avatar);
        topBadge = view.findViewById(IdRes.tv_top);
        topBadge.setBackground(DrawableUtil.createGradientDrawable(context,
                new int[]{
                        Color.parseColor("#FFFFEBD6"),
                        Color.parseColor("#FFFAC8AC")
                },
                GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0, 8, 8, 8, 8));
        nameView = view.findViewById(IdRes.tv_name);
        dateView = view.findViewById(IdRes.tv_publish_date);
        titleView = view.findViewById(IdRes.tv_title);
        titleView.setMaxLine(2);
        browseView = view.findViewById(IdRes.tv_browse_count);
        commentView = view.findViewById(IdRes.tv_comment);
        collectView = view.findViewById(IdRes.tv_collect_count);
        phoneView = view.findViewById(IdRes.tv_phone);
        // phoneText is fixed here once; bindItem only toggles the visibility of the phone view.
        phoneView.setText(phoneText);
        phoneView.setOnClickListener(this::onPhoneViewClick);
        imageContainer = view.findViewById(IdRes.image_container);
        tagLayout = view.findViewById(IdRes.layout_tags);
        coverLayout = view.findViewById(IdRes.layout_red);
        leaveMessageView = view.findViewById(IdRes.tv_red_hint);
        leaveMessageView.setText(redHintText);
        cornerIcon = view.findViewById(IdRes.iv_corner);
    }

    /**
     * Rebuilds the tag row from scratch: the type chip comes first, if the item has a type, and
     * then up to four item tags follow. A null data leaves the previous tags in place.
     */
    public void bindTags(ResoldInfoItemResp data) {
        if (data == null) {
            return;
        }
        tagLayout.removeAllViews();
        if (!TextUtils.isEmpty(data.getType())) {
            TextView typeText = createTypeTag(context, data.getType());
            if (typeText != null) {
                tagLayout.addView(typeText);
            }
        }
        if (data.getTags() == null || data.getTags().isEmpty()) {
            return;
        }
        // Only the first four entries are kept, before empty ones are dropped. For ["a", "", "b",
        // "c", "d"] the slice is a, "", b, c, which shows three tags.
        List<String> list = data.getTags()
                .subList(0, Math.min(data.getTags().size(), 4));

        if (context == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            String tag = list.get(i);
            if (TextUtils.isEmpty(tag)) continue;
            tagLayout.addView(ResoldInfoTag.create(context, tag));
        }
    }

    /**
     * Reapplies the cached redHintText to the red-hint view. The value itself is set in
     * initConfigBeforeView, not from the siteConfig argument.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        leaveMessageView.setText(redHintText);
    }

    public void setOnClickResoldLineViewListener(OnClickResoldLineViewListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setOnClickResoldLineViewListener is called; until then every click handler
     * does nothing.
     */
    private OnClickResoldLineViewListener listener;

    public interface OnClickResoldLineViewListener {
        void onPhoneClick();

        void onCommentClick();

        void onItemClick();
    }
}
