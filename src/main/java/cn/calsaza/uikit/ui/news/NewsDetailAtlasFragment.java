/*
 * Shows one news item as a horizontally paged image gallery, with a caption for each image and
 * actions to like, comment, reward, share and collect. newInstance parks the detail in
 * MemoryCache, and onCreate takes it back. onCreateView then loads the localized texts, builds the
 * views, binds the detail and starts two async loads. Taps on images, the bottom bar and the
 * comment controls swap between a bottom action bar and a comment panel. They also switch between
 * the dark gallery look and the light comment look, using delayed tasks on a main-thread handler.
 * Like and collect results are applied to the cached newsDetail only after the server call
 * succeeds.
 */
package cn.calsaza.uikit.ui.news;

import error.ApiError;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import api2.ServerApiClient;

import app.helper.MemoryCache;
import app.news.NewsClient;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.news.adapter.NewsDetailAtlasImageAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsDetailResp;
import cn.calsaza.uikit.ui.news.server.resp.NewsModuleInfoResp;
import cn.calsaza.uikit.ui.news.widget.NewsDetailAllCommentExpandView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailAllReplyExpandView;
import cn.calsaza.uikit.ui.news.widget.NewsDetailTitleBar;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.layoutManager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pager.OnViewPagerListener;
import res.ViewIds;
import res.StringIds;
import app.res2.ColorRes2;
import res.LayoutIds;
import res.AnimatorIds;

/**
 * 信息详情-图集
 */
public class NewsDetailAtlasFragment extends BaseFragment {

    /**
     * Taken from getContext() in onCreate and used for every resource lookup, client construction
     * and toast afterwards, so the views and clients must not be touched before onCreate has run.
     */
    private Context context;

    private NewsDetailTitleBar titleBar;
    private MenuPanelView menuPanel;
    private ImageView shareButton;
    private ImageView commentButton;
    private TextView commentCountView;
    private CheckBox likeCheckBox;
    private TextView likeCountView;
    private TextView commentInput;
    private TextView originalLabel;
    private TextView sourceLabel;
    private TextView browseCountView;
    private TextView titleView;
    private TextView pageIndexView;
    private ExpandableTextView descriptionView;
    private RecyclerView atlasRecyclerView;
    /**
     * Lays out one image per page horizontally and reports page changes, which drive currentIndex
     * and the page label.
     */
    private ViewPagerLayoutManager pagerLayoutManager;
    private NewsDetailAtlasImageAdapter imageAdapter;
    private NewsDetailAllCommentExpandView commentListView;
    private NewsDetailAllReplyExpandView replyListView;
    private ImageView rewardButton;
    /**
     * Container whose background colour applyTheme swaps between the dark gallery look and the
     * light comment look.
     */
    private ViewGroup backgroundContainer;
    private ViewGroup descriptionContainer;
    /**
     * Comment panel and bottomBar are shown alternately by toggleCommentPanel; the panel being
     * GONE is what marks the bar as the one on screen.
     */
    private ViewGroup commentPanel;
    private ViewGroup bottomBar;
    private TextView titleTextView;
    private TextView pageIndexTextView;

    /**
     * Both clients are rebuilt in onPageReload so later requests use the current context; the
     * title bar keeps the NewsClient it was given in initViews.
     */
    private ServerApiClient moreModuleRepo;
    private NewsClient newsRepo;

    // 数据
    private NewsDetailResp newsDetail;
    /**
     * Starts empty but is replaced in bindNewsDetail by the detail's own image list, which may be
     * null, so readers check for null as well as empty.
     */
    private List<NewsDetailResp.Atlas> atlasList = new ArrayList<>();
    /**
     * Written by both async loads in loadExtraData, so its final value depends on which response
     * arrives last.
     */
    private String articleUrl;

    /**
     * True only when the detail exists and reports zero or fewer comments; passed to the reply
     * dialog and cleared once a comment is sent.
     */
    private boolean noComments;
    private String newsId;
    /**
     * Size of the current image list, used as the denominator of the page label and as the upper
     * bound when a selected page is mapped to an image.
     */
    private int atlasCount;
    /**
     * Holds the unsent comment text between openings of the reply dialog, so a draft survives
     * closing it.
     */
    private String replyContent;
    /**
     * Zero-based page currently shown; it persists across rebinds, so bindNewsDetail relabels the
     * same page rather than the first.
     */
    private int currentIndex;
    private Rect visibleRect;

