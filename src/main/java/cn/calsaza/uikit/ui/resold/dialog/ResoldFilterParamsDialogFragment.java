/*
 * Shows a bottom sheet where the user picks resale list filters (a distance, one area, one seller
 * nature and one tag) and hands the edited ResoldFilterParams to a listener when they confirm.
 * onCreate reads the arguments and builds the fixed distance and nature options and the labels,
 * and then onCreateDialog inflates the views and binds all four groups. Areas and tags come from
 * two asynchronous requests that fill their layouts when they answer. Every click writes straight
 * into the shared filterParams object and refreshes the highlighted tag. Distance and area clear
 * each other, so at most one of the two is ever set.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.resold.widget.ResoldFilterParamTag;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import error.ApiError;

import api2.ResoldApiClient;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;

import res.IdRes;
import app.res2.LayoutRes2;
import res.ResStyles;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 闲置模块: 筛选弹框
 */

public class ResoldFilterParamsDialogFragment extends BaseDialogFragment {

    /**
     * Bundle keys are prefixed with the class's simple name, so they cannot collide with other
     * fragments' argument keys.
     */
    private static final String MODULE_ID_KEY = ResoldFilterParamsDialogFragment.class.getSimpleName() + ".moduleId";
    private static final String FILTER_PARAMS_KEY = ResoldFilterParamsDialogFragment.class.getSimpleName() + ".filterParams";

    /**
     * Section titles and button texts are resolved in loadOptionData during onCreate and are only
     * applied later, when attachContentView runs in onCreateDialog.
     */
    private String locationLabel;
    private String guaranteeLabel;
    private String typeLabel;
    private String resetLabel;
    private String confirmLabel;

    private Context context;
    private OnFilterConfirmListener filterListener;

    private TextView locationTitle;
    private TextView guaranteeTitle;
    private TextView typeTitle;
    private TextView resetButton;
    private TextView confirmButton;

    /**
     * Fixed 70dp width given to each distance tag.
     */
    private int tagWidth;
    /**
     * Despite the name, this is passed as the tag width for the area, nature and tag groups. It is
     * a quarter of the window width minus 54dp: a 1080px window at density 3 gives (1080 - 162) /
     * 4 = 229px.
     */
    private int itemSpacing;
    private String moduleId;
    private ResoldApiClient addressClient;
    /**
     * The one object every selection handler edits. The same instance is passed to the listener on
     * confirm, so the listener sees exactly what the handlers left in it.
     */
    private ResoldFilterParams filterParams;

    private MultiLineFlowLayout distanceLayout;
    private MultiLineFlowLayout areaLayout;
    private MultiLineFlowLayout natureLayout;
    private MultiLineFlowLayout tagLayout;
    private CheckBox areaCheckBox;

    // 是否已经测量避免二次测量
    private boolean layoutMeasured = false;
    // 是否需要留下最底部距离
    private boolean needsBottomMargin = false;

    // 距离选项
    private List<SelectionParam> distanceOptions = new ArrayList<>();
    // 属性选项
    private List<SelectionParam> natureOptions = new ArrayList<>();

    /**
     * Only moduleId and the starting filter values travel in the arguments. The listener must be
     * set separately with setFilterListener.
     */
    public static ResoldFilterParamsDialogFragment newInstance(String moduleId, ResoldFilterParams params) {
        ResoldFilterParamsDialogFragment fragment = new ResoldFilterParamsDialogFragment();
        Bundle args = new Bundle();
        args.putString(MODULE_ID_KEY, moduleId);
        args.putParcelable(FILTER_PARAMS_KEY, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        addressClient = new ResoldApiClient(context);

        Bundle bundle = getArguments();
        // Without arguments the module id is empty, and the tag request is still sent with that
        // value.
        moduleId = bundle == null ? "" : bundle.getString(MODULE_ID_KEY);
        filterParams = bundle == null ? new ResoldFilterParams() : (ResoldFilterParams) bundle.getParcelable(FILTER_PARAMS_KEY);

        // Both widths need context, so they can only be computed once getActivity has been stored
        // above.
        tagWidth = DensityUtil.dpToPx(context, 70f);
        itemSpacing = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 54f)) / 4;

