/*
 * Shows the header of a news detail page. If the item has a member, it shows the member's avatar,
 * name and follow button, with a tap opening their media page. If not, it shows the source, with
 * an optional link. Either way it shows the original tag, the publish time and a view count.
 * initView uses originalText and concernText, which only applyTextConfig sets, so
 * initConfigBeforeView must run first. The follow CheckBox's checked state only drives its look,
 * through onFollowCheckedChanged. The followed field holds the state from the item or the last
 * successful request, and a follow tap goes through a login check, a confirm dialog when
 * unfollowing, and then followMember.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import error.ApiError;
import app.news.NewsClient;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;
import app.util.UserManager;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import app.res2.ColorRes2;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import callback.ResultCallback;

public class NewsDetailNormalTopView extends BaseScrollView{
    /**
     * 关注
     */
    private CheckBox followCheckBox;
    /**
     * 头像
     */
    private ImageView avatarView;
    /**
     * 名称
     */
    private TextView memberNameView;
    /**
     * 原创
     */
    private TextView originalView;
    /**
     * 时间
     */
    private TextView timeView;
    /**
     * 浏览数量
     */
    private TextView browseView;
    private TextView sourceView;
    private ViewGroup mediaContainer;

    /**
     * Follow state taken from the item or from the last successful request. It decides whether a
     * tap unfollows, after confirmation, or follows; the checkbox's own checked state is not used
     * for that.
     */
    private boolean followed = false;

    private NewsDetailNormalFragment fragment;

    /**
     * Labels resolved by applyTextConfig, with bundled strings as the fallback when there is no
     * site config.
     */
    private String readText;
    private String originalText;
    private String concernText;
    private String hasConcernText;

    private NewsClient newsClientFactory;

    public NewsDetailNormalTopView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailNormalTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailNormalTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Look for the not-followed state: a leading icon with a 2.5 dp gap and 11 dp padding on each
     * side.
     */
    private void showConcernStyle() {
        followCheckBox.setGravity(Gravity.CENTER_VERTICAL);
        followCheckBox.setTextColor(DrawableUtil.getColor(context2, ColorRes2.color_concern_text));
        Drawable drawable = DrawableUtil.getDrawable(context2, DrawableIds2.icon_follow_add);
        followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        followCheckBox.setCompoundDrawablePadding(DensityUtil.dp2px(context2, 2.5f));
        followCheckBox.setPaddingRelative(DensityUtil.dp2px(context2, 11f), 0, DensityUtil.dp2px(context2, 11f), 0);
        followCheckBox.setText(concernText);
    }

    /**
     * Look for the followed state: no icon, centred text and the same side padding.
     */
    private void showHasConcernStyle() {
        followCheckBox.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        followCheckBox.setTextColor(Color.parseColor("#FFADAEB3"));
        followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        followCheckBox.setCompoundDrawablePadding(0);
        followCheckBox.setPaddingRelative(DensityUtil.dp2px(context2, 11f), 0, DensityUtil.dp2px(context2, 11f), 0);
        followCheckBox.setText(hasConcernText);
    }

    @Override
    public void initConfigBeforeView() {
        applyTextConfig(SiteConfigUtil.getSiteConfig(context2));
    }

    @Override
    public void initView() {
        View root = View.inflate(context2, LayoutIds.view_news_detail_normal_top, this);

        followCheckBox = requireViewById(root, ViewIds.cb_follow);
        // The style is set before the listener is attached. From then on, every setChecked call
        // restyles the box through onFollowCheckedChanged.
        showConcernStyle();
        followCheckBox.setOnCheckedChangeListener(this::onFollowCheckedChanged);

        avatarView = requireViewById(root, ViewIds.iv_avatar);

        memberNameView = requireViewById(root, ViewIds.tv_member_name);

        originalView = requireViewById(root, ViewIds.tv_original);
        originalView.setText(originalText);

        timeView = requireViewById(root, ViewIds.tv_publish_time);

        browseView = requireViewById(root, ViewIds.tv_browse_count);

        sourceView = requireViewById(root, ViewIds.tv_source);

        mediaContainer = requireViewById(root, ViewIds.layout_media);
    }

    public void setNewsClientFactory(NewsClient newsClientFactory) {
        this.newsClientFactory = newsClientFactory;
    }

    public void setPossessFragment(NewsDetailNormalFragment fragment) {
        this.fragment = fragment;
    }

    public void bindData(NewsDetailResp item) {
        if (item == null) {
            // A null item hides the whole header and leaves the previous bindings in place.
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // The member layout needs both a member object and a non-empty name; anything else falls
        // back to the source layout.
        if (item.getMember() != null && !TextUtils.isEmpty(item.getMemberName())) {
            //会员发布
            avatarView.setVisibility(VISIBLE);
            memberNameView.setVisibility(VISIBLE);
            sourceView.setVisibility(GONE);
            //头像加载
            ImageLoader.loadRoundImage(context2,item.getMemberAvatar(),32f,32f,22, Color.WHITE,avatarView);
            //作者
            memberNameView.setText(item.getMemberName());
            //关注
            bindFollowState(item);
            //打开媒体页面
            mediaContainer.setOnClickListener(v -> onMediaClick(item,v));
        } else {
            //显示来源
            followCheckBox.setVisibility(GONE);
            avatarView.setVisibility(GONE);
            memberNameView.setVisibility(GONE);
            originalView.setVisibility(GONE);
            sourceView.setVisibility(VISIBLE);
            sourceView.setText(item.getSource());

            // With no source URL the source gets plain styling; with one, it gets an arrow icon
            // and background, and a tap opens the URL.
            if (TextUtils.isEmpty(item.getSourceUrl())) {
                sourceView.setTextColor(Color.parseColor("#ff666666"));
                sourceView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                sourceView.setCompoundDrawablePadding(0);
                sourceView.setBackgroundColor(DrawableUtil.getColor(context2, ColorRes2.color_source_bg));
            } else {
                sourceView.setTextColor(Color.parseColor("#FFFC3A4A"));
                sourceView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context2, DrawableIds2.icon_source_arrow), null);
                sourceView.setCompoundDrawablePadding(DensityUtil.dp2px(context2, 3f));
                sourceView.setBackgroundResource(DrawableIds2.bg_source);
                sourceView.setOnClickListener(v -> onSourceClick(item,v));
            }
        }
        // This runs after both branches, so an original item shows the tag even in the source
        // layout, which hid it above.
        originalView.setVisibility(item.isOriginal() ? VISIBLE : GONE);

        timeView.setText(item.getPublishTime(context2));

        // The count and the read label are joined with no separator; for example, 120 and a label
        // L give "120L".
        browseView.setText(item.getBrowseCount() + readText);
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp) {
        readText = textSiteConfigResp == null ? context2.getString(StringIds.text_read) : textSiteConfigResp.getTextRead();
        originalText = textSiteConfigResp == null ? context2.getString(StringIds.text_original) : textSiteConfigResp.getTextOriginal();
        concernText = textSiteConfigResp == null ? context2.getString(StringIds.text_concern) : textSiteConfigResp.getTextConcern();
        hasConcernText = textSiteConfigResp == null ? context2.getString(StringIds.text_has_concern) : textSiteConfigResp.getTextHasConcern();
    }

    private void bindFollowState(NewsDetailResp item) {
        if (item == null) {
            return;
        }
        String currentUserId = UserManager.getCurrentUserId(context2);
        // The follow button is hidden for the viewer's own post. An empty current user id never
        // matches, so logged-out viewers see the button.
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(item.getUserId())) {
            followCheckBox.setVisibility(GONE);
        } else {
            followed = item.isFollow();
            followCheckBox.setChecked(followed);
            followCheckBox.setVisibility(VISIBLE);
            followCheckBox.setOnClickListener(v -> onFollowClick(item,v));
        }
    }

    private void onFollowClick(NewsDetailResp item,View view) {
        // A CheckBox toggles itself before its click listener runs. Setting it back to the
        // opposite undoes that, so the box keeps its old state and look until the request
        // succeeds.
        followCheckBox.setChecked(!followCheckBox.isChecked());
        UserManager.getInstance().queryUserExists(aBoolean -> onFollowConfirm(item,aBoolean));
    }

    private void onFollowConfirm(NewsDetailResp item,Boolean aBoolean) {
        if (!aBoolean) {
            if (fragment != null) {
                fragment.checkLogin();
            }
        } else {
            // When followed is true, the user must confirm before unfollowing; otherwise the
            // follow request is sent straight away.
            if (followed) {
                final ConfirmCancelFollowDialogFragment dialogFragment = ConfirmCancelFollowDialogFragment.newInstance();
                dialogFragment.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // The unfollow request is sent before the dialog is dismissed;
                        // dismissAllowingStateLoss avoids throwing after the state is saved.
                        requestFollow(item,false);
                        dialogFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        dialogFragment.dismissAllowingStateLoss();
                    }
                });
                if (fragment != null) {
                    fragment.getChildFragmentManager().beginTransaction()
                            .add(dialogFragment,"")
                            .commitAllowingStateLoss();
                }
            } else {
                requestFollow(item,true);
            }
        }
    }

    private void onMediaClick(NewsDetailResp item, View v) {
        // The guard is keyed on the media container, so repeat taps within the fast-click window
        // do not open the page twice.
        if (CommonUtil.isFastClick(mediaContainer)) {
            return;
        }
        if (fragment != null) {
            fragment.openLoadPage(item.getMediaUrl());
        }
    }

    private void onSourceClick(NewsDetailResp item, View v) {
        if (CommonUtil.isFastClick(sourceView)) {
            return;
        }
        if (fragment != null) {
            fragment.openLoadPage(item.getSourceUrl());
        }
    }

    /**
     * Only changes the look; the network call and the followed field are handled in
     * onFollowConfirm and requestFollow.
     */
    private void onFollowCheckedChanged(CompoundButton compoundButton, boolean aBoolean) {
        if (aBoolean) {
            showHasConcernStyle();
        } else {
            showConcernStyle();
        }
    }

    /**
     * Following and unfollowing both call followMember with the same user id. The follow flag only
     * sets the state recorded on success.
     */
    private void requestFollow(NewsDetailResp item,final boolean follow) {
        if (newsClientFactory == null || item == null) {
            return;
        }
        newsClientFactory.followMember(item.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // A null error is ignored without a toast.
                if (error != null) {
                    CommonUtil.showToast(context2, error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                // On success both the field and the box take the requested state. The box change
                // restyles it through the checked-change listener.
                followed = follow;
                followCheckBox.setChecked(follow);
            }
        });
    }
}
