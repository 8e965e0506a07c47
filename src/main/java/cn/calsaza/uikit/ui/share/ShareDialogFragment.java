/*
 * A bottom-anchored share dialog with two horizontal rows: share targets in one, and extra actions
 * (copy link, share text, star toggle, dislike, report) in the other. Taps go either to the share
 * SDK's ShareAction or to a ShareActionListener that the host supplies. newInstance stores the
 * arguments as parcelables and onCreate reads them back. onCreateDialog then sets up the window,
 * loads labels, inflates and wires both RecyclerViews and fills them, in that order. Share results
 * reach one UMShareListener built in onCreate: success posts EventOnShareSuccess on the default
 * EventBus, and an error with a message becomes a toast.
 */
package cn.calsaza.uikit.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.common.event.EventOnShareSuccess;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class ShareDialogFragment extends BaseDialogFragment {

    /**
     * Taken from getContext() in onCreate, and used for resources, the clipboard, toasts and SDK
     * images. Anything reading it must run after onCreate.
     */
    private Context context;

    /**
     * Content to share, read from the arguments. When it is null, every platform tap except
     * collect returns without sharing or dismissing.
     */
    private ShareInfoModel shareInfo;

    /**
     * Decides which optional action items appear, and supplies the copied link and the star state.
     * When it is null, the action row is never filled.
     */
    private ShareFuncConfig shareFuncConfig;

    /**
     * Both adapters are created in attachContentView. Each one reports viewType 10 for a plain tap
     * and 11 for a star checkbox tap.
     */
    private SharePlatformAdapter platformAdapter;

    private SharePlatformAdapter funcAdapter;

    /**
     * 监听
     * */
    private ShareActionListener listener;

    /**
     * 复制链接
     * */
    private String copyLinkText;

    /**
     * 复制成功
     * */
    private String copySuccessText;

    /**
     * 收藏
     * */
    private String collectText;

    /**
     * 分享文字
     * */
    private String shareTextLabel;

    /**
     * 不感兴趣
     * */
    private String dislikeText;

    /**
     * 举报
     * */
    private String reportText;

    /**
     * Filled by loadTexts, which must run before attachContentView and the refresh methods read
     * these labels.
     */
    private String titleText;

    private String weixinText;

    private String weixinCircleText;

    private String sinaText;

    private String qqShareText;

    private String qzoneShareText;

    /**
     * Created in onCreate and attached to every share started by an instance method. The static
     * variant builds its own listener instead.
     */
    private UMShareListener shareListener;

    /**
     * Builds a web-link share from shareInfo and starts it on the given platform through the
     * hosting activity.
     */
    private void shareWeb(SHARE_MEDIA shareMedia){
        if (shareInfo==null){
            return;
        }
        ShareAction shareAction = new ShareAction(getActivity())
                .setPlatform(shareMedia);
        UMWeb umWeb = new UMWeb(shareInfo.getUrl());
        // For WEIXIN_CIRCLE the summary is folded into the title: title "A" and summary "B" give
        // "A B", and both empty give " ". Other platforms get the title alone, with a single space
        // standing in when it is empty.
        if (shareMedia==SHARE_MEDIA.WEIXIN_CIRCLE){
            umWeb.setTitle((TextUtils.isEmpty(shareInfo.getTitle())?"":shareInfo.getTitle()) + " " + (TextUtils.isEmpty(shareInfo.getSummary())?"":shareInfo.getSummary()));
        }else {
            umWeb.setTitle(TextUtils.isEmpty(shareInfo.getTitle())?" ":shareInfo.getTitle());
        }
        umWeb.setDescription(TextUtils.isEmpty(shareInfo.getSummary())?" ":shareInfo.getSummary());
        // A thumbnail is attached only when an image URL is present, and it is scaled rather than
        // sent at full size.
        if (!TextUtils.isEmpty(shareInfo.getImageUrl())){
            UMImage umImage = new UMImage(context,shareInfo.getImageUrl());
            umImage.compressStyle= UMImage.CompressStyle.SCALE;
            umWeb.setThumb(umImage);
        }
        shareAction.withMedia(umWeb);
        shareAction.withText(!TextUtils.isEmpty(shareInfo.getSummary()) ? shareInfo.getSummary() : " ");
        shareAction.
                setCallback(shareListener)
                .share();
    }

    /**
     * Produces the same payload as shareWeb but needs no dialog instance. Its listener ignores
     * every callback, so this path posts no success event and shows no error toast.
     */
    public static void shareWebStatic(SHARE_MEDIA shareMedia,ShareInfoModel shareInfo,Activity activity){
        if (shareInfo==null || activity==null){
            return;
        }
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMedia);
        UMWeb umWeb = new UMWeb(shareInfo.getUrl());
        if (shareMedia==SHARE_MEDIA.WEIXIN_CIRCLE){
            umWeb.setTitle((TextUtils.isEmpty(shareInfo.getTitle())?"":shareInfo.getTitle()) + " " + (TextUtils.isEmpty(shareInfo.getSummary())?"":shareInfo.getSummary()));
        }else {
            umWeb.setTitle(TextUtils.isEmpty(shareInfo.getTitle())?" ":shareInfo.getTitle());
        }
        umWeb.setDescription(TextUtils.isEmpty(shareInfo.getSummary())?" ":shareInfo.getSummary());
        if (!TextUtils.isEmpty(shareInfo.getImageUrl())){
            // The thumbnail is built from the application context, because no fragment context
            // exists here.
            UMImage umImage = new UMImage(activity.getApplicationContext(),shareInfo.getImageUrl());
            umImage.compressStyle= UMImage.CompressStyle.SCALE;
            umWeb.setThumb(umImage);
        }
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        shareAction.withMedia(umWeb);
        shareAction.withText(!TextUtils.isEmpty(shareInfo.getSummary()) ? shareInfo.getSummary() : " ");
        shareAction.
                setCallback(shareListener)
                .share();
    }

    /**
     * Shares only an image. A valid URL is passed on as a remote image; any other non-empty string
     * is treated as "header,base64body" and decoded to bytes.
     */
    private void shareImage(SHARE_MEDIA shareMedia){
        if (shareInfo==null){
            return;
        }
        String image = shareInfo.getImageUrl();
        //是网络图片
        if (URLUtil.isValidUrl(image)){
            shareImageUrl(shareMedia,image);
        }else {
            //不是网络图片
            //这里是base64图片
            if (TextUtils.isEmpty(image)){
                return;
            }
            // Takes the piece after the first comma; for example, a data URI yields its base64
            // body. A string with no comma is dropped silently.
            String[] sImgArr=image.split(",");
            if (sImgArr.length<2){
                return;
            }
            String base64=sImgArr[1];
            Logger.i(ShareDialogFragment.class.getSimpleName()+", shareImage base64="+base64);
            // Decodes with Base64.DEFAULT. Input that is not valid base64 makes decode throw
            // IllegalArgumentException.
            byte[] sBytes= Base64.decode(base64,Base64.DEFAULT);
            shareImageBytes(shareMedia,sBytes);
        }
    }

    private void shareImageBytes(SHARE_MEDIA shareMedia, byte[] sByte){
        if (sByte==null){
            return;
        }
        ShareAction shareAction = new ShareAction(getActivity())
                .setPlatform(shareMedia);
        UMImage umImage = new UMImage(context, sByte);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        // A single-space text goes with the image bytes. The URL variant below attaches no text at
        // all.
        shareAction.withText(" ").withMedia(umImage);
        shareAction.
                setCallback(shareListener)
                .share();
    }

    private void shareImageUrl(SHARE_MEDIA shareMedia, String image){
        if (TextUtils.isEmpty(image)){
            return;
        }
        ShareAction shareAction = new ShareAction(getActivity())
                .setPlatform(shareMedia);
        UMImage umImage = new UMImage(context, image);
        umImage.compressStyle= UMImage.CompressStyle.SCALE;
        shareAction.withMedia(umImage);
        shareAction.
                setCallback(shareListener)
                .share();
    }

    /**
     * 复制连接
     * */
    private void copyLink(String url){
        // Only a null URL is skipped. The empty string passed when there is no config is still
        // copied as an empty raw URI.
        if (url==null){
            return;
        }
        android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newRawUri("link", Uri.parse(url)));
        // The success toast appears only if the clipboard reports a primary clip after the write.
        if (cm.hasPrimaryClip()) {
            Toast.makeText(context, copySuccessText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新分享平台和功能列表
     * */
    private void refreshLists(){
        refreshPlatformItems();
        refreshFuncItems();
    }

    /**
     * Returns true when the context is null, when the language is empty, or when it is exactly
     * "zh-CN". Any other tag, such as "en" or "zh-TW", returns false.
     */
    private boolean isChineseLocale(Context context){
        if (context==null){
            return true;
        }
        String language= AppInfoUtils.getLanguage(context);
        if (!TextUtils.isEmpty(language)&&!"zh-CN".equals(language)){
            return false;
        }
        return true;
    }

    /**
     * Order: collect first when the config enables it, then the five fixed SHARE_MEDIA platforms,
     * then one extra entry for languages other than zh-CN.
     */
    private void refreshPlatformItems(){
        List<ShareItem> shareItems = new ArrayList<>();
        if (shareFuncConfig!=null&&shareFuncConfig.isShowCollect()){
            shareItems.add(new ShareItem(DrawableRes2.share_collect,collectText));
        }
        shareItems.add(new ShareItem(SHARE_MEDIA.WEIXIN,DrawableRes2.share_weixin,weixinText));
        shareItems.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE,DrawableRes2.share_weixin_circle,weixinCircleText));
        shareItems.add(new ShareItem(SHARE_MEDIA.SINA,DrawableRes2.share_sina,sinaText));
        shareItems.add(new ShareItem(SHARE_MEDIA.QQ,DrawableRes2.share_qq,qqShareText));
        shareItems.add(new ShareItem(SHARE_MEDIA.QZONE,DrawableRes2.share_qzone,qzoneShareText));
        if (!isChineseLocale(context)){
            // This entry is built without a SHARE_MEDIA value, using the icon-and-title
            // constructor.
            shareItems.add(new ShareItem(DrawableRes2.share_facebook,"Facebook"));
        }
        platformAdapter.refresh(shareItems);
    }

    /**
     * Copy link always comes first. The other entries follow in a fixed order, each gated by its
     * own config flag.
     */
    private void refreshFuncItems(){
        if (shareFuncConfig==null){
            return;
        }
        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(DrawableRes2.share_copy_link,copyLinkText));
        if (shareFuncConfig.isShowShareText()){
            shareItems.add(new ShareItem(DrawableRes2.share_text,shareTextLabel));
        }
        if (shareFuncConfig.isShowStar()){
            // The star entry uses the two-boolean constructor and carries the current star state,
            // so the adapter draws it as a checkbox.
            shareItems.add(new ShareItem(true,shareFuncConfig.isStar()));
        }
        if (shareFuncConfig.isShowDislike()){
            shareItems.add(new ShareItem(DrawableRes2.share_dislike,dislikeText));
        }
        if (shareFuncConfig.isShowReport()){
            shareItems.add(new ShareItem(DrawableRes2.share_report,reportText));
        }
        funcAdapter.refresh(shareItems);
    }

    /**
     * The collect entry is recognised by its icon resource, not by a share medium. It dismisses
     * the dialog even when no listener is set.
     */
    private void onPlatformItemClick(int index,int viewType,ShareItem item){
        if (item==null){
            return;
        }
        if (item.getIconRes()==DrawableRes2.share_collect){
            if (listener!=null){
                listener.onCollect();
            }
            this.dismissAllowingStateLoss();
            return;
        }
        if (shareInfo==null){
            return;
        }
        // shareInfo.isShareImage() picks between sharing an image and sharing a web link. The same
        // tapped platform is used either way.
        if (shareInfo.isShareImage()){
            shareImage(item.getShareMedia());
            this.dismissAllowingStateLoss();
        } else {
            shareWeb(item.getShareMedia());
            this.dismissAllowingStateLoss();
        }
    }

    private void onFuncItemClick(int index,int viewType,ShareItem item){
        if (item==null){
            return;
        }
        // viewType comes from SharePlatformAdapter: 10 means a plain item tap, and 11 means the
        // star checkbox.
        switch (viewType){
            case 10:
                // Plain action items are told apart only by their icon resource, so two items must
                // never share an icon.
                int icon=item.getIconRes();
                if (DrawableRes2.share_copy_link==icon){
                    // Copies the config's link URL rather than shareInfo's URL. With no config, ""
                    // is copied.
                    copyLink(shareFuncConfig==null?"":shareFuncConfig.getLinkUrl());
                    this.dismissAllowingStateLoss();
                }else if (DrawableRes2.share_report==icon){
                    if (listener!=null){
                        listener.onReport();
                    }
                    this.dismissAllowingStateLoss();
                }else if (DrawableRes2.share_dislike==icon){
                    if (listener!=null){
                        listener.onDislike();
                    }
                    this.dismissAllowingStateLoss();
                }else if (DrawableRes2.share_text==icon){
                    if (listener!=null){
                        listener.onShareText();
                    }
                    this.dismissAllowingStateLoss();
                }
                break;
            case 11:
                if (listener!=null){
                    // The star toggle leaves the dialog open. The listener gets this fragment so
                    // it can confirm the new state with updateStarStatus.
                    listener.onStarChanged(this);
                }
                break;
            default:
                break;
        }
    }

    public ShareDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Both argument keys are prefixed with the class's simple name, and onCreate reads them back
     * with the same expressions.
     */
    public static ShareDialogFragment
    newInstance(ShareInfoModel shareInfoModel,ShareFuncConfig shareFuncConfig) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ShareDialogFragment.class.getSimpleName()+".shareInfo",shareInfoModel);
        args.putParcelable(ShareDialogFragment.class.getSimpleName()+".shareFuncConfig",shareFuncConfig);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copy-link, copy-success and report labels come from the site config when one exists, and
     * from string resources otherwise. All other labels always come from resources.
     */
    private void loadTexts(){
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        this.copyLinkText = siteConfig == null
                ? getString(StringRes.copy_link)
                : siteConfig.getTextCopyLink();

        this.copySuccessText = siteConfig==null
                ? getString(StringRes.copy_success)
                : siteConfig.getTextCopySuccess();

        collectText = context.getString(StringRes.collect);

        shareTextLabel = context.getString(StringRes.share_text);

        dislikeText = context.getString(StringRes.dislike);

        this.reportText =  siteConfig==null
                ? context.getString(StringRes.report)
                : siteConfig.getTextReport();

        titleText = getString(StringRes.share_title);
        weixinText = getString(StringRes.weixin);
        weixinCircleText = getString(StringRes.weixin_circle);
        sinaText = getString(StringRes.sina);
        qqShareText = getString(StringRes.qq);
        qzoneShareText = getString(StringRes.qzone);
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);

        ((TextView) requireViewById(contentView, IdRes.tv_title)).setText(titleText);

        TextView privacy=(TextView) requireViewById(contentView, IdRes.tv_privacy);
        // When AppConfig disables the privacy notice, the view becomes INVISIBLE rather than GONE,
        // so it still takes up its layout space.
        if (AppConfig.getInstance().isShowSharePrivacy()){
            privacy.setText(CommonUtil.getAppName(context)+"会收集/传揄/同步处理/存储唯一设备识别码（如IMEI/Mac/android ID/IDFA/OPENUDID/GUID、SIM卡 IMSI 信息）和您需要分享的社交账户公开信息，以便支持一键分享服务");
            privacy.setVisibility(View.VISIBLE);
        }else {
            privacy.setText("");
            privacy.setVisibility(View.INVISIBLE);
        }

        RecyclerView shareRv=(RecyclerView) requireViewById(contentView, IdRes.rv_share);
        shareRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        shareRv.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context,ColorRes2.share_divider,20.0F))
                .edgePaint(PaintFactory.createResColorPaint(context,ColorRes2.share_divider,20.0F))
                .showLastDivider(true)
                .build());
        // The adapters only exist after this point, so refreshLists must not run before
        // attachContentView.
        shareRv.setAdapter(platformAdapter=new SharePlatformAdapter(context));
        platformAdapter.setItemClickListener((index,viewType,item)-> onPlatformItemClick(index,viewType,item));

        RecyclerView funcRv=(RecyclerView) requireViewById(contentView, IdRes.rv_func);
        funcRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        funcRv.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context,ColorRes2.share_divider,20.0F))
                .edgePaint(PaintFactory.createResColorPaint(context,ColorRes2.share_divider,20.0F))
                .showLastDivider(true)
                .build());
        funcRv.setAdapter(funcAdapter=new SharePlatformAdapter(context));
        funcAdapter.setItemClickListener((index,viewType,item)-> onFuncItemClick(index,viewType,item));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments and the share listener are prepared here, because onCreateDialog runs later
        // and depends on both.
        this.context=getContext();
        Bundle bundle = getArguments();
        shareInfo = bundle==null?null:bundle.getParcelable(ShareDialogFragment.class.getSimpleName() + ".shareInfo");
        shareFuncConfig = bundle==null?null:bundle.getParcelable(ShareDialogFragment.class.getSimpleName() + ".shareFuncConfig");
        // One listener handles all instance shares: a completed share posts EventOnShareSuccess,
        // and an error shows its message only if the message is non-empty.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                EventBus.getDefault().post(new EventOnShareSuccess());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (throwable!=null&&!TextUtils.isEmpty(throwable.getMessage())){
                    CommonUtil.showToast(context,throwable.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // With no activity, it falls back to the base dialog and skips the share dialog style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.share_dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup root = null;
        Window window = dialog.getWindow();
        if (window != null) {
            root = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is pinned to the bottom at full width and content height, with its own
            // animation and a 50% dim behind it.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.share_dialog_anim;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
        // The decor view is passed only so layout params resolve; with attachToRoot false, it is
        // not attached here.
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_share, root, false);
        // Order matters: labels first, then views and adapters, then list contents. Each step
        // reads what the previous one set.
        loadTexts();
        attachContentView(contentView);
        refreshLists();
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Requires a non-null shareFuncConfig. The stored flag always updates, but the visible
     * checkbox changes only when the star item is shown and the adapter exists.
     */
    public void updateStarStatus(boolean isStar){
        shareFuncConfig.setStar(isStar);
        if (shareFuncConfig.isShowStar()&&funcAdapter!=null){
            funcAdapter.updateStarStatus(isStar);
        }
    }

    /**
     * Callbacks for actions the dialog does not handle itself. Every method here except
     * onStarChanged runs just before the dialog dismisses.
     */
    public interface ShareActionListener{
        /**
         * 收藏
         * */
        void onCollect();
        /**
         * 不感兴趣
         * */
        void onDislike();
        /**
         * 举报
         * */
        void onReport();
        /**
         * 分享文字
         * */
        void onShareText();

        void onStarChanged(ShareDialogFragment dialogFragment);
    }
}
