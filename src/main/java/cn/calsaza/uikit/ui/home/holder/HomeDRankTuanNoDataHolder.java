/*
 * Extends NoDataHolder with one more TextView, emptyText, looked up once from the item view when
 * the holder is built, so binders can set it without searching again.
 */
package cn.calsaza.uikit.ui.home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.uikit.base.adapter.NoDataHolder;

import res.IdRes;

/**
 * 【首页】拼团专区的无数据视图
 */
public class HomeDRankTuanNoDataHolder extends NoDataHolder {

    public final TextView emptyText;

    public HomeDRankTuanNoDataHolder(@NonNull View itemView) {
        super(itemView);
        emptyText = itemView.findViewById(IdRes.emptyText);
    }
}
