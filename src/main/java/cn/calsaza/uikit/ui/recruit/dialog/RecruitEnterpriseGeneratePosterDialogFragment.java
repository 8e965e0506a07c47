/*
 * Shows a bottom-anchored dialog that lists the recruit positions handed over through MemoryCache
 * and requests poster templates sized to how many there are. onCreate takes the position list out
 * of the cache and resolves the display texts. onCreateDialog then styles the window, attaches the
 * inflated layout and calls refreshSelectedPositions, which fills the name and count views and
 * starts the template request. A successful result goes to the template adapter only when one is
 * set, and a failed request refreshes that adapter with null.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseMiniPosterTemplateAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitEnterpriseGeneratePosterBinding;

import error.ApiError;

import api2.RecruitRepository;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import res.LayoutIds;
import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 招聘企业-列表-生成海报
 *
 */

public class RecruitEnterpriseGeneratePosterDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitEnterpriseGeneratePosterBinding> {

    /**
     * Cache key built from the simple class name, so the caller and this dialog use the same
     * string, "RecruitEnterpriseGeneratePosterDialogFragment.defaultPagePositionList".
     */
    private final static String positionListKey=RecruitEnterpriseGeneratePosterDialogFragment.class.getSimpleName()+".defaultPagePositionList";

    private Context context;
    private RecruitEnterpriseMiniPosterTemplateAdapter adapter;


    private List<RecruitPositionResp> selectedPositions;
    private List<String> selectedPositionIds=new ArrayList<>();
    private String countFormat;
    private String generateTitle;
    private String generateHint;
    private String selectTemplatesText;

    private RecruitRepository posterPresenter;


    /**
     * Rebuilds the id list and the visible text from selectedPositions, skipping null entries,
     * then reloads templates. It does nothing while getBinding() is null, so in that case no
     * templates are requested either.
     */
    private void refreshSelectedPositions(){
        if (getBinding()==null) return;
        selectedPositionIds.clear();

        List<String> selectedPositionNames=new ArrayList<>();
        for (RecruitPositionResp selectedPosition : selectedPositions) {
            if (selectedPosition==null) {
                continue;
            }
            selectedPositionNames.add(selectedPosition.getPositionName());
            selectedPositionIds.add(selectedPosition.getId());
        }

        // Joins the names as a comma list: ["Cook", "Driver"] becomes "[Cook, Driver]" and then
        // "Cook, Driver". Any bracket inside a name is stripped as well.
        String selectedPositionNamesStr = Arrays.deepToString(selectedPositionNames.toArray()).replace("[", "").replace("]", "");
        getBinding().tvSelectedPositions.setText(selectedPositionNamesStr);
        // countFormat receives the list size as its only argument, so loadTexts must have set it
        // before this runs; three positions pass 3.
        getBinding().tvSelectedCount.setText(String.format(countFormat, selectedPositions.size()));

        loadPosterTemplates();
    }


    /**
     * Requests templates for the current number of positions. On success the list replaces the
     * adapter contents and on failure the adapter is refreshed with null; both branches are
     * skipped while adapter is null.
     */
    private void loadPosterTemplates(){
        posterPresenter.getPosterTemplates(selectedPositions.size(),new ResultCallback<List<PosterTemplateResp>, ApiError>() {
            @Override
            public void onSuccess(List<PosterTemplateResp> posterTemplateList) {
                if (adapter!=null) {
                    adapter.refresh(posterTemplateList);
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (adapter!=null) {
                    adapter.refresh(null);
                }
            }
        });
    }


    /**
     * Each text comes from the stored site configuration when one exists and otherwise from the
     * bundled string resource; one null check decides all four.
     */
    private void loadTexts(){
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        countFormat=siteConfig==null?getString(ResourceIds.count_of_selected_position):siteConfig.getTextCountOfSelectedPosition();
        generateTitle=siteConfig==null?getString(ResourceIds.generate_enterprise_mini_poster):siteConfig.getTextGenerateEnterpriseMiniPoster();
        generateHint=siteConfig==null?getString(ResourceIds.generate_enterprise_mini_poster_hint):siteConfig.getTextGenerateEnterpriseMiniPosterHint();
        selectTemplatesText=siteConfig==null?getString(ResourceIds.select_templates):siteConfig.getTextSelectTemplates();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();
        posterPresenter=new RecruitRepository(context);

        // getAndRemove takes the list out of the cache, so a later instance cannot pick up the
        // same list. When nothing was cached, an empty list is used.
        selectedPositions=(List<RecruitPositionResp>)MemoryCache.getInstance().getAndRemove(positionListKey,new ArrayList<RecruitPositionResp>());

        loadTexts();


    }

    /**
     * Uses the bottom_dialog style when an activity is attached and falls back to the base dialog
     * otherwise. It then pins the window to the bottom at full width and content height, with the
     * background dimmed to half.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if(getActivity() == null){
            dialog = super.onCreateDialog(savedInstanceState);
        }else{
            dialog = new Dialog(getActivity(), PopupStyleIds.bottom_dialog);
        }
        ViewGroup decorView=null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity= Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations= PopupStyleIds.bottom_dialog_animation;
            lp.dimAmount=0.5f;
            window.setAttributes(lp);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        // decorView only supplies layout parameters to the inflater, because the view is not
        // attached to it; with no window it is null.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_fragment_recruit_enterprise_generate_poster, decorView, false);
        attachContentView(view);
        // Runs after attachContentView. refreshSelectedPositions returns at once while
        // getBinding() is null, which would leave texts and templates unloaded.
        refreshSelectedPositions();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    protected DialogFragmentRecruitEnterpriseGeneratePosterBinding createBinding(ViewGroup container) {
        // Relies on the context field that onCreate sets.
        return DialogFragmentRecruitEnterpriseGeneratePosterBinding.inflate(LayoutInflater.from(context),container,false);
    }

}