    /**
     * Set only when the share dialog reports a star change, so the collect result can refresh the
     * star icon in that same dialog.
     */
    private ShareDialogFragment shareDialog;
    /**
     * Null until fetchModuleInfo succeeds; the reward dialog falls back to an empty maximum and a
     * null preset list while it is missing.
     */
    private NewsModuleInfoResp moduleInfo;
    private String originalText;
    private String sourceText;
    private String collectedText;
    private String expandText;
    private String collapseText;

    /**
     * Runs delayed tasks on the main looper; here it is used only through postDelayed for theme
     * changes and the reply list.
     */
    private FragmentHandler handler;

    /**
     * Hands the detail over through MemoryCache rather than fragment arguments; the key string
     * must match the one read in onCreate.
     */
    public static NewsDetailAtlasFragment newInstance(NewsDetailResp newsDetail) {

        NewsDetailAtlasFragment fragment = new NewsDetailAtlasFragment();

        MemoryCache.getInstance().put("NewsDetailAtlasFragment.newsDetailInfo", newsDetail);

        return fragment;
    }

    /**
     * Uses the server's text site config when present and falls back to each string resource when
     * it is null. onCreateView runs this before initViews, because the expand and collapse texts
     * are baked into the caption's suffix spans there.
     */
    @Override
    protected void onReloadData() {
        super.onReloadData();

        TextSiteConfigResp siteConfigResp = LanguagePrefs.getTextSiteConfig(context);
        originalText = siteConfigResp == null ? getString(StringIds.text_original) : siteConfigResp.getTextOriginal();
        sourceText = siteConfigResp == null ? context.getString(StringIds.text_source) : siteConfigResp.getTextSource();
        collectedText = siteConfigResp == null ? getString(StringIds.text_has_collect) : siteConfigResp.getTextHasCollect();
        expandText = siteConfigResp == null ? getString(StringIds.text_expand) : siteConfigResp.getTextExpand();
        collapseText = siteConfigResp == null ? getString(StringIds.text_collapse_up) : siteConfigResp.getTextCollapseUp();
    }

