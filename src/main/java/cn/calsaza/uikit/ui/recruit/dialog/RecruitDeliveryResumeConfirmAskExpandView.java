/*
 * A panel view that slides up over a dimming mask to ask the user to confirm delivering a resume,
 * switch to another one, or stop being asked about the default resume. At construction it requests
 * the resume list, which decides whether the change button shows. If a user exists, it also
 * fetches the default resume, which becomes both defaultResume and the current resume through
 * bindResume. show, hide and toggleVisibility animate the panel and the mask. Confirming notifies
 * the listener, stores the no-prompt choice and toggles the view.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import api2.RecruitRepository;

import callback.ResultCallback;

import java.util.List;

import error.ApiError;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

/**
 * 投递简历 展开询问 控件
 */
public class RecruitDeliveryResumeConfirmAskExpandView extends BaseView {
    /**
     * 遮罩层
     */
    private View maskView;

    /**
     * 面板区域
     */
    private ViewGroup panelView;

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 简历标题
     */
    private TextView resumeTitleView;
    /**
     * 切换简历按钮
     */
    private TextView changeView;
    /**
     * 不再提示勾选框
     */
    private CheckBox noPromptCheck;

    /**
     * 确认投送按钮
     */
    private TextView confirmView;

    /**
     * 标题、切换简历按钮、温馨提示文案、不再提示、投送文案
     */
    private String confirmText, changeText, warmTipText, noPromptText, deliveryText;

    /**
     * 当前投送的简历
     */
    private RecruitResumeDetailResp resume;
    /**
     * 初始默认简历
     */
    private RecruitResumeDetailResp defaultResume;

    /**
     * 简历加载器
     */
    private RecruitRepository resumeLoader;

    /**
     * 简历询问确认弹窗监听器
     */
    private ResumeConfirmAskListener listener;

    public RecruitDeliveryResumeConfirmAskExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitDeliveryResumeConfirmAskExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * loadResumes runs right after the base constructor, so resumeLoader and changeView must
     * already be set by then.
     */
    public RecruitDeliveryResumeConfirmAskExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadResumes();
    }

    /**
     * 点击了遮罩层位置
     *
     * @param view 点击的控件
     */
    private void onMaskClick(View view) {
        // A tap on the mask hides the panel without notifying the listener.
        hide();
    }

    /**
     * 点击了确认按钮
     *
     * @param view 点击的控件
     */
    private void onConfirmClick(View view) {
        // Stores the checkbox state even when the checkbox is hidden. It then toggles, which hides
        // the panel when it is showing.
        if (CommonUtil.isFastClick(confirmView)) {
            return;
        }

        if (listener != null) {
            listener.onConfirmDelivery(resume);
        }

        AppInfoUtils.setPromptDeliveryDefaultResume(context, noPromptCheck.isChecked());
        toggleVisibility();
    }

    /**
     * 点击了切换简历按钮
     *
     * @param view 点击的控件
     */
    private void onChangeClick(View view) {
        // Drops rapid repeated taps. The current resume is passed so the listener knows which
        // resume is being replaced.
        if (CommonUtil.isFastClick(changeView)) {
            return;
        }
        if (listener != null) {
            listener.onChangeResume(resume);
        }
    }

    /**
     * 隐藏控件
     */
    public void hide() {
        // The panel slides down by its own full height over 200 ms while the mask fades out over
        // 150 ms. The whole view becomes GONE only when the mask fade ends.
        Animation panelAnime = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        panelAnime.setDuration(200);
        panelView.startAnimation(panelAnime);

        Animation maskAnime = new AlphaAnimation(1, 0);
        maskAnime.setDuration(150);
        maskAnime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskView.startAnimation(maskAnime);
    }

    @Override
    public void initConfigBeforeView() {
        // Builds the repository and fills the text fields before initView copies them into the
        // views.
        this.resumeLoader = new RecruitRepository(this.context);
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // Inflates the layout into this view and binds each widget. The mask and both buttons get
        // click handlers, and every label comes from the text fields.
        View view = View.inflate(context, LayoutIds.view_recruit_delivery_resume_confirm_ask_expand, this);
        maskView = this.getView(view, IdRes.v_delivery_confirm_ask_resume_expand_mask);
        maskView.setOnClickListener(this::onMaskClick);
        panelView = (ViewGroup) this.getView(view, IdRes.cl_delivery_confirm_ask_resume_expand_panel);
        titleView = (TextView) this.getView(view, IdRes.tv_delivery_other_resume_confirm_ask_confirm_text);
        titleView.setText(confirmText);
        resumeTitleView = (TextView) this.getView(view, IdRes.tv_delivery_other_resume_confirm_ask_resume_title);
        changeView = (TextView) this.getView(view, IdRes.tv_delivery_other_resume_confirm_ask_change);
        changeView.setText(changeText + ">");
        changeView.setOnClickListener(this::onChangeClick);
        ((TextView) this.getView(view, IdRes.tv_delivery_resume_last_used_warning_text_view)).setText(this.warmTipText);
        noPromptCheck = (CheckBox) this.getView(view, IdRes.cb_delivery_other_resume_confirm_ask_no_prompt);
        noPromptCheck.setText(this.noPromptText);
        confirmView = (TextView) this.getView(view, IdRes.tv_delivery_other_resume_confirm_ask_confirm);
        confirmView.setText(deliveryText);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 显示控件
     */
    public void show() {
        // The view is made visible first so the panel can slide up from one own-height below while
        // the mask fades in.
        this.setVisibility(View.VISIBLE);

        Animation panelAnime = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        panelAnime.setDuration(200);
        panelView.startAnimation(panelAnime);

        Animation maskAnime = new AlphaAnimation(0, 1);
        maskAnime.setDuration(150);
        maskView.startAnimation(maskAnime);
    }

    /**
     * 填充简历参数
     *
     * @param resume 简历
     */
    public void bindResume(RecruitResumeDetailResp resume) {
        // The no-prompt checkbox shows only when the bound resume has the same id as the default
        // resume. The change button shows only when getResumeCountValue() is above 1: a count of 2
        // shows it, and 1 or a null resume hides it. Whichever of this method and the list
        // callback runs last decides the change button's visibility.
        this.resume = resume;
        if (defaultResume != null && resume != null && defaultResume.getId().equals(this.resume.getId())) {
            noPromptCheck.setVisibility(View.VISIBLE);
        } else {
            noPromptCheck.setVisibility(View.GONE);
        }
        String title = resume == null ? "" : resume.getTitle();
        this.resumeTitleView.setText("《" + title + "》？");
        int count = resume == null ? 0 : resume.getResumeCountValue();
        changeView.setVisibility(count > 1 ? VISIBLE : GONE);
    }

    /**
     * 加载简历信息
     */
    public void loadResumes() {
        // The list result only toggles the change button. Failures are ignored and leave the
        // button as it was.
        resumeLoader.getResumeDetailList(new ResultCallback<List<RecruitResumeDetailResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitResumeDetailResp> resums) {
                // Zero or one resume hides the change button. The click handler is attached again
                // when the list has more than one.
                if (resums == null || resums.isEmpty()) {
                    changeView.setVisibility(View.GONE);
                } else {
                    if (resums.size() == 1) {
                        changeView.setVisibility(View.GONE);
                    } else {
                        changeView.setVisibility(View.VISIBLE);
                        changeView.setOnClickListener(v -> {
                            if (CommonUtil.isFastClick(changeView)) {
                                return;
                            }
                            if (listener != null) {
                                listener.onChangeResume(resume);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
        // The default resume is fetched only when the user query reports that a user exists.
        UserManager.getInstance().queryUserExists(this::loadDefaultResume);
    }

    /**
     * 加载默认简历
     * @param result 是否有用户信息
     */
    private void loadDefaultResume(Boolean result) {
        if (result) {
            resumeLoader.getResumeDetail(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
                @Override
                public void onSuccess(RecruitResumeDetailResp data) {
                    // The fetched resume becomes both the baseline and the current resume, so the
                    // checkbox starts visible for it.
                    defaultResume = data;
                    resume = data;
                    bindResume(data);
                }

                @Override
                public void onFail(ApiError error) {

                }
            });
        }
    }

    /**
     * 切换显示状态
     */
    public void toggleVisibility() {
        // Any state other than GONE, including INVISIBLE, is treated as shown and leads to hide.
        if (getVisibility() == View.GONE) {
            show();
        } else {
            hide();
        }
    }

    /**
     * 刷新文案
     * @param config 网站配置
     */
    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to local string resources for all five texts. Views that are
        // already bound keep their old text until they are set again.
        confirmText = config == null ? context.getString(StringIds.app_string_text_string90) : config.getTextConfirmDelivery();
        changeText = config == null ? context.getString(StringIds.app_recruit_string93) : config.getTextChangeResume();
        warmTipText = config == null ? context.getString(StringIds.app_recruit_string71) : config.getTextSetDefaultResumeWarmTip();
        noPromptText = config == null ? context.getString(StringIds.app_recruit_mine_string62) : config.getTextNoMorePromptThenDeliveryDefaultResume();
        deliveryText = config == null ? context.getString(StringIds.app_string_text_string16) : config.getTextDelivery();
    }

    /**
     * 设置简历询问确认弹窗监听器
     *
     * @param listener 监听器
     */
    public void setOnClickResumeConfirmAskListener(ResumeConfirmAskListener listener) {
        this.listener = listener;
    }

    /**
     * 简历询问确认弹窗监听器
     */
    public interface ResumeConfirmAskListener {
        /**
         * 确认投送
         *
         * @param originalSelectedResume 原选中的简历
         */
        void onConfirmDelivery(RecruitResumeDetailResp originalSelectedResume);

        /**
         * 切换简历
         *
         * @param originalSelectedResume 原选中的简历
         */
        void onChangeResume(RecruitResumeDetailResp originalSelectedResume);
    }
}
