/*
 * Builds the home-screen matchmaker section from a single inflated layout. It fills a horizontal
 * strip of at most four user avatars and one matcher photo with its text, and swaps the labels for
 * configured text. `bindMenu` wires the menu, "more" and detail areas. Every click goes through
 * the `BaseActivity` given to `setPossessActivity`, so clicks do nothing until that call has been
 * made. The `set*` methods only forward to the matching `bind`/`refresh` method.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.DatingMatcherResp;
import cn.calsaza.nativeui.server.resp.DatingResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.DatingUserAvatar;
import cn.calsaza.uikit.ui.home.adapter.HomeCDatingAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes2;
import app.res2.LayoutRes2;
import res.StringRes2;

import app.util.ImageLoader;

/**
 * 功能描述：首页C端红娘区域
 */
public class HomeCDatingView extends BaseView {

    private TextView interactiveDatingText;      // 互动相亲
    private TextView moreText, recVipText, moreTextBottom, professionalMatcherText;      // 更多
    private RelativeLayout menuLayout;       // 模块点击区域
    private RelativeLayout detailLayout;        // 详情点击区域
    private RecyclerView avatarList;        // 用户头像
    private HomeCDatingAvatarAdapter avatarAdapter;     // 头像适配器
    private ImageView matcherPhoto;     // 红娘照片
    private TextView matcherContent;        // 红娘文案
    /**
     * Null until `setPossessActivity` runs; each click handler checks it and does nothing while it
     * is null.
     */
    private BaseActivity activity;

    public HomeCDatingView(@NonNull Context context) {
        super(context);
    }

    public HomeCDatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCDatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {}

    @Override
    public void initView() {
        // Inflates straight into this view, so `rootView` is this view and every `findViewById`
        // below searches the inflated layout.
        View rootView = View.inflate(context, LayoutRes2.view_home_c_dating, this);

        // 标题
        interactiveDatingText = rootView.findViewById(IdRes2.tv_interactive_dating);
        moreText = rootView.findViewById(IdRes2.tv_more);
        recVipText = rootView.findViewById(IdRes2.tv_rec_vip);
        moreTextBottom = rootView.findViewById(IdRes2.tv_more_bottom);
        professionalMatcherText = rootView.findViewById(IdRes2.tv_professional_matcher);
        menuLayout = rootView.findViewById(IdRes2.layout_menu);
        detailLayout = rootView.findViewById(IdRes2.layout_detail);

        // 背景
        ImageView backgroundImageView = rootView.findViewById(IdRes2.iv_dating_background);
        ImageLoader.loadRoundedResource(context, DrawableRes2.bg_dating, 16.5f, RoundedCornersTransformation.CornerType.LEFT, 22, Color.WHITE, backgroundImageView);

        // 头像列表
        avatarList = rootView.findViewById(IdRes2.rv_avatar);
        // The avatars scroll horizontally in normal order, since the last argument turns reverse
        // layout off.
        avatarList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        avatarAdapter = new HomeCDatingAvatarAdapter(context);
        avatarList.setAdapter(avatarAdapter);
        // Each tapped avatar hands its url to `openDetail`; the position and type the adapter
        // passes are ignored.
        avatarAdapter.setOnItemClickListener(this::openDetail);

        // 红娘信息
        matcherPhoto = rootView.findViewById(IdRes2.iv_matcher_photo);
        matcherContent = rootView.findViewById(IdRes2.tv_matcher_content);
    }

    /**
     * 点击直接打开详情
     */
    private void openDetail(int position, int type, String url) {
        // Opens the page for the avatar's link, the value each `DatingUserAvatar` got from
        // `DatingResp.getLink()`.
        if (activity != null) {
            activity.openDetailPage(url);
        }
    }

    /**
     * 刷新头像数据
     */
    public void refreshAvatars(List<DatingResp> datingRespList) {
        // A null or empty list returns before `refresh`, so the adapter keeps whatever avatars it
        // already shows.
        if (datingRespList == null || datingRespList.isEmpty()) return;

        List<DatingUserAvatar> datingUserAvatarList = new ArrayList<>();
        for (DatingResp datingResp : datingRespList) {
            // Each entry is dereferenced, so the list must not contain null elements.
            DatingUserAvatar avatar = new DatingUserAvatar(datingResp.getUserAvatarUrl(), datingResp.getLink());
            datingUserAvatarList.add(avatar);
        }
        // Caps the strip at four avatars: six responses show the first four, three show all three.
        // `subList` is a view of the freshly built list.
        if (datingUserAvatarList.size() >= 4) {
            avatarAdapter.refresh(datingUserAvatarList.subList(0, 4));
        } else {
            avatarAdapter.refresh(datingUserAvatarList);
        }
    }

