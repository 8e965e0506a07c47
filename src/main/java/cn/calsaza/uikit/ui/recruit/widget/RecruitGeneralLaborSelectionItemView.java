/*
 * Renders one recruitment filter row whose behaviour depends on selectionMode, read from XML
 * attributes in initAttributes. Mode 0 is a single-choice grid, mode 1 a multi-choice grid, and
 * mode 2 an age range with a no-limit option plus min and max inputs. initConfigBeforeView stores
 * localized texts; initView then inflates the layout, adds grid dividers, wires the listeners and
 * shows only the current mode's part. Choices go out through three listener interfaces, and the
 * age listener receives "-1" for no limit or "-2" with both input strings. The selection getters
 * return null outside their own mode.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionSingleChoiceAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import res.ColorIds;
import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import res.StyleableIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import strings.KeyboardUtil;

/**
 * 招聘筛选条件项：单选、多选或年龄区间
 */
public class RecruitGeneralLaborSelectionItemView extends BaseScrollView {
    private TextView titleView;
    private EditText minAgeEdit;
    private EditText maxAgeEdit;
    /**
     * Optional; every call site checks it for null.
     */
    private OnAgeSelectedListener ageListener;
    private View indicator;
    private OnSingleParamSelectedListener singleParamListener;
    private OnMultiParamSelectedListener multiParamListener;
    /**
     * 0 means single choice, 1 multi choice and 2 age range; defaults to 1 when the attribute is
     * absent. Any other value leaves both adapters null and shows no mode-specific part.
     */
    private int selectionMode;
    /**
     * Grid column count, defaulting to 4; only 3 and 4 get divider decorations in initView.
     */
    private int columnCount;
    private String title;
    private String placeholderHint;
    private String unitText;
    private String noLimitText;
    private RecyclerView recyclerView;
    private RecruitGeneralLaborSelectionMultiChoiceAdapter multiAdapter;
    private RecruitGeneralLaborSelectionSingleChoiceAdapter singleAdapter;
    private ViewGroup ageInputContainer;
    private TextView noLimitOption;
    private ViewGroup rangeOption;
    /**
     * Copies of the input text taken when no limit is chosen; resetAgeValues blanks them.
     */
    private String minAgeValue = "";
    private String maxAgeValue = "";
    /**
     * True after a tap on the range option or on either input, false after no limit is chosen.
     */
    private boolean rangeSelected = false;
    public RecruitGeneralLaborSelectionItemView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborSelectionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborSelectionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches to no limit: hides the keyboards, records the current inputs, swaps the two option
     * styles and reports "-1" with empty ages. The inputs keep their text, so going back to the
     * range shows the earlier values.
     */
    private void onNoLimitClick(View v) {
        if (CommonUtil.isFastClick(noLimitOption)) return;
        rangeSelected = false;
        hideKeyboards();
        // Recorded before the style swap and not sent to the listener.
        minAgeValue = minAgeEdit.getText().toString();
        maxAgeValue = maxAgeEdit.getText().toString();
        rangeOption.setBackgroundResource(DrawableIds.optionNormal);
        indicator.setBackgroundColor(Color.parseColor("#FF4B4B4D"));
        noLimitOption.setTextColor(Color.parseColor("#FF256CFA"));
        noLimitOption.setBackgroundResource(DrawableIds.optionSelected);
        if (ageListener != null) {
            ageListener.onAgeSelected("-1", "", "");
        }
    }

    /**
     * Selects the range, opens the keyboard on the min field and reports "-2" with whatever both
     * inputs hold, possibly empty.
     */
    private void onRangeOptionClick(View v) {
        if (CommonUtil.isFastClick(rangeOption)) return;
        rangeSelected = true;
        showKeyboard(minAgeEdit);
        noLimitOption.setBackgroundResource(DrawableIds.optionNormal);
        noLimitOption.setTextColor(Color.parseColor("#FF4B4B4D"));
        rangeOption.setBackgroundResource(DrawableIds.optionSelected);
        indicator.setBackgroundColor(Color.parseColor("#FF256CFA"));
        if (ageListener != null) {
            ageListener.onAgeSelected("-2", minAgeEdit.getText().toString(), maxAgeEdit.getText().toString());
        }
    }

