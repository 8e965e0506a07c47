/*
 * Renders two headline rows plus one rounded thumbnail and reports which headline was tapped.
 * buildView fills each row from the news passed to the constructor and hides any row whose news is
 * null. It then picks the thumbnail's image source and the news that a tap on the thumbnail refers
 * to. Row and thumbnail taps go through handlers that drop clicks flagged by
 * CommonUtil.isFastClick and then call the TopNewsImageClickListener if one is set. The listener
 * may be set before or after buildView, because the handlers read the field at click time.
 */
package ui.home.section;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.TopNewsInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.R2;

import app.util.ImageLoader;

public class TopNewsImageSection extends BaseMarker {

    private final Context context;
    /**
     * Either news may be null; buildView and the row click handlers deal with that per row.
     */
    private final TopNewsInfo firstNews;
    private final TopNewsInfo secondNews;

    private TopNewsImageClickListener listener;

    public TopNewsImageSection(@NonNull Context context, TopNewsInfo first, TopNewsInfo second) {
        this.context = context;
        this.firstNews = first;
        this.secondNews = second;
    }

    public interface TopNewsImageClickListener {
        void onNewsClick(TopNewsInfo news);
    }

    public void setClickListener(TopNewsImageClickListener listener) {
        this.listener = listener;
    }

    public View buildView() {

        View topNewsView = View.inflate(context, R2.layout.section_top_news_image, null);

        LinearLayout firstNewsLayout = topNewsView.findViewById(R2.id.llFirstTopNewsImage);
        // The handler is attached before the null check below, so a row without news still has
        // one; onFirstClick guards against the null news itself.
        firstNewsLayout.setOnClickListener(v -> onFirstClick(firstNewsLayout, v));

        LinearLayout secondNewsLayout = topNewsView.findViewById(R2.id.llSecondTopNewsImage);
        secondNewsLayout.setOnClickListener(v -> onSecondClick(secondNewsLayout, v));

        TextView tvFirstTopNewsType = topNewsView.findViewById(R2.id.tvFirstTopNewsType);
        TextView tvFirstTopNews = topNewsView.findViewById(R2.id.tvFirstTopNews);

        if (firstNews!=null){
            if (!TextUtils.isEmpty(firstNews.getType())) {
                tvFirstTopNewsType.setVisibility(View.VISIBLE);
                // The type is formatted into the typeTitle string resource rather than shown raw;
                // an empty or null type hides the label.
                tvFirstTopNewsType.setText(context.getString(R2.string.typeTitle, firstNews.getType()));
            } else {
                tvFirstTopNewsType.setVisibility(View.GONE);
            }
            // The title is parsed as HTML, so markup in it is rendered rather than shown as
            // literal text.
            tvFirstTopNews.setText(Html.fromHtml(firstNews.getTitle()));
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout, so the other row
            // does not shift.
            firstNewsLayout.setVisibility(View.INVISIBLE);
        }

        TextView tvSecondTopNewsType = topNewsView.findViewById(R2.id.tvSecondTopNewsType);
        TextView tvSecondTopNews = topNewsView.findViewById(R2.id.tvSecondTopNews);
        if (secondNews != null) {
            if (!TextUtils.isEmpty(secondNews.getType())) {
                tvSecondTopNewsType.setVisibility(View.VISIBLE);
                tvSecondTopNewsType.setText(context.getString(R2.string.typeTitle, secondNews.getType()));
            } else {
                tvSecondTopNewsType.setVisibility(View.GONE);
            }
            tvSecondTopNews.setText(Html.fromHtml(secondNews.getTitle()));
        }  else {
            secondNewsLayout.setVisibility(View.INVISIBLE);
        }

        // the thumbnail shows the first news' image, falling back to the second one's
        ImageView thumbIv = topNewsView.findViewById(R2.id.ivImage);
        // Example: if the first news has an empty image URL and the second has one, the thumbnail
        // shows the second image and tapping it reports the second news.
        if (firstNews!=null && !TextUtils.isEmpty(firstNews.getTopShowUrl())) {
            ImageLoader.loadRoundedImage(context, firstNews.getTopShowUrl(), 50, 50,
                    0F, RoundedCornersTransformation.CornerType.ALL, 22, -1, thumbIv);
            thumbIv.setVisibility(View.VISIBLE);
            // This handler is attached only when firstNews is non-null, which is why
            // onFirstImageClick passes it on without its own null check.
            thumbIv.setOnClickListener(v -> onFirstImageClick(thumbIv, v));
        } else if (secondNews!=null && !TextUtils.isEmpty(secondNews.getTopShowUrl())) {
            ImageLoader.loadRoundedImage(context, secondNews.getTopShowUrl(), 50, 50,
                    0F, RoundedCornersTransformation.CornerType.ALL, 22, -1, thumbIv);
            thumbIv.setVisibility(View.VISIBLE);
            thumbIv.setOnClickListener(v -> onSecondImageClick(thumbIv, v));
        } else {
            // When neither news has an image URL, the thumbnail is removed from the layout and
            // gets no click handler.
            thumbIv.setVisibility(View.GONE);
        }

        return topNewsView;
    }

    private void onFirstClick(LinearLayout firstNewsLayout, View v) {
        // A click that CommonUtil.isFastClick flags for this layout is dropped before reaching the
        // listener.
        if (CommonUtil.isFastClick(firstNewsLayout)) {
            return;
        }

        if (listener != null && firstNews != null) {
            listener.onNewsClick(firstNews);
        }
    }

    private void onSecondClick(LinearLayout secondNewsLayout, View v) {
        if (CommonUtil.isFastClick(secondNewsLayout)) {
            return;
        }

        // The null check covers a hidden row, since its handler was attached regardless of whether
        // secondNews exists.
        if (listener != null && secondNews != null) {
            listener.onNewsClick(secondNews);
        }

    }

    private void onFirstImageClick(ImageView thumbIv, View v) {
        if (CommonUtil.isFastClick(thumbIv)){
            return;
        }

        if (listener != null){
            listener.onNewsClick(firstNews);
        }
    }

    private void onSecondImageClick(ImageView thumbIv, View v) {
        if (CommonUtil.isFastClick(thumbIv)){
            return;
        }

        if (listener != null){
            listener.onNewsClick(secondNews);
        }
    }
}
