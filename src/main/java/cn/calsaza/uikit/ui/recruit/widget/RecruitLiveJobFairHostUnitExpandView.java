/*
 * Presents a bottom panel of job-fair venue details, either as a full-screen overlay added to an
 * activity's content or shown in place. refreshText fills the label strings from the site config,
 * or from string resources when the config is null. initView shows the organizer and traffic
 * labels and wires the album list, and setJobFairDetailResp then fills the venue fields, with the
 * host-venue label as a prefix. togglePanel attaches the view on its first call and afterwards
 * chooses slide-in or slide-out by visibility, while album taps go to the AlbumClickListener and
 * the navigate button opens a map dialog in the owning activity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairHostUnitAlbumAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitLiveJobFairHostUnitExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.ColorIds;
import res.DrawableIds;
import app.res4.ResourceIds;

import utils.ImageLoadUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class RecruitLiveJobFairHostUnitExpandView extends BaseBindingView<ViewRecruitLiveJobFairHostUnitExpandBinding> {

    /**
     * Set by the first togglePanel call and never reset, so the view is added to the activity
     * content at most once, even if no activity was set at that moment.
     */
    private boolean contentAdded = false;
    private RecruitJobFairHostUnitAlbumAdapter albumAdapter;
    private AlbumClickListener albumListener;
    /**
     * Activity that receives the overlay and hosts the map dialog; it must be set before the first
     * togglePanel, because later calls never try to attach again.
     */
    private BaseActivity possessActivity;

    /**host venue is*/
    private String hostVenueText;
    /**organizer*/
    private String organizerText;
    /**traffic lines*/
    private String trafficText;
    public RecruitLiveJobFairHostUnitExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitLiveJobFairHostUnitExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitLiveJobFairHostUnitExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // Filling the labels here lets initView and setJobFairDetailResp read config text; a null
        // config makes refreshText fall back to string resources.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        //组者
        getBinding().tvOrganizerTitle.setText(organizerText);
        //交通路线
        getBinding().tvTrafficTitle.setText(trafficText);
        //遮罩
        getBinding().viewMask.setOnClickListener(this::onMaskClick);
        //关闭
        getBinding().viewCloseArea.setOnClickListener(this::onCloseClick);
        //列表
        getBinding().rvAlbum.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal album with dividers between items and, through showEdgeDivider, also at the
        // outer edges, which are drawn with their own edge paint.
        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.divider_color, 10))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.divider_color, 20))
                .showEdgeDivider(true)
                .build();
        getBinding().rvAlbum.addItemDecoration(decoration);
        // albumAdapter is only assigned here, so setJobFairDetailResp relies on initView having
        // run first.
        albumAdapter = new RecruitJobFairHostUnitAlbumAdapter(context);
        getBinding().rvAlbum.setAdapter(albumAdapter);
        albumAdapter.setOnClickItemListener(this::onAlbumItemClick);
        //图标
        ImageLoadUtil.loadRoundedImage(context, DrawableIds.drawable_recruit_address_icon, 5, RoundedCornersTransformation.CornerType.ALL, 22, -1, getBinding().ivAddressIcon);
    }

    @NonNull
    @Override
    protected ViewRecruitLiveJobFairHostUnitExpandBinding createBinding() {
        return ViewRecruitLiveJobFairHostUnitExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void togglePanel() {
        // First call: mark as attached, add the root to the activity as a MATCH_PARENT overlay,
        // then animate in. Later calls read visibility: GONE means show, any other state means
        // hide.
        if (!contentAdded) {
            contentAdded = true;
            if (possessActivity != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                possessActivity.addContentView(getBinding().getRoot().getRootView(), params);
            }
            // 第一次显示面板
            showPanel();
        } else if (getVisibility() == GONE) {
            // 当前面板为隐藏状态，则执行显示动画
            showPanel();
        } else {
            // 当前面板为显示状态，则执行隐藏动画
            hidePanel();
        }
    }

    /**
     * Each label takes the config getter's value whenever resp is non-null, even if that value is
     * null, and the resource string only when resp itself is null. Only hostVenueText is read
     * later; the organizer and traffic labels reach the screen in initView alone, so calling this
     * afterwards changes only the host-venue prefix.
     */
    public void refreshText(TextSiteConfigResp resp) {
        hostVenueText = resp == null ? context.getString(ResourceIds.ids_recruit_host_venue) : resp.getTextHostVenueIs();
        organizerText = resp == null ? context.getString(ResourceIds.ids_recruit_organizer) : resp.getTextOrganizerOrHostUnit();
        trafficText = resp == null ? context.getString(ResourceIds.ids_recruit_traffic_lines) : resp.getTextTrafficLines();
    }

    public void setJobFairDetailResp(RecruitJobFairDetailResp resp) {
        if (getBinding() == null) {
            return;
        }
        // A null detail leaves whatever was shown before untouched.
        if (resp == null) {
            return;
        }
        // The host-venue line below joins label and title by string concatenation, so a null on
        // either side appears as the text null.
        getBinding().jobFairInfoView.setJobFairDetail(resp);
        //承办单位
        getBinding().tvHostVenue.setText(hostVenueText + resp.getHostVenueTitle());
        //场馆图片
        albumAdapter.refresh(resp.getFairVenueImageList());
        //交通
        getBinding().tvTraffic.setText(resp.getFairTraffic());
        //地址
        getBinding().tvAddress.setText(resp.getFairAddress());
        // The lambda captures this resp, so each call replaces the previous navigation target.
        getBinding().layoutNavigate.setOnClickListener(v -> onNavigateClick(resp, v));
    }

    public void setOnClickHostUnitAlbumListener(AlbumClickListener onAlbumClickListener) {
        this.albumListener = onAlbumClickListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /***********************************************************************************************
     *                                      Private Methods                                        *
     ***********************************************************************************************/

    private void showPanel() {
        // Visibility is set first so the animations run on a shown view; the panel moves up from
        // one full own height below (Y delta 1 relative to itself) to its place in 200 ms, while
        // the close area fades in over 150 ms.
        if (getBinding() == null) {
            return;
        }
        setVisibility(VISIBLE);
        // 从下滑入的动画
        Animation slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        slideInAnimation.setDuration(200);
        getBinding().layoutPanel.startAnimation(slideInAnimation);

        // 渐显的动画
        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(150);
        getBinding().viewCloseArea.startAnimation(fadeInAnimation);
    }

    /**
     * 遮罩点击事件
     * @param v view
     */
    private void onMaskClick(View v) {
        if (getBinding() == null) {
            return;
        }
        // Passing the mask to isFastClick drops rapid repeated taps, so a double tap does not
        // start two slide-outs.
        if (CommonUtil.isFastClick(getBinding().viewMask)) {
            return;
        }
        hidePanel();
    }

    /**
     * 关闭按钮点击
     * @param v view
     */
    private void onCloseClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().viewCloseArea)) {
            return;
        }
        hidePanel();
    }

    /**
     * 相册列表点击
     * */
    private void onAlbumItemClick(int groupPosition, int childPosition, String url) {
        // Only the tapped position and the adapter's whole URL list reach the listener;
        // childPosition and the tapped url are not forwarded, and with no listener the tap does
        // nothing.
        if (albumListener != null) {
            albumListener.onAlbumClick(groupPosition, albumAdapter.getUrls());
        }
    }

    /**
     * 导航按钮点击
     * @param jobFairDetail 招聘会详情数据
     * @param v view
     */
    private void onNavigateClick(RecruitJobFairDetailResp jobFairDetail, View v) {
        if (CommonUtil.isFastClick(getBinding().layoutNavigate)) {
            return;
        }
        // Without a possessActivity the tap is ignored. Empty latitude or longitude becomes 0, and
        // a non-empty value that is not a number makes Double.parseDouble throw
        // NumberFormatException. The four booleans tell whether each of four map apps is
        // installed, checked by package name.
        if (possessActivity != null) {
            //启动地图
            NavMapInfo navMapInfo = new NavMapInfo(jobFairDetail.getFairAddress(),
                    TextUtils.isEmpty(jobFairDetail.getFairLat()) ? 0 : Double.parseDouble(jobFairDetail.getFairLat()),
                    TextUtils.isEmpty(jobFairDetail.getFairLng()) ? 0 : Double.parseDouble(jobFairDetail.getFairLng()),
                    CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                    CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                    CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                    CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps"));
            MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(navMapInfo, null);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, accepting that the transaction may be lost on restore; the tag is empty.
            possessActivity.getSupportFragmentManager().beginTransaction().add(mapDialogFragment, "").commitAllowingStateLoss();
        }
    }

    public void hidePanel() {
        // Unlike togglePanel this does not look at visibility, so calling it on a hidden panel
        // replays the slide-out.
        if (getBinding() == null) {
            return;
        }
        // 向下滑动的动画
        Animation slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
        );
        slideOutAnimation.setDuration(200);
        getBinding().layoutPanel.startAnimation(slideOutAnimation);
        // 渐隐的动画
        Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        // The fade is 150 ms against the 200 ms slide, so the view goes GONE when the fade ends,
        // before the slide finishes; until then togglePanel still sees it as visible and would
        // start another hide.
        fadeOutAnimation.setDuration(150);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        getBinding().viewCloseArea.startAnimation(fadeOutAnimation);
    }

    /***********************************************************************************************
     *                                         Listener                                            *
     ***********************************************************************************************/

    public interface AlbumClickListener {
        /**
         * position is the adapter group position of the tapped image and urls is the adapter's
         * full list from getUrls.
         */
        void onAlbumClick(int position, List<String> urls);
    }
}
