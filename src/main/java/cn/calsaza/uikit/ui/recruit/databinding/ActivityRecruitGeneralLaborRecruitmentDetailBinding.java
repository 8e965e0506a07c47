/*
 * Gives typed access to the views of the general-labor recruitment detail screen, whose root is a
 * RelativeLayout. inflate builds the view tree from the layout resource and hands it to bind. bind
 * looks up eighteen required children by IdRes id in a fixed order and throws as soon as one is
 * not found; otherwise it passes them all to the private constructor. The constructor stores them
 * under public final fields, four of them renamed, and finds nine more views itself by R.id.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborRecruitmentDetailInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborRecruitmentDetailOtherInfoView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.footer.LoadingTextFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import res.LayoutIds;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the single
 * tree given to bind; binding another tree needs a new instance.
 */
public final class ActivityRecruitGeneralLaborRecruitmentDetailBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the IdRes.consecutive_scroll_view lookup, which arrives in the constructor as
     * scrollView.
     */
    @NonNull
    public final ConsecutiveScrollView stickyLayout;

    @NonNull
    public final LoadingTextFooter footer;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final HomeNestedScrollView nestedScrollView;

    /**
     * Filled from the IdRes.labor_recycler_view lookup, so renaming this field does not change
     * which view is found.
     */
    @NonNull
    public final RecyclerView rvSimilarRecruitment;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView salaryText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contactText;

    /**
     * Holds the OtherInfoView type found at IdRes.labor_other_info_view, while recruitmentInfoView
     * below holds the InfoView type from IdRes.labor_info_view; the field names do not follow the
     * type names.
     */
    @NonNull
    public final RecruitGeneralLaborRecruitmentDetailOtherInfoView recruitmentDescView;

    @NonNull
    public final RecruitGeneralLaborRecruitmentDetailInfoView recruitmentInfoView;

    /**
     * Read as ModuleTitleBar here, while the job fair binding reads the same IdRes.title_bar id as
     * a different title bar type.
     */
    @NonNull
    public final ModuleTitleBar titleBar;

    /**
     * This field and the eight after it are set in the constructor from R.id lookups, not from the
     * parameters that bind checked.
     */
    @NonNull
    public final ImageView ivQuickPublish;

    @NonNull
    public final LinearLayout layoutQuickPublish;

    @NonNull
    public final LinearLayout layoutSimilarRecruitment;

    @NonNull
    public final TextView tvManagePublish;

    @NonNull
    public final TextView tvPhoneCommunicate;

    @NonNull
    public final TextView tvPublishAtOnce;

    @NonNull
    public final TextView tvQuickPublishDesc;

    @NonNull
    public final TextView tvQuickPublishTitle;

    @NonNull
    public final TextView tvSimilarRecruitment;

    /**
     * Private, so instances come only from bind, which has already found every parameter;
     * parameters map to fields in order, for example scrollView becomes stickyLayout and
     * recyclerView becomes rvSimilarRecruitment.
     */
    private ActivityRecruitGeneralLaborRecruitmentDetailBinding(@NonNull RelativeLayout rootView,
                                                                @NonNull ConsecutiveScrollView scrollView,
                                                                @NonNull LoadingTextFooter footer, @NonNull ImageView imageTop,
                                                                @NonNull ImageView imageBottom,
                                                                @NonNull RelativeLayout leftLayout,
                                                                @NonNull RelativeLayout rightLayout,
                                                                @NonNull HomeNestedScrollView nestedScrollView,
                                                                @NonNull RecyclerView recyclerView,
                                                                @NonNull SmartRefreshLayout refreshLayout,
                                                                @NonNull TextView titleText,
                                                                @NonNull TextView subtitleText,
                                                                @NonNull TextView salaryText,
                                                                @NonNull TextView addressText, @NonNull TextView timeText,
                                                                @NonNull TextView contactText,
                                                                @NonNull RecruitGeneralLaborRecruitmentDetailOtherInfoView otherInfoView,
                                                                @NonNull RecruitGeneralLaborRecruitmentDetailInfoView infoView,
                                                                @NonNull ModuleTitleBar titleBar) {
        this.rootView = rootView;
        // Uses R.id ids, a separate id source from the IdRes ids that bind checks; none of these
        // nine results is tested before it is stored.
        this.ivQuickPublish = ViewBindings.findChildViewById(rootView, R.id.ivQuickPublish);
        this.layoutQuickPublish = ViewBindings.findChildViewById(rootView, R.id.layoutQuickPublish);
        this.layoutSimilarRecruitment = ViewBindings.findChildViewById(rootView, R.id.layoutSimilarRecruitment);
        this.tvManagePublish = ViewBindings.findChildViewById(rootView, R.id.tvManagePublish);
        this.tvPhoneCommunicate = ViewBindings.findChildViewById(rootView, R.id.tvPhoneCommunicate);
        this.tvPublishAtOnce = ViewBindings.findChildViewById(rootView, R.id.tvPublishAtOnce);
        this.tvQuickPublishDesc = ViewBindings.findChildViewById(rootView, R.id.tvQuickPublishDesc);
        this.tvQuickPublishTitle = ViewBindings.findChildViewById(rootView, R.id.tvQuickPublishTitle);
        this.tvSimilarRecruitment = ViewBindings.findChildViewById(rootView, R.id.tvSimilarRecruitment);
        // The remaining assignments copy views that bind has already found.
        this.stickyLayout = scrollView;
        this.footer = footer;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.nestedScrollView = nestedScrollView;
        this.rvSimilarRecruitment = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.salaryText = salaryText;
        this.addressText = addressText;
        this.timeText = timeText;
        this.contactText = contactText;
        this.recruitmentDescView = otherInfoView;
        this.recruitmentInfoView = infoView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The same object that bind cast to RelativeLayout.
        return rootView;
    }

    @NonNull
    public static ActivityRecruitGeneralLaborRecruitmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params generated from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecruitGeneralLaborRecruitmentDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                              @Nullable ViewGroup parent,
                                                                              boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater build the
        // root's layout params from it, and any attach is done by hand below.
        View root = inflater.inflate(LayoutIds.activity_recruit_general_labor_recruitment_detail, parent, false);
        if (attachToParent) {
            // The caller must supply a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // bind runs after any attach, so the returned binding refers to the tree that is now
        // inside parent.
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere. rootView must be a RelativeLayout, or the cast at
     * the return throws ClassCastException after all lookups succeed.
     */
    @NonNull
    public static ActivityRecruitGeneralLaborRecruitmentDetailBinding bind(@NonNull View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        // Each step stores its id before testing the result, so a break leaves id naming exactly
        // the absent view. For example, if footer is absent, id holds IdRes.footer and none of the
        // later lookups run.
        missingId: {
            id = IdRes.consecutive_scroll_view;
            ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdRes.footer;
            LoadingTextFooter footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = IdRes.labor_image_top;
            ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
            if (imageTop == null) {
                break missingId;
            }

            id = IdRes.labor_image_bottom;
            ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
            if (imageBottom == null) {
                break missingId;
            }

            // leftLayout comes from the generic IdRes.relative_layout id. The job fair binding
            // reads that same id as its bottom bar.
            id = IdRes.relative_layout;
            RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = IdRes.labor_right_layout;
            RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = IdRes.labor_nested_scroll_view;
            HomeNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = IdRes.labor_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = IdRes.labor_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.labor_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.labor_salary_text;
            TextView salaryText = ViewBindings.findChildViewById(rootView, id);
            if (salaryText == null) {
                break missingId;
            }

            id = IdRes.labor_address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = IdRes.labor_time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = IdRes.labor_contact_text;
            TextView contactText = ViewBindings.findChildViewById(rootView, id);
            if (contactText == null) {
                break missingId;
            }

            id = IdRes.labor_other_info_view;
            RecruitGeneralLaborRecruitmentDetailOtherInfoView otherInfoView = ViewBindings.findChildViewById(rootView, id);
            if (otherInfoView == null) {
                break missingId;
            }

            id = IdRes.labor_info_view;
            RecruitGeneralLaborRecruitmentDetailInfoView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = IdRes.title_bar;
            ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups have found a view.
            return new ActivityRecruitGeneralLaborRecruitmentDetailBinding((RelativeLayout) rootView, scrollView,
                    footer, imageTop, imageBottom, leftLayout, rightLayout, nestedScrollView, recyclerView,
                    refreshLayout, titleText, subtitleText, salaryText, addressText, timeText, contactText,
                    otherInfoView, infoView, titleBar);
        }
        // Runs only after a break. getResourceName returns the full package:type/entry name for
        // id, and throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The type is NullPointerException, so a caller that catches that type also catches a
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
