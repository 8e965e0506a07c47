/*
 * Renders the extra block under a news article: the source and editor line, a link to the
 * article's topic, a strip of praise avatars with a hint, and the reward entry. applyTextConfig
 * fills the label fields, and initView reads praiseText and specificText from them, so those
 * fields must be set before the views are built. bindDetail fills the source line and the topic
 * link. bindPraise replaces the shared praiseUsers list. addPraiseUser appends the current user to
 * that same list, and refreshPraiseView redraws the strip from it. Clicks only open pages or
 * dialogs after setPossessFragment has supplied the host fragment, and a successful reward feeds
 * back into the praise list through subscribePraiseEvents.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import cn.calsaza.uikit.ui.splash.ClickUrlSpan;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsPraiseAvatarAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsPraiseUserResp;

import app.praise.UserInfo;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情的附加信息视图，展示来源、所属专题、点赞头像和打赏入口
 */
public class NewsDetailView extends BaseScrollView {

    // 点赞区域的父容器
    private ViewGroup praiseContainer;
    // 打赏的父容器
    private ViewGroup rewardView;
    // 点赞文案
    private TextView praiseLabel;
    // 点赞提示文本
    private TextView praiseCountText;
    // 点赞头像列表
    private RecyclerView avatarList;
    // 点赞列表适配器
    private NewsPraiseAvatarAdapter avatarAdapter;
    // 点赞头像信息列表
    private List<NewsPraiseUserResp> praiseUsers = new ArrayList<>();

    // 来源和编辑信息，来源可能为可点击的超链接
    private TextView sourceText;
    // 所属专题的父容器
    private ViewGroup specificLayout;
    // 所属专题的名称的TextView
    private TextView specificNameText;
    // 承载当前视图的Fragment
    private NewsDetailNormalFragment fragment;
    // 当前资讯的栏目信息，在打赏的时候用到
    private NewsModuleInfoResp moduleInfo;

    // region 文本配置信息
    private String specificText;
    private String praiseText;
    private String moreThanOnePraiseHint;
    private String onlyOnePraiseHint;
    private String noPraiseHint;
    private String sourceLabel;
    private String editorLabel;
    // endregion

