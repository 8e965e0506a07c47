/*
 * Holds typed references to the views of the circle topic tab layout, whose root is a
 * SmartRefreshLayout. inflate turns the layout resource into a view tree and hands it to bind.
 * bind looks up each required child by an ID from ResIdsLarge in a fixed order and passes them all
 * to the private constructor only when every lookup succeeds. A missing child stops the chain and
 * throws NullPointerException naming that ID, so a built binding holds no null view. Callers read
 * the public final fields and use getRoot for the view to show.
 */
package cn.calsaza.uikit.ui.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;

import cn.calsaza.uikit.ui.circle.widget.CircleHotTopicRankLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleTopicDynamicLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.footer.DefaultFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCircleTopicTabBinding implements ViewBinding {
    /**
     * Set from the same cast object as refreshLayout in bind, so getRoot and refreshLayout return
     * one and the same view.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final ConsecutiveScrollView scrollView;

    @NonNull
    public final DefaultFooter footer;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final CircleTopicDynamicLayout dynamicListView;

    @NonNull
    public final RelativeLayout layoutCreated;

    @NonNull
    public final CircleHotTopicRankLayout topicView;

    @NonNull
    public final RelativeLayout layoutInvolved;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvCreated;

    @NonNull
    public final TextView tvViewTopicUpdate;

    @NonNull
    public final TextView tvInvolved;

    @NonNull
    public final TextView tvPublishMoreDynamic;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * Only bind calls this constructor, and the arguments are positional, so their order must
     * match that call; for example the eleventh to fourteenth arguments become tvCreated,
     * tvViewTopicUpdate, tvInvolved and tvPublishMoreDynamic in that order.
     */
    private FragmentCircleTopicTabBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull ConsecutiveScrollView scrollView, @NonNull DefaultFooter footer,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull CircleTopicDynamicLayout dynamicLayout,
            @NonNull RelativeLayout firstRelativeLayout,
            @NonNull CircleHotTopicRankLayout hotTopicRankLayout,
            @NonNull RelativeLayout thirdRelativeLayout,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView tabTextView1,
            @NonNull TextView tabTextView2,
            @NonNull TextView tabTextView3,
            @NonNull TextView tabTextView4,
            @NonNull View divider1,
            @NonNull View divider2) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.footer = footer;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.dynamicListView = dynamicLayout;
        this.layoutCreated = firstRelativeLayout;
        this.topicView = hotTopicRankLayout;
        this.layoutInvolved = thirdRelativeLayout;
        this.refreshLayout = refreshLayout;
        this.tvCreated = tabTextView1;
        this.tvViewTopicUpdate = tabTextView2;
        this.tvInvolved = tabTextView3;
        this.tvPublishMoreDynamic = tabTextView4;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCircleTopicTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout params; attaching is
        // done separately below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutRes2.fragmentCircleTopicTab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound the same way whether or not it was attached to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCircleTopicTabBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when one fails, the code after the
        // nested checks can report exactly which view was missing.
        int id = ResIdsLarge.resIdLowerI;
        // Lookups run in this fixed order, and the first one that returns null skips every later
        // lookup.
        ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView != null) {
            id = ResIdsLarge.resIdLowerP;
            DefaultFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
            if (refreshFooter != null) {
                id = ResIdsLarge.resIdLowerY;
                ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                if (imageView2 != null) {
                    id = ResIdsLarge.resIdUpperE;
                    ImageView img = ViewBindings.findChildViewById(rootView, id);
                    if (img != null) {
                        id = ResIdsLarge.resIdUpperO;
                        CircleTopicDynamicLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
                        if (dynamicLayout != null) {
                            id = ResIdsLarge.resIdUpperQ;
                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout != null) {
                                id = ResIdsLarge.resIdUpperU;
                                CircleHotTopicRankLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
                                if (rankLayout != null) {
                                    id = ResIdsLarge.resIdUpperX;
                                    RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
                                    if (relativeLayout2 != null) {
                                        // The root itself serves as the refresh layout rather than
                                        // a child; the cast throws ClassCastException if the
                                        // inflated root is of another type.
                                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
                                        id = ResIdsLarge.resIdUpperR0;
                                        TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView1 != null) {
                                            id = ResIdsLarge.resIdUpperS0;
                                            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView2 != null) {
                                                id = ResIdsLarge.resIdUpperT0;
                                                TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView3 != null) {
                                                    id = ResIdsLarge.resIdUpperU0;
                                                    TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView4 != null) {
                                                        id = ResIdsLarge.resIdUpperA1;
                                                        View divider1 = ViewBindings.findChildViewById(rootView, id);
                                                        if (divider1 != null) {
                                                            id = ResIdsLarge.resIdUpperE1;
                                                            View divider2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (divider2 != null) {
                                                                // Reached only when all fourteen child lookups found
                                                                // a view; imageView2 becomes firstImage and img
                                                                // becomes secondImage.
                                                                return new FragmentCircleTopicTabBinding((SmartRefreshLayout) rootView,
                                                                        scrollView, refreshFooter, imageView2, img, dynamicLayout, relativeLayout, rankLayout, relativeLayout2, refreshLayout, textView1, textView2, textView3, textView4, divider1, divider2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the footer lookup returns null, id still holds ResIdsLarge.resIdLowerP, so
        // the message is the prefix followed by that resource's full name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
