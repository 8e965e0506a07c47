/*
 * Builds a strip that shows enterprise logos in a horizontal RecyclerView. It copies the given
 * list, sizes the recycler and sets its padding, adds colored dividers between items, and fills a
 * logo adapter. The recycler is shown only when the list has entries.
 */
package app.res4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2FamousEnterpriseLogoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;
import res.IdRes;

public class RecruitFamousEnterpriseView extends BaseMarker {

    private final Context context;

    private List<RecruitFamousEnterpriseResp> enterprises = new ArrayList<>();

    public RecruitFamousEnterpriseView(
            @NonNull Context context,
            List<RecruitFamousEnterpriseResp> enterprises
    ) {
        this.context = context;
        // The elements are copied into this instance's own list, so later changes to the caller's
        // list do not reach it; a null argument makes ArrayList.addAll throw NullPointerException.
        this.enterprises.addAll(enterprises);
    }

    @Override
    public View createView() {
        View itemView = View.inflate(context, ResIdsGroupG.resIdCapN, null);
        NoTouchRecyclerView noTouchRecyclerView = itemView.findViewById(IdRes.famousEnterpriseRecycler);
        ViewGroup.LayoutParams params = noTouchRecyclerView.getLayoutParams();
        int vPadding = DensityUtil.dp2px(context, 5.0F);
        // The height is the converted 33.0 value plus twice the 5.0 padding, and the next lines
        // use that same padding at top and bottom. So 33 dp is left for the logos inside 33 + 5 +
        // 5 = 43 dp.
        params.height = DensityUtil.dp2px(context, 33.0F) + vPadding * 2;
        noTouchRecyclerView.setLayoutParams(params);
        noTouchRecyclerView.setPaddingRelative(0, vPadding, 0, vPadding);
        // The last argument, false, keeps the normal order, so the first enterprise is drawn at
        // the start edge.
        noTouchRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Inner and edge dividers use the same color resource with different float arguments, 3.0
        // and 10.0. showLastDivider(true) also draws one after the final logo.
        noTouchRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(
                        PaintFactory.createResColorPaint(
                                context,
                                ResIdsGroupC.resIdThird,
                                3.0F
                        )
                )
                .edgePaint(
                        PaintFactory.createResColorPaint(
                                context,
                                ResIdsGroupC.resIdThird,
                                10.0F
                        )
                )
                .showLastDivider(true)
                .build());
        RecruitHome2FamousEnterpriseLogoAdapter enterpriseLogoAdapter = new RecruitHome2FamousEnterpriseLogoAdapter(context);
        noTouchRecyclerView.setAdapter(enterpriseLogoAdapter);
        // The adapter is attached first, so refresh fills a recycler that is already bound. With
        // an empty list the recycler is GONE and takes no space, but the outer view is still
        // returned.
        if (enterprises != null && !enterprises.isEmpty()) {
            enterpriseLogoAdapter.refresh(enterprises);
            noTouchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noTouchRecyclerView.setVisibility(View.GONE);
        }
        return itemView;
    }

}