    /**
     * Does the same as tapping the range option, so tapping an input also selects the range.
     */
    private void onMinAgeClick(View v) {
        if (CommonUtil.isFastClick(minAgeEdit)) return;
        rangeSelected = true;
        showKeyboard(minAgeEdit);
        noLimitOption.setBackgroundResource(DrawableIds.optionNormal);
        noLimitOption.setTextColor(Color.parseColor("#FF4B4B4D"));
        rangeOption.setBackgroundResource(DrawableIds.optionSelected);
        indicator.setBackgroundColor(Color.parseColor("#FF256CFA"));
        if (ageListener != null) {
            ageListener.onAgeSelected("-2", minAgeEdit.getText().toString(), maxAgeEdit.getText().toString());
        }
    }

    /**
     * Same as onMinAgeClick, but opens the keyboard on the max field.
     */
    private void onMaxAgeClick(View v) {
        if (CommonUtil.isFastClick(maxAgeEdit)) return;
        rangeSelected = true;
        showKeyboard(maxAgeEdit);
        noLimitOption.setBackgroundResource(DrawableIds.optionNormal);
        noLimitOption.setTextColor(Color.parseColor("#FF4B4B4D"));
        rangeOption.setBackgroundResource(DrawableIds.optionSelected);
        indicator.setBackgroundColor(Color.parseColor("#FF256CFA"));
        if (ageListener != null) {
            ageListener.onAgeSelected("-2", minAgeEdit.getText().toString(), maxAgeEdit.getText().toString());
        }
    }

    /**
     * Reads the adapter's selected position after the click. A non-negative position reports the
     * id at the adapter's last-selected position (or "-1" when that id is empty) together with the
     * clicked item's id; for example, position 2 with an empty id there reports ("-1", item id).
     * Exactly -1 clears the adapter and reports the clicked id as cleared. Any other negative
     * reports cleared without clearing the adapter.
     */
    private void onSingleItemClick(int button, int location, RecruitSelectionParamResp item) {
        if (singleParamListener != null) {
            final int selected = singleAdapter.getSelectedPosition();
            if (selected >= 0) {
                final String paramId = singleAdapter.getParamId(singleAdapter.getLastSelectedPosition());
                final String category = TextUtils.isEmpty(paramId) ? "-1" : paramId;
                singleParamListener.onSingleSelected(category, item.getId());
            } else if (-1 == selected) {
                singleAdapter.clearSelection();
                singleParamListener.onSingleCleared(item.getId());
            } else {
                singleParamListener.onSingleCleared(item.getId());
            }
        }
    }

    /**
     * Keeps the adapter's enabled flag and its selection in step before toggling. If the flag is
     * true, clicking any item other than "-1" first clears the selection, and the flag becomes
     * false. If it is false, clicking "-1" clears the selection and sets the flag true; other
     * items keep it false. After the toggle, an empty selection is replaced by selectNone.
     */
    private void onMultiItemClick(final int button, int location, RecruitSelectionParamResp item) {
        if (multiParamListener != null) {
            final String paramId = item.getId();
            // The count before the toggle; it is passed to the listener as its selectedCount
            // argument.
            final int position = multiAdapter.getSelectedCount();
            if (multiAdapter.isEnabled()) {
                //之前可以被选择，要么选择“不限”，要么其他
                if (!"-1".equals(paramId)) {
                    multiAdapter.clearSelection();
                }
                multiAdapter.setEnabled(false);
            } else {
                //之前不可以被选择，要么全部清除，要么选中“不限”
                final boolean mustSelected = "-1".equals(paramId);
                if (mustSelected) {
                    multiAdapter.clearSelection();
                }
                multiAdapter.setEnabled(mustSelected);
            }
            multiAdapter.toggleItem(button);
            final int selectedCount = multiAdapter.getSelectedCount();
            if (0 == selectedCount) {
                multiAdapter.selectNone();
            }
            // True when the flag is false and every item but one is selected; with 5 items and 4
            // selected, 4 equals 5 - 1, so lastOpened is true.
            boolean lastOpened = !multiAdapter.isEnabled() && (multiAdapter.getSelectedCount() == multiAdapter.getItemCount() - 1);
            multiParamListener.onMultiItemSelected(multiAdapter, item, button, position, lastOpened);
        }
    }

