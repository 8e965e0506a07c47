/*
 * Lists host units, each with a title, an HTML description and a nested list of four contact rows.
 * The row labels come from the site config returned by LanguagePrefs when present, otherwise from
 * string resources. Binding builds the four label and value pairs and passes them to the holder's
 * own inner adapter through refresh, so this adapter never touches the inner rows directly.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.ColorIds;
import app.res4.ResourceIds;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairHostUnitExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecruitJobFairHostUnitExpandAdapter extends RecyclerView.Adapter<RecruitJobFairHostUnitExpandAdapter.HostUnitExpandViewHolder> {
    private final Context context;

    /**
     * Labels for the phone, fax, mail and address rows. updateLabels sets them and every bind
     * reads them.
     */
    private String phoneLabel;
    private String faxLabel;
    private String mailLabel;
    private String addressLabel;

    private final List<RecruitJobFairDetailResp.HostUnit> units = new ArrayList<>();

    public RecruitJobFairHostUnitExpandAdapter(Context context) {
        this.context = context;

        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // The labels are filled in the constructor so they are set before the first bind.
        updateLabels(textSiteConfigResp);
    }

    @Override
    public void onBindViewHolder(@NonNull HostUnitExpandViewHolder holder, int position) {
        RecruitJobFairDetailResp.HostUnit hostUnit = units.get(position);
        if(hostUnit == null) return;

        holder.binding.titleText.setText(hostUnit.getTitle());
        // The description is parsed as HTML, so its markup renders as styled text.
        holder.binding.descriptionText.setText(Html.fromHtml(hostUnit.getDescription()));

        List<ItemInfo> infos = new ArrayList<>();
        // Each label gets a full-width colon appended, and its value is the unit's matching field,
        // always in the order phone, fax, mail, address.
        infos.add(new ItemInfo(phoneLabel + "：", hostUnit.getPhone()));
        infos.add(new ItemInfo(faxLabel + "：", hostUnit.getFax()));
        infos.add(new ItemInfo(mailLabel + "：", hostUnit.getEmail()));
        infos.add(new ItemInfo(addressLabel + "：", hostUnit.getAddress()));

        // Calling refresh on the holder's inner adapter replaces any rows left from a unit the
        // holder showed earlier.
        holder.infoAdapter.refresh(infos);
    }

    @NonNull
    @Override
    public HostUnitExpandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemRecruitJobFairHostUnitExpandBinding binding = RecyclerItemRecruitJobFairHostUnitExpandBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HostUnitExpandViewHolder(binding);
    }

    /**
     * With a null config all four labels come from string resources; otherwise all four come from
     * the config getters. This method sends no notify, so rows already on screen keep their old
     * labels until they are rebound.
     */
    public void updateLabels(TextSiteConfigResp textSiteConfigResp) {
        this.phoneLabel = textSiteConfigResp == null ? context.getString(ResourceIds.phone) : textSiteConfigResp.getTextPhone();
        this.faxLabel = textSiteConfigResp == null ? context.getString(ResourceIds.fax) : textSiteConfigResp.getTextFax();
        this.mailLabel = textSiteConfigResp == null ? context.getString(ResourceIds.mail) : textSiteConfigResp.getTextMail();
        this.addressLabel = textSiteConfigResp == null ? context.getString(ResourceIds.address) : textSiteConfigResp.getTextAddress();
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    static class HostUnitExpandViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairHostUnitExpandBinding binding;
        private RecruitJobFairHostUnitInfoExpandAdapter infoAdapter;

        public HostUnitExpandViewHolder(RecyclerItemRecruitJobFairHostUnitExpandBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

            Context context = itemView.getRoot().getContext();

            itemView.infoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // The divider paint uses the divider color, and showLastDivider also draws a divider
            // under the last contact row.
            HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 16f))
                    .paintEnd(PaintFactory.createResColorPaint(context, ColorIds.divider, 16f))
                    .showLastDivider(true)
                    .build();
            itemView.infoList.addItemDecoration(dividerItemDecoration);

            // Each holder creates one inner adapter here and reuses it on every bind.
            infoAdapter = new RecruitJobFairHostUnitInfoExpandAdapter(context);
            itemView.infoList.setAdapter(infoAdapter);
        }
    }

    /**
     * An empty list takes a full redraw. Otherwise the new units are inserted as a range starting
     * at the old size.
     */
    public void addUnits(List<RecruitJobFairDetailResp.HostUnit> units) {
        if(units == null || units.isEmpty()) return;

        if(this.units.isEmpty()) {
            this.units.addAll(units);
            notifyDataSetChanged();
        } else {
            this.units.addAll(units);
            notifyItemRangeInserted(this.units.size() - units.size(), units.size());
        }
    }

    /**
     * The clear is announced before addUnits runs, so the adapter ends up empty when the input is
     * null or empty.
     */
    public void refresh(List<RecruitJobFairDetailResp.HostUnit> hostUnits) {
        if(!units.isEmpty()) {
            units.clear();
            notifyDataSetChanged();
        }

        addUnits(hostUnits);
    }
}
