/*
 * Lists car entries, each with a cover image, a title of up to two lines followed by zero to two
 * flag icons, a registration year, a mileage and a price, and shows a single no-data row while the
 * list is empty. Unit and no-data texts start as string resources and applyConfig can replace them
 * with site-config texts. Rows are replaced with refresh or appended with appendModels, and a tap
 * on a row passes its position and detail url to the click listener.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds2;
import res.ViewIds;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import model.CardItem;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 车系车型adapter
 */
public class CarModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds one row's views; bindData builds the title text with its flag icons.
     */
    static class ModelHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverImage;
        private final MixedContentTextView titleText;
        private final TextView dateText;
        private final View infoLayout;
        private final TextView mileageText;
        private final TextView priceText;
        private final TextView priceUnitText;

        ModelHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverImage = itemView.findViewById(ViewIds.iv_cover);
            this.titleText = itemView.findViewById(ViewIds.tv_model_title);
            this.dateText = itemView.findViewById(ViewIds.tv_card_date);
            this.infoLayout = itemView.findViewById(ViewIds.layout_card_info);
            this.mileageText = itemView.findViewById(ViewIds.tv_mileage);
            this.priceText = itemView.findViewById(ViewIds.tv_price);
            this.priceUnitText = itemView.findViewById(ViewIds.tv_price_unit);
        }

        /**
         * 绑定数据并且处理标题展示
         */
        void bindData(Context context, CardItem model) {
            // flagOne and flagTwo are read from the opposite getters, but the width rule below
            // only uses how many of the two are set, so the crossing does not change it.
            String title = model.getTitle();
            boolean flagOne = model.hasFlagTwo();
            boolean flagTwo = model.hasFlagOne();

            Paint paint = titleText.getPaint();
            int textWidth = (int) paint.measureText(title);
            // Width of one title line: the window width minus 155dp; maxWidth doubles it for two
            // lines and sets aside 60dp for each flag icon.
            int windowWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context, 155.0F);

            // Example at 1080px and density 3: one line is 1080 - 465 = 615px, so maxWidth is
            // 1230px with no flags, 1050px with one flag and 870px with two.
            int maxWidth;
            if (flagOne && flagTwo) {
                maxWidth = windowWidth * 2 - DensityUtil.dp2px(context, 120.0F);
            } else if ((flagOne && !flagTwo) || (!flagOne && flagTwo)) {
                maxWidth = windowWidth * 2 - DensityUtil.dp2px(context, 60.0F);
            } else {
                maxWidth = windowWidth * 2;
            }

            // Stops at the first prefix whose width, plus "..." when a flag is shown, reaches
            // maxWidth. Without flags the whole title is kept and no ellipsis is added. If no
            // shorter prefix reaches maxWidth, the full title is measured and used.
            if (textWidth > maxWidth) {
                titleText.clearContent();
                // 截取字符串
                for (int i = 1; i <= title.length(); i++) {
                    float measureWidth = paint.measureText(title, 0, i) + (flagOne || flagTwo ? paint.measureText("...") : 0);
                    if (measureWidth >= maxWidth) {
                        titleText.appendText(flagOne || flagTwo ? title.substring(0, i) : title);
                        titleText.appendText(flagOne || flagTwo ? "..." : "");
                        break;
                    }
                }
                // Icons always follow the text, with ic_flag_two placed before ic_flag_one and
                // each preceded by a space.
                if (model.hasFlagTwo()) {
                    titleText.appendText(" ");
                    titleText.appendIcon(DrawableUtil.getDrawable(context, DrawableIds.ic_flag_two));
                }
                if (model.hasFlagOne()) {
                    titleText.appendText(" ");
                    titleText.appendIcon(DrawableUtil.getDrawable(context, DrawableIds.ic_flag_one));
                }
            } else {
                // A title that fits is shown whole, with the same icon order as the cut branch.
                titleText.clearContent();
                titleText.appendText(title);
                if (model.hasFlagTwo()) {
                    titleText.appendText(" ");
                    titleText.appendIcon(DrawableUtil.getDrawable(context, DrawableIds.ic_flag_two));
                }
                if (model.hasFlagOne()) {
                    titleText.appendText(" ");
                    titleText.appendIcon(DrawableUtil.getDrawable(context, DrawableIds.ic_flag_one));
                }
            }
        }
    }

    private final List<CardItem> models = new ArrayList<>();
    private final Context context;
    /**
     * These texts start as string resources and are replaced by applyConfig.
     */
    private String noDataText;
    private String wanText;
    private String wanKmText;
    private String yearText;
    private String timeZoneName;
    private IndexedDataListener<String> clickListener;

    public CarModelAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // An empty zone name is used when the app config is missing, and it is passed to
        // formatCardYear.
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.noDataText = context.getString(StringIds2.no_data);
        this.wanText = context.getString(StringIds2.unit_wan);
        this.wanKmText = context.getString(StringIds2.unit_wan_km);
        this.yearText = context.getString(StringIds2.unit_year);
    }

    /**
     * isFastClick on the row drops rapid repeat taps; the listener gets type id 0 and the detail
     * url.
     */
    private void onItemClick(ModelHolder holder, int position, CardItem model, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onItem(position, 0, model.getDetailUrl());
        }
    }

    /*
     追加模型
    */
    public void appendModels(List<CardItem> models) {
        // The first fill notifies the whole set because the item count changes from the one
        // placeholder row to the real rows; later batches insert only the new range.
        if (models == null || models.isEmpty()) {
            return;
        }
        if (this.models.isEmpty()) {
            this.models.addAll(models);
            notifyDataSetChanged();
        } else {
            this.models.addAll(models);
            notifyItemRangeInserted(this.models.size() - models.size(), models.size());
        }
    }

    /**
     * 应用配置
     */
    public void applyConfig(@NonNull TextSiteConfigResp config) {
        // The config must be non-null; notifyDataSetChanged re-binds every row, so the new unit
        // texts appear at once.
        this.noDataText = config.getTextNoData();
        this.wanKmText = config.getTextWanKm();
        this.yearText = config.getTextYear();
        this.wanText = config.getTextWan();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the no-data row.
        return models.isEmpty() ? 1 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for the placeholder and the position itself otherwise, so each position is
        // its own view type and RecyclerView reuses a holder only at the same position.
        return this.models.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        // A null entry returns at once, so the holder keeps its earlier content.
        final CardItem model = models.get(position);
        if (model == null) {
            return;
        }

        final ModelHolder modelHolder = (ModelHolder) holder;

        // 封面
        ImageLoader.load(context,
                model.getPicUrl(),
                120,
                90,
                3.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22,
                DrawableIds.image_placeholder,
                modelHolder.coverImage);

        // 标题
        modelHolder.bindData(context, model);

        // 上牌信息
        if (TextUtils.isEmpty(model.getCardTime())) {
            // Hides the year and mileage block when there is no card time.
            modelHolder.infoLayout.setVisibility(View.GONE);
        } else {
            // The text is cleared before append so that a re-bind does not add a second year.
            if (modelHolder.dateText.getEditableText() != null) {
                modelHolder.dateText.getEditableText().clear();
            }
            modelHolder.dateText.append(model.formatCardYear(timeZoneName) + yearText);
            modelHolder.infoLayout.setVisibility(View.VISIBLE);
        }

        // 里程
        if (!TextUtils.isEmpty(model.getAuthor())) {
            // The mileage text is the author field followed by the km unit, cleared first for the
            // same reason as the date.
            if (modelHolder.mileageText.getEditableText() != null) {
                modelHolder.mileageText.getEditableText().clear();
            }
            modelHolder.mileageText.append(model.getAuthor() + wanKmText);
        } else {
            modelHolder.mileageText.setText("");
        }

        // 价格
        modelHolder.priceText.setText(model.getRating());

        // 价格单位
        modelHolder.priceUnitText.setText(wanText);

        // 点击
        modelHolder.itemView.setOnClickListener(v -> onItemClick(modelHolder, position, model, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than -1 is a model row.
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.item_car_model, parent, false);
        return new ModelHolder(view);
    }

    /**
     * Clears and notifies before appending; a null or empty list leaves only the no-data row.
     */
    public void refresh(List<CardItem> models) {
        if (!this.models.isEmpty()) {
            this.models.clear();
            notifyDataSetChanged();
        }
        appendModels(models);
    }

    /*
     数据条目点击回调
    */
    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }


}
