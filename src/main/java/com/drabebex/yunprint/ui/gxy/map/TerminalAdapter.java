/*
 * Fills each row of a group's nested terminal list with the terminal code, icons for what it can
 * print and an alternating row background. A tap on a row posts its terminal model to the default
 * EventBus. The photoMode flag comes from TermGroupAdapter and decides which icons show.
 */
package com.drabebex.yunprint.ui.gxy.map;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.TerminalModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图机器 adapter
 */
public class TerminalAdapter extends BaseQuickAdapter<TerminalModel, BaseViewHolder> {

    private boolean photoMode; //是否是照片打印模式


    public TerminalAdapter(int layoutResId, List<TerminalModel> data, boolean photoMode) {
        super(layoutResId, data);
        this.photoMode = photoMode;
    }

    public static String getTerminalCode(TerminalModel terminalModel) {
        return terminalModel.getNamecode();
    }

    @Override
    protected void convert(BaseViewHolder holder, final TerminalModel terminal) {
        if (holder.getView(R.id.printer_location_tv) != null) {
            holder.setText(R.id.printer_location_tv,
                    getTerminalCode(terminal));
        }
        // Photo mode shows only the photo icon and hides both print icons.
        if (photoMode) {
            holder.getView(R.id.zhaopian_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.caise_iv).setVisibility(View.GONE);
            holder.getView(R.id.heibai_iv).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.zhaopian_iv).setVisibility(View.GONE);
            // When bit value 4 of getPrintType is set, caise_iv shows map_caise and heibai_iv is
            // shown as well. Otherwise caise_iv is reused for map_heibai and heibai_iv goes
            // INVISIBLE, which keeps its layout space.
            if ((terminal.getPrintType() & 4) != 0) {
                holder.getView(R.id.caise_iv).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.caise_iv, R.mipmap.map_caise);
                holder.getView(R.id.heibai_iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.caise_iv).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.caise_iv, R.mipmap.map_heibai);
                holder.getView(R.id.heibai_iv).setVisibility(View.INVISIBLE);
            }
        }
        // Even layout positions get the mask-fill color and odd ones white; both cases are set
        // because rows are recycled.
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.setBackgroundColor(R.id.printer_location_ll, BaseApp.getInstance().getResources().getColor(R.color.device_id_input_mask_fill));
        } else {
            holder.setBackgroundColor(R.id.printer_location_ll, Color.WHITE);
        }
        holder.getView(R.id.printer_location_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers receive the TerminalModel of the tapped row.
                EventBus.getDefault().post(terminal);
                com.logger.util.LogUtils.e("addOnItemTouchListener", "addOnItemTouchListener");
            }
        });
    }
}