    public NewsDetailView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // A null site config is accepted: applyTextConfig then falls back to the bundled string
        // resources for every label.
        applyTextConfig(LanguagePrefs.getSiteConfig(context2));
    }

    @Override
    public void initView() {
        // Inflating with this as the root attaches the layout's views to this view, so every
        // lookup below searches the inflated tree.
        View rootView = View.inflate(context2, LayoutIds.view_news_detail, this);
        praiseContainer = requireViewById(rootView, ViewIds.praise_container);
        rewardView = requireViewById(rootView, ViewIds.reward_layout);
        praiseLabel = requireViewById(rootView, ViewIds.praise_label);
        // The text is read from the field once, here, and applyTextConfig never touches views, so
        // a later config update leaves this label unchanged until the view is rebuilt.
        praiseLabel.setText(praiseText);
        avatarList = requireViewById(rootView, ViewIds.avatar_list);
        // Horizontal, non-reversed layout, so the last entry in the adapter list sits at the right
        // end of the strip.
        avatarList.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.HORIZONTAL, false));
        avatarAdapter = new NewsPraiseAvatarAdapter(context2);
        avatarList.setAdapter(avatarAdapter);
        // The position and event type are ignored. Only msg, a page address, reaches the host
        // fragment.
        avatarAdapter.setClickListener((position, event, msg) -> showAvatarMessage(position, event, msg));

        praiseCountText = requireViewById(rootView, ViewIds.praise_count_text);
        sourceText = requireViewById(rootView, ViewIds.source_text);
        specificLayout = requireViewById(rootView, ViewIds.specific_layout);
        specificNameText = requireViewById(rootView, ViewIds.specific_name_text);
        TextView swipeLabel = requireViewById(rootView, ViewIds.specific_label);
        // Like the praise label, this topic label is set once from the value held when initView
        // runs.
        swipeLabel.setText(specificText);
    }

    /**
     * 裁剪顶部图片区域，300dp
     *
     * @param bitmap 需要裁剪的图片
     * @return 裁剪好的图片
     */
    public Bitmap cropTopBitmap(Bitmap bitmap) {
        // Worked example: at a density of 3, 300dp gives 900px, and a 600px-tall bitmap clamps
        // height to 600. The clamp keeps createBitmap from asking for rows past the bitmap's
        // bottom, which would make it throw.
        int height = DensityUtil.dp2px(context2, 300.0F);
        height = Math.min(height, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
    }

    /**
     * 外部调用函数，隐藏点赞区域
     */
    public void hidePraiseContainer() {
        // The null check lets callers use this before initView has created the container, in which
        // case the call does nothing.
        if (praiseContainer != null)
            praiseContainer.setVisibility(GONE);
    }

    /**
     * 外部调用函数，显示点赞区域
     */
    public void showPraiseContainer() {
        if (praiseContainer != null)
            praiseContainer.setVisibility(VISIBLE);
    }

    /**
     * 点击点赞头像，打开对应的页面
     *
     * @param index 位置
     * @param event 事件类型
     * @param msg   页面地址
     */
    private void showAvatarMessage(int index, int event, String msg) {
        // Nothing happens until setPossessFragment has been called.
        if (fragment != null) {
            fragment.openLoadPage(msg);
        }
    }

    /**
     * 添加点赞用户，已存在的同一用户先移除再追加到末尾，然后刷新点赞视图
     */
    private void addPraiseUser(UserInfo data) {
        if (data == null) {
            return;
        }
        // The entry is rebuilt from the user profile, so this copy, not any earlier one, becomes
        // the newest avatar and the name in the hint.
        NewsPraiseUserResp repeatUser = new NewsPraiseUserResp();
        repeatUser.setId(data.getUserId());
        repeatUser.setAvatar(data.getAvatarUrl());
        repeatUser.setUsername(data.getNickName());
        // Matching is by id only. Entries with a null or empty id on either side never match, so
        // such a user is appended again on every call.
        int repeatIndex = -1;
        if (!praiseUsers.isEmpty()) {
            for (int index = 0; index < praiseUsers.size(); index++) {
                NewsPraiseUserResp user = praiseUsers.get(index);
                if (user == null) {
                    continue;
                }
                String userId = user.getId();
                String currentId = repeatUser.getId();
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(currentId)) {
                    continue;
                }
                if (userId.equals(currentId)) {
                    repeatIndex = index;
                    break;
                }
            }
            // Removing the old entry before appending moves a returning user to the end, the slot
            // that the strip and the hint treat as the newest.
            if (repeatIndex >= 0) {
                praiseUsers.remove(repeatIndex);
            }
        }
        praiseUsers.add(repeatUser);
        // The new user is passed so that the hint names them rather than the previous last entry.
        refreshPraiseView(repeatUser);
    }

    /**
     * 刷新点赞信息列表
     *
     * @param data 最新的用户点赞信息
     */
    private void refreshPraiseView(NewsPraiseUserResp data) {
        // praiseSize is the full count, not the number of avatars shown, and the multi-user hint
        // prints this full count.
        int praiseSize = praiseUsers.size();
        // 最多显示最新的8个点赞头像
        if (praiseSize <= 8) {
            avatarAdapter.refresh(praiseUsers);
        } else {
            // Example: with 11 users, subList(3, 11) passes the last eight. subList returns a view
            // backed by praiseUsers, not a copy.
            List<NewsPraiseUserResp> subPraiseUsers = praiseUsers.subList(praiseSize -8, praiseSize);
            avatarAdapter.refresh(subPraiseUsers);
        }
        avatarList.setVisibility(View.VISIBLE);

        // A missing user or name becomes an empty string, so the format call below still gets an
        // argument.
        String newName = data != null && data.getUsername() != null ? data.getUsername() : "";
        int nameLength = newName.length();
        String pretty;
        // The one-user hint allows 10 characters: a 12-character name is shown as its first 9
        // characters plus "...". Otherwise the limit is 8: a 12-character name becomes 7
        // characters plus "...", and the count follows it as the second format argument.
        if (praiseSize == 1) {
            pretty = String.format(onlyOnePraiseHint, nameLength > 10 ? (newName.substring(0, 9) + "...") : newName);
        } else {
            pretty = String.format(moreThanOnePraiseHint, nameLength > 8 ? (newName.substring(0, 7) + "...") : newName, praiseSize);
        }
        praiseCountText.setText(pretty);
    }

    /**
     * 外部调用，设置NewsModuleInfoResp
     *
     * @param moduleInfo 栏目信息
     */
    public void setNewsModuleInfoResp(NewsModuleInfoResp moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    /**
     * 外部调用，设置持有的Fragment
     *
     * @param fragment 当前的Fragment
     */
    public void setPossessFragment(NewsDetailNormalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 外部调用，查询当前用户信息并将其加入点赞列表
     */
    public void subscribePraiseEvents() {
        // The callback goes to addPraiseUser, which returns early on a null user, so a failed
        // lookup leaves the list unchanged.
        UserManager.getInstance().queryUserInfo(this::addPraiseUser);
    }

    /**
     * 外部调用，绑定最基本的详情信息
     *
     * @param data 详情data
     */
    public void bindDetail(NewsDetailResp data) {
        // A null detail hides the whole block, including the praise and reward areas.
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        String text;
        // Example: label "Source", source "Daily", editor label "Editor", writer "Ann" gives
        // "Source：Daily  Editor/Ann". Without a source, only "Editor/Ann" is shown.
        if (TextUtils.isEmpty(data.getSource())) {
            text = editorLabel + "/" + data.getWriter();
        } else {
            text = sourceLabel + "：" + data.getSource() + "  " + editorLabel + "/" + data.getWriter();
        }
        SpannableString ss = new SpannableString(text);
        // A link is added only when both the URL and the source name are present, because the span
        // positions come from the source text.
        if (!TextUtils.isEmpty(data.getSourceUrl()) && !TextUtils.isEmpty(data.getSource())) {
            // The span starts after the label and the full-width colon. In the example, "Source："
            // is 7 characters long, so "Daily" spans 7 to 12.
            int start = (sourceLabel + "：").length();
            int end = start + data.getSource().length();
            ClickUrlSpan clickableSpan = new ClickUrlSpan(data.getSourceUrl());
            clickableSpan.setOnUrlClickListener(this::showMessage);
            ss.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without this movement method the TextView does not pass taps to the span, and the
            // link would not react.
            sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        sourceText.setText(ss);
        if (data.isSpecificExist()) {
            specificLayout.setVisibility(VISIBLE);
            specificNameText.setText(data.getSpecificName());
            // The lambda captures this detail object, so the topic opened is the one from the most
            // recent bind.
            specificLayout.setOnClickListener(v -> openSpecific(data, v));
        } else {
            specificLayout.setVisibility(GONE);
        }
    }

    /**
     * 绑定点赞信息
     *
     * @param data 点赞信息列表
     */
    public void bindPraise(NewsDetailResp currentNewsDetail, List<NewsPraiseUserResp> data) {
        // A null or empty list clears the shared list, so a later addPraiseUser starts counting
        // from one.
        if (data == null || data.isEmpty()) {
            praiseUsers.clear();
            avatarList.setVisibility(GONE);
            praiseCountText.setText(noPraiseHint);
        } else {
            // 每次刷新，需要先清除数据
            praiseUsers.clear();
            // The server list becomes the shared list that addPraiseUser deduplicates against. Its
            // last element is treated as the newest and is named in the hint.
            praiseUsers.addAll(data);
            refreshPraiseView(data.get(data.size() - 1));
        }
        // The reward entry gets its click handler only here, so it does nothing before the first
        // bindPraise. Each call replaces the handler with one bound to the given detail.
        rewardView.setOnClickListener(v -> {
            openRewardDialog(currentNewsDetail, v);
        });
    }

    /**
     * 打开所属专题详情页
     *
     * @param data newsDetail需要获取当前专题ID
     * @param view 触发事件的View
     */
    private void openSpecific(NewsDetailResp data, View view) {
        // Rapid repeat taps on the topic layout are dropped before anything opens.
        if (CommonUtil.isFastClick(specificLayout)) return;
        if (fragment != null) {
            NewsSpecificDetailActivity.open(fragment.getActivity(), data.getSpecificId());
        }
    }

    /**
     * 打开打赏弹窗，打赏成功后刷新点赞信息
     *
     * @param detail 详细信息
     */
    private void openRewardDialog(NewsDetailResp detail, View view) {
        if (CommonUtil.isFastClick(rewardView)) return;
        if (detail != null && fragment != null) {
            // Without module info, the maximum amount is an empty string and the preset amount
            // list is null.
            RewardInfo rewardInfo = new RewardInfo(detail.getId()
                    , detail.getUserId()
                    , detail.getMemberName()
                    , moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount()
                    , moduleInfo == null ? null : moduleInfo.getPresetRewardAmountList());
            RewardsDialogFragment rewardsDialogFragment = RewardsDialogFragment.newInstance(rewardInfo, true, "article");
            rewardsDialogFragment.setPayCallback(new RewardsDialogFragment.RewardPayCallback() {
                @Override
                public void onSuccess(String message) {
                    // On success the current user is queried again and moved to the end of the
                    // praise list, so the strip and the hint show the rewarding user.
                    subscribePraiseEvents();
                }

                @Override
                public void onFailure(String message) {

                }

                @Override
                public void onCancel() {

                }
            });
            // The dialog is added with an empty tag. commitAllowingStateLoss avoids the exception
            // a plain commit throws once the host's state has been saved.
            fragment.getChildFragmentManager().beginTransaction()
                    .add(rewardsDialogFragment, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * This is the click target of the source link span. It opens the source URL through the host
     * fragment.
     */
    private void showMessage(String msg) {
        if (fragment != null) {
            fragment.openLoadPage(msg);
        }
    }

    /**
     * 文本配置刷新这里更新
     *
     * @param data 服务端下发的配置文本数据
     */
    public void applyTextConfig(TextSiteConfigResp data) {
        // Each label uses the server text when a config is given and the string resource when it
        // is null. Views already on screen are not updated, but bindDetail and refreshPraiseView
        // read these fields on their next call.
        this.specificText = data == null ? context2.getString(StringIds.text_specific) : data.getTextSpecific();
        this.praiseText = data == null ? context2.getString(StringIds.text_praise) : data.getTextPraise();
        this.moreThanOnePraiseHint = data == null ? context2.getString(StringIds.text_more_than_one_praise_hint) : data.getTextMoreThanOnePraiseHint();
        this.onlyOnePraiseHint = data == null ? context2.getString(StringIds.text_only_one_praise_hint) : data.getTextOnlyOnePriseHint();
        this.noPraiseHint = data == null ? context2.getString(StringIds.text_no_praise_hint) : data.getTextNoPraiseHint();
        this.sourceLabel = data == null ? context2.getString(StringIds.text_source) : data.getTextSource();
        this.editorLabel = data == null ? context2.getString(StringIds.text_editor) : data.getTextEditor();
    }
}
