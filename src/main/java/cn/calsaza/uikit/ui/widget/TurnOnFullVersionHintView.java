/*
 * A hint added at the bottom of an activity's content that asks that activity to show its privacy
 * policy when confirmed. The view hides itself only when the activity calls back.
 * initConfigBeforeView and initView are BaseView hooks: the first builds the ServerApiClient, and
 * the second inflates the layout and wires the confirm button.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;
import util.DensityUtil;

import api2.ServerApiClient;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

public class TurnOnFullVersionHintView extends BaseView {

    private BaseActivity activity;

    private TextView titleText, confirmButton;

    private ServerApiClient helper;

    public TurnOnFullVersionHintView(@NonNull Context context) {
        super(context);
    }

    public TurnOnFullVersionHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TurnOnFullVersionHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rapid repeat taps on the confirm button are dropped through CommonUtil.isFastClick.
     */
    private void onConfirmClick(View view){

        if(CommonUtil.isFastClick(confirmButton)){
            return;
        }

        showPrivacyPolicy();
    }

    private void hide(){
        setVisibility(GONE);
    }

    /**
     * Nothing happens unless show has stored an activity; hide is passed as the callback, so the
     * view disappears only when the activity invokes it.
     */
    private void showPrivacyPolicy(){

        if(null == activity){
            return;
        }

        activity.showPrivacyPolicy(this::hide);
    }

    /**
     * Stores the activity for the confirm flow and attaches this view to its content, sized to
     * wrap its content, at the bottom with a 56 dp bottom margin. A null activity leaves the view
     * detached and unchanged.
     */
    public void show(BaseActivity activity){

        if(null == activity){
            return;
        }

        this.activity = activity;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = DensityUtil.dpToPx(context, 56.0F);
        activity.addContentView(this, lp);
    }

    @Override
    public void initConfigBeforeView() {
        helper = new ServerApiClient(context);
    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutRes2.view_turn_on_full_version, this);
        rootView.setOnClickListener(TurnOnFullVersionHintView::ignoreClick);

        titleText = (TextView) getView(rootView, IdRes.hintTitle);

        confirmButton = (TextView) getView(rootView, IdRes.confirmButton);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    // Consumes clicks on the hint so they do not reach the views beneath it
    private static void ignoreClick(View view){

    }
}
