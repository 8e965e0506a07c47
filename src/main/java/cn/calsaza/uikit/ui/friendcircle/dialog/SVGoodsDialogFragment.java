/*
 * Shows a bottom sheet listing goods, one row each with cover and title, and opens a tapped item's
 * URL in LoadActivity before dismissing the sheet. newInstance parks a copy of the list in
 * MemoryCache, onCreate takes it back out into the goods field, and onSaveInstanceState parks it
 * again so a recreated fragment finds it. The rows are built from that field when the dialog is
 * created, so onCreate must already have run, as it does in the fragment lifecycle.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.MemoryCache;
import app.res2.StyleIds;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.CircleCommodityResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The goods shown with a short video; tapping one opens its page.
 */
public class SVGoodsDialogFragment extends BaseDialogFragment {

    /**
     * Every instance reads and writes this one cache key, since it is static.
     */
    private static final String GOODS_KEY = SVGoodsDialogFragment.class.getSimpleName() + ".goods";

    private final List<CircleCommodityResp> goods = new ArrayList<>();

    /**
     * The list goes through MemoryCache, like SaveAlbumDialogFragment's arguments, and is read
     * once in onCreate.
     */
    public static SVGoodsDialogFragment newInstance(List<CircleCommodityResp> goods) {
        // A null list is stored as an empty one, and a copy is stored so later changes to the
        // caller's list do not reach the sheet.
        MemoryCache.getInstance().put(GOODS_KEY, goods == null ? new ArrayList<CircleCommodityResp>() : new ArrayList<>(goods));
        return new SVGoodsDialogFragment();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAndRemove clears the slot, so the list is read once; with the empty list as fallback,
        // the sheet has no rows when nothing was stored.
        goods.addAll((List<CircleCommodityResp>) MemoryCache.getInstance().getAndRemove(GOODS_KEY, new ArrayList<CircleCommodityResp>()));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list goes back in because onCreate removed it; without this a fragment rebuilt after
        // a configuration change would show no goods.
        MemoryCache.getInstance().put(GOODS_KEY, new ArrayList<>(goods));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), StyleIds.BottomDialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sv_goods, null, false);
        attachContentView(v);
        dialog.setContentView(v);
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void attachContentView(View v) {
        super.attachContentView(v);
        LinearLayout list = v.findViewById(R.id.layout_sv_goods);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (CircleCommodityResp item : goods) {
            // Null entries are skipped, so there can be fewer rows than list entries.
            if (item == null) {
                continue;
            }
            View row = inflater.inflate(R.layout.item_sv_goods, list, false);
            ImageView cover = row.findViewById(R.id.iv_sv_goods_cover);
            ImageLoader.loadImage(requireContext(), cover, item.getCover());
            TextView title = row.findViewById(R.id.tv_sv_goods_title);
            title.setText(item.getTitle());
            row.setOnClickListener(view -> {
                LoadActivity.open(requireActivity(), item.getUrl());
                // Allowing state loss avoids an exception when the tap lands after the state was
                // saved.
                dismissAllowingStateLoss();
            });
            list.addView(row);
        }
    }
}
