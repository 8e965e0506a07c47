/*
 * Shows one recruitment position's details and runs the resume delivery flow from it. Loading is a
 * chain of callbacks: a sign-in check, then an enterprise lookup that sets enterpriseVerified,
 * then the default resume, then the position detail, which picks the bottom bar state and the
 * resume hint, and finally similar positions of the same type. positionDetail, resumeDetail and
 * enterpriseVerified are written by that chain and read by every later click, and
 * checkBeforeDelivery returns early until the position has loaded. Tapping apply runs a sign-in
 * check, a one-time enterprise warning, an enterprise status check, then dialogs that pick or
 * confirm a resume before submitDelivery sends it. The whole chain reruns on every onResume and on
 * pull-to-refresh.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import api2.RecruitRepository;

import callback.ResultCallback;
import callback.ValueCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitDeliverResultResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSimilarPositionAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitPositionDetailBinding;
import cn.calsaza.uikit.ui.recruit.dialog.DeliveryHintDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryOtherResumeConfirmAskDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeChangeDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeConfirmAskExpandView;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeIntentionNotMatchDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitDeliveryResumeNotCheckDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailTitleBar;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import res.DrawableIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

public class RecruitPositionDetailActivity extends BaseBindingActivity<ActivityRecruitPositionDetailBinding> {

    public static final int defaultOffset = 0;
    /**
     * Both extra keys are prefixed with the class simple name. open() writes them and onCreate
     * reads them, so the two must keep using these same constants.
     */
    private static final String EXTRA_POSITION_ID = RecruitPositionDetailActivity.class.getSimpleName() + ".positionId";
    private static final String EXTRA_FROM_ENTERPRISE_DETAIL = RecruitPositionDetailActivity.class.getSimpleName() + ".isFromEnterpriseDetail";

    /**
     * Holds this activity. onCreate sets it before the repository and any toast use it.
     */
    private Context context;
    /**
     * A new instance is created in onCreate and again in every onResume, just before reloadAll.
     */
    private RecruitRepository repository;
    /**
     * Both thresholds are in pixels. onCreate sets the max to the status bar height plus 44dp and
     * the min to the status bar height alone. applyScrollAlpha reads both.
     */
    private int scrollThresholdMax;
    private int scrollThresholdMin;

    private String positionId;
    /**
     * When true, tapping the enterprise card goes back to the previous screen instead of opening
     * the enterprise page again.
     */
    private boolean fromEnterpriseDetail = false;
    /**
     * Set by loadPositionDetail before its binding check. It stays null until the first successful
     * load, and the delivery handlers depend on it.
     */
    private RecruitPositionDetailResp positionDetail;
    /**
     * Null when signed out or when the resume request fails. Otherwise it holds the default resume
     * that the hint and delivery branches check.
     */
    private RecruitResumeDetailResp resumeDetail;
    /**
     * True only when the enterprise detail request for the current account succeeds. It hides the
     * resume hint and triggers the one-time enterprise warning before delivery.
     */
    private boolean enterpriseVerified = false;
    /**
     * Set on the first apply tap by an enterprise account. It is never cleared here, so the
     * warning appears once per activity instance.
     */
    private boolean hintShown = false;
    /**
     * True when the signed-in user's id equals the position's enterprise user id. It switches the
     * bottom bar to the edit button.
     */
    private boolean isOwnPosition = false;

    /**
     * The last offset passed to applyScrollAlpha. onScrollChanged skips repeated equal values.
     */
    private int scrollY;

    private RecruitSimilarPositionAdapter similarPositionAdapter;
    /**
     * Created and added on top of the layout in initView. checkDeliveryEligibility toggles it for
     * a first delivery or one after more than 7 days.
     */
    private RecruitDeliveryResumeConfirmAskExpandView confirmAskView;

    /**
     * All these texts are filled by refreshText before initView puts them on views. Most of them
     * are also passed into hints, toasts and dialogs later.
     */
    private String textDeliverySuccess;
    private String textGoPerfect;
    private String textGoCreate;
    private String textCreateResumeToDelivery;
    private String textCreateResumeDesc;
    private String textResumeToPerfectToDelivery;
    private String textResumeToPerfectDesc;
    private String textCurrentAccountIsEnterprise;
    private String textNotRecommendPositions;
    private String textResumeNotChecked;
    private String textApplyPosition;
    private String textHasDelivered;
    private String textPositionInAudit;
    private String textPositionTakenDown;
    private String textEditPosition;
    private String textSimilarPosition;
    private String textRecentlyDeliveredHint;
    private String textRepeatDeliveryHint;

    /**
     * Fades the header background out and the title bar's position name in as the page scrolls.
     * With max 156 and min 24: offset 0 gives header alpha 1 and name alpha 0; offset 100 gives
     * factor 106, header 56/106 ≈ 0.53 and name ≈ 0.47; offset 156 gives header 0 and name 1.
     */
    private void applyScrollAlpha(final int offset) {
        if (getBinding() == null) {
            return;
        }
        //白化阈值
        float factor = (scrollThresholdMax - offset * 0.5f) < scrollThresholdMin ? scrollThresholdMin : (scrollThresholdMax - offset * 0.5f);
        //透明度法阈值
        float factor2 = (scrollThresholdMax - offset * 0.5f) < 0 ? 0 : (scrollThresholdMax - offset * 0.5f);
        // factor is floored at scrollThresholdMin, while factor2 is floored at 0. Past the floors
        // the two alphas differ. At offset 300 with max 156 and min 24, alpha is -144/24 = -6 and
        // alpha2 is -144/6 = -24.
        float alpha = (scrollThresholdMax - offset) / factor;
        float alpha2 = (scrollThresholdMax - offset) / factor2;
        getBinding().headerBackground.setAlpha(alpha);
        getBinding().titleBar.setPositionNameAlpha(1 - alpha2);
    }

    /**
     * Every full reload starts again from the sign-in check, so account state, resume and position
     * are always fetched in that order.
     */
    private void reloadAll() {
        checkSignInAndLoad();
    }

    private void checkSignInAndLoad() {
        // The method reference receives the sign-in result asynchronously. onLoginStateChecked
        // then decides which branch of the chain runs.
        UserManager.getInstance().queryUserExists(this::onLoginStateChecked);
    }

    private void onLoginStateChecked(Boolean signedIn) {
        if (!signedIn) {
            if (getBinding() == null) {
                return;
            }
            // For a signed-out user, apply stays visible and the resume hint is hidden. The stale
            // resume is dropped before the position loads without resume state. The status
            // branches in loadPositionDetail then set the bottom bar again from the response.
            getBinding().applyLayout.setVisibility(View.VISIBLE);
            getBinding().hasDeliveredText.setVisibility(View.GONE);
            getBinding().inAuditText.setVisibility(View.GONE);
            getBinding().takenDownText.setVisibility(View.GONE);
            getBinding().resumeHintView.setVisibility(View.GONE);
            getBinding().editLayout.setVisibility(View.GONE);
            resumeDetail = null;
            loadPositionDetail(false);
            return;
        }
        // Asks for the current account's enterprise detail with an empty id. Success or failure
        // only sets enterpriseVerified, and both continue to the resume, so the chain does not
        // stop here.
        repository.getEnterpriseDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp resp) {
                enterpriseVerified = true;
                loadDefaultResume();
            }

            @Override
            public void onFail(ApiError error) {
                enterpriseVerified = false;
                loadDefaultResume();
            }
        });
    }

    private void loadDefaultResume() {
        // A failed resume request is treated the same as having no resume. Both branches go on to
        // load the position with resume state included.
        repository.getResumeDetail(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitResumeDetailResp resp) {
                resumeDetail = resp;
                loadPositionDetail(true);
            }

            @Override
            public void onFail(ApiError error) {
                resumeDetail = null;
                loadPositionDetail(true);
            }
        });
    }

    /**
     * includeResumeState is false only on the signed-out path. In that case the resume hint block
     * is skipped and the hint keeps whatever visibility it last had.
     */
    private void loadPositionDetail(boolean includeResumeState) {
        repository.getPositionDetail(positionId, new ResultCallback<RecruitPositionDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitPositionDetailResp resp) {
                // The shared state is stored before the binding check, so the delivery handlers
                // can see the position even if the view is gone.
                positionDetail = resp;
                String currentUserId = UserManager.getCurrentUserId(context);
                // The comparison falls back to "" when the response is null. For example, user id
                // "42" against enterprise user id "42" marks the position as the user's own.
                isOwnPosition = currentUserId.equals(resp == null ? "" : resp.getEnterpriseUserId());
                if (getBinding() == null) {
                    return;
                }
                getBinding().loadingView.hide();
                getBinding().titleBar.setFavorite(resp != null && resp.isCollect(), false);
                getBinding().titleBar.setPositionName(resp);
                getBinding().positionInfoView.bindData(resp);
                getBinding().enterpriseView.bindData(resp);
                // The listener closes over this response. When the page was opened from the
                // enterprise page, the tap goes back rather than stacking another enterprise page.
                // A null response ignores the tap.
                getBinding().enterpriseView.setOnClickListener(v -> {
                    if (getBinding() == null || CommonUtil.isFastClick(getBinding().enterpriseView)) {
                        return;
                    }
                    if (fromEnterpriseDetail) {
                        RecruitPositionDetailActivity.super.onBackPressed();
                        return;
                    }
                    if (resp == null) {
                        return;
                    }
                    RecruitEnterpriseDetailActivity.open(RecruitPositionDetailActivity.this, resp.getEnterpriseId());
                 });
                getBinding().positionContentView.setDetail(resp);

                // Only one bottom state is shown, chosen in this order: own position, already
                // delivered, in audit, taken down, otherwise the apply button. A delivered
                // position that is also in audit therefore shows "delivered".
                if (isOwnPosition) {
                    getBinding().applyLayout.setVisibility(View.GONE);
                    getBinding().inAuditText.setVisibility(View.GONE);
                    getBinding().takenDownText.setVisibility(View.GONE);
                    getBinding().hasDeliveredText.setVisibility(View.GONE);
                    getBinding().editLayout.setVisibility(View.VISIBLE);
                } else if (resp != null && resp.hasDelivered()) {
                    getBinding().applyLayout.setVisibility(View.GONE);
                    getBinding().inAuditText.setVisibility(View.GONE);
                    getBinding().takenDownText.setVisibility(View.GONE);
                    getBinding().editLayout.setVisibility(View.GONE);
                    getBinding().hasDeliveredText.setVisibility(View.VISIBLE);
                } else if (resp != null && resp.isInAudit()) {
                    getBinding().applyLayout.setVisibility(View.GONE);
                    getBinding().takenDownText.setVisibility(View.GONE);
                    getBinding().hasDeliveredText.setVisibility(View.GONE);
                    getBinding().editLayout.setVisibility(View.GONE);
                    getBinding().inAuditText.setVisibility(View.VISIBLE);
                } else if (resp != null && resp.isTakenDown()) {
                    getBinding().applyLayout.setVisibility(View.GONE);
                    getBinding().hasDeliveredText.setVisibility(View.GONE);
                    getBinding().inAuditText.setVisibility(View.GONE);
                    getBinding().editLayout.setVisibility(View.GONE);
                    getBinding().takenDownText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().applyLayout.setVisibility(View.VISIBLE);
                    getBinding().hasDeliveredText.setVisibility(View.GONE);
                    getBinding().inAuditText.setVisibility(View.GONE);
                    getBinding().editLayout.setVisibility(View.GONE);
                    getBinding().takenDownText.setVisibility(View.GONE);
                }

                // The resume hint is only touched for a signed-in account that is not an
                // enterprise. With a resume that is not essentially complete it asks the user to
                // finish it. With no resume it asks the user to create one. A complete resume
                // hides the hint.
                if (includeResumeState && !enterpriseVerified) {
                    // positionDetail was set to resp above, so this reads the same object. A null
                    // response gives 0, and 0 passes the >= 0 test, so only a null resumeDetail
                    // leads to the create-resume hint.
                    int resumeCount = resp == null ? 0 : positionDetail.getResumeCount();
                    if (resumeCount >= 0 && resumeDetail != null) {
                        if (!resumeDetail.isEssentiallyCompleted()) {
                            getBinding().resumeHintView.setHintTexts(textResumeToPerfectToDelivery, textResumeToPerfectDesc, textGoPerfect);
                            getBinding().resumeHintView.updateHint(true);
                        } else {
                            getBinding().resumeHintView.setVisibility(View.GONE);
                        }
                    } else {
                        getBinding().resumeHintView.setHintTexts(textCreateResumeToDelivery, textCreateResumeDesc, textGoCreate);
                        getBinding().resumeHintView.updateHint(true);
                    }
                }
                // Similar positions load last, by the position's type id, or "" when the response
                // is null.
                loadSimilarPositions(resp == null ? "" : resp.getPositionTypeId());
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().loadingView.hide();
                // The loading view is hidden even on failure. The toast appears only when the
                // error carries a non-empty message.
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showToast(context, error.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50f), DrawableIds.ic_toast_fail);
                }
            }
        });
    }

    private void loadSimilarPositions(String typeKey) {
        // Passes both the type key and the current position id. On success the section is shown
        // only if the list is non-empty. Null, empty or failed results hide it.
        repository.getPositionsByType(typeKey, positionId, new ResultCallback<List<RecruitPositionResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitPositionResp> resp) {
                if (getBinding() == null) {
                    return;
                }
                similarPositionAdapter.refresh(resp);
                getBinding().similarPositionLayout.setVisibility(resp == null || resp.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().similarPositionLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setPositionCollected(boolean collected) {
        // The title bar is updated only after the server accepts the change. On failure the
        // current state is kept and only a toast appears when a message exists.
        repository.setPositionFavorite(positionId, collected, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String resp) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().titleBar.setFavorite(collected, collected);
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showToast(context, error.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50f), DrawableIds.ic_toast_fail);
                }
            }
        });
    }

    /**
     * Reports false when the request fails, so a network error does not block delivery at the next
     * step. A null callback discards the result.
     */
    private void checkEnterpriseStatus(String enterpriseId, ValueCallback<Boolean> callback) {
        repository.checkFavorite(enterpriseId, new ResultCallback<Boolean, ApiError>() {
            @Override
            public void onSuccess(Boolean resp) {
                if (callback != null) {
                    callback.onResult(resp);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * The Boolean is unboxed. A true result from the enterprise status check shows the
     * recently-delivered dialog and stops. Otherwise the branches below run in order: the
     * first-or-after-7-days confirm panel, then no resume, then one resume, then several resumes.
     */
    private void checkDeliveryEligibility(Boolean eligible) {
        if (getBinding() == null) {
            return;
        }
        if (eligible) {
            DeliveryHintDialogFragment dialog = DeliveryHintDialogFragment.newInstance(textRecentlyDeliveredHint, textRepeatDeliveryHint);
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            return;
        }
        int resumeCount = positionDetail.getResumeCount();
        // The expandable confirm panel takes priority over the resume count whenever this is a
        // first delivery or one after 7 days and the default-resume prompt has not been turned
        // off.
        if (positionDetail.isDeliveryFirstOrOver7Days() && !AppInfoUtils.isPromptDeliveryDefaultResume(context)) {
            confirmAskView.toggleVisibility();
        } else if (resumeCount <= 0) {
            getBinding().resumeHintView.setHintTexts(textCreateResumeToDelivery, textCreateResumeDesc, textGoCreate);
            getBinding().resumeHintView.updateHint(false);
        } else if (resumeCount == 1) {
            if (resumeDetail != null && !resumeDetail.hasCheck()) {
                CommonUtil.showToast(context, textResumeNotChecked, Gravity.CENTER, -DensityUtil.dp2px(context, 50f), DrawableIds.ic_toast_fail);
            } else {
                deliverResume(resumeDetail, positionDetail.isDeliveryIntentionNotMatch());
            }
        } else if (resumeDetail != null && !resumeDetail.hasCheck()) {
            RecruitDeliveryResumeNotCheckDialogFragment dialog = RecruitDeliveryResumeNotCheckDialogFragment.newInstance(resumeDetail, true);
            dialog.setListener(() -> onNotCheckedConfirmed(dialog));
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        } else {
            deliverResume(resumeDetail, positionDetail.isDeliveryIntentionNotMatch());
        }
    }

    /**
     * Stacks the resume chooser on top of the not-checked dialog. Both are kept open until a
     * resume is picked.
     */
    private void onNotCheckedConfirmed(RecruitDeliveryResumeNotCheckDialogFragment dialog) {
        RecruitDeliveryResumeChangeDialogFragment changeDialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(resumeDetail);
        changeDialog.setListener(resumeDetail1 -> handleResumeChosen(changeDialog, dialog, resumeDetail1));
        getSupportFragmentManager().beginTransaction().add(changeDialog, "").commitAllowingStateLoss();
    }

    private void handleResumeChosen(RecruitDeliveryResumeChangeDialogFragment changeDialog, RecruitDeliveryResumeNotCheckDialogFragment notCheckDialog, RecruitResumeDetailResp selectedResume) {
        // The chosen resume goes back through deliverResume with the intention match recomputed
        // for that resume, so it meets the same checks. Only then are both dialogs dismissed.
        deliverResume(selectedResume, !positionDetail.isMatchWithResumeExpectPosition(selectedResume));
        changeDialog.dismissAllowingStateLoss();
        notCheckDialog.dismissAllowingStateLoss();
    }

    /**
     * The parameter hides the field of the same name, so every check here applies to the resume
     * passed in. The order is: null resume, then intention mismatch dialog, then non-default
     * resume confirm, and otherwise a direct submit with the position's default resume id.
     */
    private void deliverResume(RecruitResumeDetailResp resumeDetail, boolean showIntentionHint) {
        if (getBinding() == null) {
            return;
        }
        if (resumeDetail == null) {
            getBinding().resumeHintView.setHintTexts(textCreateResumeToDelivery, textCreateResumeDesc, textGoCreate);
            getBinding().resumeHintView.updateHint(false);
            return;
        }
        if (showIntentionHint) {
            RecruitDeliveryResumeIntentionNotMatchDialogFragment dialog = RecruitDeliveryResumeIntentionNotMatchDialogFragment.newInstance(positionDetail.getPositionName(), resumeDetail);
            dialog.setListener(new RecruitDeliveryResumeIntentionNotMatchDialogFragment.OnResumeActionListener() {
                @Override
                public void onChangeResume(RecruitResumeDetailResp currentResume) {
                    RecruitDeliveryResumeChangeDialogFragment changeDialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(currentResume);
                    // Picking another resume in the chooser calls deliverResume again through
                    // onResumeChosen. A mismatch can therefore lead to a new mismatch dialog for
                    // the new resume before anything is sent.
                    changeDialog.setListener(resumeDetail1 -> onResumeChosen(changeDialog, dialog, resumeDetail1));
                    getSupportFragmentManager().beginTransaction().add(changeDialog, "").commitAllowingStateLoss();
                }

                @Override
                public void onDeliver(RecruitResumeDetailResp currentResume) {
                    if (currentResume == null) {
                        return;
                    }
                    // A null resume from the dialog is ignored. A null positionDetail sends "" as
                    // the position id.
                    submitDelivery(currentResume.getId(), positionDetail == null ? "" : positionDetail.getId());
                }

                private void onResumeChosen(RecruitDeliveryResumeChangeDialogFragment changeDialog, RecruitDeliveryResumeIntentionNotMatchDialogFragment intentionDialog, RecruitResumeDetailResp selectedResume) {
                    deliverResume(selectedResume, !positionDetail.isMatchWithResumeExpectPosition(selectedResume));
                    changeDialog.dismissAllowingStateLoss();
                    intentionDialog.dismissAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            return;
        }
        // A resume that is not the default must be confirmed first. Its change path goes through
        // deliverResume again, like the mismatch dialog.
        if (!resumeDetail.isDefault()) {
            RecruitDeliveryOtherResumeConfirmAskDialogFragment dialog = RecruitDeliveryOtherResumeConfirmAskDialogFragment.newInstance(resumeDetail, true);
            dialog.setListener(new RecruitDeliveryOtherResumeConfirmAskDialogFragment.OtherResumeAskListener() {
                @Override
                public void onChangeResume(RecruitResumeDetailResp currentResume) {
                    RecruitDeliveryResumeChangeDialogFragment changeDialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(currentResume);
                    changeDialog.setListener(resumeDetail1 -> onResumeChosen(changeDialog, dialog, resumeDetail1));
                    getSupportFragmentManager().beginTransaction().add(changeDialog, "").commitAllowingStateLoss();
                }

                @Override
                public void onConfirmDelivery(RecruitResumeDetailResp currentResume) {
                    if (currentResume == null) {
                        return;
                    }
                    submitDelivery(currentResume.getId(), positionDetail == null ? "" : positionDetail.getId());
                }

                private void onResumeChosen(RecruitDeliveryResumeChangeDialogFragment changeDialog, RecruitDeliveryOtherResumeConfirmAskDialogFragment otherDialog, RecruitResumeDetailResp selectedResume) {
                    deliverResume(selectedResume, !positionDetail.isMatchWithResumeExpectPosition(selectedResume));
                    changeDialog.dismissAllowingStateLoss();
                    otherDialog.dismissAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            return;
        }
        // Reached only for the default resume with a matching intention. It sends the position's
        // default resume id, not the id of the resume object passed in.
        submitDelivery(String.valueOf(positionDetail.getDefaultResumeId()), positionDetail.getId());
    }

    private void submitDelivery(String resumeId, String positionId) {
        // Sends a single-item list, but the response is handled as a list of per-position results.
        repository.getDeliverResults(resumeId, Collections.singletonList(positionId), new ResultCallback<List<RecruitDeliverResultResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitDeliverResultResp> resp) {
                if (resp == null) {
                    return;
                }
                List<String> successIds = new ArrayList<>();
                RecruitDeliverResultResp failedResp = null;
                // The loop runs backwards, so failedResp ends up holding the earliest failure in
                // list order. For [fail A, ok B, fail C], successIds is [B] and A's title is
                // shown.
                for (int i = resp.size() - 1; i >= 0; i--) {
                    RecruitDeliverResultResp currentResp = resp.get(i);
                    if (currentResp == null) {
                        continue;
                    }
                    if (currentResp.isSuccess()) {
                        successIds.add(currentResp.getPositionId());
                    } else {
                        failedResp = currentResp;
                    }
                }

                // Success needs every entry to succeed. A null entry counts in size but not in
                // successIds, which leads to the failure toast with failedResp possibly null and
                // so an empty title. An empty list counts as 0 == 0 and shows success.
                if (successIds.size() == resp.size()) {
                    CommonUtil.showToast(context, textDeliverySuccess, Gravity.CENTER, -DensityUtil.dp2px(context, 50f), DrawableIds.ic_toast_success);
                } else {
                    CommonUtil.showToast(context, failedResp == null ? "" : failedResp.getTitle(), Gravity.CENTER, -DensityUtil.dp2px(context, 50f), DrawableIds.ic_toast_fail);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // A null error still shows a failure toast, with an empty message.
                CommonUtil.showToast(context, error == null ? "" : error.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50f), DrawableIds.ic_toast_fail);
            }
        });
    }

    /**
     * Each text comes from the site config when one exists, otherwise from the bundled string
     * resources. A missing config switches every text to resources together.
     */
    private void refreshText() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        textDeliverySuccess = textSiteConfigResp == null ? getString(ResourceIds.delivery_success) : textSiteConfigResp.getTextDeliverySuccess();
        textGoPerfect = textSiteConfigResp == null ? getString(ResourceIds.go_perfect) : textSiteConfigResp.getTextGoPerfect();
        textGoCreate = textSiteConfigResp == null ? getString(ResourceIds.go_create) : textSiteConfigResp.getTextGoCreate();
        textCreateResumeToDelivery = textSiteConfigResp == null ? getString(ResourceIds.create_my_resume_to_delivery) : textSiteConfigResp.getTextCreateMyResumeToDelivery();
        textCreateResumeDesc = textSiteConfigResp == null ? getString(ResourceIds.create_my_resume_desc) : textSiteConfigResp.getTextCreateMyResumeDesc();
        textResumeToPerfectToDelivery = textSiteConfigResp == null ? getString(ResourceIds.resume_to_perfect_to_delivery) : textSiteConfigResp.getTextResumeToPerfectToDelivery();
        textResumeToPerfectDesc = textSiteConfigResp == null ? getString(ResourceIds.resume_to_perfect_desc) : textSiteConfigResp.getTextResumeToPerfectDesc();
        textCurrentAccountIsEnterprise = textSiteConfigResp == null ? getString(ResourceIds.current_account_is_enterprise) : textSiteConfigResp.getTextCurrentAccountIsEnterprise();
        textNotRecommendPositions = textSiteConfigResp == null ? getString(ResourceIds.not_recommend_to_post_positions) : textSiteConfigResp.getTextNotRecommendToPostPositions();
        textResumeNotChecked = textSiteConfigResp == null ? getString(ResourceIds.resume_has_not_checked) : textSiteConfigResp.getTextResumeHasNotChecked();
        textApplyPosition = textSiteConfigResp == null ? getString(ResourceIds.apply_position) : textSiteConfigResp.getTextApplyPosition();
        textHasDelivered = textSiteConfigResp == null ? context.getString(ResourceIds.has_delivered) : textSiteConfigResp.getTextHasDelivered();
        textPositionInAudit = textSiteConfigResp == null ? getString(ResourceIds.position_in_audit) : textSiteConfigResp.getTextPositionInAudit();
        textPositionTakenDown = textSiteConfigResp == null ? getString(ResourceIds.position_has_taken_down) : textSiteConfigResp.getTextPositionHasTakenDown();
        textEditPosition = textSiteConfigResp == null ? getString(ResourceIds.edit_position) : textSiteConfigResp.getTextEditPosition();
        textSimilarPosition = textSiteConfigResp == null ? getString(ResourceIds.similar_position) : textSiteConfigResp.getTextSimilarPosition();
        textRecentlyDeliveredHint = textSiteConfigResp == null ? getString(ResourceIds.you_have_delivered_the_enterprise_recently) : textSiteConfigResp.getTextYouHaveDeliveredTheEnterpriseRecently();
        textRepeatDeliveryHint = textSiteConfigResp == null ? getString(ResourceIds.repeat_delivery_in_short_periods_hint) : textSiteConfigResp.getTextRepeatDeliveryInShortPeriodsHint();

    }

    @Override
    protected ActivityRecruitPositionDetailBinding createBinding(Context context) {
        return ActivityRecruitPositionDetailBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: context first because the repository and dp conversion use it, then
        // the thresholds and extras, then the texts before initView sets them on views.
        super.onCreate(savedInstanceState);
        context = this;
        repository = new RecruitRepository(context);
        scrollThresholdMax = getStatusBarHeight() + DensityUtil.dp2px(context, 44f);
        scrollThresholdMin = getStatusBarHeight();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        // Missing extras give an empty position id and fromEnterpriseDetail false, and loading
        // still runs with that empty id.
        positionId = extras != null ? extras.getString(EXTRA_POSITION_ID, "") : "";
        fromEnterpriseDetail = extras != null && extras.getBoolean(EXTRA_FROM_ENTERPRISE_DETAIL, false);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading view is only resumed while still visible, that is, before the first
        // successful or failed position load hides it.
        if (getBinding() != null && getBinding().loadingView.getVisibility() == View.VISIBLE) {
            getBinding().loadingView.onResume();
        }
        // Every return to the screen, including the first after onCreate, rebuilds the repository
        // and reruns the full sign-in, enterprise, resume and position chain.
        repository = new RecruitRepository(context);
        reloadAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getBinding() != null) {
            // Paired with the onResume call above, but sent whether or not the loading view is
            // visible.
            getBinding().loadingView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Default entry point, which treats the caller as not being the enterprise detail page.
     */
    public static void open(Activity fromActivity, String positionId) {
        RecruitPositionDetailActivity.open(fromActivity, positionId, false);
    }

    public static void open(Activity fromActivity, String positionId, boolean fromRecruitEnterpriseDetail) {
        // A null or destroyed caller is ignored silently, so no screen opens.
        if (fromActivity == null || fromActivity.isDestroyed()) {
            return;
        }

        Intent intent = new Intent(fromActivity, RecruitPositionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_POSITION_ID, positionId);
        bundle.putBoolean(EXTRA_FROM_ENTERPRISE_DETAIL, fromRecruitEnterpriseDetail);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // The texts were resolved by refreshText during onCreate. The title bar's top margin is
        // then set to the status bar height so it sits below the status bar.
        getBinding().applyText.setText(textApplyPosition);
        getBinding().hasDeliveredText.setText(textHasDelivered);
        getBinding().inAuditText.setText(textPositionInAudit);
        getBinding().takenDownText.setText(textPositionTakenDown);
        getBinding().editPositionText.setText(textEditPosition);
        getBinding().similarPositionTitleText.setText(textSimilarPosition);

        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();

        getBinding().titleBar.setOnClickTitleBarListener(new RecruitPositionDetailTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                RecruitPositionDetailActivity.super.onBackPressed();
            }

            @Override
            public void onFavoriteChanged(boolean isFavorite) {
                // Favorite toggles need a signed-in user. A signed-out user is sent to sign in,
                // and the request is not sent.
                UserManager.getInstance().queryUserExists(signedIn -> {
                    if (!signedIn) {
                        openSignIn();
                    } else {
                        setPositionCollected(isFavorite);
                    }
                });
            }

            @Override
            public void onActionClick() {
                if (positionDetail == null) {
                    return;
                }
                // Sharing does nothing until the position has loaded. The position url serves as
                // both the share target and the share function config.
                ShareInfoModel shareInfoModel = new ShareInfoModel(positionDetail.getPositionName(), positionDetail.getPositionDesc(), positionDetail.getUrl(), null);
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(positionDetail.getUrl());
                openShare(shareInfoModel, shareFuncConfig);
            }
        });
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {}

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is finished right away, without waiting for the
                // asynchronous reload callbacks.
                reloadAll();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });

        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                if (getBinding() == null) {
                    return;
                }
                // Keeps the scroll view's sticky offset in step with the footer while it is being
                // dragged.
                getBinding().scrollView.setStickyOffset(offset);
            }
        });

        // The listener's new vertical scroll value arrives in onScrollChanged's second parameter,
        // named scrollX there.
        getBinding().scrollView.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollXChange) -> onScrollChanged(v, scrollY, oldScrollY, scrollXChange));

        getBinding().positionInfoView.setOnClickListener(v -> {
            if (getBinding() == null) {
                return;
            }

            if (CommonUtil.isFastClick(getBinding().positionInfoView)) {
                return;
            }
            // Tapping the position info card collapses the enterprise card's welfare section. Fast
            // repeat taps are ignored.
            getBinding().enterpriseView.collapseWelfare();
        });
        getBinding().enterpriseView.setPossessActivity(this);
        getBinding().positionContentView.setPossessActivity(this);

        getBinding().similarPositionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        similarPositionAdapter = new RecruitSimilarPositionAdapter(context);
        getBinding().similarPositionRecycler.setAdapter(similarPositionAdapter);
        // Each similar position opens a new instance of this activity with fromEnterpriseDetail
        // false.
        similarPositionAdapter.setItemClickListener((position, clickType, model) -> onSimilarPositionClick(position, clickType, model));

        getBinding().applyLayout.setOnClickListener(v -> onDeliverClick(v));
        getBinding().editLayout.setOnClickListener(v -> onEditClick(v));

        getBinding().resumeHintView.setPossessActivity(this);

        // Built in code, hidden, and added as a full-size content view aligned to the bottom, so
        // it overlays the page when toggleVisibility shows it.
        confirmAskView = new RecruitDeliveryResumeConfirmAskExpandView(context);
        confirmAskView.setVisibility(View.GONE);
        confirmAskView.setOnClickResumeConfirmAskListener(new RecruitDeliveryResumeConfirmAskExpandView.ResumeConfirmAskListener() {
            @Override
            public void onChangeResume(RecruitResumeDetailResp currentResume) {
                RecruitDeliveryResumeChangeDialogFragment changeDialog = RecruitDeliveryResumeChangeDialogFragment.newInstance(currentResume);
                changeDialog.setListener(resume -> {
                    // The chosen resume is bound to the panel before deliverResume runs, so the
                    // panel shows the same resume that goes through the checks.
                    confirmAskView.bindResume(resume);
                    deliverResume(resume, !positionDetail.isMatchWithResumeExpectPosition(resume));
                    changeDialog.dismissAllowingStateLoss();
                });
                getSupportFragmentManager().beginTransaction().add(changeDialog, "").commitAllowingStateLoss();
            }

            @Override
            public void onConfirmDelivery(RecruitResumeDetailResp currentResume) {
                if (currentResume == null) {
                    return;
                }
                // A null resume is ignored. A null positionDetail sends "" as the position id.
                submitDelivery(currentResume.getId(), positionDetail == null ? "" : positionDetail.getId());
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addContentView(confirmAskView, params);
    }

    private void onScrollChanged(View scrollChangeView, int scrollX, int scrollY, int oldScrollX) {
        // Here scrollX holds the vertical offset. An unchanged offset returns early, so
        // applyScrollAlpha runs only on real changes.
        if (scrollX == this.scrollY) {
            return;
        }
        applyScrollAlpha(scrollX);
        this.scrollY = scrollX;
    }

    private void onEditClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().editLayout)) {
            return;
        }

        // The edit page address is the app's base URL plus a fixed path carrying this position's
        // id.
        String url = AppConfig.getInstance().getBaseUrl() + "/supplier/job/add_post.html?id=" + positionId + "?";
        openDetailPage(url);
        // Finishes this screen 200 ms after opening the edit page, so going back from the edit
        // page does not return to this detail.
        getBinding().editLayout.postDelayed(() -> onBackPressed(), 200);
    }

    private void onDeliverClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().applyLayout)) {
            return;
        }
        // The sign-in result arrives asynchronously. A signed-out user is sent to sign in instead
        // of delivering.
        UserManager.getInstance().queryUserExists(signedIn -> onSignInForDelivery(signedIn));
    }

    private void onSignInForDelivery(Boolean signedIn) {
        if (!signedIn) {
            openSignIn();
            return;
        }
        checkBeforeDelivery();
    }

    private void checkBeforeDelivery() {
        if (positionDetail == null) {
            return;
        }
        // An enterprise account is warned once before delivering a resume
        if (!hintShown && enterpriseVerified) {
            // The flag is set before the dialog is shown, so the next tap by the same enterprise
            // account skips the warning and continues to the enterprise status check.
            hintShown = true;
            DeliveryHintDialogFragment fragment = DeliveryHintDialogFragment.newInstance(textCurrentAccountIsEnterprise, textNotRecommendPositions);
            getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
            return;
        }
        // The enterprise status callback continues into checkDeliveryEligibility, which picks the
        // resume dialog or panel.
        checkEnterpriseStatus(positionDetail.getEnterpriseId(), this::checkDeliveryEligibility);
    }

    private void onSimilarPositionClick(int position, int clickType, RecruitPositionResp model) {
        // Opens a new detail screen for the tapped item's id. The position index and click type
        // are not used.
        RecruitPositionDetailActivity.open(this, model.getId());
    }

}