    /**
     * Starts the more-modules and module-info requests, then fills the views from newsDetail; it
     * needs the views built by initViews.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadExtraData();
        bindNewsDetail();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        moreModuleRepo = new ServerApiClient(context);
        newsRepo = new NewsClient(context);

        // Bound to the main looper so the delayed theme and reply tasks touch views on the UI
        // thread.
        handler = new FragmentHandler(Looper.getMainLooper(), this);

        // Reads the detail back under the key newInstance used. If it is null, newsId becomes
        // empty, and the like, reward and comment handlers return early.
        newsDetail = (NewsDetailResp)MemoryCache.getInstance().getAndRemove("NewsDetailAtlasFragment.newsDetailInfo",null);
        newsId = newsDetail == null ? "" : newsDetail.getId();
        noComments = newsDetail != null && newsDetail.getCommentCountValue() <= 0;

        visibleRect = new Rect();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onReloadData, then initViews, then onRefreshData: texts first, views second, data last.
        var view = LayoutInflater.from(context).inflate(LayoutIds.fragment_news_detail_atlas, container, false);
        onReloadData();

        initViews(view);
        onRefreshData();

        return view;
    }

    /**
     * Event-bus handler on the main thread for a forced reload: it reloads texts, rebuilds both
     * clients and rebinds the detail, but does not repeat loadExtraData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event){
        onReloadData();

        moreModuleRepo = new ServerApiClient(context);
        newsRepo = new NewsClient(context);

        bindNewsDetail();
    }

    private void initViews(View view){
        // 点击内容区域收起评论
        ((ViewGroup) requireViewById(view, ViewIds.layout_content)).setOnClickListener(this::onBackClick);

        // 标题栏
        titleBar = requireViewById(view, ViewIds.title_bar);
        // Pads the top by the status bar height so the bar sits below it.
        titleBar.setPaddingRelative(titleBar.getPaddingStart(),getStatusBarHeight(), titleBar.getPaddingEnd(), titleBar.getPaddingBottom());
        titleBar.setPossessFragment(this);
        titleBar.setNewsHomeClientFactory(newsRepo);
        titleBar.showMemberTitle(newsDetail);
        titleBar.setOnClickNewsDetailTitleBarListener(new NewsDetailTitleBar.TitleBarListener() {
            @Override
            public void onBack() {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onMore() {
                // Closes any comment or reply list first, then opens the share dialog with full
                // share and the bottom menu turned on.
                hideOverlays();
                showShareDialog(true,true);
            }
        });

        // 菜单面板
        menuPanel = new MenuPanelView(context);
        // The panel is added to the activity's content view rather than this fragment's layout, so
        // onDestroyView has to remove it.
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(getActivity() != null){
            getActivity().addContentView(menuPanel, params);
        }

        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMsgCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onReportClick() {

            }

            @Override
            public void onCloseClick() {
                // Closing the menu panel opens the share dialog without full share or the bottom
                // menu, the same as the share button.
                showShareDialog(false,false);
            }

            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                // Does nothing if the host is gone or destroyed; otherwise the host opens the
                // module by its code and URL.
                var host = (BaseActivity)getActivity();
                if(host == null || host.isDestroyed()){
                    return;
                }

                host.directMenuModule(func.getCode(),func.getUrl());
            }
        });

        // 分享按钮
        shareButton = requireViewById(view, ViewIds.iv_share);
        shareButton.setOnClickListener(this::onShareClick);

        commentButton = requireViewById(view, ViewIds.iv_comment);
        commentButton.setOnClickListener(this::onCommentButtonClick);

        commentCountView = requireViewById(view, ViewIds.tv_comment_count);

        likeCheckBox = requireViewById(view, ViewIds.cb_up);
        likeCheckBox.setOnClickListener(this::onLikeToggleClick);

        likeCountView = requireViewById(view, ViewIds.tv_up_count);
        likeCountView.setOnClickListener(this::onLikeButtonClick);

        commentInput = requireViewById(view, ViewIds.tv_comment_input);
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        String defaultCommentHint = appConfigModel == null ? "" : appConfigModel.getDefaultCommentHint();
        commentInput.setHint(defaultCommentHint);
        commentInput.setOnClickListener(this::onCommentInputClick);

        originalLabel = requireViewById(view, ViewIds.tv_original);
        sourceLabel = requireViewById(view, ViewIds.tv_source);
        browseCountView = requireViewById(view, ViewIds.tv_browse_count);

        titleView = requireViewById(view, ViewIds.tv_title);
        pageIndexView = requireViewById(view, ViewIds.tv_page_index);

        descriptionView = requireViewById(view, ViewIds.tv_description);
        // Both suffix spans use the texts loaded by onReloadData, so changing their order against
        // initViews would leave them unset.
        descriptionView.setExpandSuffixSpan(descriptionView.createSuffixSpan(expandText, 11, Typeface.DEFAULT, Color.parseColor("#A6A6A6"), DrawableUtil.getDrawable(this.context, DrawableIds.suffix_background), BitmapFactory.decodeResource(getResources(), DrawableIds.ic_expand),
                DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 16),
                DensityUtil.dp2px(getContext(), 7.5f), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 23)));
        descriptionView.setShrinkSuffixSpan(descriptionView.createSuffixSpan(collapseText, 11, Typeface.DEFAULT, Color.parseColor("#A6A6A6"), DrawableUtil.getDrawable(this.context, DrawableIds.suffix_background), BitmapFactory.decodeResource(getResources(), DrawableIds.ic_shrink),
                DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 16),
                DensityUtil.dp2px(getContext(), 7.5f), DensityUtil.dp2px(getContext(), 2), DensityUtil.dp2px(getContext(), 23)));
        // Expand length and the 50 dp expand-view width are passed to the caption view as fixed
        // values.
        descriptionView.setExpandLength(10);
        descriptionView.setExpandViewWidth(DensityUtil.dp2px(getContext(), 50));

        atlasRecyclerView = requireViewById(view, ViewIds.rv_atlas);
        pagerLayoutManager = new ViewPagerLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isBottom, int offset) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Ignores repeat reports for the page already shown, so scale resets and
                // relabelling happen once per real page change.
                if(currentIndex == position){
                    return;
                }
                currentIndex = position;
                // Asks the adapter to reset the zoom of the image at the newly selected page.
                imageAdapter.requestResetScale(position);

                // Only relabels when the list has an entry at this index; atlasCount greater than
                // currentIndex keeps the get within range.
                if(atlasList != null && !atlasList.isEmpty() && atlasCount > currentIndex){
                    var atlas = atlasList.get(currentIndex);
                    updatePageIndex(currentIndex, atlas);
                }
            }
        });
        atlasRecyclerView.setLayoutManager(pagerLayoutManager);

        imageAdapter = new NewsDetailAtlasImageAdapter(context);
        atlasRecyclerView.setAdapter(imageAdapter);

        // A tap on any image goes to onAtlasItemClick; the view type, position and data are passed
        // along but not used there.
        imageAdapter.setOnClickItemListener((viewType, pos, data) -> onAtlasItemClick(viewType,pos,data));

        commentListView = requireViewById(view, ViewIds.view_all_comment);
        commentListView.setPossessFragment(this);
        commentListView.setNewsId(newsId);
        // Without a detail the total count is 0.
        commentListView.setTotalCommentCount(newsDetail == null ? 0 : newsDetail.getCommentCountValue());

        commentListView.setOnViewReplyListener((comment) -> onViewReplyRequested(comment));

        replyListView = requireViewById(view, ViewIds.view_all_reply);
        replyListView.setPossessFragment(this);
        // Fixes the reply list height at 512 dp converted to pixels.
        replyListView.setViewHeight(DensityUtil.dp2px(this.context,512));

        rewardButton = requireViewById(view, ViewIds.iv_reward);
        rewardButton.setOnClickListener(this::onRewardClick);

        backgroundContainer = requireViewById(view, ViewIds.layout_background);

        descriptionContainer = requireViewById(view, ViewIds.layout_description);
        descriptionContainer.setOnClickListener(this::onDescriptionClick);

        commentPanel = requireViewById(view, ViewIds.layout_comment_panel);

        bottomBar = requireViewById(view, ViewIds.layout_bottom_bar);
        bottomBar.setOnClickListener(this::onBottomBarClick);

        titleTextView = requireViewById(view, ViewIds.tv_bottom_title);
        pageIndexTextView = requireViewById(view, ViewIds.tv_bottom_page_index);
    }

    /**
     * A tap on the content area closes only the top open layer, through collapseOverlays.
     */
    private void onBackClick(View view){
        collapseOverlays();
    }

