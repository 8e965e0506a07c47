/*
 * Shows a centered dialog listing the takeout coupons and city id passed to newInstance; neither
 * the back key nor an outside touch closes it. Tapping a coupon first asks UserManager whether a
 * user exists, then either claims the coupon through TakeoutClient or calls openSignIn. After a
 * successful claim, the coupon's row is found by id in rowIds and removed from both rowIds and the
 * adapter, and the dialog closes once no rows remain. The client is only built in onResume, so
 * claims depend on onResume having run. rowIds must stay in the same order as the adapter's rows.
 */
package cn.calsaza.uikit.ui.takeout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.TakeoutClient;

import app.res.ids2.ColorRes2;
import app.res2.LayoutRes2;
import app.res.ids2.StyleRes;
import app.res.ids2.ViewIdRes;

import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutCouponResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutCouponAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import callback.ResultCallback;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

public class TakeoutCouponsDialogFragment extends BaseDialogFragment {
    private Context context;
    private final static String TAG = "TakeoutCouponsDialogFragment";
    /**
     * Null until onResume creates it; claimCoupon calls it without a check.
     */
    private TakeoutClient repository;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String COUPONS = TAG + ".coupons";
    private static final String CITY_ID = TAG + ".cityId";

    private TakeoutCouponAdapter adapter;
    /**
     * Empty when there are no arguments, but null when arguments exist without the coupons key,
     * because getParcelableArrayList returns null for a missing key.
     */
    private List<TakeoutCouponResp> coupons;
    // Coupon ids in the order the adapter currently shows them.
    private final List<String> rowIds = new ArrayList<>();

    /**
     * May be null; it is handed to TakeoutClient unchanged.
     */
    private String cityId;

    /**
     * The list must really be an ArrayList of Parcelable items, because the cast below throws
     * ClassCastException for any other List type.
     */
    public static TakeoutCouponsDialogFragment newInstance(String cityId, List<TakeoutCouponResp> coupons) {
        TakeoutCouponsDialogFragment fragment = new TakeoutCouponsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(COUPONS, (ArrayList<? extends Parcelable>) coupons);
        bundle.putString(CITY_ID, cityId);
        fragment.setArguments(bundle);
        // Marks the fragment non-cancelable; onCreateDialog repeats this on the Dialog itself.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        coupons = getArguments() == null ? new ArrayList<>() : getArguments().getParcelableArrayList(COUPONS);
        cityId = getArguments() != null ? getArguments().getString(CITY_ID, null) : null;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity, the base class builds the dialog and the coupon style is not
        // applied.
        if(getActivity() == null){
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleRes.CouponDialogStyle);
        }
        // Must come before setContentView, because Android rejects feature requests after content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup mContainer = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view is used only as the parent for resolving the inflated root's layout
            // params; inflate is called with attachToRoot false, so the root is not added twice.
            mContainer = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Dims the content behind the dialog to 60 percent.
            wlp.dimAmount = 0.6f;
            wlp.windowAnimations = StyleRes.DialogAnimation;

            window.setAttributes(wlp);
        }

        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_takeout_coupons, mContainer, false);
        // Wires the close button and the coupon list before the view becomes the dialog content.
        attachContentView(root);

        dialog.setContentView(root);

        // With both flags set, the only ways out are the close icon and claiming the last coupon.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new client replaces the old one on every resume, using the context captured in
        // onCreate.
        repository = new TakeoutClient(context, cityId);
    }

    @Override
    protected void attachContentView(View mContentView) {
        super.attachContentView(mContentView);

        mContentView.findViewById(ViewIdRes.iv_close).setOnClickListener(v -> onLayoutChanged(v));

        RecyclerView couponList = mContentView.findViewById(ViewIdRes.rv_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        couponList.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.coupon_divider, 10f))
                .marginPaint(PaintFactory.createResColorPaint(context, ColorRes2.coupon_divider, 10f))
                .drawInsideItem(true)
                .build()
        );
        // The adapter gets the same list that rowIds is built from, so both start out in the same
        // order.
        adapter = new TakeoutCouponAdapter(context, coupons);
        couponList.setAdapter(adapter);
        // Cleared first so that a second attach rebuilds the ids instead of appending duplicates.
        rowIds.clear();
        if (coupons != null) {
            for (TakeoutCouponResp c : coupons) {
                rowIds.add(c.getId());
            }
        }

        adapter.setOnCouponClickListener((position, couponStatus, coupon) -> onCouponClick(position, couponStatus, coupon));
    }

    private void onLayoutChanged(View v) {
        // Allowing state loss lets the close icon work even after the state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * 领取优惠券
     */
    private void claimCoupon(int position, String couponId){
        // The row is found by couponId rather than by the clicked position, because earlier
        // removals shift positions. For example, with ids [a, b, c], after a is claimed, c is
        // found at index 1, not 2.
        repository.receiveCoupon(couponId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // A null error ends the failure silently, with no toast.
                if(apiError == null){
                    return;
                }
                CommonUtil.showToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String msg) {
                CommonUtil.showToast(context, msg);
                // Removes the row currently holding this coupon. Once the
                // list is empty there is nothing left to show, so the dialog closes.
                int index = rowIds.indexOf(couponId);
                // An id that is no longer present, for example from a second successful claim of a
                // coupon already removed, leaves the list untouched; with duplicate ids, indexOf
                // picks the first one.
                if (index < 0) {
                    return;
                }
                // Removing from rowIds and from the adapter at the same index keeps the two
                // aligned for later claims.
                rowIds.remove(index);
                adapter.removeItem(index);
                if(adapter.getItemCount() == 0){
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * 优惠券点击事件
     */
    private void onCouponClick(int position, int couponStatus, TakeoutCouponResp coupon){
        UserManager.getInstance().queryUserExists(isLogin -> {
            notifyConfirmResult(position, coupon, isLogin);
        });
    }

    private void notifyConfirmResult(int position, TakeoutCouponResp coupon, Boolean isLogin) {
        // True claims the coupon by its id; false leads to openSignIn and nothing is removed.
        if(isLogin){
            claimCoupon(position, coupon.getId());
        } else {
            openSignIn();
        }
    }
}
