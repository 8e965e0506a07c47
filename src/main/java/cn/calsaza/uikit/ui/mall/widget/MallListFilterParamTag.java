/*
 * Renders one filter option as a tappable label with a corner icon that shows while it is
 * selected. The static create builds a tag, binds the option, applies a minimum width, pre-selects
 * it when its id is in selectedIds, and gives it layout params with 6 dp right and bottom margins.
 * A click on the label runs onTagClicked, which calls the String listener that create installs;
 * that listener passes through dispatchClick to the caller's SelectionParam listener together with
 * the bound data. The selected state is kept both in the field and in the bound SelectionParam.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.ImageLoader;

public class MallListFilterParamTag extends BaseView {

    private TextView nameView;

    private ImageView selectedIcon;

    /**
     * Set by create to a lambda that passes the click through dispatchClick.
     */
    private IndexedDataListener<String> clickListener;

    //参数信息
    private SelectionParam selectionParam;

    //选中标记
    private boolean selected = false;

    /**
     * bind must run before setSelectStatus, because setSelectStatus writes into the bound
     * SelectionParam.
     */
    public static MallListFilterParamTag create(Context context, SelectionParam data, int pos, int minWidth,List<String> selectedIds, IndexedDataListener<SelectionParam> listener){
        MallListFilterParamTag paramTag = new MallListFilterParamTag(context);
        paramTag.setOnClickParamListener((pos1, id, flatPos) ->{
            dispatchClick(listener,data,pos1,id,flatPos);
        });
        paramTag.bind(pos,data);
        paramTag.setMinWidth(minWidth);
        // A null or empty selectedIds list leaves the tag unselected.
        if(selectedIds != null && !selectedIds.isEmpty() && selectedIds.contains(data.getId())){
            paramTag.setSelectStatus(true);
        }else{
            paramTag.setSelectStatus(false);
        }
        // setMargins takes left, top, right, bottom, so only the right and bottom gaps are 6 dp;
        // copying the params into LinearLayout params keeps those margins for a LinearLayout
        // parent.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, DensityUtil.dp2px(context,6),DensityUtil.dp2px(context,6));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams);
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramTag.setLayoutParams(layoutParams2);
        return paramTag;
    }

    /**
     * Receives the position, the second int and the String from the tag's listener, and forwards
     * the position, that int and the bound data; the String is not forwarded. Clicks from
     * onTagClicked always arrive with 0 as the int.
     */
    private static void dispatchClick(IndexedDataListener<SelectionParam> mListener,SelectionParam arg,int pos,int flatIndex,String id){
        if(mListener != null){
            mListener.onItem(pos,flatIndex,arg);
        }
    }

    /**
     * Reports the position captured in bind, with 0 and null; the clicked view is not used.
     */
    private void onTagClicked(int pos,View view){
        if(clickListener != null){
            clickListener.onItem(pos,0,null);
        }
    }

    public MallListFilterParamTag(@NonNull Context context) {
        super(context);
    }

    public MallListFilterParamTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListFilterParamTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.filter_param_tag,this);
        nameView = getView(view,ViewIds.param_name);
        selectedIcon = getView(view,ViewIds.selected_icon);
    }

    public boolean isSelectStatus() {
        return selected;
    }

    /**
     * Copies the tag's current selected flag into the new data, then restyles the tag; the click
     * handler captures pos, so a later bind with another position replaces it.
     */
    public void bind(int pos,SelectionParam data){
        this.selectionParam = data;
        data.setSelected(selected);
        nameView.setText(data == null ? "" : data.getName());
        setSelectStatus(selected);
        nameView.setOnClickListener(v -> onTagClicked(pos,v));
    }

    public SelectionParam getSelectionParam(){
        return this.selectionParam;
    }

    /**
     * Has no effect until initView has created the label.
     */
    public void setMinWidth(int w){
        if(nameView != null){
            nameView.setMinWidth(w);
        }
    }


    public void setOnClickParamListener(IndexedDataListener<String> listener){
        this.clickListener = listener;
    }


    /**
     * Keeps the field and the SelectionParam in step, then swaps the text colour, background and
     * weight; the corner icon is loaded only while the tag is selected.
     */
    public void setSelectStatus(boolean select){
        selectionParam.setSelected(select);
        selected = select;
        if (selected) {
            //选中
            nameView.setTextColor(Color.parseColor("#FFF72A34"));
            nameView.setBackgroundResource(DrawableIds.tag_selected_bg);
            nameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);

            selectedIcon.setVisibility(VISIBLE);
            ImageLoader.loadRoundedCornerImage(context,DrawableIds.tag_selected_corner,4, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,20, Color.WHITE,selectedIcon);
        } else {
            nameView.setTextColor(Color.parseColor("#FF333333"));
            nameView.setBackgroundResource(DrawableIds.tag_normal_bg);
            nameView.getPaint().setTypeface(Typeface.DEFAULT);

            // Deselecting only hides the icon; the image that was loaded stays in the ImageView.
            selectedIcon.setVisibility(View.GONE);
        }
    }

}
