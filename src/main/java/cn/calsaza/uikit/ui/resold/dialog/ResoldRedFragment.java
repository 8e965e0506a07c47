/*
 * Shows a full-screen dialog for one red packet on a resold item that the user cannot cancel,
 * choosing among a normal grab view, a password grab view, a grabbed-result view and an empty view
 * by packet type. The detail and type pass from newInstance to onCreate through MemoryCache.
 * onCreate also builds the API client, the entry animator and the hint texts that later steps
 * need. A grab tap first checks that the user exists, opening sign-in if not, then calls
 * robRedPacket. Its callback stores grabSuccess and grabMessage, which the flip-out listener in
 * playResultAnimation reads to pick the result.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.RedGetView;
import cn.calsaza.uikit.ui.resold.widget.RedNormalView;
import cn.calsaza.uikit.ui.resold.widget.RedOutView;
import cn.calsaza.uikit.ui.resold.widget.RedPasswordView;

import error.ApiError;

import api2.ResoldApiClient;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import res.AnimRes;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import res.ResStyles;

public class ResoldRedFragment extends BaseDialogFragment {
    /**
     * Both keys are static and prefixed with the simple class name, so every instance of this
     * dialog reads and writes the same two cache entries.
     */
    private static final String resoldInfoDetailKey = ResoldRedFragment.class.getSimpleName() + ".resoldInfoDetail";
    private static final String redTypeKey = ResoldRedFragment.class.getSimpleName() + ".redType";

    private ImageView closeView;
    private ViewGroup contentLayout;
    private RedNormalView normalView;
    private RedPasswordView passwordView;
    private RedGetView getView;
    private RedOutView outView;

    /**
     * Rebuilt for each grab result by playResultAnimation: flipOut runs on contentLayout, and its
     * end listener swaps the views and then starts flipIn.
     */
    private Animator flipOutAnimator;
    private Animator flipInAnimator;

    /**
     * Written by the robRedPacket callbacks just before playResultAnimation and reset once the
     * flip-out ends, so a later grab starts from false and an empty message.
     */
    private String grabMessage = "";
    private boolean grabSuccess = false;

    /**
     * Normal grab entry: the Boolean from the existence query is passed straight to doNormalGrab.
     */
    private void requestNormalGrab() {
        UserManager.getInstance().queryUserExists(this::doNormalGrab);
    }

    /**
     * The lambda captures the already-verified password, because queryUserExists hands back only
     * the Boolean.
     */
    private void requestPasswordGrab(String password) {
        UserManager.getInstance().queryUserExists(result -> doPasswordGrab(password, result));
    }

    /**
     * A user who does not exist is sent to sign-in. Otherwise the password, the poster's user id
     * and the packet id go to robRedPacket, and each id falls back to an empty string when
     * detailInfo is null. Both outcomes flip from passwordView: success carries the server message
     * and failure carries the ApiError message.
     */
    private void doPasswordGrab(String readRedPassword, Boolean exists) {
        if (!exists) {
            openSignIn();
            return;
        }
        redService.robRedPacket(
                readRedPassword,
                detailInfo == null ? "" : detailInfo.getUserid(),
                detailInfo != null ? detailInfo.getId() : "",
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String msg) {
                        grabSuccess = true;
                        grabMessage = msg;
                        playResultAnimation(passwordView);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        grabSuccess = false;
                        grabMessage = error.getErrorMsg();
                        playResultAnimation(passwordView);
                    }
                });
    }

    /**
     * Same flow as doPasswordGrab, but with an empty password and normalView as the view to flip
     * from. The early return means openSignIn runs only for a user who does not exist.
     */
    private void doNormalGrab(Boolean exists) {
        if (exists) {
            redService.robRedPacket(
                    "",
                    detailInfo == null ? "" : detailInfo.getUserid(),
                    detailInfo == null ? "" : detailInfo.getId(),
                    new ResultCallback<String, ApiError>() {
                        @Override
                        public void onSuccess(String msg) {
                            grabSuccess = true;
                            grabMessage = msg;
                            playResultAnimation(normalView);
                        }

                        @Override
                        public void onFail(ApiError error) {
                            grabSuccess = false;
                            grabMessage = error.getErrorMsg();
                            playResultAnimation(normalView);
                        }
                    });
            return;
        }
        openSignIn();
    }


    /**
     * Arguments go through MemoryCache rather than setArguments, and onCreate takes them back out
     * with getAndRemove.
     */
    public static ResoldRedFragment newInstance(ResoldDetailInfoResp resoldInfoResp, int redType) {
        ResoldRedFragment fragment = new ResoldRedFragment();
        MemoryCache.getInstance().put(resoldInfoDetailKey, resoldInfoResp);
        MemoryCache.getInstance().put(redTypeKey, redType);
        return fragment;
    }


    /**
     * Checks the typed password against getReadRedPassword locally, before any network call. A
     * mismatch shows an error toast and stops; when detailInfo is null the check is skipped and
     * the typed password is sent as it is.
     */
    private void verifyPassword(String password) {
        ResoldDetailInfoResp resoldInfoResp = detailInfo;
        if (resoldInfoResp != null && !resoldInfoResp.getReadRedPassword().equals(password)) {
            CommonUtil.showToast(context, "红包口令错误，请重新输入");
            return;
        }
        requestPasswordGrab(password);
    }

    /**
     * Uses the site-configured texts and falls back to string resources only when no site config
     * is stored. It runs from onCreate, so both hints are set before attachContentView may toast
     * redHasGetHint.
     */
    private void loadHintTexts() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        redHasGetHint = siteConfigResp == null ? context.getString(StringRes.red_has_get_hint) : siteConfigResp.getTextRedHasGetHint();
        redFailedHint = siteConfigResp == null ? context.getString(StringRes.get_red_failed) : siteConfigResp.getTextGetRedFailed();
    }

    /**
     * resultView is the grab view that was tapped. Example: a successful normal grab hides
     * normalView, shows getView with the returned message and the member nickname, then flips back
     * in. A failed grab keeps normalView visible and toasts grabMessage, or redFailedHint when
     * that message is empty.
     */
    private void playResultAnimation(View resultView) {
        // Fresh animator instances are loaded for each result, so listeners added during earlier
        // grabs are not attached to these.
        flipOutAnimator = AnimatorInflater.loadAnimator(context, AnimRes.red_flip_out);
        flipOutAnimator.setTarget(contentLayout);
        flipInAnimator = AnimatorInflater.loadAnimator(context, AnimRes.red_flip_in);
        flipInAnimator.setTarget(contentLayout);
        flipOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (grabSuccess) {
                    resultView.setVisibility(View.GONE);
                    getView.setVisibility(View.VISIBLE);
                    getView.setDisplayTexts(grabMessage, detailInfo.getMemberNickname());
                } else {
                    resultView.setVisibility(View.VISIBLE);
                    CommonUtil.showToast(context, TextUtils.isEmpty(grabMessage) ? redFailedHint : grabMessage);
                }
                // The state is cleared after it has been used and before flipIn starts.
                grabSuccess = false;
                grabMessage = "";
                flipInAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        flipOutAnimator.start();
    }

    /**
     * Close-button handler: it returns early when CommonUtil.isFastClick is true for closeView.
     * Otherwise it dismisses through dismissAllowingStateLoss, which does not throw if the
     * fragment state has already been saved.
     */
    private void onLayoutChanged(View v) {
        if (CommonUtil.isFastClick(closeView))
            return;
        dismissAllowingStateLoss();
    }

    /**
     * Set in onCreate from MemoryCache and may be null; the grab calls then send empty ids.
     */
    private ResoldDetailInfoResp detailInfo;
    private int redType;

    private String redHasGetHint;
    private String redFailedHint;
    private Context context;
    private ResoldApiClient redService;
    private Animator showAnimator;

    /**
     * Called from onCreateDialog after onCreate, so detailInfo, redType and showAnimator are
     * already set. The views are found and bound first; then redType picks the one view that is
     * shown and given the entry animation. A value outside 0 to 3 matches no case, which leaves
     * the layout's own visibility and starts no animation.
     */
    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        closeView = contentView.findViewById(IdRes.iv_close);
        closeView.setOnClickListener(v -> {
            onLayoutChanged(v);
        });
        contentLayout = requireViewById(contentView, IdRes.layout_red_content);
        normalView = requireViewById(contentView, IdRes.view_red_normal);
        normalView.bindDetail(detailInfo);
        normalView.setOnClickNormalGrabListener(() -> requestNormalGrab());
        passwordView = requireViewById(contentView, IdRes.view_red_password);
        passwordView.bindDetail(detailInfo);
        passwordView.setOnClickPasswordGrabListener(password -> verifyPassword(password));
        getView = requireViewById(contentView, IdRes.view_red_get);
        outView = requireViewById(contentView, IdRes.view_red_out);
        switch (redType) {
            case 0://普通待领取;
                normalView.setVisibility(View.VISIBLE);
                passwordView.setVisibility(View.GONE);
                getView.setVisibility(View.GONE);
                outView.setVisibility(View.GONE);

                showAnimator.setTarget(normalView);
                showAnimator.start();
                break;
            case 2://口令待领取;
                normalView.setVisibility(View.GONE);
                passwordView.setVisibility(View.VISIBLE);
                getView.setVisibility(View.GONE);
                outView.setVisibility(View.GONE);

                showAnimator.setTarget(passwordView);
                showAnimator.start();
                break;
            case 1://已抢;
                normalView.setVisibility(View.GONE);
                passwordView.setVisibility(View.GONE);
                getView.setVisibility(View.VISIBLE);
                outView.setVisibility(View.GONE);

                // The already-grabbed case fills getView with the stored grab amount; a fresh
                // successful grab fills the same view with the server message.
                getView.setDisplayTexts(detailInfo.getGrabRedAmount(), detailInfo.getMemberNickname());
                CommonUtil.showToast(context, redHasGetHint);

                showAnimator.setTarget(getView);
                showAnimator.start();
                break;
            case 3://红包已空;
                normalView.setVisibility(View.GONE);
                passwordView.setVisibility(View.GONE);
                getView.setVisibility(View.GONE);
                outView.setVisibility(View.VISIBLE);

                outView.setMessage(detailInfo.getMemberNickname());
                CommonUtil.showToast(context, redHasGetHint);

                showAnimator.setTarget(outView);
                showAnimator.start();
                break;
        }
    }

    /**
     * DialogFragment calls onCreate before onCreateDialog, so everything attachContentView reads
     * is prepared here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        showAnimator = AnimatorInflater.loadAnimator(context, AnimRes.red_show);
        redService = new ResoldApiClient(context);

        // When nothing is cached, detailInfo stays null and redType defaults to 0, which selects
        // the normal grab view.
        detailInfo = (ResoldDetailInfoResp) MemoryCache.getInstance().getAndRemove(resoldInfoDetailKey, null);
        redType = (int) MemoryCache.getInstance().getAndRemove(redTypeKey, 0);
        loadHintTexts();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the red_dialog style when attached to an activity, and otherwise the base class
        // dialog.
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), ResStyles.red_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootContentLayout = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view serves only as the inflation parent, so that the root's layout params
            // are resolved; inflation does not attach the view, and setContentView does that
            // afterwards.
            rootContentLayout = (ViewGroup) window.getDecorView();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.7F;
            layoutParams.windowAnimations = ResStyles.dialog_anim;
            window.setAttributes(layoutParams);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.fragment_resold_red, rootContentLayout, false);
        attachContentView(contentView);
        dialog.setContentView(contentView);
        // Back press and outside touches cannot close this dialog, so the close button is the only
        // dismiss path in this class.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
