/*
 * Builds the yellow pages block entirely in code: a vertical root holds a header row (title and a
 * "more" link), a list container and a no-data text. setYellowBooks rebuilds the list from scratch
 * and swaps in the no-data text when there is nothing to show. applyTexts and bindMore change the
 * header and labels. Every tap goes through the single listener field, which is read at tap time,
 * so the listener may be set before or after the rows exist.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.YellowBook;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * Home block of the yellow pages: a title with a "more" link and one row per entry (picture,
 * name, type, address and a call button).
 */
public class YellowBookLayout extends HomeModuleLayout {

    private final TextView titleText;
    private final TextView moreText;
    private final TextView emptyText;
    private final LinearLayout listLayout;
    /**
     * Read only when createRow builds a row, so changing it affects rows built afterwards, not the
     * rows already shown.
     */
    private String callText;
    /**
     * The click lambdas read this field at tap time, so a null listener makes taps do nothing
     * rather than fail.
     */
    private OnYellowBookClickListener listener;

    public YellowBookLayout(@NonNull Context context) {
        this(context, null);
    }

    public YellowBookLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YellowBookLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dp2px(context, 12);
        root.setPadding(pad, pad, pad, pad);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setText(R.string.widgets_yellow_book_title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(Color.parseColor("#FF333333"));
        // Width 0 with weight 1 makes the title take all remaining width, which pushes the "more"
        // link to the right end of the header.
        header.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreText = new TextView(context);
        moreText.setText(R.string.widgets_more);
        moreText.setTextColor(Color.parseColor("#FF999999"));
        // Stays hidden until bindMore receives a module.
        moreText.setVisibility(GONE);
        header.addView(moreText);
        root.addView(header);

        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(listLayout);

        // Added after the list and visible by default, so the block shows the no-data text until
        // setYellowBooks receives entries.
        emptyText = new TextView(context);
        emptyText.setText(R.string.widgets_no_data);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setPadding(0, pad, 0, pad);
        emptyText.setTextColor(Color.parseColor("#FF999999"));
        root.addView(emptyText);
        // Gives rows built before any applyTexts call a bundled label for the call button.
        callText = context.getString(R.string.widgets_call);
    }

    @Override
    public String getModuleType() {
        return "huangye";
    }

    public void setOnClickYellowBookListener(OnYellowBookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Texts from the site config; bundled texts for null.
     */
    public void applyTexts(TextSiteConfigResp config) {
        // A null config restores the same bundled texts the constructor set.
        if (config == null) {
            moreText.setText(R.string.widgets_more);
            emptyText.setText(R.string.widgets_no_data);
            callText = getContext().getString(R.string.widgets_call);
            return;
        }
        moreText.setText(config.getTextMore());
        emptyText.setText(config.getTextNoData());
        // Rows already on screen keep their old call label until setYellowBooks runs again and
        // rebuilds them.
        callText = config.getTextCallPhone();
    }

    /**
     * The "more" link opens the module; no module hides it.
     */
    public void bindMore(FuncResp func) {
        // The listener from an earlier call stays attached, but a GONE view receives no taps.
        if (func == null) {
            moreText.setVisibility(GONE);
            return;
        }
        moreText.setVisibility(VISIBLE);
        // Each call replaces the previous click listener, so a tap always reports the func from
        // the latest call.
        moreText.setOnClickListener(v -> {
            // The tap is dropped when CommonUtil.isFastClick returns true for this view or no
            // listener is registered.
            if (!CommonUtil.isFastClick(moreText) && listener != null) {
                listener.onViewMoreClick(func);
            }
        });
    }

    /**
     * One row per entry; null or empty shows the empty text.
     */
    public void setYellowBooks(List<YellowBook> books) {
        // Clearing first makes each call replace the rows instead of appending; for example, 3
        // books and then 2 books leave 2 rows.
        listLayout.removeAllViews();
        boolean empty = books == null || books.isEmpty();
        emptyText.setVisibility(empty ? VISIBLE : GONE);
        if (empty) {
            return;
        }
        for (YellowBook book : books) {
            listLayout.addView(createRow(book));
        }
    }

    private View createRow(YellowBook book) {
        Context context = getContext();
        int gap = DensityUtil.dp2px(context, 10);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Padding on the top only spaces each row from the one above it.
        row.setPadding(0, gap, 0, 0);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = DensityUtil.dp2px(context, 60);
        row.addView(image, new LinearLayout.LayoutParams(size, size));
        // With no URL Glide is skipped, and the new ImageView stays blank.
        if (!TextUtils.isEmpty(book.getYellowBookShowUrl())) {
            Glide.with(context).load(book.getYellowBookShowUrl()).into(image);
        }

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(gap, 0, gap, 0);
        TextView title = new TextView(context);
        title.setText(book.getTitle());
        title.setTextColor(Color.parseColor("#FF333333"));
        // Title and address are cut to one line with an ellipsis at the end; the type line may
        // wrap.
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        TextView type = new TextView(context);
        type.setText(book.getType());
        type.setTextColor(Color.parseColor("#FF999999"));
        texts.addView(type);
        TextView address = new TextView(context);
        address.setText(book.getAddress());
        address.setTextColor(Color.parseColor("#FF999999"));
        address.setSingleLine(true);
        address.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(address);
        // Width 0 with weight 1 lets the text column fill the space between the fixed-size image
        // and the call button.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView call = new TextView(context);
        call.setText(callText);
        call.setTextColor(Color.parseColor("#FF3385FF"));
        // An entry without a phone number hides its call button, but the row itself stays
        // tappable.
        call.setVisibility(TextUtils.isEmpty(book.getPhone()) ? GONE : VISIBLE);
        call.setOnClickListener(v -> {
            // The call button has its own click listener, so it consumes the tap and the row's
            // onLinkClick does not fire; the listener receives the phone number.
            if (!CommonUtil.isFastClick(call) && listener != null) {
                listener.onDetailClick(book.getPhone());
            }
        });
        row.addView(call);

        row.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(row) && listener != null) {
                // The url is passed on as the entry holds it, even when it is null or empty.
                listener.onLinkClick(book.getUrl());
            }
        });
        return row;
    }

    /**
     * Taps on the block: an entry (its link), its call button (its phone number) and "more".
     */
    public interface OnYellowBookClickListener {
        void onLinkClick(String url);

        void onDetailClick(String phone);

        void onViewMoreClick(@NonNull FuncResp data);
    }
}
