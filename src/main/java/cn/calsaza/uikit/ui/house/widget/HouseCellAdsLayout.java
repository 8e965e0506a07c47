/*
 * Builds a composite house section with three horizontal category lists, four ad banners arranged
 * as two pairs, five menu labels and three icons. The constructor inflates the views first and
 * then sizes the banners to half the screen width, so the order of those two calls matters. The
 * caller then feeds each part through its own setter: setBanners, setCategoriesOne to
 * setCategoriesThree, setMenus, setIcons and setTexts. Each setter toggles visibility and attaches
 * click handlers that capture the data they were given. Every click is debounced on its own view
 * where noted. All of them go to one OnClickHouseCellAdsListener: onClick gets a link, url or
 * action string, and only the fifth menu label calls onCall with a phone number.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HouseMenuResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.model.HouseCategory;
import cn.calsaza.uikit.ui.house.adapter.HouseCategoryAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import res.ColorRes;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.List;

import util.DensityUtil;
import util.DrawableUtil;

public class HouseCellAdsLayout extends LinearLayout {

    private final Context context;
    /**
     * Each of the three category slots pairs a list, its adapter and a title text view, and the
     * title is shown only while that slot has no data.
     */
    private RecyclerView categoryRecyclerView1;
    private HouseCategoryAdapter categoryAdapter1;
    private RecyclerView categoryRecyclerView2;
    private HouseCategoryAdapter categoryAdapter2;
    private RecyclerView categoryRecyclerView3;
    private HouseCategoryAdapter categoryAdapter3;
    private TextView categoryTitle1;
    private TextView categoryTitle2;
    private TextView categoryTitle3;
    /**
     * Banner views 1 and 2 are the first pair, and views 3 and 4 the second. All four are resized
     * in adjustBannerSize.
     */
    private AdvTagLayout bannerView1;
    private AdvTagLayout bannerView2;
    private AdvTagLayout bannerView3;
    private AdvTagLayout bannerView4;
    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;

    /**
     * firstAdsContainer's visibility follows whether any banner exists, and secondAdsContainer's
     * follows whether a third banner exists.
     */
    private LinearLayout firstAdsContainer;
    private LinearLayout secondAdsContainer;
    private TextView menuLabel1;
    private TextView menuLabel2;
    private TextView menuLabel3;
    private TextView menuLabel4;
    private TextView menuLabel5;
    private OnClickHouseCellAdsListener onClickListener;

    public HouseCellAdsLayout(Context context) {
        this(context, null);
    }

    public HouseCellAdsLayout(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HouseCellAdsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // This must run after initViews because it reads the banner fields that initViews assigns.
        adjustBannerSize();
    }

    private void adjustBannerSize(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null){
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            // Width is half of (display width minus 32dp), and height is width times 0.465, cut to
            // an int. For example, on a 1080-pixel display where dp2px gives 96 for 32dp, width =
            // (1080 - 96) / 2 = 492 and height = (int) 228.78 = 228.
            int width = (metric.widthPixels - DensityUtil.dp2px(context,32))/2;
            int height = (int) (width * 0.465);
            // When the computed width is 0, all four banners keep the layout params they got from
            // inflation.
            if (width != 0){
                // Because the views were inflated into this parent they already carry layout
                // params. Those params are changed in place and then set again so the new size is
                // applied.
                ViewGroup.LayoutParams layoutParams1 = bannerView1.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = height;
                bannerView1.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams2 = bannerView2.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = height;
                bannerView2.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams3 = bannerView3.getLayoutParams();
                layoutParams3.width = width;
                layoutParams3.height = height;
                bannerView3.setLayoutParams(layoutParams3);

                ViewGroup.LayoutParams layoutParams4 = bannerView4.getLayoutParams();
                layoutParams4.width = width;
                layoutParams4.height = height;
                bannerView4.setLayoutParams(layoutParams4);
            }
        }
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_house_cell_ads,this);

        // A single 20dp divider decoration, without anti-aliasing, is shared by all three category
        // lists. Unlike the activity list, no edge divider is requested here.
        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dp2px(context, 20));
        paint.setColor(DrawableUtil.getColor(context, ColorRes.background_white_dark));
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration
                .VerticalDividerBuilder(context)
                .paint(paint)
                .build();
        categoryRecyclerView1 = view.findViewById(IdRes.rv_category_1);
        categoryRecyclerView1.setNestedScrollingEnabled(false);
        categoryRecyclerView1.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView1.addItemDecoration(verticalDividerItemDecoration);
        categoryAdapter1 = new HouseCategoryAdapter(context);
        categoryRecyclerView1.setAdapter(categoryAdapter1);
        categoryRecyclerView2 = view.findViewById(IdRes.rv_category_2);
        categoryRecyclerView2.setNestedScrollingEnabled(false);
        categoryRecyclerView2.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView2.addItemDecoration(verticalDividerItemDecoration);
        categoryAdapter2 = new HouseCategoryAdapter(context);
        categoryRecyclerView2.setAdapter(categoryAdapter2);
        categoryRecyclerView3 = view.findViewById(IdRes.rv_category_3);
        categoryRecyclerView3.setNestedScrollingEnabled(false);
        categoryRecyclerView3.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView3.addItemDecoration(verticalDividerItemDecoration);
        categoryAdapter3 = new HouseCategoryAdapter(context);
        categoryRecyclerView3.setAdapter(categoryAdapter3);

        categoryTitle1 = view.findViewById(IdRes.tv_category_1);
        categoryTitle2 = view.findViewById(IdRes.tv_category_2);
        categoryTitle3 = view.findViewById(IdRes.tv_category_3);
        bannerView1 = view.findViewById(IdRes.ads_layout_1);
        bannerView2 = view.findViewById(IdRes.ads_layout_2);
        bannerView3 = view.findViewById(IdRes.ads_layout_3);
        bannerView4 = view.findViewById(IdRes.ads_layout_4);
        iconView1 = view.findViewById(IdRes.iv_icon_1);
        iconView2 = view.findViewById(IdRes.iv_icon_2);
        iconView3 = view.findViewById(IdRes.iv_icon_3);
        menuLabel1 = view.findViewById(IdRes.title_label_1);
        menuLabel2 = view.findViewById(IdRes.title_label_2);
        menuLabel3 = view.findViewById(IdRes.title_label_3);
        menuLabel4 = view.findViewById(IdRes.title_label_4);
        menuLabel5 = view.findViewById(IdRes.title_label_5);
        firstAdsContainer = view.findViewById(IdRes.layout_ads_1);
        secondAdsContainer = view.findViewById(IdRes.layout_ads_2);
    }

    private void onBannerOneClick(Banner banner, View view){
        // Each banner has its own debounce view. A null banner sends an empty string to the
        // listener.
        if (CommonUtil.isFastDoubleClick(bannerView1)) return;
        if (null != onClickListener){
            onClickListener.onClick(banner == null ? "" : banner.getLink());
        }
    }

    private void onBannerTwoClick(Banner banner, View view){
        if (CommonUtil.isFastDoubleClick(bannerView2)) return;
        if (null != onClickListener){
            onClickListener.onClick(banner == null ? "" : banner.getLink());
        }
    }

    private void onBannerThreeClick(Banner banner, View view){
        if (CommonUtil.isFastDoubleClick(bannerView3)) return;
        if (null != onClickListener){
            onClickListener.onClick(banner == null ? "" : banner.getLink());
        }
    }

    private void onBannerFourClick(Banner banner, View view){
        if (CommonUtil.isFastDoubleClick(bannerView4)) return;
        if (null != onClickListener){
            onClickListener.onClick(banner == null ? "" : banner.getLink());
        }
    }

    /**
     * The adapter's string is forwarded unchanged. There is no debounce here, unlike the banner,
     * menu and icon clicks.
     */
    private void onCategoryOneSelected(String action){
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    private void onCategoryTwoSelected(String action){
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    private void onCategoryThreeSelected(String action){
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    @SuppressLint("WrongConstant")
    public void setBanners(List<Banner> banners){
        // With no banners both containers are hidden, and none of the banner views is updated.
        if (null == banners || banners.isEmpty()){
            firstAdsContainer.setVisibility(GONE);
            secondAdsContainer.setVisibility(GONE);
            return;
        }
        firstAdsContainer.setVisibility(VISIBLE);
        Banner banner = banners.get(0);
        // A null element shows an empty URL with no ad tag, at tag position 3.
        bannerView1.setAd( null == banner ? "" : banner.getBannerUrl(),
                null != banner && banner.isShowAdvTag(),
                null == banner ? 3 :banner.getAdvTagPosition());
        bannerView1.setOnClickListener(v -> onBannerOneClick(banner, v));
        // With exactly one banner, bannerView2 is not updated by this call, although the first
        // container that holds it becomes visible.
        if (banners.size() >= 2) {
            Banner banner1 = banners.get(1);
            bannerView2.setAd( null == banner1 ? "" : banner1.getBannerUrl(),
                    null != banner1 && banner1.isShowAdvTag(),
                    null == banner1 ? 3 :banner1.getAdvTagPosition());
            bannerView2.setOnClickListener(v -> onBannerTwoClick(banner1, v));
        }
        // For example, 2 banners hide the second container, 3 banners show it and fill view 3
        // only, and 4 or more banners fill all four views. Elements after index 3 are ignored.
        if (banners.size() < 3) {
            secondAdsContainer.setVisibility(GONE);
        }
        if (banners.size() >= 3){
            secondAdsContainer.setVisibility(VISIBLE);
            Banner banner2 = banners.get(2);
            bannerView3.setAd(null == banner2 ? "" : banner2.getBannerUrl(),
                    null != banner2 && banner2.isShowAdvTag(),
                    null == banner2 ? 3 :banner2.getAdvTagPosition());
            bannerView3.setOnClickListener(v -> onBannerThreeClick(banner2, v));
        }
        // With exactly three banners, bannerView4 is left as it was.
        if (banners.size() >= 4) {
            Banner banner3 = banners.get(3);
            bannerView4.setAd( null == banner3 ? "" : banner3.getBannerUrl(),
                    null != banner3 && banner3.isShowAdvTag(),
                    null == banner3 ? 3 :banner3.getAdvTagPosition());
            bannerView4.setOnClickListener(v -> onBannerFourClick(banner3, v));
        }
    }

    public void setCategoriesOne(List<HouseCategory> categories){
        // The title text acts as the empty-state text: it appears only when the list is null or
        // empty, and it is hidden once items arrive.
        if (null == categories || categories.isEmpty()){
            categoryRecyclerView1.setVisibility(GONE);
            categoryTitle1.setVisibility(VISIBLE);
            return;
        }
        categoryRecyclerView1.setVisibility(VISIBLE);
        categoryTitle1.setVisibility(GONE);
        // On an empty call the adapter is not refreshed, so it keeps its previous items behind the
        // hidden list.
        categoryAdapter1.refresh(categories);
        categoryAdapter1.setClickListener(category -> onCategoryOneSelected(category));
    }

    public void setCategoriesTwo(List<HouseCategory> categories){
        if (null == categories || categories.isEmpty()){
            categoryRecyclerView2.setVisibility(GONE);
            categoryTitle2.setVisibility(VISIBLE);
            return;
        }
        categoryRecyclerView2.setVisibility(VISIBLE);
        categoryTitle2.setVisibility(GONE);
        categoryAdapter2.refresh(categories);
        categoryAdapter2.setClickListener(category -> onCategoryTwoSelected(category));
    }

    public void setCategoriesThree(List<HouseCategory> categories){
        if (null == categories || categories.isEmpty()){
            categoryRecyclerView3.setVisibility(GONE);
            categoryTitle3.setVisibility(VISIBLE);
            return;
        }
        categoryRecyclerView3.setVisibility(VISIBLE);
        categoryTitle3.setVisibility(GONE);
        categoryAdapter3.refresh(categories);
        categoryAdapter3.setClickListener(category -> onCategoryThreeSelected(category));
    }

    /**
     * A tap counts only if the list has at least one element, and a null element sends an empty
     * string. The other menu handlers follow the same pattern with indexes 1 to 3.
     */
    private void onMenuOneClick(List<HouseMenuResp> menus, View view){//跳转找小区频道
        if (CommonUtil.isFastDoubleClick(menuLabel1)) return;
        // For example, with 3 menus the fourth and fifth labels do nothing when tapped.
        if (null != onClickListener && menus.size() >= 1){
            onClickListener.onClick(null == menus.get(0) ? "" : menus.get(0).getUrl());
        }
    }

    private void onMenuTwoClick(List<HouseMenuResp> menus, View view){//跳转楼盘动态
        if (CommonUtil.isFastDoubleClick(menuLabel2)) return;
        if (null != onClickListener && menus.size() >= 2){
            onClickListener.onClick(null == menus.get(1) ? "" : menus.get(1).getUrl());
        }
    }

    private void onMenuThreeClick(List<HouseMenuResp> menus, View view){//跳转按揭计算器
        if (CommonUtil.isFastDoubleClick(menuLabel3)) return;
        if (null != onClickListener && menus.size() >= 3){
            onClickListener.onClick(null == menus.get(2) ? "" : menus.get(2).getUrl());
        }
    }

    private void onMenuFourClick(List<HouseMenuResp> menus, View view){//跳转地图
        if (CommonUtil.isFastDoubleClick(menuLabel4)) return;
        if (null != onClickListener && menus.size() >= 4){
            onClickListener.onClick(null == menus.get(3) ? "" : menus.get(3).getUrl());
        }
    }

    /**
     * The fifth label sends the menu's phone number through onCall instead of a URL through
     * onClick, and it needs at least 5 menus.
     */
    private void onCallClick(List<HouseMenuResp> menus, View view){
        if (CommonUtil.isFastDoubleClick(menuLabel5)) return;
        if (null != onClickListener && menus.size() >= 5){
            onClickListener.onCall(null == menus.get(4) ? "" : menus.get(4).getTel());
        }
    }

    private void onIconOneClick(String action, View view){
        if (CommonUtil.isFastDoubleClick(iconView1)) return;
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    private void onIconTwoClick(String action, View view){
        if (CommonUtil.isFastDoubleClick(iconView2)) return;
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    private void onIconThreeClick(String action, View view){
        if (CommonUtil.isFastDoubleClick(iconView3)) return;
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    public void setMenus(List<HouseMenuResp> houseMenus){
        // Null or empty input returns without wiring anything, so labels wired by an earlier call
        // keep their old list.
        if (null == houseMenus || houseMenus.isEmpty()) return;
        // The lambdas capture the list reference, so the size checks run at tap time against
        // whatever the list holds then.
        menuLabel1.setOnClickListener(v -> onMenuOneClick(houseMenus, v));
        menuLabel2.setOnClickListener(v -> onMenuTwoClick(houseMenus, v));
        menuLabel3.setOnClickListener(v -> onMenuThreeClick(houseMenus, v));
        menuLabel4.setOnClickListener(v -> onMenuFourClick(houseMenus, v));
        menuLabel5.setOnClickListener(v -> onCallClick(houseMenus, v));
    }

    /**
     * The icons cascade: icon 2 is considered only when action1 is non-empty, and icon 3 only when
     * action2 is non-empty too. For example, ("a", "", "c") shows icon 1, hides icon 2 and leaves
     * icon 3 untouched. If action1 is empty, icons 2 and 3 are left untouched whatever their
     * actions are.
     */
    public void setIcons(String action1, String action2, String action3){
        if (TextUtils.isEmpty(action1)) {
            iconView1.setVisibility(GONE);
        }else {
            iconView1.setVisibility(VISIBLE);
            iconView1.setOnClickListener(v -> onIconOneClick(action1, v));
            if (TextUtils.isEmpty(action2)){
                iconView2.setVisibility(GONE);
            }else {
                iconView2.setVisibility(VISIBLE);
                iconView2.setOnClickListener(v -> onIconTwoClick(action2, v));
                if (TextUtils.isEmpty(action3)){
                    iconView3.setVisibility(GONE);
                }else {
                    iconView3.setVisibility(VISIBLE);
                    iconView3.setOnClickListener(v -> onIconThreeClick(action3, v));
                }
            }
        }
    }

    public void setTexts(TextSiteConfigResp configResp){
        // When configResp is null, each label uses its string resource. Otherwise the config
        // getters are used with no fallback for each field.
        if (null != menuLabel1) menuLabel1.setText(null == configResp ? context.getString(StringRes.find_community) : configResp.getTextFindCommunity());
        if (null != menuLabel2) menuLabel2.setText(null == configResp ? context.getString(StringRes.estate_news) : configResp.getTextEstateNews());
        if (null != menuLabel3) menuLabel3.setText(null == configResp ? context.getString(StringRes.mortgage_calculation) : configResp.getTextMortgageCalculation());
        if (null != menuLabel4) menuLabel4.setText(null == configResp ? context.getString(StringRes.house_map) : configResp.getTextHouseMap());
        if (null != menuLabel5) menuLabel5.setText(null == configResp ? context.getString(StringRes.customer_phone) : configResp.getTextCustomerPhone());
    }

    public void setOnClickHouseCellAdsListener(OnClickHouseCellAdsListener listener){
        this.onClickListener = listener;
    }

    /**
     * onClick carries link, url and action strings from the banners, categories, menus 1 to 4 and
     * the icons. onCall carries only the fifth menu's phone value.
     */
    public interface OnClickHouseCellAdsListener{
        void onClick(String action);
        void onCall(String mobile);
    }
}
