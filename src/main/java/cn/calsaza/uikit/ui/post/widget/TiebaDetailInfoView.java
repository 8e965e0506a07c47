/*
 * Shows the header of a post detail page: author, publish time and city, title, the post body in a
 * WebView, and buttons for up, collect, follow, reward, share and report, with horizontal avatar
 * lists of rewarders and up users. initConfigBeforeView creates the API client and fills the text
 * fields, which initView then writes into the buttons. initView also wires the WebView clients,
 * gesture handling, sharing and the two adapters. bindPostDetail stores the post in postDetail and
 * starts the async list loads. Later button callbacks update postDetail and the views only after
 * the server answers, and report changes through OnPostDetailListener and the host activity.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.PreviewImageModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.nativeui.server.resp.PostPraiseUserResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TiebaModuleInfoResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.RewardInfo;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.RewardsDialogFragment;
import cn.calsaza.uikit.ui.pay.RewardFailActivity;
import cn.calsaza.uikit.ui.pay.RewardSuccessActivity;
import cn.calsaza.uikit.ui.post.TiebaInfoActivity;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailPraiseAvatarAdapter;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailUpAvatarAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailInfoBinding;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import com.alibaba.fastjson.JSONObject;

import api2.TiebaClient;

import callback.ResultCallback;

import error.ApiError;

import progress.ShareProgressListener;

import res.AnimatorIds;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import share.ShareBuilder;

import app.praise.UserInfo;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情头部信息视图。
 *
 * <p>负责展示发帖人信息、帖子标题与正文富文本，以及点赞/收藏/分享/
 * 赏点/关注等一系列交互按钮。正文内容通过 WebView 渲染，支持图片
 * 预览、自定义视图等网页内功能。视图继承 {@link BaseScrollBindingView}，
 * 并通过 {@link OnPostDetailListener} 将交互及全屏自定义视图回调上抛给页面容器处理。</p>
 */
public class TiebaDetailInfoView extends BaseScrollBindingView<ViewTiebaDetailInfoBinding> {

    // 所属的帖子详情页面
    private TiebaInfoActivity hostActivity;
    // 帖子详情数据
    private PostDetailInfoResp postDetail;
    // 论坛模块配置信息
    private TiebaModuleInfoResp moduleInfo;
    // 帖子详情相关接口
    private TiebaClient tiebaApi;


    // 头部交互回调监听
    private OnPostDetailListener listener;

    // 最近一次记录的 WebView 宽度
    private float webViewWidth = 0;
    // 最近一次记录的 WebView 内容高度
    private float webViewHeight = 0;
    // WebView 加载页面的处理客户端
    private BridgeWebViewClient webPageClient;

    /**
     * 赞赏列表展示适配器。
     */
    private TiebaDetailPraiseAvatarAdapter praiseAdapter;

    /**
     * 点赞列表展示适配器。
     */
    private TiebaDetailUpAvatarAdapter upAdapter;

    // 多人赞赏时的提示文案
    private String praiseMultiHint;
    // 仅一人赞赏时的提示文案
    private String praiseSingleHint;
    // 暂无赞赏时的提示文案
    private String noPraiseHint;
    // 收藏文案
    private String collectText;
    // 已收藏文案
    private String hasCollectText;
    // 收藏成功提示文案
    private String collectSuccessText;
    private String cancelCollectText;
    // 浏览量文案
    private String browseText;
    // 点赞按钮文案
    private String thumbUpText;
    // 已关注文案
    private String hasConcernText;
    // 关注按钮文案
    private String concernText;
    private String upText;
    // 用户已注销时的替代昵称
    private String userCancelText;
    // 举报按钮文案
    private String reportText;
    // 免责声明文案
    private String disclaimerText;
    // 赞赏标题文案
    private String praiseText;
    // 分享按钮文案
    private String shareText;


    // 赞赏人列表
    private final List<PostPraiseUserResp> praiseUsers = new ArrayList<>();

    // 等待用户授权隐私协议后再保存的图片名称
    private String pendingSaveName;
    // 等待用户授权隐私协议后再保存的图片标识
    private boolean pendingSaveFlag;