        // Must run before onCreateDialog, because attachContentView reads the labels it sets.
        loadOptionData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), ResStyles.Body_Adaptive_BaseDialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        ViewGroup rootView = null;
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors a full-width, content-high window to the bottom of the screen with a 50% dim
            // behind it.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = ResStyles.BaseUI_TranslationDialog;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }

        View rootLayout = LayoutInflater.from(getActivity()).inflate(LayoutRes2.adaptive_filter_params_dialog, rootView, false);
        attachContentView(rootLayout);

        // Has to follow attachContentView, because binding writes into the flow layouts it looks
        // up.
        bindFilterData();

        dialog.setContentView(rootLayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected void attachContentView(View rootView) {
        super.attachContentView(rootView);

        // Each title and button gets the label that loadOptionData resolved, from the site config
        // or from the string resources.
        locationTitle = rootView.findViewById(IdRes.tv_location_pf);
        locationTitle.setText(locationLabel);

        guaranteeTitle = rootView.findViewById(IdRes.tv_guarantee_pf);
        guaranteeTitle.setText(guaranteeLabel);

        typeTitle = rootView.findViewById(IdRes.tv_type_pf);
        typeTitle.setText(typeLabel);

        resetButton = rootView.findViewById(IdRes.tv_reset_pf);
        resetButton.setText(resetLabel);
        resetButton.setOnClickListener(this::onLayoutChanged);

        confirmButton = rootView.findViewById(IdRes.tv_confirm_pf);
        confirmButton.setText(confirmLabel);
        confirmButton.setOnClickListener(this::onConfirmClick);

        distanceLayout = rootView.findViewById(IdRes.layout_distance_pf);
        areaLayout = rootView.findViewById(IdRes.layout_area_pf);
        // areaCheckBox is looked up further down, but the callback only reads it once the layout
        // reports a full line, which happens after this method has run.
        areaLayout.setOnFlowLineChangeListener(new MultiLineFlowLayout.OnFlowLineChangeListener() {
            @Override
            public void onLineChanged(int lineCount) {
            }

            @Override
            public void onLineFull() {
                // The expand/collapse checkbox appears only when the area tags overflow a line;
                // every area response hides it again before repopulating.
                areaCheckBox.setVisibility(View.VISIBLE);
            }
        });
        natureLayout = rootView.findViewById(IdRes.layout_nature_pf);
        tagLayout = rootView.findViewById(IdRes.layout_tag_pf);

        areaCheckBox = rootView.findViewById(IdRes.checkbox_collapse_pf);
        // This listener handles the expand/collapse state of the area tags, not any filter value.
        areaCheckBox.setOnCheckedChangeListener(this::onAreaToggled);
    }

    // 初始化筛选选项数据
    private void loadOptionData() {
        // Each text comes from the site config when there is one and from local string resources
        // otherwise.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);

        // 性质数据源
        natureOptions.add(new SelectionParam("2", config == null ? context.getString(StringRes.resold_filter_params_enterprise) : config.getTextCertificateBusiness()));
        natureOptions.add(new SelectionParam("1", config == null ? context.getString(StringRes.cert) : config.getTextRealCertificate()));

        // 附近数据源
        distanceOptions.add(new SelectionParam("1", "   " + (config == null ? context.getString(StringRes.location_nearby) : config.getTextNearby()) + "1km   "));
        distanceOptions.add(new SelectionParam("2", "2km"));
        distanceOptions.add(new SelectionParam("5", "5km"));
        distanceOptions.add(new SelectionParam("10", "10km"));

        locationLabel = config == null ? getString(StringRes.resold_list_location) : config.getTextLocation();
        guaranteeLabel = config == null ? getString(StringRes.resold_guarantee) : config.getTextGuarantee();
        typeLabel = config == null ? getString(StringRes.product_type) : config.getTextType();
        resetLabel = config == null ? getString(StringRes.reset) : config.getTextReset();
        confirmLabel = config == null ? getString(StringRes.confirm_btn) : config.getTextConfirm();
    }

    // 初始化: 筛选头部
    private void bindFilterData() {
        // 距离和区域数据绑定
        bindDistanceOptions();
        // 属性数据绑定
        bindNatureOptions();
        // 闲置标签数据
        loadTagOptions(moduleId);
    }

    // 筛选头: 距离和区域筛选条件
    private void bindDistanceOptions() {
        // The current distance is wrapped in a one-item list so it can be marked as selected the
        // same way the list-based groups are.
        populateFlowLayout(distanceLayout, distanceOptions, tagWidth,
                filterParams == null ? null : Collections.singletonList(filterParams.getDistance()),
                this::onDistanceSelected);

        // Areas for the current city load asynchronously. The area group stays empty until the
        // response arrives, and it is hidden when the list is empty or the request fails.
        addressClient.listAreas(SiteCityUtils.getCityId(context), new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> response) {
                if (response == null || response.isEmpty()) {
                    areaLayout.setVisibility(View.GONE);
                    areaCheckBox.setVisibility(View.GONE);
                } else {
                    areaLayout.setVisibility(View.VISIBLE);
                    areaCheckBox.setVisibility(View.GONE);

                    List<SelectionParam> dataSource = new ArrayList<>();
                    for (AreaParamResp area : response) {
                        // Null entries are dropped before positions are assigned, so each tag's
                        // index matches its child position in the layout.
                        if (area == null) continue;
                        dataSource.add(new SelectionParam(area.getId(), area.getName()));
                    }
                    populateFlowLayout(areaLayout, dataSource, itemSpacing,
                            filterParams == null ? null : filterParams.getAddressIdList(),
                            this::onAreaSelected);
                }
            }

            @Override
            public void onFail(ApiError error) {
                areaLayout.setVisibility(View.GONE);
                areaCheckBox.setVisibility(View.GONE);
            }

            private void onAreaSelected(int groupIndex, int itemIndex, SelectionParam param) {
                // Only one area is kept. Choosing an area clears the distance in both the model
                // and the UI, which mirrors onDistanceSelected.
                filterParams.setAddressIdList(Collections.singletonList(param.getId()));
                // 设置地址ID之后，就必须清空距离
                filterParams.setDistance("");
                clearSelection(distanceLayout);
                setSelectedIndex(groupIndex, areaLayout);
            }
        });
    }

    // 筛选头: 现在只有两个状态：企业和个人
    private void bindNatureOptions() {
        populateFlowLayout(natureLayout, natureOptions, itemSpacing,
                filterParams == null ? null : filterParams.getNatureList(),
                this::onNatureSelected);
    }

    // 加载标签类型
    private void loadTagOptions(String moduleId) {
        // Tag types are fetched for the module id. The type title and the tag layout are hidden
        // together when nothing comes back or the call fails.
        addressClient.listNavFuncsByType(moduleId, new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onSuccess(List<NavFuncResp> response) {
                if (response == null || response.isEmpty()) {
                    typeTitle.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);
                } else {
                    typeTitle.setVisibility(View.VISIBLE);
                    tagLayout.setVisibility(View.VISIBLE);

                    List<SelectionParam> dataSource = new ArrayList<>();
                    for (NavFuncResp tag : response) {
                        if (tag == null) continue;
                        dataSource.add(new SelectionParam(tag.getId(), tag.getTitle()));
                    }
                    populateFlowLayout(tagLayout, dataSource, itemSpacing,
                            filterParams == null ? null : filterParams.getTagIdList(),
                            this::onTagSelected);
                }
            }

            private void onTagSelected(int groupIndex, int itemIndex, SelectionParam param) {
                // Single selection: the tag list is replaced by a one-item list holding the
                // clicked id.
                filterParams.setTagIdList(Collections.singletonList(param.getId()));
                setSelectedIndex(groupIndex, tagLayout);
            }

            @Override
            public void onFail(ApiError error) {
                typeTitle.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
            }
        });
    }

    // 重置按钮回调
    private void onLayoutChanged(View view) {
        // Reset clears the model and un-highlights all four groups. It does not notify the
        // listener; the new values only reach it through confirm.
        filterParams.clear();
        clearSelection(distanceLayout);
        clearSelection(areaLayout);
        clearSelection(natureLayout);
        clearSelection(tagLayout);
    }

    // 清空选中状态
    private void clearSelection(MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) return;

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            // Every child is cast to ResoldFilterParamTag, so the layouts may only hold views
            // added by populateFlowLayout.
            ResoldFilterParamTag tagView = (ResoldFilterParamTag) flowLayout.getChildAt(i);
            if (tagView == null) continue;
            tagView.setSelectStatus(false);
        }
    }

    // 设置选中状态情况
    private void setSelectedIndex(int index, MultiLineFlowLayout flowLayout) {
        if (flowLayout == null) return;

        // Highlights exactly one child: the one at index. An index outside the range un-highlights
        // them all.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            ResoldFilterParamTag tagView = (ResoldFilterParamTag) flowLayout.getChildAt(i);
            if (tagView == null) continue;
            tagView.setSelectStatus(i == index);
        }
    }

    // 性质组件选中之后
    private void onNatureSelected(int groupIndex, int itemIndex, SelectionParam param) {
        // NOTE: 现在只能单选
        filterParams.setNatureList(Collections.singletonList(param.getId()));
        setSelectedIndex(groupIndex, natureLayout);
    }

    // 距离组件选中之后
    private void onDistanceSelected(int groupIndex, int itemIndex, SelectionParam param) {
        // The option id, for example "5" for the 5km tag, becomes the distance value.
        filterParams.setDistance(param.getId());

        // NOTE: 每次点击距离的时候，必须要清空地址的选中
        filterParams.setAddressIdList(null);
        clearSelection(areaLayout);

        setSelectedIndex(groupIndex, distanceLayout);
    }

    // 设置筛选监听器
    public void setFilterListener(OnFilterConfirmListener listener) {
        this.filterListener = listener;
    }

    // 区域展示: 如果有超出的话则展示收起展开的逻辑
    private void onAreaToggled(CompoundButton buttonView, boolean isChecked) {
        // Checked expands the area layout to its full content height. Unchecked collapses it to a
        // single 45dp row and removes the extra bottom margin.
        if (isChecked) {
            areaLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            areaLayout.requestLayout();

            // 第一次的时候会判断是否需要保持一定的间距
            if (!layoutMeasured) {
                layoutMeasured = true;
                final int childCount = areaLayout.getChildCount();
                if (childCount < 0) return;

                final ResoldFilterParamTag lastChild = (ResoldFilterParamTag) areaLayout.getChildAt(childCount - 1);
                final float lastRight = lastChild.getRight();
                // Space left to the right of the last area tag after subtracting 99dp. A 1080px
                // window at density 3 with the last tag ending at 900px gives 1080 - 900 - 297 =
                // -117, so the layout gets a 45dp bottom margin.
                final float baseSpace = BaseActivity.windowWidth - lastRight - DensityUtil.dpToPx(context, 54f + 45f);
                if (baseSpace < 0) {
                    needsBottomMargin = true;
                    ViewGroup.MarginLayoutParams areaLayoutParam = (ViewGroup.MarginLayoutParams) areaLayout.getLayoutParams();
                    areaLayoutParam.bottomMargin = DensityUtil.dpToPx(context, 45f);
                    areaLayout.requestLayout();
                }
            } else {
                if (needsBottomMargin) {
                    ViewGroup.MarginLayoutParams areaLayoutParam = (ViewGroup.MarginLayoutParams) areaLayout.getLayoutParams();
                    areaLayoutParam.bottomMargin = DensityUtil.dpToPx(context, 45f);
                    areaLayout.requestLayout();
                }
            }
        } else {
            areaLayout.getLayoutParams().height = DensityUtil.dpToPx(context, 45f);
            ViewGroup.MarginLayoutParams areaLayoutParam = (ViewGroup.MarginLayoutParams) areaLayout.getLayoutParams();
            areaLayoutParam.bottomMargin = 0;
            areaLayout.requestLayout();
        }
    }

    // 确认按钮点击事件
    private void onConfirmClick(View view) {
        if (this.filterListener != null) {
            // Passes the live filterParams instance, not a copy. The dialog is not dismissed here.
            this.filterListener.onFilterConfirmed(filterParams);
        }
    }

    // 用于填充标签的组件内容
    public void populateFlowLayout(MultiLineFlowLayout targetLayout,
                                   List<SelectionParam> params,
                                   int width,
                                   List<String> indexList,
                                   IndexedDataListener<SelectionParam> listener) {

        // Returns without clearing the layout when there is nothing to show, so any tags already
        // in it stay put.
        if (context == null || targetLayout == null || params == null || params.isEmpty()) return;

        // Views are removed first, so calling this again for the same layout replaces its tags
        // rather than adding to them.
        targetLayout.removeAllViews();

        for (int i = 0; i < params.size(); i++) {
            SelectionParam param = params.get(i);
            if (param == null) continue;
            // Each tag gets its list position, the option, its width, the list of chosen ids and
            // the click listener.
            targetLayout.addView(ResoldFilterParamTag.createTag(context, i, param, width, indexList, listener));
        }
    }

    /**
     * 筛选结果确认时回调
     */
    public interface OnFilterConfirmListener {
        /**
         * 筛选结果确认时回调
         *
         * @param filterValue 选中的筛选结果
         */
        void onFilterConfirmed(ResoldFilterParams filterValue);
    }
}
