/*
 * Shows a non-cancelable privacy consent dialog whose main text names the app and each policy
 * document, with each document name clickable to open its URL. newInstance stores the documents in
 * the arguments; onCreate reads them together with a default tip text, the app name and whether
 * disagreeing should close the app. onCreateDialog sizes the window, binds the views and draws the
 * default text, then asks the server for localized texts and redraws when they arrive. Agree
 * records consent and passes it to the map bridge, UMConfigure and push setup before calling the
 * callback; disagree records refusal and either closes all activities or calls the callback.
 */
package cn.calsaza.uikit.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.PrivacyInfo;
import cn.calsaza.uikit.ui.LoadActivity;

import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import app.helper.PushInitializer;

import ads.AmapReflectionBridge;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;

import callback.ResultCallback;

import error.ApiError;

/**
 * 隐私协议对话框
 */
public class PrivacyDialogFragment extends DialogFragment {

    /**
     * Key for the document list in the arguments bundle.
     */
    private static final String PRIVACY_INFO_KEY = PrivacyDialogFragment.class.getSimpleName() + ".privacyInfo";

    private Context context;
    /**
     * Read from the cached app config in onCreate; false when no config is cached.
     */
    private boolean exitAfterDisagree;
    private PrivacyCallback callback;

    private TextView privacyTextView;
    private TextView agreeButton;
    private TextView disagreeButton;
    private TextView guideTextView;
    private TextView tip2TextView;

    private String guideText;
    private String tip1Text;
    private String tip2Text;
    private String agreeText;
    private String disagreeText;
    private String appName;
    private List<PrivacyInfo> privacyInfos;

    /**
     * Running offsets of the last clickable span; each name after the first is placed relative to
     * the previous end, and the first iteration of every redraw resets them.
     */
    private int spanStart = 0;
    private int spanEnd = 0;

    public interface PrivacyCallback {
        void onAgree();
        void onDisagree();
    }

