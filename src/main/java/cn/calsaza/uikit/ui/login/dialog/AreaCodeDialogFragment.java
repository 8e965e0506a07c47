/*
 * Shows a bottom sheet of phone area codes fetched from the server and reports the chosen one.
 * onCreateDialog sets up the window and the RecyclerView, creates the adapter and then starts the
 * fetch. On success, the shared areaCodes list is refilled and the adapter redraws from that same
 * list. A tap passes the code to the listener.
 */
package cn.calsaza.uikit.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import api2.LoginRepository;

import app.listener.StringListener;

import callback.ResultCallback;

import error.ApiError;

/**
 * Lists the international phone area codes the server offers. A tap hands the bare code (without
 * "+") to the listener; the host dismisses the dialog.
 */
public class AreaCodeDialogFragment extends DialogFragment {

    /**
     * Set in onCreate, before onCreateDialog uses it for the repository and the list layout
     * manager.
     */
    private Context context;
    private StringListener areaSelectedListener;
    /**
     * Shared by the fetch callback, which rewrites it, and the adapter, which reads it. It starts
     * empty, so no rows show until the fetch succeeds.
     */
    private final List<LoginAreaCodeResp> areaCodes = new ArrayList<>();
    /**
     * Created in onCreateDialog before loadAreaCodes runs, so the success callback finds it set.
     */
    private AreaCodeAdapter adapter;

    public static AreaCodeDialogFragment newInstance() {
        return new AreaCodeDialogFragment();
    }

    public void setOnAreaSelectedListener(StringListener areaSelectedListener) {
        this.areaSelectedListener = areaSelectedListener;
    }

    private void onAreaCodeClick(LoginAreaCodeResp areaCode) {
        // A null entry or a missing listener is ignored. The code is passed without the "+" that
        // the row shows.
        if (areaSelectedListener != null && areaCode != null) {
            areaSelectedListener.onResult(areaCode.getCode());
        }
    }

    private void loadAreaCodes() {
        // Each call builds a new repository, and the result arrives through the callback.
        new LoginRepository(context).getAreaCodes(new ResultCallback<List<LoginAreaCodeResp>, ApiError>() {
            @Override
            public void onSuccess(List<LoginAreaCodeResp> result) {
                // The list is replaced, not appended to, so a repeated load does not duplicate
                // rows. A null result leaves the list empty.
                areaCodes.clear();
                if (result != null) {
                    areaCodes.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is anchored to the bottom, full width and as tall as its content.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_area_code, decorView, false);
        RecyclerView listView = root.findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new AreaCodeAdapter();
        listView.setAdapter(adapter);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // The fetch starts only after the adapter exists, because its callback calls
        // notifyDataSetChanged on that adapter.
        loadAreaCodes();
        return dialog;
    }

    /**
     * A non-static inner class, so it can read the fragment's areaCodes, context and
     * onAreaCodeClick.
     */
    private class AreaCodeAdapter extends RecyclerView.Adapter<AreaCodeViewHolder> {

        @NonNull
        @Override
        public AreaCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AreaCodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_area_code, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AreaCodeViewHolder holder, int position) {
            LoginAreaCodeResp areaCode = areaCodes.get(position);
            holder.nameView.setText(areaCode == null ? "" : areaCode.getName());
            // For example, code 44 is shown as +44. A null entry shows blank texts, and a tap on
            // it does nothing.
            holder.codeView.setText(areaCode == null ? "" : "+" + areaCode.getCode());
            holder.itemView.setOnClickListener(v -> onAreaCodeClick(areaCode));
        }

        @Override
        public int getItemCount() {
            return areaCodes.size();
        }
    }

    /**
     * Holds the name and code views, found once for each created row.
     */
    static class AreaCodeViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView codeView;

        AreaCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            codeView = itemView.findViewById(R.id.tv_code);
        }
    }
}