    private void onShareClick(View view){
        // isFastClick rejects rapid repeat taps on the same view; the same guard is used for the
        // bottom bar, comment input and reward button.
        if(CommonUtil.isFastClick(shareButton)){
            return;
        }

        hideOverlays();
        showShareDialog(false,false);
    }

    private void onDescriptionClick(View view){
        descriptionView.toggleExpand();
    }

    private void onBottomBarClick(View view){
        if(CommonUtil.isFastClick(bottomBar)){
            return;
        }

        toggleCommentPanel();
    }

    private void onCommentButtonClick(View view){
        if(newsDetail == null){
            return;
        }

        onCommentToggleClick();
    }

    /**
     * A CheckBox flips its own state before this listener runs, so flipping it back keeps the box
     * as it was until the praise request succeeds and toggleUp sets the real state.
     */
    private void onLikeToggleClick(View view){
        hideOverlays();

        likeCheckBox.setChecked(!likeCheckBox.isChecked());
        toggleUp();
    }

    private void onLikeButtonClick(View view){
        // Sends taps on the count through the checkbox, so both go through onLikeToggleClick.
        likeCheckBox.performClick();
    }

    private void onCommentInputClick(View view){
        if(CommonUtil.isFastClick(commentInput)){
            return;
        }

        hideOverlays();

        // Opens a comment on the whole item, passing the saved draft so it reappears; the reply
        // dialog's own meaning of the flags and the empty argument is not shown here.
        var commentFragment = NewsReplyDialogFragment.newInstance(true,noComments, newsId, "", replyContent);
        commentFragment.setCommentListener(new NewsReplyDialogFragment.CommentListener() {
            @Override
            public void onCommentSent() {
                if(noComments){
                    noComments = false;
                }
            }

            @Override
            public void setDraft(String draft) {
                replyContent = draft;
            }

            @Override
            public void addComment(NewsCommentResp first) {
                if(commentListView != null){
                    commentListView.addComment(first);
                }
            }
        });

        // Allows state loss so the dialog can still be committed after the fragment's state has
        // been saved.
        getChildFragmentManager().beginTransaction()
                .add(commentFragment,"")
                .commitAllowingStateLoss();
    }

    /**
     * An open comment list is closed first. Otherwise the tap switches between the bottom bar and
     * the comment panel and also expands or collapses the caption.
     */
    private void onAtlasItemClick(int viewType, int index, Object data){
        if(commentListView.getVisibility() == View.VISIBLE){
            collapseOverlays();
        }
        else{
            toggleCommentPanel();
            descriptionView.toggleExpand();
        }
    }

    /**
     * The reply list is shown at once and its top comment is set 350 ms later on the handler.
     */
    private void onViewReplyRequested(NewsCommentResp comment){
        replyListView.show();
        handler.postDelayed(() -> applyReply(comment),350);
    }

    private void applyReply(NewsCommentResp comment) {
        replyListView.setTopComment(comment);
    }

