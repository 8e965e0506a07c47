/*
 * Shows one resold listing as a card: publish date, title, up to four tags, up to three images,
 * browse and comment counts, address with distance, and a phone button. The localized texts come
 * from the site config through refreshText, which initConfigBeforeView calls. Those texts are kept
 * in fields: initView reads phoneText for the button label, and bindInfo reads browseText as the
 * count suffix. initView inflates the layout once and caches the child views. bindInfo then fills
 * them for each item and hides any part whose data is empty. Phone clicks go to the one
 * BusinessInfoClickListener set through setOnClickBusinessInfoListener.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldImageAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

/**
 * 商家信息栏
 *
 */

public class ResoldBusinessInfoView extends BaseView {

    private TextView publishDateText;
    private TextView browseCountText;
    private MixedContentTextView titleText;
    private SingleLineFlowLayout tagsLayout;
    private NoTouchRecyclerView imageRecycler;
    private ViewGroup addressContainer;
    private TextView addressText;
    private TextView distanceText;
    private ImageView redTagIcon;
    private TextView commentCountText;
    private TextView phoneButton;
    private ResoldImageAdapter imageAdapter;
    /**
     * Suffix added after the browse count in bindInfo. For example, count 12 with this suffix
     * gives "12" followed by the suffix. Set only by refreshText.
     */
    private String browseText;
    private String phoneText;
    /**
     * Only one listener is held, so setting it again replaces the old one. While it is null, phone
     * clicks do nothing.
     */
    private BusinessInfoClickListener businessInfoListener;

    public ResoldBusinessInfoView(@NonNull Context context) {
        super(context);
    }

    public ResoldBusinessInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldBusinessInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // The site config may be null, and refreshText then uses the bundled string resources.
        TextSiteConfigResp section = LanguagePrefs.getSiteConfig(context);
        refreshText(section);
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutRes2.layout_resold_business_info, this);
        publishDateText = inflate.findViewById(IdRes.tv_publish_date);
        browseCountText = inflate.findViewById(IdRes.tv_browse_count);
        tagsLayout = inflate.findViewById(IdRes.flow_tags);
        titleText = inflate.findViewById(IdRes.tv_title);
        imageRecycler = inflate.findViewById(IdRes.rv_images);
        imageRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ResoldImageAdapter(context);
        imageRecycler.setAdapter(imageAdapter);
        addressContainer = inflate.findViewById(IdRes.layout_address);
        addressText = inflate.findViewById(IdRes.tv_address);
        distanceText = inflate.findViewById(IdRes.tv_distance);
        redTagIcon = inflate.findViewById(IdRes.iv_red_tag);
        // The red tag icon is loaded only here, and bindInfo only changes whether it is visible.
        ImageLoader.loadRoundedImage(context, DrawableRes2.resold_red_tag, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, redTagIcon);
        commentCountText = inflate.findViewById(IdRes.tv_comment_count);
        phoneButton = inflate.findViewById(IdRes.tv_phone);
        // phoneText is set by refreshText. If initConfigBeforeView has not run before this, the
        // label is null. Later refreshText calls do not change this label.
        phoneButton.setText(phoneText);
        phoneButton.setOnClickListener(v -> onPhoneClick(v));
    }

    private void onPhoneClick(View v) {
        // Returns without telling the listener when CommonUtil.isFastClick reports true for the
        // button.
        if (CommonUtil.isFastClick(phoneButton)) return;
        if (businessInfoListener != null) businessInfoListener.onClick();
    }

    public void bindInfo(ResoldInfoItemResp infoItem) {
        // A null item hides the whole view. A later non-null call makes it visible again below.
        if (infoItem == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        publishDateText.setText(infoItem.getPublishDate());

        titleText.reset();
        titleText.setContent(infoItem.getTitleNew());

        List<String> tags = infoItem.getTags();
        if (tags == null || tags.isEmpty()) {
            tagsLayout.setVisibility(GONE);
        } else {
            int count = tags.size();
            // Only the first four tags are passed on, so six tags give indices 0 to 3. addTags
            // skips blank strings, so fewer may appear while the layout stays visible.
            addTags(tags.subList(0, Math.min(count, 4)));
            tagsLayout.setVisibility(VISIBLE);
        }

        redTagIcon.setVisibility(infoItem.showRed() ? VISIBLE : GONE);

        List<String> images = infoItem.getMultiImages();
        if (images != null && !images.isEmpty()) {
            int count = images.size();
            // Images are capped at three, so a list of five passes subList(0, 3), a view over the
            // item's own list.
            imageAdapter.refresh(images.subList(0, Math.min(count, 3)));
            imageRecycler.setVisibility(VISIBLE);
        } else {
            imageRecycler.setVisibility(GONE);
        }

        // The browse label is hidden when the collect count is 500 or more, whatever the browse
        // count is.
        if (infoItem.getCollectCountValue() >= 500) {
            browseCountText.setVisibility(View.GONE);
        } else {
            browseCountText.setVisibility(VISIBLE);
            browseCountText.setText(infoItem.getBrowseCount() + browseText);
        }

        commentCountText.setText(infoItem.getCommentCount());

        // Address and distance show or hide together, decided only by the address text. The
        // distance is set even if it is empty.
        if (TextUtils.isEmpty(infoItem.getDizhi())) {
            addressContainer.setVisibility(GONE);
        } else {
            addressContainer.setVisibility(VISIBLE);
            addressText.setText(infoItem.getDizhi());
            distanceText.setText(infoItem.getDistance());
        }

        // Only visibility changes per item. The button text stays as initView set it.
        phoneButton.setVisibility(TextUtils.isEmpty(infoItem.getPhone()) ? GONE : VISIBLE);
    }

    public void addTags(List<String> data) {
        if (context == null) return;
        // Null or empty data returns before removeAllViews, so the old tags stay. bindInfo hides
        // the layout in that case.
        if (data == null || data.isEmpty()) return;
        //重新布局，删除旧的，加入新的
        tagsLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            String text = data.get(i);
            // Blank tags are skipped and add no child.
            if (TextUtils.isEmpty(text)) continue;
            ResoldInfoTag infoTag = ResoldInfoTag.create(context, text);
            tagsLayout.addView(infoTag);
        }
    }

    public void refreshText(TextSiteConfigResp data) {
        // The resource fallback applies only when the whole config is null. A non-null config's
        // values are used as they are, even null ones.
        browseText = data != null ? data.getTextBrowse() : context.getString(StringRes.text_browse);
        phoneText = data != null ? data.getTextPhone() : context.getString(StringRes.text_phone);
    }

    public void setOnClickBusinessInfoListener(BusinessInfoClickListener listener) {
        this.businessInfoListener = listener;
    }

    public interface BusinessInfoClickListener {
        void onClick();
    }
}
