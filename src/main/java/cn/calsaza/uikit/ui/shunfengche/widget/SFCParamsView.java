/*
 * Shows a three-column grid of car types and a sort label that opens SFCSortDialogFragment, and
 * passes both choices on to one OnSelectTypeListener. The host has to call setAttachFragment,
 * whose child fragment manager shows the dialog, and restoreSelection, which sets the passenger
 * flag and the current sort. A sort picked in the dialog comes back through onSortSelected, which
 * updates currentSort and the label, notifies the listener and dismisses the dialog.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.shunfengche.adapter.PullDownCarTypeAdapter;
import cn.calsaza.uikit.ui.shunfengche.dialog.SFCSortDialogFragment;

import res.IdRes;
import app.res2.LayoutRes2;

/**
 * 顺风车参数配置
 */
public class SFCParamsView extends FrameLayout {

    /**
     * 宿主
     */
    private Context hostContext;

    /**
     * 顺风车类型选择
     */
    private PullDownCarTypeAdapter carTypeAdapter;
    private RecyclerView carTypeList;

    private TextView sortText;

    private SFCSortDialogFragment sortDialog;

    /**
     * 附属Fragment
     */
    private BaseFragment attachFragment;

    /**
     * Starts as true, and the constructor builds the adapter with that value; restoreSelection
     * later hands the real flag to the adapter.
     */
    private boolean isPassenger = true;

    /**
     * 当前排序
     */
    private SFCHomeClientFactory.SFCSort currentSort;

    public interface OnSelectTypeListener {
        /**
         * 选择了顺风车类型
         *
         * @param carType 顺风车类型
         */
        void onCarTypeSelected(SFCHomeClientFactory.CarType carType);

        /**
         * 排序选中
         *
         * @param sort 排序
         */
        void onSortSelected(SFCHomeClientFactory.SFCSort sort);
    }

    private OnSelectTypeListener selectTypeListener;

    public SFCParamsView(@NonNull Context context) {
        this(context, null);
    }

    public SFCParamsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCParamsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(hostContext).inflate(LayoutRes2.view_sfc_params, this);

        //快速选择
        carTypeList = rootView.findViewById(IdRes.car_type_list);

        carTypeList.setLayoutManager(new GridLayoutManager(hostContext, 3));
        carTypeAdapter = new PullDownCarTypeAdapter(hostContext, isPassenger);
        carTypeList.setAdapter(carTypeAdapter);
        carTypeAdapter.setOnCarTypeClickListener(this::onCarTypeSelected);

        //排序
        sortText = rootView.findViewById(IdRes.sort_text);
        sortText.setOnClickListener(this::showSortDialog);
    }

    /**
     * Only the car type reaches the listener; the index and sub-index from the adapter are
     * dropped.
     */
    private void onCarTypeSelected(int index, int subIndex, SFCHomeClientFactory.CarType carType) {
        if (selectTypeListener != null) {
            selectTypeListener.onCarTypeSelected(carType);
        }
    }

    private void onSortSelected(SFCHomeClientFactory.SFCSort sort, String sortName) {
        //更新当前选中值
        currentSort = sort;
        setSelectedSort(sortName);
        if (selectTypeListener != null) {
            selectTypeListener.onSortSelected(sort);
        }
        //关闭掉
        sortDialog.dismissAllowingStateLoss();
    }

    //显示选择框
    private void showSortDialog(View view) {
        // Without an attached fragment, a tap on the sort label does nothing.
        if (attachFragment == null) {
            return;
        }
        // currentSort must already be set, through restoreSelection or an earlier pick, before the
        // first tap, because newInstance calls ordinal() on it.
        sortDialog = SFCSortDialogFragment.newInstance(isPassenger, currentSort);
        sortDialog.setOnSortSelectedListener(this::onSortSelected);
        // Committing while allowing state loss lets the dialog be added even after the host
        // fragment's state has been saved, without throwing.
        attachFragment.getChildFragmentManager().beginTransaction().add(sortDialog, "").commitAllowingStateLoss();
    }

    /**
     * 应用配置
     */
    public void applySiteConfig(TextSiteConfigResp configResp) {
        if (configResp == null) {
            return;
        }
        carTypeAdapter.setSiteConfig(configResp);
    }

    /**
     * 应用当前选中的值
     */
    public void restoreSelection(boolean isPassenger, SFCHomeClientFactory.CarType carType, SFCHomeClientFactory.SFCSort sort, String sortText) {
        // Changes only the stored values, the label and the adapter; it does not open a dialog or
        // update one that is already open.
        this.isPassenger = isPassenger;
        this.currentSort = sort;
        this.sortText.setText(sortText);
        carTypeAdapter.setPassenger(isPassenger);
        carTypeAdapter.setSelectedCarType(carType);
    }

    public void setAttachFragment(BaseFragment fragment) {
        this.attachFragment = fragment;
    }

    public void setOnSelectTypeListener(OnSelectTypeListener listener) {
        this.selectTypeListener = listener;
    }

    /**
     * 设置当前选中排序
     *
     * @param sortName 选择
     */
    public void setSelectedSort(String sortName) {
        if (sortText != null) {
            sortText.setText(sortName);
        }
    }

}