    private void onRewardClick(View view){
        if(CommonUtil.isFastClick(rewardButton)){
            return;
        }

        if(newsDetail == null){
           return;
        }

        // The reward dialog receives the author id and name from the detail and the amount limits
        // from moduleInfo if it has loaded.
        RewardInfo rewardInfo = new RewardInfo(this.newsId, this.newsDetail.getUserId(), this.newsDetail.getMemberName(), moduleInfo == null ? "" : moduleInfo.getMaxRewardAmount(), moduleInfo == null ? null :moduleInfo.getPresetRewardAmountList());
        getChildFragmentManager().beginTransaction().add(RewardsDialogFragment.newInstance(rewardInfo,true,"article"), "").commitAllowingStateLoss();
    }

    /**
     * Both requests are independent and async, with no order between their callbacks. Each writes
     * articleUrl, so whichever finishes last decides its value.
     */
    private void loadExtraData(){
        // 更多模块数据
        moreModuleRepo.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                // The More action is enabled only once the module list arrives and disabled if the
                // request fails.
                titleBar.setMoreEnabled(true);

                List<FuncResp> modules = new ArrayList<>();
                for (MoreModuleResp moreModuleResp : moreModuleResps) {
                    if (moreModuleResp == null) {
                        continue;
                    }

                    // Calls getCode() on each entry without a null check, so an entry whose code
                    // is null would fail here.
                    if (moreModuleResp.getCode().equals("article")) {
                        articleUrl = moreModuleResp.getUrl();
                    }

                    // Copies each non-null server module into a FuncResp, field by field, for the
                    // menu panel; null entries are skipped.
                    var module = new FuncResp();
                    module.setName(moreModuleResp.getName());
                    module.setCode(moreModuleResp.getCode());
                    module.setIconUrl(moreModuleResp.getIconUrl());
                    module.setUrl(moreModuleResp.getUrl());
                    module.setTitle(moreModuleResp.getTitle());
                    module.setDescription(moreModuleResp.getDescription());
                    module.setLogo(moreModuleResp.getLogo());
                    module.setShowH5(moreModuleResp.isShowH5());
                    modules.add(module);
                }

                menuPanel.setFuncs(modules);
            }