    /**
     * Each mode resets only its own part. In mode 2, performClick runs onNoLimitClick, so the age
     * listener receives "-1" unless CommonUtil.isFastClick skips the click.
     */
    public void resetSelection() {
        if (0 == selectionMode) {
            if (null != singleAdapter) {
                singleAdapter.clearSelection();
            }
        }
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                multiAdapter.selectNone();
            }
        }
        if (2 == selectionMode) {
            clearAgeInputs();
            resetAgeValues();
            noLimitOption.performClick();
        }
    }

    /**
     * Restores a saved age choice. "-2" with both ages empty falls back to no limit. Otherwise the
     * range is clicked first, which reports the old input text, and then each setText fires the
     * watchers, which report the restored values; the keyboard opened by the click is hidden at
     * the end. "-1" resets everything to no limit, and any other value only hides the keyboards.
     */
    public void applyState(String beforeValue, final String beforeMinAge, final String beforeMaxAge) {
        if ("-2".equals(beforeValue)) {
            if (TextUtils.isEmpty(beforeMinAge) && TextUtils.isEmpty(beforeMaxAge)) {
                clearAgeInputs();
                noLimitOption.performClick();
                return;
            } else {
                // Shown explicitly so the inputs are visible before they are filled.
                ageInputContainer.setVisibility(View.VISIBLE);
                rangeOption.performClick();
                minAgeEdit.setText(beforeMinAge);
                minAgeEdit.setSelection(beforeMinAge.length());
                maxAgeEdit.setText(beforeMaxAge);
                maxAgeEdit.setSelection(beforeMaxAge.length());
            }
        } else if ("-1".equals(beforeValue)) {
            clearAgeInputs();
            resetAgeValues();
            noLimitOption.performClick();
        }
        hideKeyboards();
    }

    /**
     * Each setText fires its watcher, which reports "-2" with that field empty.
     */
    public void clearAgeInputs() {
        minAgeEdit.setText("");
        maxAgeEdit.setText("");
        hideKeyboards();
    }

    /**
     * Mode 0 selects the first id, or none for a null or empty list. Mode 1 passes the list
     * unchanged to the adapter.
     */
    public void setSelectedItems(List<String> selection) {
        if (0 == selectionMode) {
            if (null != singleAdapter) {
                if (null != selection && !selection.isEmpty()) {
                    singleAdapter.setSelectedId(selection.get(0));
                } else {
                    singleAdapter.setSelectedId(null);
                }
            }
        }
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                multiAdapter.selectByIds(selection);
            }
        }
    }

    public void resetAgeValues() {
        minAgeValue = "";
        maxAgeValue = "";
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Reads the title, mode and column count that initView relies on; the array is recycled
        // once read.
        TypedArray typedArray = context2.obtainStyledAttributes(attrs, StyleableIds.itemViewAttrs);
        title = typedArray.getString(StyleableIds.titleAttr);
        selectionMode = typedArray.getInteger(StyleableIds.selectionModeAttr, 1);
        columnCount = typedArray.getInteger(StyleableIds.columnCountAttr, 4);
        typedArray.recycle();
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context2);
        refreshText(config);
    }

    @Override
    public void initView() {
        View contentView = inflate(context2, LayoutIds.recruitGeneralLaborSelectionItemView, this);
        titleView = requireViewById(contentView, IdRes.title);
        titleView.setText(title);
        recyclerView = requireViewById(contentView, IdRes.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context2, columnCount));
        // Both cases build the same vertical and horizontal dividers, with a separate edge paint
        // and the last divider shown. Any other column count gets no decoration.
        switch (columnCount) {
            case 3:
                FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> vBuilder3 = new VerticalDividerItemDecoration.Builder(context2);
                VerticalDividerItemDecoration verticalDivider3 = vBuilder3.paint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 8f))
                        .edgePaint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 15f))
                        .showLastDivider(true)
                        .build();
                HorizontalDividerItemDecoration.Builder hBuilder3 = new HorizontalDividerItemDecoration.Builder(context2);
                hBuilder3.pairWith(verticalDivider3);
                hBuilder3.paint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 10f));
                HorizontalDividerItemDecoration horizontalDivider3 = hBuilder3.build();
                recyclerView.addItemDecoration(verticalDivider3);
                recyclerView.addItemDecoration(horizontalDivider3);
                break;
            case 4:
                FlexibleDividerDecoration.Builder<VerticalDividerItemDecoration.Builder> vBuilder4 = new VerticalDividerItemDecoration.Builder(context2);
                VerticalDividerItemDecoration verticalDivider4 = vBuilder4.paint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 8f))
                        .edgePaint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 15f))
                        .showLastDivider(true)
                        .build();
                HorizontalDividerItemDecoration.Builder hBuilder4 = new HorizontalDividerItemDecoration.Builder(context2);
                hBuilder4.pairWith(verticalDivider4);
                hBuilder4.paint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 10f));
                HorizontalDividerItemDecoration horizontalDivider4 = hBuilder4.build();
                recyclerView.addItemDecoration(verticalDivider4);
                recyclerView.addItemDecoration(horizontalDivider4);
                break;
        }
        ageInputContainer = requireViewById(contentView, IdRes.ageInputContainer);
        noLimitOption = requireViewById(contentView, IdRes.noLimitOption);
        noLimitOption.setText(noLimitText);
        noLimitOption.setOnClickListener(v -> onNoLimitClick(v));
        rangeOption = requireViewById(contentView, IdRes.rangeOption);
        rangeOption.setOnClickListener(v -> onRangeOptionClick(v));
        minAgeEdit = requireViewById(contentView, IdRes.minAgeEdit);
        minAgeEdit.setHint(placeholderHint);
        minAgeEdit.setOnClickListener(v -> onMinAgeClick(v));
        minAgeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Normalises the min age as it is typed and reports each accepted value as "-2".
            // Replacing the text re-enters this watcher, which then reports the corrected value.
            // For example, "05" becomes "0" and is reported on re-entry, ".5" becomes empty and is
            // reported as empty, and "0.5" passes unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                String minAge = minAgeEdit.getText().toString();
                //为空
                if (TextUtils.isEmpty(minAge)) {
                    if (ageListener != null) {
                        ageListener.onAgeSelected("-2", minAge, maxAgeEdit.getText().toString());
                    }
                    return;
                }
                // The empty case has already returned above, so index 0 exists here.
                if (minAge.length() == 2 && minAge.charAt(0) == '0' && minAge.charAt(1) != '.') {
                    //以0开头的两位数，只保留一个0
                    minAgeEdit.setText("0");
                    minAgeEdit.setSelection(1);
                    return;
                }
                if (minAge.charAt(0) == '.') {
                    //如果第一位是.，清空输入
                    minAgeEdit.setText("");
                    return;
                }
                if (ageListener != null) {
                    ageListener.onAgeSelected("-2", minAge, maxAgeEdit.getText().toString());
                }
            }
        });
        maxAgeEdit = requireViewById(contentView, IdRes.maxAgeEdit);
        maxAgeEdit.setHint(placeholderHint);
        maxAgeEdit.setOnClickListener(v -> onMaxAgeClick(v));
        maxAgeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Applies the same normalisation as the min watcher to the max field: "05" becomes "0"
            // and a leading "." empties the field.
            @Override
            public void afterTextChanged(Editable s) {
                String maxAge = maxAgeEdit.getText().toString();
                //为空
                if (TextUtils.isEmpty(maxAge)) {
                    if (ageListener != null) {
                        ageListener.onAgeSelected("-2", minAgeEdit.getText().toString(), maxAge);
                    }
                    return;
                }
                if (maxAge.length() == 2 && maxAge.charAt(0) == '0' && maxAge.charAt(1) != '.') {
                    //以0开头的两位数，只保留一个0
                    maxAgeEdit.setText("0");
                    maxAgeEdit.setSelection(1);
                    return;
                }
                if (maxAge.charAt(0) == '.') {
                    //如果第一位是.，清空输入
                    maxAgeEdit.setText("");
                    return;
                }
                if (ageListener != null) {
                    ageListener.onAgeSelected("-2", minAgeEdit.getText().toString(), maxAge);
                }
            }
        });
        indicator = requireViewById(contentView, IdRes.indicator);
        TextView unitView = requireViewById(contentView, IdRes.unitText);
        unitView.setText(unitText);
        //调整不限宽度
        final int textWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context2, 54.0F)) / 4;
        noLimitOption.getLayoutParams().width = textWidth;
        // Each mode shows only its own part. Mode 2 starts with no limit styled as chosen, but
        // does not notify the age listener.
        switch (selectionMode) {
            case 0:
                hideKeyboards();
                ageInputContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Each adapter is created only in its own mode, which is why other methods check
                // it for null.
                singleAdapter = new RecruitGeneralLaborSelectionSingleChoiceAdapter(context2);
                recyclerView.setAdapter(singleAdapter);
                singleAdapter.setOnClickItemListener((button, location, item) -> onSingleItemClick(button, location, item));
                break;
            case 1:
                hideKeyboards();
                ageInputContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                multiAdapter = new RecruitGeneralLaborSelectionMultiChoiceAdapter(context2);
                recyclerView.setAdapter(multiAdapter);
                multiAdapter.setOnClickItemListener((button, location, item) -> onMultiItemClick(button, location, item));
                break;
            case 2:
                hideKeyboards();
                recyclerView.setVisibility(View.GONE);
                noLimitOption.setBackgroundResource(DrawableIds.optionSelected);
                noLimitOption.setTextColor(Color.parseColor("#FF256CFA"));
                rangeOption.setBackgroundResource(DrawableIds.optionNormal);
                indicator.setBackgroundColor(Color.parseColor("#ff4d4d4d"));
                ageInputContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Closes the keyboard whichever of the two age fields currently holds it.
     */
    public void hideKeyboards() {
        KeyboardUtil.hideSoftInput(minAgeEdit);
        KeyboardUtil.hideSoftInput(maxAgeEdit);
    }

    /**
     * Does nothing before initView. Setting the text fires the max watcher, which reports the new
     * value.
     */
    public void setMaxAge(String maxAge) {
        if (maxAgeEdit != null) {
            maxAgeEdit.setText(maxAge);
            if (!TextUtils.isEmpty(maxAge)) {
                maxAgeEdit.setSelection(maxAge.length());
            }
        }
    }

    /**
     * Does nothing before initView. Setting the text fires the min watcher, which reports the new
     * value.
     */
    public void setMinAge(String minAge) {
        if (minAgeEdit != null) {
            minAgeEdit.setText(minAge);
            if (!TextUtils.isEmpty(minAge)) {
                minAgeEdit.setSelection(minAge.length());
            }
        }
    }

    public void showKeyboard(EditText v) {
        KeyboardUtil.showSoftInput(v);
    }

    public void setOnClickAgeListener(OnAgeSelectedListener listener) {
        ageListener = listener;
    }

    public void setOnClickMultiParamListener(OnMultiParamSelectedListener listener) {
        multiParamListener = listener;
    }

    public void setOnClickSingleParamListener(OnSingleParamSelectedListener listener) {
        singleParamListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * Mode 1 clears the multi choice; mode 0 selects position 0.
     */
    public void selectDefault() {
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                multiAdapter.selectNone();
            }
        }
        if (0 == selectionMode) {
            if (null != singleAdapter) {
                singleAdapter.setSelectedPosition(0);
            }
        }
    }

    public void resetMultiSelection() {
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                multiAdapter.selectNone();
            }
        }
    }

    /**
     * Returns null outside mode 1 or before initView.
     */
    public List<String> getMultiSelectedSelectionParamIdList() {
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                return multiAdapter.getSelectedIds();
            }
        }
        return null;
    }

    public List<RecruitSelectionParamResp> getMultiSelectedSelectionParamList() {
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                return multiAdapter.getSelectedItems();
            }
        }
        return null;
    }

    public List<String> getMultiSelectedSelectionParamNameList() {
        if (1 == selectionMode) {
            if (null != multiAdapter) {
                return multiAdapter.getSelectedNames();
            }
        }
        return null;
    }

    /**
     * Returns null outside mode 0, before initView, or when the adapter's selected position is -1.
     */
    public String getSingleSelectionParamId() {
        if (0 == selectionMode) {
            if (null != singleAdapter) {
                if (-1 != singleAdapter.getSelectedPosition()) {
                    return singleAdapter.getParamId(singleAdapter.getSelectedPosition());
                }
            }
        }
        return null;
    }

    public String getSingleSelectionParamName() {
        if (0 == selectionMode) {
            if (null != singleAdapter) {
                if (-1 != singleAdapter.getSelectedPosition()) {
                    return singleAdapter.getParamName(singleAdapter.getSelectedPosition());
                }
            }
        }
        return null;
    }

    /**
     * A null or empty list hides the whole row. Modes 0 and 1 need initView to have created their
     * adapter; mode 2 only makes the row visible.
     */
    public void setItems(List<RecruitSelectionParamResp> infoList) {
        if (null == infoList || infoList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            switch (selectionMode) {
                case 1:
                    multiAdapter.refresh(infoList);
                    break;
                case 0:
                    singleAdapter.refresh(infoList);
                    break;
            }
        }
    }

    /**
     * A null config falls back to string resources. Only the fields change and the views read them
     * in initView, so this must run first to affect the shown text.
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        noLimitText = (siteConfigResp == null) ? context2.getString(ResourceIds.noLimit) : siteConfigResp.getTextNoLimit();
        placeholderHint = (siteConfigResp == null) ? context2.getString(ResourceIds.pleaseFillIn) : siteConfigResp.getTextPleaseFillIn();
        unitText = (siteConfigResp == null) ? context2.getString(ResourceIds.annum) : siteConfigResp.getTextAnnum();
    }


    /**
     * beforeValue is "-1" for no limit with empty ages, or "-2" for a range with the raw input
     * strings.
     */
    public interface OnAgeSelectedListener {
        void onAgeSelected(String beforeValue, String minAge, String maxAge);
    }

    /**
     * prevParamId is the id at the adapter's last-selected position, or "-1" when that id is
     * empty.
     */
    public interface OnSingleParamSelectedListener {
        void onSingleSelected(String prevParamId, String nextParamId);

        void onSingleCleared(String confirmedParamId);
    }

    /**
     * selectedCount carries the count from before the toggle; lastOpened is computed in
     * onMultiItemClick.
     */
    public interface OnMultiParamSelectedListener {
        void onMultiItemSelected(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter, RecruitSelectionParamResp item, int button, int selectedCount, boolean lastOpened);
    }
}