    /**
     * 刷新红娘信息
     */
    public void refreshMatcher(List<DatingMatcherResp> matcherRespList) {
        // Like `refreshAvatars`, a null or empty list leaves the current photo and text in place.
        if (matcherRespList == null || matcherRespList.isEmpty()) return;

        // Only the first matcher is shown; if that entry is null nothing is updated, even when
        // later entries exist.
        DatingMatcherResp matcherResp = matcherRespList.get(0);
        if (matcherResp != null) {
            ImageLoader.loadImageWithSize(context, matcherResp.getPhoto(), 28f, 28f, 22, DrawableRes2.ic_image_placeholder, matcherPhoto);
            matcherContent.setText(matcherResp.getContent());
        }
    }

    /**
     * With null data, the activity gets an empty code and an empty url instead of a null.
     */
    private void onMenuClick(FuncResp data, View v) {
        if (activity != null) {
            activity.directMenuModule(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    private void onMoreClick(FuncResp data, View v) {
        // Unlike the menu area, "more" returns early when `CommonUtil.isFastClick` reports a fast
        // click on `moreText`.
        if(CommonUtil.isFastClick(moreText)) return;

        if (activity != null) {
            activity.directMenuModule(data == null ? "" : data.getCode(), data == null ? "" : data.getUrl());
        }
    }

    /**
     * `menuUrl` is the url captured in `bindMenu`. When the menu data was null it is empty, and
     * the page opened is just "/hongniang.html".
     */
    private void onDetailClick(String menuUrl, View v) {
        if(CommonUtil.isFastClick(detailLayout)) return;

        if (activity != null) {
            activity.openDetailPage(menuUrl + "/hongniang.html");
        }
    }

    /**
     * Must be called before any click can reach the activity.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Can be called again to rebind. Each call replaces the three listeners and makes `moreText`
     * visible, even for null data.
     */
    public void bindMenu(FuncResp data) {
        menuLayout.setOnClickListener((v) -> onMenuClick(data, v));
        moreText.setVisibility(VISIBLE);
        moreText.setOnClickListener(v -> onMoreClick(data, v));
        // The url is read once, at bind time; later changes to `data` do not reach the detail
        // click.
        final String url = data == null ? "" : data.getUrl();
        detailLayout.setOnClickListener(v -> onDetailClick(url, v));
    }

    /**
     * 刷新文案
     */
    public void refreshText(TextSiteConfigResp configResp) {
        // Each label falls back to its string resource only when `configResp` itself is null; a
        // non-null config with an empty field shows that value as it is.
        if (interactiveDatingText != null) {
            String interactiveDatingTextStr = configResp == null ? context.getString(StringRes2.interactive_dating) : configResp.getTextInteractiveDating();
            interactiveDatingText.setText(interactiveDatingTextStr);
        }

        if (recVipText != null) {
            String recVipTextStr = configResp == null ? context.getString(StringRes2.rec_vip) : configResp.getTextRecVIP();
            recVipText.setText(recVipTextStr);
        }

        if (professionalMatcherText != null) {
            String professionalMatcherTextStr = configResp == null ? context.getString(StringRes2.professional_matcher) : configResp.getTextProfessionalMatcher();
            professionalMatcherText.setText(professionalMatcherTextStr);
        }

        // One string feeds both the top and the bottom "more" labels, so they always match.
        String moreTextStr = configResp == null ? context.getString(StringRes2.more) : configResp.getTextMore();
        if (moreText != null) moreText.setText(moreTextStr);
        if (moreTextBottom != null) moreTextBottom.setText(moreTextStr);
    }

    /**
     * Same as `bindMenu`.
     */
    public void setFuncInfo(FuncResp data) {
        bindMenu(data);
    }

    public void setDatingList(List<DatingResp> datingRespList) {
        refreshAvatars(datingRespList);
    }

    public void setMatcherList(List<DatingMatcherResp> matcherRespList) {
        refreshMatcher(matcherRespList);
    }
}