            @Override
            public void onFail(ApiError error) {
                titleBar.setMoreEnabled(false);
            }
        });

        // 信息模块设置
        newsRepo.fetchModuleInfo(new ResultCallback<NewsModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(NewsModuleInfoResp resp) {
                moduleInfo = resp;
                // A null response clears articleUrl to an empty string, overwriting any URL found
                // by the more-modules call.
                articleUrl = resp == null ? "" : resp.getModuleUrl();

                // The reward button is shown only when both the article and the module have
                // rewards open; any other case, including a null response, hides it.
                boolean rewardOpen = resp != null && resp.isRewardOpen();
                if(newsDetail != null && newsDetail.isRewardOpen()  && rewardOpen){
                    rewardButton.setVisibility(View.VISIBLE);
                }
                else {
                    rewardButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Returns silently without a detail. Otherwise each view is filled from the cached newsDetail,
     * and the image list decides whether the page label and caption appear.
     */
    private void bindNewsDetail(){
        if(newsDetail == null){
            return;
        }

        // 评论数量
        if(newsDetail.getCommentCountValue() > 0){
            commentCountView.setText(newsDetail.getCommentCount());
            commentCountView.setVisibility(View.VISIBLE);
        }
        else{
            commentCountView.setVisibility(View.GONE);
        }

        // 点赞数量
        updateUpCount(newsDetail.getUpCountValue());

        // 点赞状态
        likeCheckBox.setChecked(newsDetail.isUp());

        // 原创/转载
        originalLabel.setText(originalText);

        // The original label wins; a source label shows only for non-original items with a
        // non-empty source, and with neither both stay hidden.
        if(newsDetail.isOriginal()){
           originalLabel.setVisibility(View.VISIBLE);
           sourceLabel.setVisibility(View.GONE);
        }
        else if(TextUtils.isEmpty(newsDetail.getSource())){
           originalLabel.setVisibility(View.GONE);
           sourceLabel.setVisibility(View.GONE);
        }
        else{
            originalLabel.setVisibility(View.GONE);
            sourceLabel.setVisibility(View.VISIBLE);
            sourceLabel.setText(sourceText + "：" + newsDetail.getSource());
        }

        // 浏览量
        browseCountView.setText(newsDetail.getBrowseCount());

        // 标题
        titleView.setText(Html.fromHtml(newsDetail == null ? "" : newsDetail.getTitle(),null,null));
        // The same title, parsed as HTML, goes to both the top title and the bottom bar title.
        titleTextView.setText(Html.fromHtml(newsDetail == null ? "" : newsDetail.getTitle(),null,null));

        // 可见性
        if((atlasList = newsDetail.getImageList()) != null && !atlasList.isEmpty()){
            atlasCount = atlasList.size();

            // 设置适配器数据
            imageAdapter.refresh(atlasList);

            // These three views are shown together for a non-empty list. updatePageIndex can then
            // hide the caption again when the current image has no title.
            pageIndexView.setVisibility(View.VISIBLE);
            pageIndexTextView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);

            // Page number and description both come from the image at currentIndex.
            updatePageIndex(currentIndex,atlasList.get(currentIndex));
        }
        else{
            pageIndexView.setVisibility(View.GONE);
            pageIndexTextView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the "n/total" label from the zero-based position. For position 0 of 5 images the text
     * is "1/5", and only "1" is enlarged by 1.6667.
     */
    private void updatePageIndex(int position, NewsDetailResp.Atlas atlas){
        String title = String.valueOf(position + 1);
        String indexText = title + "/" + atlasCount;
        SpannableString spannableString = new SpannableString(indexText);
        // The span runs from 0 to the length of the page number, so for "12/20" both digits of 12
        // are enlarged.
        spannableString.setSpan(new RelativeSizeSpan(1.6667f), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 页码
        pageIndexView.setText(spannableString);
        pageIndexTextView.setText(spannableString);

        // 描述
        String description = atlas.getTitle();
        descriptionView.setText(description);
        // Hides the caption when this image's title is empty.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    /**
     * Counts of zero or below hide the label rather than showing 0; a count of 3 shows "3".
     */
    private void updateUpCount(int upCount) {
        if (upCount <= 0) {
            likeCountView.setVisibility(View.GONE);
        } else {
            likeCountView.setText(String.valueOf(upCount));
            likeCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the share content from the detail, using empty strings when it is missing, and opens
     * the host's share dialog. The two flags pass through, the other options are fixed, and the
     * star state comes from the detail.
     */
    private void showShareDialog(boolean isOpenFullShare,boolean isShowBottomMenu){
        var host = (BaseActivity)getActivity();
        if(host == null){
            return;
        }

        ShareInfoModel shareInfoModel = new ShareInfoModel(
                newsDetail == null ? "" : newsDetail.getTitle(),
                newsDetail == null ? "" : newsDetail.getDescription(),
                newsDetail == null ? "" : newsDetail.getUrl(),
                newsDetail == null ? "" : newsDetail.getImage()
        );
        ShareFuncConfig shareFuncConfig = new ShareFuncConfig(newsDetail == null ? "" : newsDetail.getUrl(),
                isOpenFullShare,
                true,
                false,
                isShowBottomMenu,
                false);
        shareFuncConfig.setStar(newsDetail != null && newsDetail.isStar());

        host.openShare(shareInfoModel, shareFuncConfig, new ShareDialogFragment.ShareActionListener() {

            @Override
            public void onStarChanged(ShareDialogFragment dialog) {
                shareDialog = dialog;
                // Asks for the opposite of the current star state; with no detail it requests
                // false.
                requestStar(newsDetail != null && !newsDetail.isStar());
            }

            @Override
            public void onCollect() {

            }

            @Override
            public void onReport() {
                if(newsDetail != null) {
                    ReportInfo reportInfo = new ReportInfo(newsDetail.getId(), newsDetail.getMemberName(), newsDetail.getTitle());
                    getChildFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("article", reportInfo, true), "").commitAllowingStateLoss();
                }
            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onShareText() {
                // Builds a QR-code share for the article from the same fields, with empty strings
                // when the detail is missing.
                DetailQrCodeInfo detailQrCodeInfo = new DetailQrCodeInfo("article",
                        newsDetail == null ? "" : newsDetail.getId(),
                        newsDetail == null ? "" : newsDetail.getTitle(),
                        newsDetail == null ? "" : newsDetail.getDescription(),
                        newsDetail == null ? "" : newsDetail.getImage(),
                        newsDetail == null ? "" : newsDetail.getUrl());

                getChildFragmentManager().beginTransaction()
                        .add(DetailQrCodeDialogFragment.newInstance(detailQrCodeInfo),"")
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Closing the comment list returns to the dark look after 200 ms; opening it switches to the
     * light look immediately.
     */
    public void onCommentToggleClick(){
        if(View.VISIBLE == commentListView.getVisibility()){
            commentListView.toggle();
            handler.postDelayed(this::applyDarkThemeNow,200);
        }
        else{
            commentListView.toggle();
            applyTheme(false);
        }
    }

    /**
     * Closes one layer per call: an open reply list first, otherwise the comment list, which then
     * restores the dark look after 200 ms.
     */
    private void collapseOverlays(){
        if(replyListView.getVisibility() == View.VISIBLE){
            replyListView.hide();
        }
        else if(commentListView.getVisibility() == View.VISIBLE){
            commentListView.hide();
            handler.postDelayed(this::applyDarkThemeLater,200);
        }
    }

    private void applyDarkThemeLater(){
        applyTheme(true);
    }

    private void applyDarkThemeNow(){
        applyTheme(true);
    }

    private void applyDarkThemeAfterHide(){
        applyTheme(true);
    }

    /**
     * Closes both lists when open and always schedules the dark look 200 ms later, even when
     * nothing was open.
     */
    private void hideOverlays() {
        if (replyListView.getVisibility() == View.VISIBLE) {
            replyListView.hide();
        }

        if (commentListView.getVisibility() == View.VISIBLE) {
            commentListView.hide();
        }

        handler.postDelayed(this::applyDarkThemeAfterHide, 200);
    }

    /**
     * True selects the dark gallery drawables and colours, false the light comment ones.
     */
    private void applyTheme(boolean isDark) {
        if (isDark) {
            this.backgroundContainer.setBackgroundColor(Color.parseColor("#FF1A1A1C"));

            this.shareButton.setImageResource(DrawableIds.ic_share_dark);
            likeCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds.ic_up_dark),
                    null, null, null);
            // Only the dark branch re-syncs the checkbox with the detail's like state.
            likeCheckBox.setChecked(this.newsDetail != null && this.newsDetail.isUp());
            this.likeCountView.setTextColor(DrawableUtil.getColor(context, ColorRes2.color_light));
            this.commentButton.setImageResource(DrawableIds.ic_comment_dark);
            this.commentInput.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds.ic_comment_input_dark),
                    null, null, null);
            this.commentInput.setBackgroundResource(DrawableIds.comment_input_bg_dark);
            this.commentInput.setHintTextColor(Color.parseColor("#FF999999"));
        } else {
            this.backgroundContainer.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.color_light));

            this.shareButton.setImageResource(DrawableIds.ic_share_light);
            this.likeCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds.ic_up_light),
                    null, null, null);
            this.likeCountView.setTextColor(DrawableUtil.getColor(context, ColorRes2.color_dark));
            this.commentButton.setImageResource(DrawableIds.ic_comment_light);
            this.commentInput.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, DrawableIds.ic_comment_input_light),
                    null, null, null);
            this.commentInput.setBackgroundResource(DrawableIds.comment_input_bg_light);
            this.commentInput.setHintTextColor(Color.parseColor("#ff5e5e5e"));
        }
    }

    /**
     * Requires a logged-in user, otherwise it starts the login check. The same praise call is made
     * to like and to unlike.
     */
    private void toggleUp(){
        var userId = UserManager.getUserId(context);
        if(TextUtils.isEmpty(userId)){
            checkLogin();
            return;
        }

        if(TextUtils.isEmpty(newsId) || newsRepo == null || newsDetail == null){
            return;
        }

        newsRepo.praise(userId, newsId, new ResultCallback<>() {
            @Override
            public void onSuccess(String result) {
                // The new state is derived from the local flag, not the server reply. For example,
                // not liked with 3 likes becomes liked with 4 and plays the animation; liked with
                // 4 becomes not liked with 3.
                if(newsDetail.isUp()){
                    newsDetail.setUp(false);
                    likeCheckBox.setChecked(false);
                    var upCount = newsDetail.getUpCountValue() - 1;
                    newsDetail.setUpCount(String.valueOf(upCount));

                    updateUpCount(upCount);
                }
                else {
                    newsDetail.setUp(true);
                    likeCheckBox.setChecked(true);
                    playUpAnimation(likeCheckBox);
                    var upCount = newsDetail.getUpCountValue() + 1;
                    newsDetail.setUpCount(String.valueOf(upCount));

                    updateUpCount(upCount);
                }

            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getMsg())) {
                    CommonUtil.showToast(context, error.getMsg());
                }
            }
        });
    }

    /**
     * Loads the like animator resource and runs it on the checkbox.
     */
    private void playUpAnimation(CheckBox likeCheckBox) {
        if (likeCheckBox == null) {
            return;
        }

        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.up_anim);
        animator.setTarget(likeCheckBox);
        animator.start();
    }

    /**
     * First checks asynchronously that the user exists; the collect request is sent from
     * handleStarResult.
     */
    public void requestStar(boolean isStar) {
        UserManager.getInstance().queryUserExists(result -> handleStarResult(isStar, result));
    }

    private void handleStarResult(boolean isStar, Boolean result) {
        // A false result starts the login check instead of collecting.
        if (!result) {
            checkLogin();
            return;
        }

        if(newsDetail == null || newsRepo == null){
            return;
        }

        newsRepo.toggleNewsCollect(newsDetail.getId(), isStar, new ResultCallback<>() {
            @Override
            public void onSuccess(String id) {
                // On success the local star flag is flipped from its current value, and the stored
                // share dialog is updated if one was recorded.
                if(newsDetail.isStar()){
                    newsDetail.setStar(false);

                    if(shareDialog != null){
                        shareDialog.updateStarStatus(false);
                    }
                }
                else{
                    newsDetail.setStar(true);

                    if(shareDialog != null){
                        shareDialog.updateStarStatus(true);
                    }

                    // The "collected" toast, shown for 1500 ms, appears only when an item is
                    // starred, not when it is unstarred.
                    CommonUtil.showToastWithDuration(context, collectedText, 1500);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if(error != null && !TextUtils.isEmpty(error.getMsg())){
                    CommonUtil.showToastWithDuration(context,error.getMsg(),1500);
                }
            }
        });
    }

    /**
     * The panel is made visible first so the animation can be seen. It then slides up from its own
     * height to 0 over 300 ms while fading in over 150 ms.
     */
    public void showCommentPanel(){
        commentPanel.setVisibility(View.VISIBLE);
        // 显示评论框
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(commentPanel, "translationY",
                commentPanel.getHeight(), 0).setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(commentPanel, "alpha", 0, 1).setDuration(150);

        AnimatorSet translateSet = new AnimatorSet();
        translateSet.playTogether(translateAnimator, alphaAnimator);

        translateSet.start();
    }

    /**
     * Slides the panel down by its own height over 200 ms and marks it GONE only when the
     * animation ends, so it stays visible while it moves.
     */
    public void hideCommentPanel(){
        // 隐藏评论框
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(commentPanel, "translationY", 0, commentPanel.getHeight()).setDuration(200);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.playTogether(translateAnimator);
        hideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                commentPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideSet.start();
    }

    /**
     * Mirrors showCommentPanel, but the slide distance is a fixed 82 dp.
     */
    public void showBottomBar(){
        bottomBar.setVisibility(View.VISIBLE);

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY",
                DensityUtil.dp2px(context, 82), 0).setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", 0, 1).setDuration(150);

        AnimatorSet translateSet = new AnimatorSet();
        translateSet.playTogether(translateAnimator, alphaAnimator);

        translateSet.start();
    }

    /**
     * Slides the bar down 82 dp over 200 ms and marks it GONE when the animation ends.
     */
    public void hideBottomBar(){
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, DensityUtil.dp2px(context, 82)).setDuration(200);
        AnimatorSet hideSet = new AnimatorSet();
        hideSet.playTogether(translateAnimator);
        hideSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideSet.start();
    }

    /**
     * Uses the panel's GONE state to choose the direction. Opening the panel hides the bar, gives
     * the images a 53 dp bottom margin and collapses the caption. Closing does the reverse,
     * setting a -53 dp top margin that moves the images up by the same distance.
     */
    public void toggleCommentPanel(){
        if(View.GONE == commentPanel.getVisibility()){
            hideBottomBar();
            showCommentPanel();

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) atlasRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(this.context, 53);
            layoutParams.topMargin = DensityUtil.dp2px(this.context, 0);
            atlasRecyclerView.setLayoutParams(layoutParams);
            descriptionView.collapse();
        }
        else{
            hideCommentPanel();
            showBottomBar();

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) atlasRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = DensityUtil.dp2px(this.context, -53);
            atlasRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Event-bus handler on the main thread that updates the menu panel's message badge; a null
     * event sets it to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount msgCount) {
        if (menuPanel != null){
            menuPanel.setBadgeCount(msgCount == null ? 0 : msgCount.getMsgCount());
        }
    }

    /**
     * Its handleMessage does nothing; the fragment uses it only for postDelayed tasks.
     */
    static class FragmentHandler extends MessageHandler<NewsDetailAtlasFragment> {

        public FragmentHandler(Looper looper, NewsDetailAtlasFragment ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(NewsDetailAtlasFragment ref, Message msg) {

        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the menu panel added to the activity's content view, because it is not part of
        // this fragment's view and would otherwise stay on screen.
        if (menuPanel != null && menuPanel.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuPanel.getParent()).removeView(menuPanel);
        }
        super.onDestroyView();
    }
}
