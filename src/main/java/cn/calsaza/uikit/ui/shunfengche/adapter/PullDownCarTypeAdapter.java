/*
 * Shows a short list of car types: ALL plus the two types for the mode chosen through
 * setPassenger. The single selectedType is shared by binding and click handling. Each bind
 * highlights the selected row and wires a click that updates selectedType, rebinds every row and
 * reports the tapped index and type to the listener. Labels come from the site config when one is
 * held, otherwise from string resources.
 */
package cn.calsaza.uikit.ui.shunfengche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.util.LanguagePrefs;

import net.daldedex.portal.R;

/**
 * Ride-share type selector: all, with passengers and with cargo for passengers looking for a car;
 * all, looking for passengers and looking for cargo for drivers. Exactly one type is selected.
 */
public class PullDownCarTypeAdapter extends RecyclerView.Adapter<PullDownCarTypeAdapter.CarTypeHolder> {

    private final Context context;
    private final List<SFCHomeClientFactory.CarType> carTypes = new ArrayList<>();
    private SFCHomeClientFactory.CarType selectedType = SFCHomeClientFactory.CarType.ALL;
    private IndexedDataListener<SFCHomeClientFactory.CarType> listener;
    private TextSiteConfigResp config;

    public PullDownCarTypeAdapter(Context context, boolean isPassenger) {
        this.context = context;
        // The config is read before setPassenger triggers the first rebind. If it yields null,
        // labelOf falls back to the string resources.
        this.config = LanguagePrefs.getSiteConfig(context);
        setPassenger(isPassenger);
    }

    /**
     * Switches between the passenger and the driver types; the selection goes back to all.
     */
    public void setPassenger(boolean isPassenger) {
        // Clearing first keeps the list at exactly three entries, with ALL at index 0, however
        // often the mode is switched.
        carTypes.clear();
        carTypes.add(SFCHomeClientFactory.CarType.ALL);
        if (isPassenger) {
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_PASSENGER_WITH_PEOPLE);
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_PASSENGER_WITH_CARGO);
        } else {
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_DRIVER_LOOK_FOR_PASSENGER);
            carTypes.add(SFCHomeClientFactory.CarType.TYPE_DRIVER_LOOK_FOR_CARGO);
        }
        selectedType = SFCHomeClientFactory.CarType.ALL;
        notifyDataSetChanged();
    }

    /**
     * A type that is not offered in the current mode selects all.
     */
    public void setSelectedCarType(SFCHomeClientFactory.CarType carType) {
        // A null argument also fails contains, so it selects ALL. For example,
        // TYPE_DRIVER_LOOK_FOR_CARGO passed in passenger mode gives ALL.
        selectedType = carTypes.contains(carType) ? carType : SFCHomeClientFactory.CarType.ALL;
        notifyDataSetChanged();
    }

    /**
     * A null config keeps the current labels.
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        this.config = config;
        notifyDataSetChanged();
    }

    public void setOnCarTypeClickListener(IndexedDataListener<SFCHomeClientFactory.CarType> listener) {
        this.listener = listener;
    }

    /**
     * Each case uses the config text when a config is held. The default branch covers ALL and any
     * type not listed.
     */
    private String labelOf(SFCHomeClientFactory.CarType carType) {
        switch (carType) {
            case TYPE_PASSENGER_WITH_PEOPLE:
                return config == null ? context.getString(R.string.with_passenger_car) : config.getTextWithPassengerCar();
            case TYPE_PASSENGER_WITH_CARGO:
                return config == null ? context.getString(R.string.with_cargo_car) : config.getTextWithCargoCar();
            case TYPE_DRIVER_LOOK_FOR_PASSENGER:
                return config == null ? context.getString(R.string.look_for_passenger) : config.getTextLookForPassenger();
            case TYPE_DRIVER_LOOK_FOR_CARGO:
                return config == null ? context.getString(R.string.look_for_cargo) : config.getTextLookForCargo();
            default:
                return config == null ? context.getString(R.string.all) : config.getTextAll();
        }
    }

    @NonNull
    @Override
    public CarTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sfc_car_type, parent, false);
        return new CarTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarTypeHolder holder, int position) {
        SFCHomeClientFactory.CarType carType = carTypes.get(position);
        holder.typeText.setText(labelOf(carType));
        // Comparing with == is enough because enum constants are single instances.
        boolean selected = carType == selectedType;
        holder.typeText.setSelected(selected);
        // The selected row gets both the selected state and its own text colour, so a background
        // selector and the colour change together.
        holder.typeText.setTextColor(selected ? Color.parseColor("#FF3377FF") : Color.parseColor("#FF333333"));
        holder.typeText.setOnClickListener(v -> {
            // Fast repeated taps and taps on the type already selected are ignored, so the
            // listener only hears real changes.
            if (CommonUtil.isFastClick(holder.typeText) || carType == selectedType) {
                return;
            }
            selectedType = carType;
            // Every row is rebound so the previously selected row loses its highlight.
            notifyDataSetChanged();
            if (listener != null) {
                // The index is looked up when the click happens rather than taken from the bound
                // position, and the middle argument is always 0. For example, tapping the third
                // row reports index 2.
                listener.onItem(carTypes.indexOf(carType), 0, carType);
            }
        });
    }

    @Override
    public int getItemCount() {
        // After construction this is always 3, because setPassenger is the only code that fills
        // the list.
        return carTypes.size();
    }

    static class CarTypeHolder extends RecyclerView.ViewHolder {
        final TextView typeText;

        CarTypeHolder(@NonNull View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so repeated binds reuse it.
            typeText = itemView.findViewById(R.id.tv_car_type);
        }
    }
}