    /**
     * 显示保存图片对话框
     *
     * @param flag 操作类型标识
     * @param name 图片名称
     */
    private void showSaveAlbumDialog(boolean flag, String name) {
        SaveAlbumDialogFragment dialog = SaveAlbumDialogFragment.newInstance(1, name);
        // The dialog's save callback passes the flag given here together with the name the dialog
        // returns, and saveAlbumWithPrivacy decides whether the privacy policy must be accepted
        // before the listener is told.
        dialog.setOnSaveListener(name1 -> saveAlbumWithPrivacy(flag, name1));
        // Without a host activity the dialog is built but never shown.
        if (hostActivity != null) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, at the cost of losing it if that state is restored.
            hostActivity.getSupportFragmentManager().beginTransaction()
                    .add(dialog, "")
                    .commitAllowingStateLoss();
        }
    }

    public TiebaDetailInfoView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示提示
     *
     * @param view 提示对应的锚点视图
     */
    public void showTooltip(View view) {
        // getBinding() can return null, so every public entry point here checks it and does
        // nothing when there is no binding.
        if (getBinding() != null) {
            getBinding().tipLayout.showTip(view);
        }
    }

    /**
     * 触发赏点按钮的点击
     */
    public void performRewardClick() {
        if (getBinding() != null) {
            getBinding().btnReward.performClick();
        }
    }

    /**
     * 隐藏提示
     *
     * @param view 提示对应的锚点视图
     */
    public void hideTooltip(View view) {
        if (getBinding() != null) {
            getBinding().tipLayout.hideTip(view);
        }
    }

    /**
     * 使赏点按钮可见
     */
    public void showRewardButton() {
        if (getBinding() != null) {
            getBinding().btnReward.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏赏点按钮
     */
    public void hideRewardButton() {
        if (getBinding() != null) {
            getBinding().btnReward.setVisibility(View.GONE);
        }
    }

    /**
     * 切换当前用户对帖子的点赞（顶）状态。
     * 根据 {@link PostDetailInfoResp#isUp()} 决定取消点赞还是执行点赞，
     * 同时更新点赞按钮以及本地点赞计数，并通知宿主页面。
     * 调用前会校验用户是否已登录。
     */
    public void toggleUp() {
        // toggleUp is public and can be called without going through onUpClick, so it checks the
        // stored user id itself and sends a user without one to sign in.
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context2))) {
            if (hostActivity != null)
                hostActivity.openSignIn();
            return ;
        }
        // A missing postDetail sends an empty id. The direction of the change is not sent: the
        // server call is the same for up and cancel.
        tiebaApi.togglePostPraise(postDetail != null ? postDetail.getId() : "", new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context2, apiError.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                // If the binding is gone when the reply arrives, neither the views nor postDetail
                // are updated.
                if (getBinding() == null)
                    return ;
                // The direction comes from the local isUp flag at reply time. For example, with
                // isUp true and a count of 5 the count becomes 4 and "4" is shown. From a count of
                // 1 it becomes 0, and the thumbUpText label replaces the number.
                if (postDetail.isUp()) {
                    postDetail.setUp(false);
                    getBinding().cbUp.setChecked(false);
                    if (listener != null) {
                        listener.onUpChanged(false);
                    }
                    int count = postDetail.getUpCountValue() - 1;
                    postDetail.setUpCount(count);
                    getBinding().tvUpCount.setText(count <= 0 ? thumbUpText : String.valueOf(count));
                } else {
                    postDetail.setUp(true);
                    getBinding().cbUp.setChecked(true);
                    // Only the up path animates. playCollectAnimation's end handler changes text
                    // only when the button is cbCollect, so for cbUp the animation is all that
                    // happens.
                    playCollectAnimation(getBinding().cbUp);
                    if (listener != null) {
                        listener.onUpChanged(true);
                    }
                    int count = postDetail.getUpCountValue() + 1;
                    postDetail.setUpCount(count);
                    getBinding().tvUpCount.setText(count <= 0 ? thumbUpText : String.valueOf(count));
                }
            }
        });
    }

    /**
     * 播放按钮选中动画，收藏按钮的动画结束后将文案切换为已收藏
     *
     * @param button 播放动画的按钮
     */
    private void playCollectAnimation(CheckBox button) {
        if (button == null || getBinding() == null)
            return ;
        // A fresh animator is loaded from the resource for each call, so overlapping clicks each
        // get their own instance.
        Animator animator = AnimatorInflater.loadAnimator(context2, AnimatorIds.checkedAnim);
        animator.setTarget(button);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is a reference comparison with the collect box, so the same animation can
                // serve both buttons while only collect switches its label at the end.
                if (getBinding() != null && button == getBinding().cbCollect) {
                    getBinding().tvCollect.setText(hasCollectText);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 设置关注作者的状态。
     *
     * @param followed true 表示关注，false 表示取消关注
     */
    private void setFollowState(boolean followed) {
        // Without an API client or a bound post the request is skipped silently.
        if (tiebaApi == null || postDetail == null) {
            return;
        }
        // followMember gets only the uploader's id. The requested state comes from followed and is
        // written to postDetail and the box only after success.
        tiebaApi.followMember(postDetail.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String successMsg) {
                postDetail.setFollow(followed);
                if (getBinding() != null) {
                    // setChecked triggers updateFollowButton through the checked-change listener
                    // set in initView, so the button style follows.
                    getBinding().cbFollow.setChecked(followed);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (null != apiError) {
                    CommonUtil.showToast(context2, apiError.getMessage());
                }
            }
        });
    }

    /**
     * 全屏展示帖子正文中的图片。
     *
     * @param current 图片预览信息
     */
    private void showLargeImages(PreviewImageModel current) {
        // A null preview is ignored; otherwise the viewer opens at the preview's current position
        // among all its URLs.
        if (current == null) {
            return;
        }
        ViewLargeImagesDialogFragment viewLargeImagesDialogFragment =
                ViewLargeImagesDialogFragment.newInstance(current.getCurrentPosition(), current.getUrls());
        // Saving from the large-image viewer always uses the flag false.
        viewLargeImagesDialogFragment.setOnSaveImageListener(name -> showSaveAlbum(name));
        if (null != hostActivity) {
            hostActivity.getSupportFragmentManager().beginTransaction()
                    .add(viewLargeImagesDialogFragment, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示保存图片对话框
     *
     * @param name 图片名称
     */
    private void showSaveAlbum(String name) {
        showSaveAlbumDialog(false, name);
    }

    /**
     * 使用应用配置中的 QQ、微信、新浪参数初始化正文 WebView 的分享组件，
     * 并设置图片预览回调。
     */
    private void initShareView() {
        // 加载进度
        ShareProgressListener progressListener = new ShareProgressListener() {

            @Override
            public void start() {
            }

            @Override
            public void end() {
            }
        };
        // The app config or its login block may be missing. Each platform's params then become
        // null and every id, key or secret passed below becomes an empty string.
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context2);
        JSONObject qqAppLoginParams = configModel != null && configModel.getAppLoginConnect() != null ? configModel.getAppLoginConnect().getQQ() : null;
        JSONObject wechatAppLoginParams = configModel != null && configModel.getAppLoginConnect() != null ? configModel.getAppLoginConnect().getWechat() : null;
        JSONObject sinaAppLoginParams = configModel != null && configModel.getAppLoginConnect() != null ? configModel.getAppLoginConnect().getSina() : null;
        // The builder is bound to hostActivity and the body WebView. If setPossessActivity has not
        // been called before initView, it receives a null activity.
        new ShareBuilder(hostActivity, getBinding().webView, progressListener)
                .setQqAppId(qqAppLoginParams == null ? "" : qqAppLoginParams.getString("appid"))
                .setQqAppKey(qqAppLoginParams == null ? "" : qqAppLoginParams.getString("appkey"))
                .setWechatAppId(wechatAppLoginParams == null ? "" : wechatAppLoginParams.getString("appid"))
                .setWechatAppSecret(wechatAppLoginParams == null ? "" : wechatAppLoginParams.getString("appsecret"))
                .setSinaAppKey(sinaAppLoginParams == null ? "" : sinaAppLoginParams.getString("akey"))
                .setSinaAppSecret(sinaAppLoginParams == null ? "" : sinaAppLoginParams.getString("skey"))
                .setMiniProgramId(configModel != null ? configModel.getWxMiniProgramId() : "")
                .setPreviewListener(this::showLargeImages);
    }

    /**
     * 根据是否已关注刷新关注按钮的样式和文案。
     *
     * @param button  关注按钮复选框
     * @param checked 是否已关注
     */
    private void updateFollowButton(CompoundButton button, boolean checked) {
        // Only the binding is checked; button is the one the checked-change listener passes in,
        // here always cbFollow.
        if (getBinding() == null) {
            return;
        }
        // Followed: centred text with no icon. Not followed: a follow icon at the start with
        // vertically centred text. Both use 10dp start and end padding converted to pixels.
        if (checked) {
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#FFADAEB3"));
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            button.setPaddingRelative(DensityUtil.dp2px(context2, 10f), 0, DensityUtil.dp2px(context2, 10f), 0);
            button.setText(hasConcernText);
        } else {
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextColor(DrawableUtil.getColor(context2, ColorRes2.colorGray));
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context2, DrawableRes2.drawableFollow), null, null, null);
            button.setPaddingRelative(DensityUtil.dp2px(context2, 10f), 0, DensityUtil.dp2px(context2, 10f), 0);
            button.setText(concernText);
        }
    }

    /**
     * 赞赏头像列表项点击回调。
     *
     * @param position 点击的位置
     * @param itemType 列表项类型
     * @param data     点击的数据
     */
    private void onPraiseItemClick(int position, int itemType, String data) {
        // Position and item type are not used; the item's data string is handed to openDetailPage.
        if (null != hostActivity) {
            hostActivity.openDetailPage(data);
        }
    }

    /**
     * 帖子详情头部交互及正文自定义视图展示/隐藏的外部监听回调。
     */
    public interface OnPostDetailListener {

        /**
         * 点击分享按钮回调。
         */
        void onMoreClick();

        /**
         * 点赞状态变化回调。
         *
         * @param up true 表示点赞，false 表示取消点赞
         */
        void onUpChanged(boolean up);

        /**
         * 收藏状态变化回调。
         *
         * @param collect true 表示收藏，false 表示取消收藏
         */
        void onCollectChanged(boolean collect);

        /**
         * 保存图片回调。
         */
        void onSaveAlbumConfirmed(boolean current, String currentUrl);

        /**
         * 帖子正文加载进度变化回调。
         *
         * @param webView 加载帖子正文的 WebView
         * @param newProgress 新的进度值
         */
        void onPageProgress(WebView webView, int newProgress);


        /**
         * 显示正文自定义视图回调，全屏播放帖子正文中的视频等内容，由容器接管视图承载；
         *
         * @param view     自定义显示的 view 视频, flash 等
         * @param callback 每次进入自定义视图时都会创建一个新的 callback
         */
        void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback);

        /**
         * 隐藏正文自定义视图回调，通知容器恢复帖子正文的显示。
         */
        void onCustomViewHidden();
    }

    @Override
    protected ViewTiebaDetailInfoBinding createBinding() {
        // The layout is inflated and attached to this view, so the header's children live directly
        // inside it.
        return ViewTiebaDetailInfoBinding.inflate(LayoutInflater.from(context2), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // Each view creates its own client; toggleUp, setCollect and the list loads depend on it
        // being created here first.
        tiebaApi = new TiebaClient(context2);
        // The site text config may be null; applyTextConfig then falls back to string resources.
        applyTextConfig(LanguagePrefs.getSiteConfig(context2));
    }

    @Override
    public void initView() {
        super.initView();
        // 关注按钮
        getBinding().cbFollow.setText(concernText);
        // Every later setChecked on cbFollow, from binding or from a server reply, restyles the
        // button through this listener.
        getBinding().cbFollow.setOnCheckedChangeListener(this::updateFollowButton);
        // 赞赏
        getBinding().tvPraise.setText(praiseText);
        // 收藏
        getBinding().tvCollect.setText(collectText);
        // 分享
        getBinding().tvShare.setText(shareText);
        // 点赞
        getBinding().tvUpCount.setText(thumbUpText);
        // 创建 WebViewClient 对象
        webPageClient = new BridgeWebViewClient(getBinding().webView) {
            @Override
            public void onCallPhone(String tel, String subject) {
                // Only the subject argument is dialled, and an empty subject does nothing.
                if (!TextUtils.isEmpty(subject)) {
                    CommonUtil.callPhone(hostActivity, subject);
                }
            }

            @Override
            public void onOneKeyLogin(String userName) {

            }

            @Override
            public void onNewPage(String url) {
                // Empty URLs are ignored; any other new page is opened by the host through
                // openDetailPage.
                if(TextUtils.isEmpty(url))
                    return ;
                if (null != hostActivity) {
                    hostActivity.openDetailPage(url);
                }
            }

            @Override
            public void onClosePage() {

            }

            @Override
            public void onCurrentPageOpen(String url) {

            }

            @Override
            public void onSendMsg(String usercode, String url) {

            }

            @Override
            public void onOpenNativeLogin() {

            }

            @Override
            public void onSelectCity() {

            }

            @Override
            public void onPageError(String statusCode) {

            }

            @Override
            public void hideTitleBarMenu() {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. That happens only
                // when the base client handles it and the client is limited to the current page;
                // otherwise the WebView loads it normally.
                return super.shouldOverrideUrlLoading(view, url) && webPageClient.isLimitLoadInCurrentPage();
            }
        };
        // 设定自定义的 WebViewClient
        getBinding().webView.setWebViewClient(webPageClient);
        // 设定自定义的 WebChromeClient
        getBinding().webView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onHideCustomView() {
                // The base class handles the custom view first, then the container is told to
                // restore the body.
                super.onHideCustomView();
                if (listener != null) {
                    listener.onCustomViewHidden();
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Every progress change is passed on so the container can drive its own progress
                // indicator.
                super.onProgressChanged(webView, i);
                if (listener != null) {
                    listener.onPageProgress(webView, i);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // The callback is passed through unchanged, so the container can later call it to
                // leave full screen, which ends in onHideCustomView above.
                super.onShowCustomView(view, customViewCallback);
                if (listener != null) {
                    listener.onCustomViewShown(view, customViewCallback);
                }
            }
        });
        // 手势监听器
        GestureDetector gestureDetector = new GestureDetector(context2, new ScrollGestureListener());
        // 设置 OnTouchListener 以接收手势事件
        getBinding().webView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
        // 初始化分享功能
        initShareView();
        // 赞赏人列表
        getBinding().rvPraise.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.HORIZONTAL, false));
        praiseAdapter = new TiebaDetailPraiseAvatarAdapter(context2);
        getBinding().rvPraise.setAdapter(praiseAdapter);
        praiseAdapter.setClickListener(this::onPraiseItemClick);
        // 点赞人列表
        getBinding().rvUp.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.HORIZONTAL, true));
        upAdapter = new TiebaDetailUpAvatarAdapter(context2);
        getBinding().rvUp.setAdapter(upAdapter);
        // Tapping an up avatar opens the detail page for that item's uid.
        upAdapter.setClickListener(this::onUpItemClick);
    }

    /**
     * 将 WebView 的完整内容按当前缩放比例绘制到白底位图上。
     */
    public Bitmap captureWebContent() {
        if(getBinding() == null)
            return null;
        // Content height is in CSS pixels; multiplying by the scale and adding 0.5 before
        // truncating rounds to device pixels. For example, 801 at scale 1.5 gives 1201.5 + 0.5,
        // truncated to 1202.
        float scale = getBinding().webView.getScale();
        int height = (int) (getBinding().webView.getContentHeight() * scale +0.5);
        // 创建一个高度为 Web 内容高度的 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(getBinding().webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the page would otherwise stay transparent in the image, so the
        // canvas is filled with white first.
        canvas.drawColor(Color.WHITE);
        // 使用 WebView 的 draw() 方法将 Web 内容绘制到 Canvas 上
        getBinding().webView.draw(canvas);
        return bitmap;
    }

    /**
     * 点赞头像列表项点击回调。
     *
     * @param childPosition 子项位置
     * @param i             子项下标
     * @param uid           点击项的数据
     */
    private void onUpItemClick(int childPosition, int i, String uid) {
        if (null != hostActivity) {
            // The uid is passed as is to openDetailPage; nothing happens without a host.
            hostActivity.openDetailPage(uid);
        }
    }

    /**
     * 从顶部裁剪预览图，高度最多为 300dp。
     *
     * @param preview 整个 WebView 高度的预览图
     * @return 裁剪后的预览图
     */
    public Bitmap cropBitmap(Bitmap preview) {
        if (preview == null) {
            return null;
        }
        // The limit is 300dp in pixels. At density 3 that is 900px, so a 2400px preview is cut to
        // 900px and a 500px one keeps all 500px.
        int height = Math.min(DensityUtil.dp2px(context2, 300), preview.getHeight());
        // The crop starts at the top-left and keeps the full width.
        return Bitmap.createBitmap(preview, 0, 0, preview.getWidth(), height);
    }

    /**
     * 判断 WebView 当前的宽度和内容高度是否与最近一次记录的一致。
     *
     * @return true 标识 WebView 宽高有效且与记录值一样
     */
    public boolean hasSameWebViewSize() {
        // The check is false with no binding, zero width or zero content height. Otherwise it
        // compares against the values last stored by saveWebViewSize; for example, a stored 1080
        // by 3000 matches only if the WebView still reports exactly 1080 and 3000.
        return getBinding() != null && getBinding().webView.getWidth() > 0 && getBinding().webView.getContentHeight() > 0 &&
                webViewWidth == getBinding().webView.getWidth() && webViewHeight == getBinding().webView.getContentHeight();
    }

    /**
     * 设置页面头部交互回调监听。
     *
     * @param listener 头部交互回调监听
     */
    public void setOnPostDetailListener(OnPostDetailListener listener) {
        // The listener is optional; every call to it is skipped while it is null.
        this.listener = listener;
    }

    /**
     * WebView 手势监听，按下时允许 WebViewClient 加载新的页面，长按、滑动时禁止加载新的页面。
     */
    class ScrollGestureListener implements GestureDetector.OnGestureListener {

        /**
         * Each gesture starts with onDown, which allows loading. A plain tap therefore still loads
         * links, while a scroll, fling or long press turns loading off before the finger lifts.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if (webPageClient != null) {
                webPageClient.setCanLoadNewPage(true);
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (webPageClient != null) {
                webPageClient.setCanLoadNewPage(false);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (webPageClient != null) {
                webPageClient.setCanLoadNewPage(false);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (webPageClient != null) {
                webPageClient.setCanLoadNewPage(false);
            }
            return false;
        }
    }

    /**
     * 设置所属页面。
     *
     * @param hostActivity 被使用的容器
     */
    public void setPossessActivity(TiebaInfoActivity hostActivity) {
        // The host shows every dialog, sign-in and page opening; each of those paths is skipped
        // while it is null.
        this.hostActivity = hostActivity;
    }

    /**
     * 隐藏全部提示。
     */
    public void dismissTooltip() {
        if (getBinding() != null) {
            // Unlike hideTooltip, this clears all tips, not just the one tied to an anchor.
            getBinding().tipLayout.hideAllTips();
        }
    }

    /**
     * 根据是否已有赞赏用户刷新赞赏列表或显示暂无赞赏提示，
     * 并绑定赏点按钮的点击事件。
     *
     * @param resp 帖子详情数据
     */
    private void showPraiseUsers(@NonNull PostDetailInfoResp resp, List<PostPraiseUserResp> data) {
        // Every display path checks the binding because this runs from an async server reply.
        if (getBinding() == null) {
            return;
        }
        // An empty or failed load hides the list and shows the no-reward text, but leaves
        // praiseUsers as it was.
        if (data == null || data.isEmpty()) {
            getBinding().rvPraise.setVisibility(View.GONE);
            getBinding().tvPraiseHint.setText(noPraiseHint);
        } else {
            praiseUsers.clear();
            // The stored list is replaced with the server's, so addCurrentUserToPraise later works
            // against this data.
            praiseUsers.addAll(data);
            // The last entry is the one named in the hint.
            updatePraiseHint(data.get(data.size() - 1));
        }
        // The reward button is bound in every case, including a failed load, since
        // loadPraiseUsers' onFail also ends here.
        getBinding().btnReward.setOnClickListener(v -> onRewardClick(resp, v));
    }

    /**
     * 点击赏点按钮，进入赏点支付对话框，支付结果返回处理逻辑。
     *
     * @param resp 帖子详情数据
     * @param v    被点击的赏点按钮
     */
    private void onRewardClick(PostDetailInfoResp resp, View v) {
        if (null != this.hostActivity && getBinding() != null) {
            // A rapid second tap on the reward button is dropped so only one dialog opens.
            if(CommonUtil.isFastClick(getBinding().btnReward))
                return ;
            // Without module info the dialog gets an empty maximum amount and no preset list, so
            // setTiebaModuleInfoResp must be called before a click for limits to apply.
            RewardInfo rewardInfo = new RewardInfo(resp.getId(), resp.getUserId(), resp.getUploaderUsername(), this.moduleInfo == null ? "" : this.moduleInfo.getMaxRewardAmount(), this.moduleInfo == null ? null : this.moduleInfo.getPresetRewardAmountList());
            RewardsDialogFragment rewardsDialog = RewardsDialogFragment.newInstance(rewardInfo, true, "tieba");
            rewardsDialog.setPayCallback(new RewardsDialogFragment.RewardPayCallback() {
                @Override
                public void onSuccess(String payMsg) {
                    // After paying, the current user is added to the local list instead of
                    // reloading it from the server.
                    refreshPraiseUsers();
                    if(hostActivity != null) {
                        // The post title is used as both the share title and the description.
                        ShareInfoModel share = new ShareInfoModel(resp.getTitle(), resp.getTitle(), hostActivity.buildShareUrl(), resp.getFirstImage());
                        RewardSuccessActivity.launch(hostActivity, "tieba", payMsg, share);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (hostActivity != null) {
                        ShareInfoModel share = new ShareInfoModel(resp.getTitle(), resp.getTitle(), hostActivity.buildShareUrl(), resp.getFirstImage());
                        RewardFailActivity.start(hostActivity, share);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            this.hostActivity.getSupportFragmentManager().beginTransaction()
                    .add(rewardsDialog, "")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 赏点成功后获取当前用户信息，加入赞赏人列表。
     */
    private void refreshPraiseUsers() {
        // User info loads asynchronously; the result goes to addCurrentUserToPraise.
        UserManager.getInstance().loadUserInfo(this::addCurrentUserToPraise);
    }

    /**
     * 将当前用户加入赞赏人列表末尾，已在列表中的同一用户先移除，然后刷新提示标语。
     *
     * @param userInfo 当前用户信息
     */
    private void addCurrentUserToPraise(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        PostPraiseUserResp user = new PostPraiseUserResp();
        user.setId(userInfo.getUserId());
        user.setAvatar(userInfo.getAvatarUrl());
        user.setUsername(userInfo.getUserName());
        // An existing entry with the same id is removed so the user moves to the end rather than
        // appearing twice. For example, [A, B, C] with current user B becomes [A, C, B].
        if (!praiseUsers.isEmpty()) {
            int index = -1;
            for (int i = 0; i < praiseUsers.size(); i++) {
                PostPraiseUserResp item = praiseUsers.get(i);
                if (item != null) {
                    String itemId = item.getId();
                    String id = user.getId();
                    // Empty ids never match, so a user without an id is always appended.
                    if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(id) && itemId.equals(id)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                praiseUsers.remove(index);
            }
        }
        praiseUsers.add(user);
        // The hint names the newly added user and counts the whole list; in the example above that
        // is B with 3.
        updatePraiseHint(user);
    }

    /**
     * 加载并刷新赞赏用户列表。
     *
     * @param resp 帖子详情数据
     */
    private void loadPraiseUsers(PostDetailInfoResp resp) {
        if (resp == null) {
            return;
        }
        // The unique rewarders request; a failure is shown as the empty state.
        tiebaApi.getUniquePraiseUsers(resp.getId(), new ResultCallback<List<PostPraiseUserResp>, ApiError>() {
            @Override
            public void onSuccess(List<PostPraiseUserResp> data) {
                showPraiseUsers(resp, data);
            }

            @Override
            public void onFail(ApiError apiError) {
                showPraiseUsers(resp, null);
            }
        });
    }

    /**
     * 刷新赞赏列表和提示标语，列表仅展示最近的最多 8 个用户。
     */
    private void updatePraiseHint(PostPraiseUserResp user) {
        if (getBinding() == null)
            return ;
        // The count is the whole list even though at most 8 avatars are shown. For example, 11
        // users refresh the adapter with subList(3, 11) while the hint says 11.
        int praiseCount = praiseUsers.size();
        if (praiseCount <= 8) {
            // 最多 8 个
            praiseAdapter.refresh(praiseUsers);
        } else {
            // 后部截取 8 个
            praiseAdapter.refresh(praiseUsers.subList(praiseUsers.size() - 8, praiseUsers.size()));
        }
        getBinding().rvPraise.setVisibility(View.VISIBLE);
        // A null user or name becomes an empty string so the format below still works.
        String nickName = user == null || user.getUsername() == null ? "" : user.getUsername();
        int nickNameLength = nickName.length();
        String hint = "";
        // With one rewarder, names over 10 characters keep 9 plus "...", so "abcdefghijk" becomes
        // "abcdefghi...". With more, names over 8 keep 7 plus "..." and the count is passed as a
        // second argument.
        if (praiseCount == 1) {
            if (nickNameLength > 10) {
                nickName = nickName.substring(0, 9) + "...";
            }
            hint = String.format(praiseSingleHint, nickName);
        } else {
            if (nickNameLength > 8) {
                nickName = nickName.substring(0, 7) + "...";
            }
            hint = String.format(praiseMultiHint, nickName, praiseCount);
        }
        getBinding().tvPraiseHint.setText(hint);
    }

    /**
     * 根据帖子详情数据刷新头部信息，包括作者信息、标题、正文加载、
     * 收藏状态以及赞赏、点赞列表，并绑定各交互按钮的点击事件。
     *
     * @param resp 帖子详情数据
     * @param url  帖子正文地址
     */
    public void bindPostDetail(PostDetailInfoResp resp, String url) {
        // With no binding nothing happens; a null post hides the whole header.
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // postDetail is the state read and changed by every later click and server callback.
        postDetail = resp;
        // 头像
        ImageLoader.loadImage(context2, resp.getUploaderAvatar(), 50, 50, 22, DrawableRes2.drawablePlaceholder, getBinding().ivAvatar);
        // A missing uploader object or an empty name is shown as a deactivated user, and the
        // follow button is hidden.
        if (resp.getUploader() != null && !TextUtils.isEmpty(postDetail.getUploaderUsername())) {
            getBinding().tvUsername.setText(postDetail.getUploaderUsername());
            // 本人不显示关注按钮
            String currentUserId = UserManager.getCurrentUserId(context2);
            // Viewers of their own post get no follow button; an empty current id always shows it.
            if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(postDetail.getUploaderUserId())) {
                getBinding().cbFollow.setVisibility(View.GONE);
            } else {
                getBinding().cbFollow.setVisibility(View.VISIBLE);
                // setChecked also restyles the button through updateFollowButton.
                getBinding().cbFollow.setChecked(postDetail.isFollow());
                getBinding().cbFollow.setOnClickListener(this::onFollowClick);
            }
        } else {
            // 帖子作者已注销
            getBinding().tvUsername.setText(userCancelText);
            getBinding().cbFollow.setVisibility(View.GONE);
        }
        // The publish line is "time · city", the time alone, the city alone, or empty when both
        // are missing.
        StringBuilder sb = new StringBuilder();
        String publishTime = postDetail.getPublishTime(context2);
        String ipCity = postDetail.getIpCity();
        if (TextUtils.isEmpty(publishTime)) {
            if (!TextUtils.isEmpty(ipCity)) {
                sb.append(ipCity);
            }
        } else {
            sb.append(publishTime);
            if (!TextUtils.isEmpty(ipCity)) {
                sb.append(" · ");
                sb.append(ipCity);
            }
        }
        getBinding().tvPublishInfo.setText(sb.toString());
        // 帖子标题
        getBinding().tvTitle.setText(postDetail.getTitle());
        // 加载 WebView
        if (!TextUtils.isEmpty(url)) {
            // A from=app parameter is added with the right separator: "p?id=1" becomes
            // "p?id=1&from=app", and "p" becomes "p?from=app".
            getBinding().webView.loadUrl(url.contains("?") ? url + "&from=app" : url + "?from=app");
        }
        // 是否收藏
        getBinding().cbCollect.setChecked(postDetail.isCollect());
        getBinding().cbCollect.setOnClickListener(this::onCollectClick);
        getBinding().btnShare.setOnClickListener(this::onShareClick);
        // A count of zero or less shows the thumbUpText label instead of the number.
        getBinding().tvUpCount.setText(postDetail.getUpCountValue() <= 0 ? thumbUpText : postDetail.getUpCount());
        getBinding().cbUp.setChecked(postDetail.isUp());
        getBinding().cbUp.setOnClickListener(this::onUpClick);
        // 赞赏用户列表
        loadPraiseUsers(resp);
        // 点赞用户列表
        loadUpUsers(resp);
        getBinding().tvReport.setText(reportText);
        getBinding().tvReport.setOnClickListener(this::onReportClick);
        getBinding().tvDisclaimer.setText(disclaimerText);
        getBinding().layoutCard.setBackground(DrawableUtil.getShapeDrawable(context2, "#FFF7F8FA", 0, null, 10));
        // The formatted browse count comes first, followed by the browse text.
        getBinding().tvBrowse.setText((postDetail == null ? "0" : postDetail.getFormatBrowseCount()) + browseText);
    }

    /**
     * 点赞按钮点击回调。
     *
     * @param v 点击的点赞按钮
     */
    private void onUpClick(View v) {
        if (getBinding() == null) {
            return;
        }
        // A CheckBox toggles itself before its OnClickListener runs. Toggling it back keeps the
        // box at the server state until toggleUp succeeds.
        getBinding().cbUp.setChecked(!getBinding().cbUp.isChecked());
        // The existence check is asynchronous; onUpLoginResult continues once the answer arrives.
        UserManager.getInstance().queryUserExists(this::onUpLoginResult);
    }

    /**
     * 用户登录结果回调，已登录则对帖子点赞，否则拉起登录页面。
     *
     * @param userExists 当前用户是否存在
     */
    private void onUpLoginResult(Boolean userExists) {
        if (!userExists) {
            if (hostActivity != null) {
                hostActivity.openSignIn();
            }
        } else {
            // toggleUp then checks the stored user id once more before calling the server.
            toggleUp();
        }
    }

    /**
     * 收藏按钮点击回调。
     *
     * @param v 点击的收藏按钮
     */
    private void onCollectClick(View v) {
        if (getBinding() == null) {
            return;
        }
        // The self-toggle from the click is undone here, so the box still shows the current
        // collect state.
        getBinding().cbCollect.setChecked(!getBinding().cbCollect.isChecked());
        UserManager.getInstance().queryUserExists(this::onCollectLoginResult);
    }

    /**
     * 用户登录结果回调，已登录则切换帖子收藏状态，否则拉起登录页面。
     *
     * @param userExists 当前用户是否存在
     */
    private void onCollectLoginResult(Boolean userExists) {
        if (!userExists) {
            if (hostActivity != null) {
                hostActivity.openSignIn();
            }
        } else {
            // The box was restored to the current state, so the opposite is requested. An
            // uncollected post calls setCollect(true).
            setCollect(!getBinding().cbCollect.isChecked());
        }
    }

    /**
     * 设定帖子收藏状态。
     *
     * @param collect true 表示收藏，false 表示取消收藏
     */
    public void setCollect(boolean collect) {
        // A missing post sends an empty id.
        tiebaApi.setPostCollected(collect, postDetail == null ? "": postDetail.getId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String successMsg) {
                CommonUtil.showToast(context2, collect ? collectSuccessText : cancelCollectText);
                // Local state changes only after the server confirms, so a failed request leaves
                // the box and postDetail untouched.
                postDetail.setCollect(collect);
                if (getBinding() != null) {
                    getBinding().cbCollect.setChecked(collect);
                }
                if (TiebaDetailInfoView.this.listener != null) {
                    TiebaDetailInfoView.this.listener.onCollectChanged(collect);
                }
                // When collecting, the label switches to the collected text when the animation
                // ends; when cancelling, it switches at once.
                if (collect) {
                    if (getBinding() != null) {
                        playCollectAnimation(getBinding().cbCollect);
                    }
                } else {
                    if (getBinding() != null) {
                        getBinding().tvCollect.setText(collectText);
                    }
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (apiError != null)
                    CommonUtil.showToast(context2, apiError.getMessage());
            }
        });
    }

    private void onShareClick(View v) {
        if (getBinding() == null)
            return;
        // Rapid repeat taps are dropped; the share action is left entirely to the listener.
        if(CommonUtil.isFastClick(getBinding().btnShare))
            return ;
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * 加载并刷新点赞用户列表。
     *
     * @param resp 社区帖子详情
     */
    private void loadUpUsers(PostDetailInfoResp resp) {
        if (resp == null) {
            return;
        }
        // Up users come from getPraiseUsers, unlike the rewarders, which come from
        // getUniquePraiseUsers.
        tiebaApi.getPraiseUsers(resp.getId(), new ResultCallback<List<PostPraiseUserResp>, ApiError>() {
            @Override
            public void onSuccess(List<PostPraiseUserResp> data) {
                if (getBinding() == null)
                    return ;
                // An empty result and a failure both hide the up list.
                if (data != null && !data.isEmpty()) {
                    // 先传入点赞数量，再刷新列表
                    upAdapter.setUpCount(postDetail.getUpCountValue());
                    upAdapter.refresh(data);
                    getBinding().rvUp.setVisibility(View.VISIBLE);
                } else {
                    getBinding().rvUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() != null) {
                    getBinding().rvUp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 举报按钮点击回调，拉起举报对话框，提交举报信息。
     *
     * @param v 点击的举报按钮
     */
    private void onReportClick(View v) {
        if (hostActivity == null || getBinding() == null) {
            return;
        }
        // A rapid second tap is dropped so only one report dialog opens.
        if(CommonUtil.isFastClick(getBinding().tvReport))
            return ;
        // The report carries the post id, uploader name and title from postDetail.
        ReportInfo reportInfo = new ReportInfo(postDetail.getId(), postDetail.getUploaderUsername(), postDetail.getTitle());
        hostActivity.getSupportFragmentManager().beginTransaction()
                .add(ReportDialogFragment.newInstance("tieba", reportInfo, true), "")
                .commitAllowingStateLoss();
    }

    /**
     * 关注按钮点击回调。
     *
     * @param view 点击的关注按钮
     */
    private void onFollowClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // This undoes the CheckBox's own toggle. The listener restyles the button back, so it
        // shows the current follow state until the server answers.
        getBinding().cbFollow.setChecked(!getBinding().cbFollow.isChecked());
        UserManager.getInstance().queryUserExists(this::onFollowLoginResult);
    }

    /**
     * 用户登录结果回调，已登录则根据当前关注状态切换关注，
     * 取消关注需要二次确认，否则拉起登录页面。
     *
     * @param userExists 当前用户是否存在
     */
    private void onFollowLoginResult(Boolean userExists) {
        if (!userExists) {
            if (hostActivity != null) {
                hostActivity.openSignIn();
            }
        } else {
            // A checked box means the user already follows, so unfollowing needs confirmation.
            // Confirm calls setFollowState(false) and closes the dialog; cancel only closes it.
            if (getBinding().cbFollow.isChecked()) {
                ConfirmCancelFollowDialogFragment dialog = ConfirmCancelFollowDialogFragment.newInstance();
                dialog.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        setFollowState(false);
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
                if (hostActivity != null) {
                    hostActivity.getSupportFragmentManager().beginTransaction()
                            .add(dialog, "")
                            .commitAllowingStateLoss();
                }
            } else {
                // Following needs no confirmation and is sent at once.
                setFollowState(true);
            }
        }
    }

    /**
     * 记录待保存的图片，已同意隐私协议则直接通知保存，否则先展示隐私协议。
     *
     * @param pendingSaveFlag 操作类型标识
     * @param pendingSaveName 图片名称
     */
    private void saveAlbumWithPrivacy(boolean pendingSaveFlag, String pendingSaveName) {
        // The request is kept in fields in case the privacy policy must be shown first.
        this.pendingSaveFlag = pendingSaveFlag;
        this.pendingSaveName = pendingSaveName;
        // If the privacy policy was already shown, the listener is told at once with the stored
        // values.
        if (AppInfoUtils.isPrivacyShown(context2)) {
            if (listener != null) {
                listener.onSaveAlbumConfirmed(this.pendingSaveFlag, this.pendingSaveName);
            }
        } else {
            if (hostActivity != null) {
                // The lambda captures the flag, but onSaveAlbumPrivacyAccepted reads the name from
                // the field when it runs. A newer request made before acceptance therefore
                // supplies the name.
                hostActivity.showPrivacyPolicy(() -> onSaveAlbumPrivacyAccepted(pendingSaveFlag));
            }
        }
    }

    /**
     * 隐私协议同意后，通知保存待保存的图片。
     */
    private void onSaveAlbumPrivacyAccepted(boolean pendingSaveFlag) {
        if (listener != null) {
            listener.onSaveAlbumConfirmed(pendingSaveFlag, pendingSaveName);
        }
    }

    /**
     * 记录当前 WebView 的可视宽度和内容高度，作为可视区域的基准值。
     */
    public void saveWebViewSize() {
        // With no binding both values are stored as 0, which hasSameWebViewSize never matches
        // because it requires positive sizes.
        webViewWidth = getBinding() == null ? 0 : getBinding().webView.getWidth();
        webViewHeight = getBinding() == null ? 0 : getBinding().webView.getContentHeight();
    }

    /**
     * 应用文字配置信息。
     *
     * @param config 文字配置信息
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        // A null config takes every text from string resources; otherwise every text is taken from
        // the config, with no per-field fallback.
        this.praiseMultiHint = config == null ? context2.getString(StringRes.moreThanOnePraiseHint) : config.getTextMoreThanOnePraiseHint();
        this.praiseSingleHint = config == null ? context2.getString(StringRes.onlyOnePraiseHint) : config.getTextOnlyOnePriseHint();
        this.noPraiseHint = config == null ? context2.getString(StringRes.noPraiseHint) : config.getTextNoPraiseHint();
        this.collectText = config == null ? context2.getString(StringRes.collect) : config.getTextCollect();
        this.hasCollectText = config == null ? context2.getString(StringRes.hasCollect) : config.getTextHasCollect();
        this.collectSuccessText = config == null ? context2.getString(StringRes.collectSuccess) : config.getTextCollectSuccess();
        this.cancelCollectText = config == null ? context2.getString(StringRes.cancelCollect) : config.getTextHasCancelCollect();
        this.browseText = config == null ? context2.getString(StringRes.browse) : config.getTextBrowse();
        this.thumbUpText = config == null ? context2.getString(StringRes.thumbUp) : config.getTextThumbUp();
        this.hasConcernText = config == null ? context2.getString(StringRes.hasConcern) : config.getTextHasConcern();
        this.concernText = config == null ? context2.getString(StringRes.concern) : config.getTextConcern();
        this.upText = config == null ? context2.getString(StringRes.up) : config.getTextUp();
        this.userCancelText = config == null ? context2.getString(StringRes.userCancel) : config.getTextUserHasCancel();
        this.reportText = config == null ? context2.getString(StringRes.report) : config.getTextReport();
        this.disclaimerText = config == null ? context2.getString(StringRes.disclaimer) : config.getTextDisclaimer();
        this.praiseText = config == null ? context2.getString(StringRes.praise) : config.getTextPraise();
        this.shareText = config == null ? context2.getString(StringRes.share) : config.getTextShare();
    }

    /**
     * 设置论坛模块配置信息。
     *
     * @param moduleInfo 模块配置信息
     */
    public void setTiebaModuleInfoResp(TiebaModuleInfoResp moduleInfo){
        // The stored info supplies the maximum reward amount and the preset amounts the next time
        // the reward dialog is opened.
        this.moduleInfo = moduleInfo;
    }

}
