/*
 * Shows a titled three-column grid of options, backed by a single-choice adapter when
 * selectionType is 0 or a multi-choice adapter when it is 1; the adapter is chosen once in
 * initView. In single-choice mode it can also show a self-defined salary range: two edit fields
 * whose text is cleaned up as it is typed and reported through
 * OnClickSingleParamListener.onSalaryChanged. isEditMode records whether that range is active, and
 * it changes what the single-selection getters return, with "7" meaning a self-defined range.
 * minSalary and maxSalary keep the last typed range so the self-define button can restore it.
 * initView reads title, selectionType and both texts, so initAttr and initConfigBeforeView must
 * set them first.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectionContentMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectionContentSingleChoiceAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import strings.KeyboardUtil;

import res.ColorIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import res.StyleableIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * Titled grid of single- or multi-choice recruit parameters, with an optional self-defined salary range.
 */
public class RecruitSelectionItemView extends BaseView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private String title;
    /**
     * Any value other than 0 or 1 leaves both adapters null, so the selection setters and getters
     * do nothing or return null.
     */
    private int selectionType;
    private RecruitSelectionContentSingleChoiceAdapter singleChoiceAdapter;
    private RecruitSelectionContentMultiChoiceAdapter multiChoiceAdapter;
    /**
     * Made visible by showDefineSalary and by applySelection with "7", and hidden by hideSalary.
     */
    private ViewGroup salaryLayout;
    private TextView defineSalaryButton;
    /**
     * The row holding the two salary fields; resetSalary hides it.
     */
    private ViewGroup defineSalaryLayout;
    /**
     * Nullable because it is only assigned in initView; hideKeyboard, clearInputFocus and the
     * salary setters check for null, while the watchers and getters assume initView has run.
     */
    private @Nullable EditText minSalaryEdit;
    private @Nullable EditText maxSalaryEdit;
    private String selfDefineText;
    private String pleaseFillInText;
    private @Nullable OnClickSingleParamListener singleParamListener;
    private @Nullable OnClickMultiParamListener multiParamListener;

    public RecruitSelectionItemView(@NonNull Context context) {
        super(context);
    }

    public RecruitSelectionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSelectionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by tapping either salary field or the self-define button, or by applySelection("7", ...)
     * with a value; cleared only by resetSalary.
     */
    private boolean isEditMode = false;
    /**
     * Saved copies of the typed range, taken in onSingleItemClick just before resetSalary empties
     * the fields and restored by onDefineSalaryClick; only clearSavedSalary empties them.
     */
    private String minSalary ="";
    private String maxSalary="";
    @Override
    protected void initAttr(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.R4_RecruitSelectionContentItemView);
        title = a.getString(StyleableIds.R4_RecruitSelectionContentItemView_R4_recruit_selection_content_item_title);
        // 0: single choice, 1: multiple choice
        selectionType = a.getInteger(StyleableIds.R4_RecruitSelectionContentItemView_R4_recruit_selection_content_item_selection_type, 1);
        a.recycle();
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // refreshText falls back to string resources when no site config is returned.
        refreshText(textSiteConfigResp);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.recruit_selection_content_item, this);
        titleView = getView(root, IdRes.recruit_selection_content_item_title);
        titleView.setText(title);
        recyclerView = getView(root, IdRes.recruit_selection_content_item_recyclerview);
        // Three columns; the width computed at the end of this method divides by the same 3.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration dividerOffsetItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.ihn_line_9, 9f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.ihn_line_9, 15f))
                .showLastDivider(true)
                .build();
        // The horizontal decoration is given the vertical one, and both are added to the grid
        // below.
        HorizontalDividerItemDecoration dividerOffsetItemDecoration2 = new HorizontalDividerItemDecoration.Builder(context)
                .withVerticalDecoration(dividerOffsetItemDecoration)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.ihn_line_9, 9f))
                .build();
        recyclerView.addItemDecoration(dividerOffsetItemDecoration);
        recyclerView.addItemDecoration(dividerOffsetItemDecoration2);
        if (selectionType == 0) {
            singleChoiceAdapter = new RecruitSelectionContentSingleChoiceAdapter(context);
            recyclerView.setAdapter(singleChoiceAdapter);
            singleChoiceAdapter.setOnClickItemListener(this::onSingleItemClick);
        }
        if (1 == selectionType) {
            multiChoiceAdapter = new RecruitSelectionContentMultiChoiceAdapter(context);
            recyclerView.setAdapter(multiChoiceAdapter);
            multiChoiceAdapter.setOnClickItemListener(this::onMultiItemClick);
        }
        salaryLayout = getView(root,IdRes.choose_salary_layout);
        defineSalaryLayout = getView(root,IdRes.define_salary_layout);
        defineSalaryButton = getView(root,IdRes.define_salary);
        defineSalaryButton.setText(selfDefineText);
        minSalaryEdit = getView(root,IdRes.min_salary);
        minSalaryEdit.setHint(pleaseFillInText);
        minSalaryEdit.setOnClickListener( this::onMinSalaryClick);
        minSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    // This local shadows the saved minSalary field; only the live field text is
                    // checked here.
                    String minSalary = minSalaryEdit.getText().toString();
                    // Empty text is reported and returns early, because the character checks below
                    // would fail on an empty string.
                    if (TextUtils.isEmpty(minSalary)){
                        if(singleParamListener!=null){
                            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
                        }
                        return;
                    }
                    // no leading zero before another digit
                    if(minSalary.length() == 2 && minSalary.charAt(0) == '0' && minSalary.charAt(1) != '.'){
                        minSalaryEdit.setText("0");
                        minSalaryEdit.setSelection(1);
                        return;
                    }

                    // A leading dot clears the field; the nested watcher call reports the empty
                    // range, and the report below then runs again with the same empty text.
                    if (minSalary.charAt(0) == '.') {
                        minSalaryEdit.setText("");
                    }
                    if(singleParamListener!=null){
                        singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
                    }
            }
        });
        maxSalaryEdit = getView(root,IdRes.max_salary);
        maxSalaryEdit.setOnClickListener(this::onMaxSalaryClick);
        maxSalaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rules as the minimum field: report on empty, collapse "0x" to "0", clear a
                // leading dot, then report both fields.
                String maxSalary = maxSalaryEdit.getText().toString();
                if (TextUtils.isEmpty(maxSalary)){
                    if(singleParamListener!=null){
                        singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
                    }
                    return;
                }
                // no leading zero before another digit
                if(maxSalary.length() == 2 && maxSalary.charAt(0) == '0' && maxSalary.charAt(1) != '.'){
                    maxSalaryEdit.setText("0");
                    maxSalaryEdit.setSelection(1);
                    return;
                }

                if (maxSalary.charAt(0) == '.') {
                    maxSalaryEdit.setText("");
                }
                if(singleParamListener!=null){
                    singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
                }
            }
        });
        // Each of the self-define button and the two fields gets a third of the window width less
        // 48dp; with a 1080px window and 48dp converting to 144px, each width is (1080 - 144) / 3
        // = 312px.
        int width = (BaseActivity.windowWidth - DensityUtil.dip2px(context,(12+12)*2)) / 3;
        defineSalaryButton.getLayoutParams().width = width;
        minSalaryEdit.getLayoutParams().width = width;
        maxSalaryEdit.getLayoutParams().width = width;
    }

    /**
     * A fast repeat tap is ignored; otherwise the range becomes active and the current text of
     * both fields is reported.
     */
    private void onMinSalaryClick(View view) {
        if(CommonUtil.isFastClick(minSalaryEdit)){
            return;
        }
        isEditMode =true;
        KeyboardUtil.showKeyboard(minSalaryEdit);
        if(singleParamListener!=null){
            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
        }
    }

    private void onMaxSalaryClick(View view) {
        if(CommonUtil.isFastClick(maxSalaryEdit)){
            return;
        }
        isEditMode=true;
        KeyboardUtil.showKeyboard(maxSalaryEdit);
        if(singleParamListener!=null){
            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
        }
    }

    /**
     * In edit mode the typed range is saved into the fields minSalary and maxSalary before
     * resetSalary empties the edits, so it can be restored later; onSelect is then reported only
     * if the adapter still holds a selection, and a cleared selection is not reported. Outside
     * edit mode a selected position reports onSelect, and no selection reports onSelectionCleared.
     */
    private void onSingleItemClick(int position, int itemType, RecruitSelectionParamResp recruitSelectionParamResp) {
        hideKeyboard();
        if(isEditMode){
            minSalary = minSalaryEdit.getText().toString();
            maxSalary = maxSalaryEdit.getText().toString();
            resetSalary();
            if(singleParamListener!=null){
                if(singleChoiceAdapter.getSelectedPosition()>-1){
                    singleParamListener.onSelect(recruitSelectionParamResp);
                }
            }
        }else if(singleParamListener!=null){
            if(singleChoiceAdapter.getSelectedPosition()>-1){
                singleParamListener.onSelect(recruitSelectionParamResp);
            }else{
                singleParamListener.onSelectionCleared();
            }
        }
    }

    /**
     * Emptying the fields triggers both watchers, so the listener receives an empty range; the
     * saved copies and salaryLayout are left unchanged.
     */
    public void resetSalary(){
        isEditMode = false;
        defineSalaryLayout.setVisibility(GONE);
        minSalaryEdit.setText("");
        maxSalaryEdit.setText("");
        hideKeyboard();
    }

    /**
     * Every click is passed on with its item, whether it selected or deselected it; the caller
     * reads the full state from the multi-selection getters.
     */
    private void onMultiItemClick(int position, int itemType, RecruitSelectionParamResp recruitSelectionParamResp) {
        hideKeyboard();
        if(multiParamListener!=null){
            multiParamListener.onSelect(recruitSelectionParamResp);
        }
    }

    /**
     * Takes the input focus away from both salary fields.
     */
    public void clearInputFocus() {
        if (minSalaryEdit != null) {
            minSalaryEdit.clearFocus();
        }
        if (maxSalaryEdit != null) {
            maxSalaryEdit.clearFocus();
        }
    }

    public void hideKeyboard(){
        if(minSalaryEdit!=null){
            KeyboardUtil.hideKeyboard(minSalaryEdit);
        }
        if(maxSalaryEdit!=null){
            KeyboardUtil.hideKeyboard(maxSalaryEdit);
        }
    }

    /**
     * Dropping the preset selection keeps a preset and a custom range from being active together.
     * The range is reported before the saved values are restored; setMinSalary and setMaxSalary
     * then report again through the watchers with the restored text.
     */
    private void onDefineSalaryClick(View view) {
        if(CommonUtil.isFastClick(defineSalaryButton)){
            return;
        }
        isEditMode =true;
        if(singleParamListener!=null){
            singleParamListener.onSalaryChanged(minSalaryEdit.getText().toString(),maxSalaryEdit.getText().toString());
        }
        KeyboardUtil.showKeyboard(minSalaryEdit);
        singleChoiceAdapter.clearSelection();
        defineSalaryLayout.setVisibility(VISIBLE);
        // restore the range typed before a preset option was chosen
        if(!TextUtils.isEmpty(minSalary)){
            setMinSalary(minSalary);
        }
        if(!TextUtils.isEmpty(maxSalary)){
            setMaxSalary(maxSalary);
        }
    }
    public void showDefineSalary(){
        salaryLayout.setVisibility(VISIBLE);
        // The self-define button has no click listener until this runs, so it does nothing in a
        // view that never calls showDefineSalary.
        defineSalaryButton.setOnClickListener(this::onDefineSalaryClick);
    }
    public void hideSalary(){
        salaryLayout.setVisibility(GONE);
        // Hiding the salary area also leaves edit mode and empties both fields.
        resetSalary();
    }

    public void setSelectedIds(List<String> ids) {
        if(selectionType == 0&&singleChoiceAdapter!=null){
            // Single mode uses only the first id; a null or empty list passes null to selectById.
            if(ids!=null&&!ids.isEmpty()){
                singleChoiceAdapter.selectById(ids.get(0));
            }else{
                singleChoiceAdapter.selectById(null);
            }
        }
        if (1 == selectionType) {
            if(multiChoiceAdapter!=null){
                multiChoiceAdapter.selectByIds(ids);
            }
        }
    }

    public void setTitle(String title){
        // The title is stored as well, so a title set before initView is applied when the view is
        // built.
        this.title = title;
        if(titleView!=null){
            titleView.setText(title);
        }
    }

    public void setParamList(List<RecruitSelectionParamResp> paramResps) {
        // A null or empty list hides the whole item; otherwise the list goes to the adapter, which
        // must already exist, so initView must have run.
        if(paramResps==null||paramResps.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (selectionType == 0) {
            singleChoiceAdapter.refresh(paramResps);
        }
        if (1 == selectionType) {
            multiChoiceAdapter.refresh(paramResps);
        }
    }

    public void setOnClickSingleParamListener(OnClickSingleParamListener listener){
        this.singleParamListener = listener;
    }
    public interface OnClickSingleParamListener{
        void onSelect(RecruitSelectionParamResp recruitSelectionParamResp);
        void onSalaryChanged(String min,String max);
        void onSelectionCleared();
    }

    public void setOnClickMultiParamListener(OnClickMultiParamListener listener){
        this.multiParamListener = listener;
    }
    public interface OnClickMultiParamListener{
        void onSelect(RecruitSelectionParamResp recruitSelectionParamResp);
    }

    public void clearSelection(){
        if (selectionType == 0) {
            if(singleChoiceAdapter!=null) {
                singleChoiceAdapter.clearSelection();
                // The self-defined range is reset only if it was active, so clearing also leaves
                // edit mode and empties the fields.
                if(isEditMode){
                    resetSalary();
                }
            }
        }
        if (1 == selectionType) {
            if(multiChoiceAdapter!=null) {
                multiChoiceAdapter.clearSelection();
            }
        }

    }

    /**
     * Only the stored texts change; the button text and hint already set by initView are not
     * updated here.
     */
    public void refreshText(@Nullable TextSiteConfigResp textSiteConfigResp){
        selfDefineText = textSiteConfigResp==null?context.getString(ResourceIds.self_define):textSiteConfigResp.getTextSelfDefine();
        pleaseFillInText = textSiteConfigResp==null?context.getString(ResourceIds.please_fill_in):textSiteConfigResp.getTextPleaseFillIn();
    }

    /**
     * Raw field text, possibly empty; requires initView to have run.
     */
    public String getDefinedMinSalary() {
        return minSalaryEdit.getText().toString();
    }
    public String getDefinedMaxSalary() {
        return maxSalaryEdit.getText().toString();
    }

    public List<String> getMultiSelectedSelectionParamIdList(){
        // Returns null unless the view is multi-choice and its adapter exists; the same holds for
        // the two getters below.
        if (1 == selectionType) {
            if(multiChoiceAdapter!=null) {
                return multiChoiceAdapter.getSelectedIds();
            }
        }
        return null;
    }

    public List<RecruitSelectionParamResp> getMultiSelectedSelectionParamList(){
        if (1 == selectionType) {
            if(multiChoiceAdapter!=null) {
                return multiChoiceAdapter.getSelectedItems();
            }
        }
        return null;
    }

    public List<String> getMultiSelectedSelectionParamNameList(){
        if (1 == selectionType) {
            if(multiChoiceAdapter!=null) {
                return multiChoiceAdapter.getSelectedNames();
            }
        }
        return null;
    }

    // "7" stands for a self-defined salary range
    public String getSingleSelectionParamId(){
        // With a selected preset its id is returned; with no selection but an active self-defined
        // range, "7"; otherwise null.
        if(selectionType == 0&&singleChoiceAdapter!=null){
            return singleChoiceAdapter.getSelectedPosition()!=-1?
                    singleChoiceAdapter.getIdAt(singleChoiceAdapter.getSelectedPosition()):isEditMode
                    ?"7": null;
        }
        return null;
    }

    public String getSingleSelectionParamName(){
        // Mirrors getSingleSelectionParamId, so an active self-defined range returns "7" rather
        // than a display name.
        if(selectionType == 0&&singleChoiceAdapter!=null){
            return singleChoiceAdapter.getSelectedPosition()!=-1?
                    singleChoiceAdapter.getNameAt(singleChoiceAdapter.getSelectedPosition()):isEditMode
                    ?"7": null;
        }
        return null;
    }

    public void selectSingleItem(int position) {
        if(selectionType == 0&&singleChoiceAdapter!=null) {
            // The toggle goes straight to the adapter and skips onSingleItemClick, so the salary
            // state is left unchanged.
            singleChoiceAdapter.toggleSelection(position);
        }
    }

    // Drops an empty self-defined range, otherwise just hides the keyboard
    public void onSalaryInputDone() {
        // These locals shadow the saved fields; only the live field text decides the outcome.
        String minSalary = minSalaryEdit.getText().toString();
        String maxSalary = maxSalaryEdit.getText().toString();
        if(isEditMode){
            if(TextUtils.isEmpty(minSalary)&&TextUtils.isEmpty(maxSalary)){
                // An active but empty range goes through applySelection, which clears the
                // selection and calls resetSalary, leaving edit mode and hiding the row and the
                // keyboard.
                applySelection("7",null,null);
            }else{
                hideKeyboard();
            }
        }else{
            hideKeyboard();
        }
    }

    /**
     * Only the saved copies are emptied, so the next tap on self-define restores nothing; the
     * visible fields are untouched.
     */
    public void clearSavedSalary() {
        minSalary = "";
        maxSalary="";
    }

    public void setMinSalary(String minSalary) {
        if(minSalaryEdit!=null){
            // Setting the text runs the watcher rules, so "05" would become "0"; the cursor is
            // then moved to the end of a non-empty value.
            minSalaryEdit.setText(minSalary);
            if(!TextUtils.isEmpty(minSalary)){
                minSalaryEdit.setSelection(minSalary.length());
            }
        }
    }
    public void setMaxSalary(String maxSalary) {
        if(maxSalaryEdit!=null){
            maxSalaryEdit.setText(maxSalary);
            if(!TextUtils.isEmpty(maxSalary)){
                maxSalaryEdit.setSelection(maxSalary.length());
            }
        }
    }


    public void applySelection(String id, String min, String max) {
        // Only single-choice views act; multi-choice views return at once.
        if(singleChoiceAdapter==null){
            return;
        }
        // An empty id clears both the preset selection and the self-defined range.
        if(TextUtils.isEmpty(id)){
            singleChoiceAdapter.clearSelection();
            resetSalary();
            return;
        }
        // For "7" with a value, e.g. ("7", "3000", null): the selection is cleared, both salary
        // layouts are shown, edit mode starts, the minimum reads "3000" with the cursor at 4, and
        // the maximum is emptied with the cursor at 0. getSingleSelectionParamId then returns "7".
        // Unlike showDefineSalary, this does not attach the button's click listener.
        if("7".equals(id)){
            if(TextUtils.isEmpty(min)&&TextUtils.isEmpty(max)){
                singleChoiceAdapter.clearSelection();
                resetSalary();
                return;
            }
            singleChoiceAdapter.clearSelection();
            salaryLayout.setVisibility(VISIBLE);
            defineSalaryLayout.setVisibility(VISIBLE);
            isEditMode = true;
            minSalaryEdit.setText(min);
            minSalaryEdit.setSelection(min == null ? 0 : min.length());
            maxSalaryEdit.setText(max);
            maxSalaryEdit.setSelection(max == null ? 0 : max.length());
            return;
        }
        // Any other id selects the matching preset and resets the self-defined range.
        singleChoiceAdapter.selectById(id);
        resetSalary();
    }
}
