/*
 * Gives typed access to the views of the internet job fair detail screen, whose root is a
 * MyRelativeLayout. inflate builds the tree from the layout resource and calls bind. bind looks up
 * thirty required children by IdRes id in a fixed order, throws with the name of the first one not
 * found, and otherwise passes them all to the private constructor. The constructor stores them
 * under public final fields, ten of them renamed, and finds twelve more views itself by R.id. Five
 * IdRes ids also appear in the general-labor detail binding, and two of those are read as
 * different view types there.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailContentInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTabView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairInternetBasicInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitPositionDetailShimmerView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.MyRelativeLayout;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import res.IdRes;
import res.LayoutIds;

/**
 * Every field is final and assigned once, so an instance is tied to the one tree passed to bind.
 */
public final class ActivityRecruitInternetJobFairDetailBinding implements ViewBinding {
    /**
     * Typed as MyRelativeLayout, so getRoot returns that subclass and bind requires the root to be
     * one.
     */
    @NonNull
    private final MyRelativeLayout rootView;

    /**
     * Holds the view bound from IdRes.fair_mask_view. It is typed as a plain View, so any view
     * class at that id is accepted.
     */
    @NonNull
    public final View titleBarBackground;

    /**
     * Uses the same IdRes.consecutive_scroll_view id and view type as the general-labor binding's
     * stickyLayout.
     */
    @NonNull
    public final ConsecutiveScrollView scrollView;

    @NonNull
    public final EditText searchEditText;

    /**
     * The general-labor binding reads IdRes.footer as LoadingTextFooter, but here the view at that
     * id must be a LoadingFooter.
     */
    @NonNull
    public final LoadingFooter footer;

    @NonNull
    public final ClassicsHeader header;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final View bottomLine;

    /**
     * Found through the generic IdRes.relative_layout id, which the general-labor binding uses for
     * its leftLayout.
     */
    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final FrameLayout tabContainer;

    @NonNull
    public final RelativeLayout actionLayout;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final HomeNestedScrollView nestedScrollView;

    /**
     * Filled from IdRes.fair_recycler_view. visitorInfoRecyclerView below comes from
     * IdRes.fair_position_recycler_view; neither field name follows its id name.
     */
    @NonNull
    public final RecyclerView joinedEnterpriseRecyclerView;

    @NonNull
    public final RecyclerView visitorInfoRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final View emptyView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView placeText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView priceText;

    /**
     * jobFairDetailView comes from IdRes.fair_content_info_view and jobFairInfoView from
     * IdRes.fair_basic_info_view; these names too differ from their ids.
     */
    @NonNull
    public final RecruitJobFairDetailContentInfoView jobFairDetailView;

    @NonNull
    public final RecruitJobFairInternetBasicInfoView jobFairInfoView;

    /**
     * jobFairDetailTab and joinedEnterpriseTab have the same type and differ only by id,
     * fair_first_tab_view and fair_second_tab_view respectively.
     */
    @NonNull
    public final RecruitJobFairDetailTabView jobFairDetailTab;

    @NonNull
    public final RecruitJobFairDetailTabView joinedEnterpriseTab;

    @NonNull
    public final RecruitPositionDetailShimmerView shimmerView;

    /**
     * Uses the same IdRes.title_bar id as the general-labor binding, which reads it as
     * ModuleTitleBar instead of this type.
     */
    @NonNull
    public final RecruitJobFairDetailTitleBarView titleBar;

    /**
     * This field and the eleven after it are set in the constructor from R.id lookups, not from
     * the parameters that bind checked.
     */
    @NonNull
    public final ImageView searchClearView;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final View loadMoreLoadingView;

    @NonNull
    public final TextView noMoreDataTextView;

    @NonNull
    public final LinearLayout registrationLayout;

    @NonNull
    public final LinearLayout registrationButton;

    @NonNull
    public final TextView registrationButtonTextView;

    @NonNull
    public final TextView registrationHintTextView;

    @NonNull
    public final TextView registrationTitleTextView;

    @NonNull
    public final View defaultTitleBar;

    @NonNull
    public final ImageView bannerImageView;

    @NonNull
    public final LinearLayout joinedEnterpriseSectionLayout;

