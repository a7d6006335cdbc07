package com.drabebex.yunprint.ui.gxy.map;

import android.graphics.Color;
import android.view.View;

import com.a.a.a.a.c_2;
import com.a.a.a.a.e_2;
import com.drabebex.yunprint.BaseApp;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.model.TerminalModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图机器 adapter
 */
public class TerminalAdapter extends c_2<TerminalModel, e_2> {

    private boolean photoMode; //是否是照片打印模式


    public TerminalAdapter(int layoutResId, List<TerminalModel> data, boolean photoMode) {
        super(layoutResId, data);
        this.photoMode = photoMode;
    }

    public static String getTerminalCode(TerminalModel terminalModel) {
        return terminalModel.getNamecode();
    }

    @Override
    protected void a(e_2 holder, final TerminalModel terminal) {
        if (holder.d(R.id.printer_location_tv) != null) {
            holder.a(R.id.printer_location_tv,
                    getTerminalCode(terminal));
        }
        // Photo mode shows only zhaopian_iv.
        if (photoMode) {
            holder.d(R.id.zhaopian_iv).setVisibility(View.VISIBLE);
            holder.d(R.id.caise_iv).setVisibility(View.GONE);
            holder.d(R.id.heibai_iv).setVisibility(View.GONE);

        } else {
            holder.d(R.id.zhaopian_iv).setVisibility(View.GONE);
            // When bit 4 of getPrintType() is set, both icons show, with caise_iv using map_caise.
            // Otherwise caise_iv shows map_heibai, and heibai_iv is INVISIBLE so it keeps its
            // space.
            if ((terminal.getPrintType() & 4) != 0) {
                holder.d(R.id.caise_iv).setVisibility(View.VISIBLE);
                holder.b(R.id.caise_iv, R.mipmap.map_caise);
                holder.d(R.id.heibai_iv).setVisibility(View.VISIBLE);
            } else {
                holder.d(R.id.caise_iv).setVisibility(View.VISIBLE);
                holder.b(R.id.caise_iv, R.mipmap.map_heibai);
                holder.d(R.id.heibai_iv).setVisibility(View.INVISIBLE);
            }
        }
        // Stripes rows by layout position: even rows use the mask fill colour and odd rows are
        // white.
        if (holder.getLayoutPosition() % 2 == 0) {
            holder.c(R.id.printer_location_ll, BaseApp.getInstance().getResources().getColor(R.color.device_id_input_mask_fill));
        } else {
            holder.c(R.id.printer_location_ll, Color.WHITE);
        }
        holder.d(R.id.printer_location_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the TerminalModel itself, so subscribers receive it by that type.
                EventBus.getDefault().post(terminal);
                com.g.b.a_2.e("addOnItemTouchListener", "addOnItemTouchListener");
            }
        });
    }
}