    /**
     * 设置隐私信息并更新显示
     */
    private void setupPrivacyText() {
        // Format arguments: the app name first, then each document name in list order, so the
        // placeholders in tip1Text must follow that order.
        String[] strings = new String[privacyInfos.size() + 1];
        strings[0] = appName;
        for (int i = 1; i < strings.length; i++) {
            strings[i] = privacyInfos.get(i - 1).getName();
        }

        // The array is passed as the varargs, so extra entries beyond the tip's placeholders are
        // ignored; an empty document list leaves only the app name.
        String formattedText = String.format(tip1Text, strings);
        SpannableString spannableString = new SpannableString(formattedText);

        // Runs once per document; with none, no links are added.
        for (int i = 0; i < strings.length - 1; i++) {
            PrivacyInfo privacyInfo = privacyInfos.get(i);
            String name = privacyInfo.getName();
            ClickUrlSpan urlSpan = new ClickUrlSpan(privacyInfo.getUrl());
            urlSpan.setOnUrlClickListener(this::openUrl);
            if (i == 0) {
                // The first name begins just after the first 《 in the text; e.g. with 《 at index
                // 10 and a 4-character name, the span covers 11 to 15.
                spanStart = formattedText.indexOf("《") + 1;
                spanEnd = spanStart + name.length();
            } else {
                // Each later name is taken to start three characters after the previous name ends,
                // so in the example above the second span starts at 18; the text must put exactly
                // three characters between names for the links to line up.
                spanStart = spanEnd + 3;
                spanEnd = spanStart + name.length();
            }
            spannableString.setSpan(urlSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Bolds and colors red everything between the first and the last 。; e.g. with 。 at 20 and
        // 45 the range is 21 to 45, leaving both marks out.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
            formattedText.indexOf("。") + 1, formattedText.lastIndexOf("。"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置红色
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), formattedText.indexOf("。") + 1,
            formattedText.lastIndexOf("。"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(spannableString);
        // Needed for the click spans to receive taps.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 处理"同意"按钮点击事件
     */
    private void onAgreeClick(View view) {
        // 标记用户已同意隐私政策
        AppInfoUtils.setShowPrivacy(context, true);
        // Consent is saved locally and passed to each SDK before push setup and before the
        // callback runs; the dialog does not dismiss itself on this path.
        AmapReflectionBridge.invokeUpdatePrivacyAgree(context, true);
        UMConfigure.submitPolicyGrantResult(context, true);
        PushInitializer.init(context);

        if (callback != null) {
            callback.onAgree();
        }
    }

    /**
     * 处理"不同意"按钮点击事件
     */
    private void onDisagreeClick(View view) {
        // Drops a rapid repeat tap so the refusal is not processed twice.
        if(CommonUtil.isFastClick(disagreeButton)) return;

        // 标记用户不同意隐私政策
        AppInfoUtils.setShowPrivacy(context, false);
        AmapReflectionBridge.invokeUpdatePrivacyAgree(context, false);
        UMConfigure.submitPolicyGrantResult(context, false);
        if (exitAfterDisagree) {
            // 退出应用
            dismissAllowingStateLoss();
            if (getActivity() != null) {
                ((BaseActivity)getActivity()).finishAll();
            }
        } else {
            // Without exit, the outcome is left to the callback; nothing happens if none is set.
            if (callback != null) {
                callback.onDisagree();
            }
        }
    }

    private void openUrl(String url) {
        LoadActivity.open(getActivity(), url);
    }

    /**
     * 创建实例
     */
    public static PrivacyDialogFragment newInstance(List<PrivacyInfo> privacyInfoList) {
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList of Parcelable items.
        args.putParcelableArrayList(PRIVACY_INFO_KEY, (ArrayList<? extends Parcelable>) privacyInfoList);
        fragment.setArguments(args);
        // Back presses cannot dismiss it, and onCreateDialog also blocks outside touches.
        fragment.setCancelable(false);
        return fragment;
    }

    private void loadPrivacyTexts() {
        String language = AppInfoUtils.getLanguage(context);
        // Asks for the texts of the language stored in app info.
        new ServerApiClient(context).getMultiLanguageText(language,
            new ResultCallback<MultiLanguageTextResp, ApiError>() {
                @Override
                public void onSuccess(MultiLanguageTextResp result) {
                    if (result == null) {
                        return;
                    }
                    LanguagePrefs.saveMultiLanguageJson(context, new Gson().toJson(result));
                    // A null language skips the view update even though the response was already
                    // cached.
                    TextSiteConfigResp siteConfigResp = language == null ? null : result.getSiteConfig();
                    // Without a site config the defaults drawn in initViews stay.
                    if (siteConfigResp == null) return;
                    guideText = siteConfigResp.getTextPrivacyGuide();
                    tip1Text = siteConfigResp.getTextPrivacyTip1();
                    tip2Text = siteConfigResp.getTextPrivacyTip2();
                    agreeText = siteConfigResp.getTextAgree();
                    disagreeText = siteConfigResp.getTextDisagree();
                    agreeButton.setText(agreeText);
                    disagreeButton.setText(disagreeText);
                    guideTextView.setText(guideText);
                    tip2TextView.setText(tip2Text);
                    // Redraws the spans with the server's tip text in place of the string
                    // resource.
                    setupPrivacyText();
                }

                @Override
                public void onFail(ApiError error) {

                }
            });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as context for preferences, resources and the later button
        // handlers.
        context = getActivity();
        AppConfigModel appConfig = context == null ? null : AppInfoUtils.getAppConfig(context);
        exitAfterDisagree = appConfig != null && appConfig.isExitAfterDisagreePrivacy();
        appName = CommonUtil.getAppName(context);
        // Default tip text so setupPrivacyText can draw before the server replies; this needs a
        // non-null activity.
        tip1Text = context.getString(StringRes.tip1);

        Bundle args = getArguments();
        if (args != null) {
            // Reads back the list written by newInstance; without arguments the dialog shows no
            // links.
            privacyInfos = args.getParcelableArrayList(PRIVACY_INFO_KEY);
        } else {
            privacyInfos = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;

        // Without an activity the default dialog is used; otherwise the dialog takes the custom
        // style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.Dialog);
        }
        Window window = dialog.getWindow();
        ViewGroup decorView = null;
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            // 获取 Window 的 LayoutParams
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Fixed 260 by 400 dp window, centered, with the background dimmed to 70 percent and a
            // custom animation.
            params.width = DensityUtil.dp2px(context, 260.0F);
            params.height = DensityUtil.dp2px(context, 400.0F);
            params.dimAmount = 0.7f;
            params.windowAnimations = StyleIds.Anim_Dialog;
            window.setAttributes(params);
        }
        // decorView only supplies layout params for the root without attaching it; setContentView
        // attaches it below.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.view_privacy_dialog, decorView, false);
        initViews(root);
        // Views must be bound before the request so the reply can update them.
        loadPrivacyTexts();
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);


        return dialog;
    }

    protected void initViews(View view) {
        guideTextView = view.findViewById(IdRes.tv_guide);

        privacyTextView = view.findViewById(IdRes.tv_privacy);
        // Draws the default text at once from the tip1Text and appName set in onCreate.
        setupPrivacyText();

        tip2TextView = view.findViewById(IdRes.tv_tip2);

        agreeButton = view.findViewById(IdRes.btn_agree);
        agreeButton.setOnClickListener(this::onAgreeClick);

        disagreeButton = view.findViewById(IdRes.btn_disagree);
        disagreeButton.setOnClickListener(this::onDisagreeClick);
    }

    public void setCallback(PrivacyCallback callback) {
        this.callback = callback;
    }
}