    /**
     * Private, so only bind creates instances. Its parameters arrive in bind's lookup order and
     * several are renamed, for example maskView becomes titleBarBackground, searchInput becomes
     * searchEditText and secondTabView becomes joinedEnterpriseTab.
     */
    private ActivityRecruitInternetJobFairDetailBinding(@NonNull MyRelativeLayout rootView,
                                                        @NonNull View maskView,
                                                        @NonNull ConsecutiveScrollView scrollView,
                                                        @NonNull EditText searchInput,
                                                        @NonNull LoadingFooter footer,
                                                        @NonNull ClassicsHeader header,
                                                        @NonNull ImageView backImage,
                                                        @NonNull ImageView shareImage,
                                                        @NonNull View bottomLine,
                                                        @NonNull RelativeLayout bottomBar,
                                                        @NonNull FrameLayout tabContainer,
                                                        @NonNull RelativeLayout actionLayout,
                                                        @NonNull LinearLayout leftLayout,
                                                        @NonNull LinearLayout rightLayout,
                                                        @NonNull HomeNestedScrollView nestedScrollView,
                                                        @NonNull RecyclerView recyclerView,
                                                        @NonNull RecyclerView positionRecyclerView,
                                                        @NonNull SmartRefreshLayout refreshLayout,
                                                        @NonNull View emptyView,
                                                        @NonNull TextView titleText,
                                                        @NonNull TextView subtitleText,
                                                        @NonNull TextView dateText,
                                                        @NonNull TextView placeText,
                                                        @NonNull TextView timeText,
                                                        @NonNull TextView priceText,
                                                        @NonNull RecruitJobFairDetailContentInfoView contentInfoView,
                                                        @NonNull RecruitJobFairInternetBasicInfoView basicInfoView,
                                                        @NonNull RecruitJobFairDetailTabView firstTabView,
                                                        @NonNull RecruitJobFairDetailTabView secondTabView,
                                                        @NonNull RecruitPositionDetailShimmerView shimmerView,
                                                        @NonNull RecruitJobFairDetailTitleBarView titleBarView) {
        this.rootView = rootView;
        // Uses R.id ids, a separate id source from the IdRes ids that bind checks; none of these
        // twelve results is tested before it is stored.
        this.searchClearView = ViewBindings.findChildViewById(rootView, R.id.searchClearView);
        this.searchLayout = ViewBindings.findChildViewById(rootView, R.id.searchLayout);
        this.loadMoreLoadingView = ViewBindings.findChildViewById(rootView, R.id.loadMoreLoadingView);
        this.noMoreDataTextView = ViewBindings.findChildViewById(rootView, R.id.noMoreDataTextView);
        this.registrationLayout = ViewBindings.findChildViewById(rootView, R.id.registrationLayout);
        this.registrationButton = ViewBindings.findChildViewById(rootView, R.id.registrationButton);
        this.registrationButtonTextView = ViewBindings.findChildViewById(rootView, R.id.registrationButtonTextView);
        this.registrationHintTextView = ViewBindings.findChildViewById(rootView, R.id.registrationHintTextView);
        this.registrationTitleTextView = ViewBindings.findChildViewById(rootView, R.id.registrationTitleTextView);
        this.defaultTitleBar = ViewBindings.findChildViewById(rootView, R.id.defaultTitleBar);
        this.bannerImageView = ViewBindings.findChildViewById(rootView, R.id.bannerImageView);
        this.joinedEnterpriseSectionLayout = ViewBindings.findChildViewById(rootView, R.id.joinedEnterpriseSectionLayout);
        // The remaining assignments copy, in parameter order, views that bind has already found.
        this.titleBarBackground = maskView;
        this.scrollView = scrollView;
        this.searchEditText = searchInput;
        this.footer = footer;
        this.header = header;
        this.backImage = backImage;
        this.shareImage = shareImage;
        this.bottomLine = bottomLine;
        this.bottomLayout = bottomBar;
        this.tabContainer = tabContainer;
        this.actionLayout = actionLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.nestedScrollView = nestedScrollView;
        this.joinedEnterpriseRecyclerView = recyclerView;
        this.visitorInfoRecyclerView = positionRecyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.placeText = placeText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.jobFairDetailView = contentInfoView;
        this.jobFairInfoView = basicInfoView;
        this.jobFairDetailTab = firstTabView;
        this.joinedEnterpriseTab = secondTabView;
        this.shimmerView = shimmerView;
        this.titleBar = titleBarView;
    }

    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        // The same object that bind cast to MyRelativeLayout.
        return rootView;
    }

    @NonNull
    public static ActivityRecruitInternetJobFairDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root has no layout params generated from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecruitInternetJobFairDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup parent,
                                                                      boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater derive the
        // root's layout params from it, and any attach is done by hand below.
        View root = inflater.inflate(LayoutIds.activity_recruit_internet_job_fair_detail, parent, false);
        if (attachToParent) {
            // The caller must supply a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // Binding happens after any attach, so the fields refer to the tree that is now inside
        // parent.
        return bind(root);
    }

    /**
     * Accepts any already-inflated tree whose root is a MyRelativeLayout. A root of another class
     * can pass every lookup and then fail the cast at the return with ClassCastException.
     */
    @NonNull
    public static ActivityRecruitInternetJobFairDetailBinding bind(@NonNull View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // findChildViewById is generic, so a view that is present at an id but of the wrong class
        // fails the implicit cast at its assignment with ClassCastException. Only absent views
        // reach break. maskView, bottomLine and emptyView are typed as plain View, so they accept
        // any class.
        missingId: {
            // Like every later step, this one stores its id before testing the result. So when
            // fair_mask_view is absent, id still names it at the throw and no other lookup runs.
            id = IdRes.fair_mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = IdRes.consecutive_scroll_view;
            ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdRes.fair_search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = IdRes.footer;
            LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = IdRes.fair_header;
            ClassicsHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = IdRes.fair_back_image;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = IdRes.fair_share_image;
            ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }

            id = IdRes.fair_bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            // The generic relative_layout id is bound here as the bottom bar and stored as
            // bottomLayout; the general-labor binding reads the same id as its leftLayout.
            id = IdRes.relative_layout;
            RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = IdRes.fair_tab_container;
            FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = IdRes.fair_action_layout;
            RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = IdRes.fair_left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = IdRes.fair_right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = IdRes.fair_nested_scroll_view;
            HomeNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // This is the first of the screen's two RecyclerViews and is stored as
            // joinedEnterpriseRecyclerView.
            id = IdRes.fair_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The second RecyclerView, stored as visitorInfoRecyclerView.
            id = IdRes.fair_position_recycler_view;
            RecyclerView positionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (positionRecyclerView == null) {
                break missingId;
            }

            id = IdRes.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = IdRes.fair_empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = IdRes.fair_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.fair_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.fair_date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = IdRes.fair_place_text;
            TextView placeText = ViewBindings.findChildViewById(rootView, id);
            if (placeText == null) {
                break missingId;
            }

            id = IdRes.fair_time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = IdRes.fair_price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = IdRes.fair_content_info_view;
            RecruitJobFairDetailContentInfoView contentInfoView = ViewBindings.findChildViewById(rootView, id);
            if (contentInfoView == null) {
                break missingId;
            }

            id = IdRes.fair_basic_info_view;
            RecruitJobFairInternetBasicInfoView basicInfoView = ViewBindings.findChildViewById(rootView, id);
            if (basicInfoView == null) {
                break missingId;
            }

            // The two tab lookups share a type and differ only by id. If the layout swapped those
            // ids, jobFairDetailTab and joinedEnterpriseTab would swap without any error.
            id = IdRes.fair_first_tab_view;
            RecruitJobFairDetailTabView firstTabView = ViewBindings.findChildViewById(rootView, id);
            if (firstTabView == null) {
                break missingId;
            }

            id = IdRes.fair_second_tab_view;
            RecruitJobFairDetailTabView secondTabView = ViewBindings.findChildViewById(rootView, id);
            if (secondTabView == null) {
                break missingId;
            }

            id = IdRes.fair_shimmer_view;
            RecruitPositionDetailShimmerView shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            // This is the last lookup, so a missing title bar is reported only after all
            // twenty-nine earlier views have been found.
            id = IdRes.title_bar;
            RecruitJobFairDetailTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }

            // Reached only when all thirty lookups have found a view.
            return new ActivityRecruitInternetJobFairDetailBinding((MyRelativeLayout) rootView, maskView,
                    scrollView, searchInput, footer, header, backImage, shareImage, bottomLine, bottomBar,
                    tabContainer, actionLayout, leftLayout, rightLayout, nestedScrollView, recyclerView,
                    positionRecyclerView, refreshLayout, emptyView, titleText, subtitleText, dateText, placeText,
                    timeText, priceText, contentInfoView, basicInfoView, firstTabView, secondTabView, shimmerView,
                    titleBarView);
        }
        // Resolves the stored id to its full package:type/entry resource name. For example, a
        // missing shimmer view reports the name of IdRes.fair_shimmer_view. An id unknown to these
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller catching that type also catches a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
