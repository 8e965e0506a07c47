/*
 * Shows a drop-down monthly-salary filter: six preset ranges plus a custom min/max entry, slid in
 * from the top over a fading mask. The range the user has committed lives in filterParams.
 * Confirming copies the list's pick into filterParams and reports min, max and a label to the
 * listener. Tapping the mask or calling hideAndRefresh instead rebuilds the list from
 * filterParams, dropping any pick that was not confirmed. Reset wipes the list and filterParams,
 * then calls onReset.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairInternetSearchSalaryExpandBinding;

import java.util.ArrayList;
import java.util.List;

import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitJobFairInternetSearchSalaryExpandView extends BaseBindingView<ViewRecruitJobFairInternetSearchSalaryExpandBinding> {

    private List<RecruitSelectionParamResp> selectionParams;
    private String resetText;
    private String confirmText;
    private String monthlyPayBelow3kText;
    private String payBetween3kAnd5kText;
    private String payBetween5kAnd8kText;
    private String payBetween8kAnd10kText;
    private String payBetween10kAnd15kText;
    private String payAbove15kText;
    /**
     * Pending choice driven by the list callbacks: a preset id, "7" while either custom box has
     * text, or "" when nothing is picked.
     */
    private String selectedSalaryId = "";
    private String selectedSalaryText = "";
    /**
     * Committed filter; confirm writes it, and syncSelectionView reads it back into the list.
     */
    private RecruitFilterParams filterParams;
    private OnSalaryFilterListener listener;

    public void setOnClickInternetSearchSalaryExpandListener(OnSalaryFilterListener listener) {
        this.listener = listener;
    }

    public RecruitJobFairInternetSearchSalaryExpandView(@NonNull Context context) {
        this(context,null);
    }

    public RecruitJobFairInternetSearchSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecruitJobFairInternetSearchSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // selectionParams is filled in initConfigBeforeView; the list gets it again in
        // syncSelectionView.
        getBinding().lrvMonthlyPayExpandingFilter.setParamList(selectionParams);
    }

    /**
     * 带动画隐藏视图
     */
    private void hideWithAnimation() {
        // Keyboard and focus are dropped first so the custom salary inputs do not stay focused
        // behind a hidden panel.
        if (getBinding() == null) return;
        getBinding().lrvMonthlyPayExpandingFilter.hideKeyboard();
        getBinding().lrvMonthlyPayExpandingFilter.clearInputFocus();
        // 平移动画：向顶部滑出
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, -1.0f);
        // The content slides up by its own height over 200 ms, while the mask fades over 150 ms;
        // the mask fade's end is what sets GONE.
        translateAnimation.setDuration(200);
        getBinding().llContentContainer.startAnimation(translateAnimation);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getBinding().vMonthlyPayExpandingMask.startAnimation(alphaAnimation);
    }

    /**
     * 带动画显示视图
     */
    private void showWithAnimation() {
        if (getBinding() == null) return;
        // Made visible before the animations start so they are drawn.
        setVisibility(VISIBLE);
        // 平移动画：从顶部滑入
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        getBinding().llContentContainer.startAnimation(translateAnimation);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(150);
        getBinding().vMonthlyPayExpandingMask.startAnimation(alphaAnimation);
    }

    /**
     * Closing by the mask discards uncommitted picks: the list is reset to the values stored in
     * filterParams.
     */
    private void onMaskClicked(View view) {
        syncSelectionView();
        hideWithAnimation();
    }

    private void onResetClicked(View view) {
        if (getBinding() == null) return;
        if(CommonUtil.isFastClick(getBinding().tvMonthlyPayExpandingReset)) return;
        // Guarded by a fast-click check; the stored filter is cleared only after the hide starts,
        // and onReset fires after the state is empty.
        hideWithAnimation();
        clearSelectionState();
        if (listener != null) {
            listener.onReset();
        }
    }

    private void onConfirmClicked(View view) {
        if (getBinding() == null) return;
        if(CommonUtil.isFastClick(getBinding().tvMonthlyPayExpandingConfirm)) return;
        // applySalaryFilter runs before the callback, so the listener sees the new range. If the
        // custom branch returns early, the listener gets the min, max and label stored before.
        hideWithAnimation();
        applySalaryFilter();
        if (listener != null) {
            listener.onConfirm(filterParams.getMinSalary(),filterParams.getMaxSalary(),selectedSalaryText);
        }
    }

    /**
     * Maps the list's selected id to a range in filterParams and sets selectedSalaryText. Ids
     * "1"–"6" are fixed ranges and "7" is custom input. An unknown id leaves min and max unchanged
     * but still stores the id. No selection nulls only the id, leaving min and max as they were.
     */
    private void applySalaryFilter() {
        if (getBinding() == null) return;
        String singleSelectionParamId = getBinding().lrvMonthlyPayExpandingFilter.getSingleSelectionParamId();
        if (!TextUtils.isEmpty(singleSelectionParamId)) {
            switch (singleSelectionParamId) {
                case "1":
                    filterParams.setMinSalary("0");
                    filterParams.setMaxSalary("3000");
                    selectedSalaryText = monthlyPayBelow3kText;
                    break;
                case "2":
                    filterParams.setMinSalary("3000");
                    filterParams.setMaxSalary("5000");
                    selectedSalaryText = payBetween3kAnd5kText;
                    break;
                case "3":
                    filterParams.setMinSalary("5000");
                    filterParams.setMaxSalary("8000");
                    selectedSalaryText = payBetween5kAnd8kText;
                    break;
                case "4":
                    filterParams.setMinSalary("8000");
                    filterParams.setMaxSalary("10000");
                    selectedSalaryText = payBetween8kAnd10kText;
                    break;
                case "5":
                    filterParams.setMinSalary("10000");
                    filterParams.setMaxSalary("15000");
                    selectedSalaryText = payBetween10kAnd15kText;
                    break;
                case "6":
                    filterParams.setMinSalary("15000");
                    // 无上限
                    filterParams.setMaxSalary(null);
                    selectedSalaryText = payAbove15kText;
                    break;
                case "7":
                    // Custom range: both boxes empty means nothing new to apply.
                    String definedMinSalary = getBinding().lrvMonthlyPayExpandingFilter.getDefinedMinSalary();
                    String definedMaxSalary = getBinding().lrvMonthlyPayExpandingFilter.getDefinedMaxSalary();
                    // With empty custom inputs the list is put back to the stored selection
                    // instead. Stored id "n" selects index n-1, and stored "7" also refills the
                    // boxes. The return skips setSalaryId, so the stored id stays.
                    if(TextUtils.isEmpty(definedMinSalary)&&TextUtils.isEmpty(definedMaxSalary)){
                        String salaryId = filterParams.getSalaryId();
                        if(!TextUtils.isEmpty(salaryId)){
                            getBinding().lrvMonthlyPayExpandingFilter.clearSelection();
                            switch (salaryId){
                                case "1":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(0);
                                    break;
                                case "2":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(1);
                                    break;
                                case "3":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(2);
                                    break;
                                case "4":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(3);
                                    break;
                                case "5":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(4);
                                    break;
                                case "6":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(5);
                                    break;
                                case "7":
                                    getBinding().lrvMonthlyPayExpandingFilter.selectSingleItem(6);
                                    getBinding().lrvMonthlyPayExpandingFilter.setMinSalary(filterParams.getMinSalary());
                                    getBinding().lrvMonthlyPayExpandingFilter.setMaxSalary(filterParams.getMaxSalary());
                                    break;
                                default:
                                    getBinding().lrvMonthlyPayExpandingFilter.clearSelection();
                                    break;
                            }
                        }else{
                            getBinding().lrvMonthlyPayExpandingFilter.clearSelection();
                        }
                        return;
                    }
                    // An empty side counts as 0 only for the comparison below; the stored value is
                    // still the raw string. Float.parseFloat throws NumberFormatException on
                    // non-numeric text.
                    float minSalary = TextUtils.isEmpty(definedMinSalary)?0:Float.parseFloat(definedMinSalary);
                    float maxSalary = TextUtils.isEmpty(definedMaxSalary)?0:Float.parseFloat(definedMaxSalary);
                    // Keep min ≤ max by swapping and writing the swap back into the inputs. For
                    // example, min "8000" and max "5000" become 5000–8000. An empty max is never
                    // swapped.
                    if(TextUtils.isEmpty(definedMaxSalary)||minSalary<=maxSalary) {
                        filterParams.setMinSalary(definedMinSalary);
                        filterParams.setMaxSalary(definedMaxSalary);
                    }else {
                        filterParams.setMinSalary(definedMaxSalary);
                        filterParams.setMaxSalary(definedMinSalary);
                        getBinding().lrvMonthlyPayExpandingFilter.setMinSalary(definedMaxSalary);
                        getBinding().lrvMonthlyPayExpandingFilter.setMaxSalary(definedMinSalary);
                    }
                    // Label is joined from the strings, so an empty side shows as nothing: min "8000"
                    // and max "" give "8000-".
                    selectedSalaryText = filterParams.getMinSalary()+"-"+filterParams.getMaxSalary();
                    break;
                default:
                    break;
            }
            // Reached for every non-empty id except the early custom return.
            filterParams.setSalaryId(singleSelectionParamId);
        }else{
            filterParams.setSalaryId(null);
        }
    }
    private void syncSelectionView() {
        if (getBinding() == null) return;
        // Rebuilds the list and custom box from filterParams, so what shows matches the last
        // confirmed or reset state. selectedSalaryId is realigned to the stored id, or "" when
        // none.
        String salaryId = filterParams.getSalaryId();
        getBinding().lrvMonthlyPayExpandingFilter.setParamList(selectionParams);
        getBinding().lrvMonthlyPayExpandingFilter.showDefineSalary();
        getBinding().lrvMonthlyPayExpandingFilter.applySelection(salaryId,filterParams.getMinSalary(),filterParams.getMaxSalary());
        selectedSalaryId = TextUtils.isEmpty(salaryId)?"":salaryId;
    }

    /**
     * Public form of the mask tap: resync the list, then hide.
     */
    public void hideAndRefresh() {
        syncSelectionView();
        hideWithAnimation();
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Labels must be loaded before the options are built, since each option takes its text
        // from these fields.
        refreshText(siteConfigResp);
        filterParams = new RecruitFilterParams();
        selectionParams = new ArrayList<>();
        // Option ids "1"–"6" match the cases in applySalaryFilter; "7" is not listed and stands
        // for the custom range there.
        selectionParams.add(new RecruitSelectionParamResp("1", monthlyPayBelow3kText));
        selectionParams.add(new RecruitSelectionParamResp("2", payBetween3kAnd5kText));
        selectionParams.add(new RecruitSelectionParamResp("3", payBetween5kAnd8kText));
        selectionParams.add(new RecruitSelectionParamResp("4", payBetween8kAnd10kText));
        selectionParams.add(new RecruitSelectionParamResp("5", payBetween10kAnd15kText));
        selectionParams.add(new RecruitSelectionParamResp("6", payAbove15kText));
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().vMonthlyPayExpandingMask.setOnClickListener(this::onMaskClicked);
        getBinding().lrvMonthlyPayExpandingFilter.showDefineSalary();
        // These callbacks only track selectedSalaryId; filterParams changes only on confirm or
        // reset.
        getBinding().lrvMonthlyPayExpandingFilter.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onSelect(RecruitSelectionParamResp recruitSelectionParamResp) {
                selectedSalaryId = recruitSelectionParamResp.getId();
            }

            @Override
            public void onSalaryChanged(String minSalary, String maxSalary) {
                // Any text in either custom box switches the pending choice to "7"; clearing both
                // empties it.
                if(!TextUtils.isEmpty(minSalary)||!TextUtils.isEmpty(maxSalary)){
                    selectedSalaryId = "7";
                }else {
                    selectedSalaryId = "";
                }
            }

            @Override
            public void onSelectionCleared() {
                if(!TextUtils.isEmpty(selectedSalaryId)){
                    selectedSalaryId = "";
                }
            }
        });
        getBinding().tvMonthlyPayExpandingReset.setText(resetText);
        getBinding().tvMonthlyPayExpandingReset.setOnClickListener(this::onResetClicked);
        getBinding().tvMonthlyPayExpandingConfirm.setText(confirmText);
        getBinding().tvMonthlyPayExpandingConfirm.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    protected ViewRecruitJobFairInternetSearchSalaryExpandBinding createBinding() {
        // Inflates the layout with this view as parent and attaches it.
        return ViewRecruitJobFairInternetSearchSalaryExpandBinding.inflate(LayoutInflater.from(context),this,true);
    }

    public void clearSelection() {
        if (getBinding() == null) return;
        // Delegates to the list's onSalaryInputDone; filterParams is not touched.
        getBinding().lrvMonthlyPayExpandingFilter.onSalaryInputDone();
    }

    /**
     * Empties both the list and the committed range, so a later syncSelectionView shows no
     * selection.
     */
    public void clearSelectionState() {
        if (getBinding() == null) return;
        getBinding().lrvMonthlyPayExpandingFilter.showDefineSalary();
        getBinding().lrvMonthlyPayExpandingFilter.clearSelection();
        filterParams.setMinSalary(null);
        filterParams.setMaxSalary(null);
        filterParams.setSalaryId(null);
        selectedSalaryId = "";
    }

    /**
     * Each label comes from the site config, or from the string resource when the config is null.
     * Only the fields are updated: texts already set on views and the option list keep their old
     * strings until rebuilt.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp){
        resetText = textSiteConfigResp == null ? context.getString(ResourceIds.reset) : textSiteConfigResp.getTextReset();
        confirmText = textSiteConfigResp == null ? context.getString(ResourceIds.confirm) : textSiteConfigResp.getTextConfirm();
        monthlyPayBelow3kText = textSiteConfigResp == null ? context.getString(ResourceIds.monthlyPayBelow3k) : textSiteConfigResp.getTextMonthlyPayBelow3k();
        payBetween3kAnd5kText = textSiteConfigResp == null ? context.getString(ResourceIds.monthlyPayBetween3kAnd5k) : textSiteConfigResp.getTextMonthlyPayBetween3kAnd5k();
        payBetween5kAnd8kText = textSiteConfigResp == null ? context.getString(ResourceIds.monthlyPayBetween5kAnd8k) : textSiteConfigResp.getTextMonthlyPayBetween5kAnd8k();
        payBetween8kAnd10kText = textSiteConfigResp == null ? context.getString(ResourceIds.monthlyPayBetween8kAnd10k) : textSiteConfigResp.getTextMonthlyPayBetween8kAnd10k();
        payBetween10kAnd15kText = textSiteConfigResp == null ? context.getString(ResourceIds.monthlyPayBetween10kAnd15k) : textSiteConfigResp.getTextMonthlyPayBetween10kAnd15k();
        payAbove15kText = textSiteConfigResp == null ? context.getString(ResourceIds.monthlyPayAbove15k) : textSiteConfigResp.getTextMonthlyPayAbove15k();
    }

    /**
     * GONE opens the panel; any other state closes it with a resync, same as hideAndRefresh.
     */
    public void toggleVisibility() {
        if(getVisibility() == GONE){
            showWithAnimation();
        }else{
            hideAndRefresh();
        }
    }

    /**
     * Receives the range after confirm. The max is null for the above-15000 option, and the min
     * and max are raw strings for the custom range.
     */
    public interface OnSalaryFilterListener{
        public void onReset();
        public void onConfirm(String minSalary, String maxSalary, String selectedText);
    }
}
