/*
 * Shows a list of mall coupons in a dialog. newInstance stores a copy of the coupons in the
 * fragment arguments, and onCreate reads them back into the coupons field. onCreateDialog builds
 * the content around a RecyclerView whose adapter reads that field by position. A tapped row goes
 * through openCoupon, which passes the coupon's URL to LoadActivity and then dismisses the dialog.
 */
package cn.calsaza.uikit.ui.mall.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallCouponResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Dialog listing the mall coupons offered on the mall home. A tapped coupon opens its page; the
 * close icon dismisses the dialog.
 */
public class MallCouponsDialogFragment extends BaseDialogFragment {
    private static final String COUPONS = "MallCouponsDialogFragment.coupons";

    /**
     * Filled once in onCreate and read by the adapter. It stays empty when the arguments hold no
     * list, and the dialog then shows no rows.
     */
    private final List<MallCouponResp> coupons = new ArrayList<>();

    public static MallCouponsDialogFragment newInstance(List<MallCouponResp> coupons) {
        MallCouponsDialogFragment fragment = new MallCouponsDialogFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable value; the copy
        // also keeps later changes to the caller's list out of the dialog.
        bundle.putSerializable(COUPONS, new ArrayList<>(coupons));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment re-creation, so the coupons are rebuilt from them rather than
        // from state held in memory.
        Object list = getArguments() == null ? null : getArguments().getSerializable(COUPONS);
        if (list instanceof List) {
            coupons.addAll((List<MallCouponResp>) list);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with no parent because the view becomes the dialog's content rather than a
        // child of an existing group.
        View root = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_mall_coupons, null, false);
        root.findViewById(R.id.iv_mall_coupons_close).setOnClickListener(v -> dismissAllowingStateLoss());
        RecyclerView list = root.findViewById(R.id.rv_mall_coupons);
        list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(new CouponAdapter());
        dialog.setContentView(root);
        attachContentView(root);
        return dialog;
    }

    private void openCoupon(MallCouponResp coupon) {
        // Does nothing for a null coupon, an empty URL or a fragment no longer attached to an
        // activity, so the dialog closes only after a page was opened.
        if (coupon == null || TextUtils.isEmpty(coupon.getUrl()) || getActivity() == null) {
            return;
        }
        LoadActivity.open(getActivity(), coupon.getUrl());
        dismissAllowingStateLoss();
    }

    private class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {
        @NonNull
        @Override
        public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mall_coupon, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
            MallCouponResp coupon = coupons.get(position);
            // A null entry shows blank money and title; its click still reaches openCoupon, which
            // returns at once.
            holder.money.setText(coupon == null ? "" : coupon.getMoney());
            holder.title.setText(coupon == null ? "" : coupon.getTitle());
            holder.itemView.setOnClickListener(v -> openCoupon(coupon));
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView title;

        CouponHolder(@NonNull View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.tv_mall_coupon_money);
            title = itemView.findViewById(R.id.tv_mall_coupon_title);
        }
    }
}
