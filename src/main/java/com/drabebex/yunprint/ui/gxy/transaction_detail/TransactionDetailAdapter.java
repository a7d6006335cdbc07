/*
 * Renders paged wallet transaction records as list rows for the base paging adapter, which owns
 * dataList and calls the two hooks here. onCreateViewHolderForItem inflates one row layout and
 * caches its four text views in a DetailViewHolder. onBindViewHolderItem then fills those views
 * from the record at the given position. The record's type picks the title and whether the amount
 * gets a plus sign, and for some types the pay-type code picks the detail line.
 */
package com.drabebex.yunprint.ui.gxy.transaction_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.PagingBaseAdapter;
import com.drabebex.yunprint.model.TransactionDetailModel;
import com.drabebex.yunprint.utils.TimeUtils;

public class TransactionDetailAdapter extends PagingBaseAdapter<TransactionDetailModel.DataBean> {

    public TransactionDetailAdapter(Context context,PagingBaseAdapter.LoadMoreListener loadMoreListener){
        super(context,loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderForItem(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.gxy_item_transaction_detail, parent, false);
        DetailViewHolder holder = new DetailViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder1, int position) {
        // position is used unchanged as an index into dataList.
        TransactionDetailModel.DataBean dataBean = dataList.get(position);
        DetailViewHolder holder = (DetailViewHolder) holder1;
        // Types 1, 5, 6 and 7 prefix the amount with "+", while 2, 3 and 4 show it as received, so
        // any minus sign must come from the amount itself. A type outside 1 to 7 sets neither
        // nameTv nor valueTv, so a recycled row keeps the text from its previous record.
        switch (dataBean.getType()) {
            case 1:
                //充值
                holder.nameTv.setText("钱包充值");
                holder.valueTv.setText("+" + dataBean.getAmount());
                break;
            case 2:
                //支付
                holder.nameTv.setText(dataBean.getDesc());
                holder.valueTv.setText(""+dataBean.getAmount());
                break;
            case 3:
                //支付
                holder.nameTv.setText(dataBean.getDesc());
                holder.valueTv.setText(""+dataBean.getAmount());
                break;
            case 4:
                // 支付 补差价
                holder.nameTv.setText("补差价支付");
                holder.valueTv.setText(""+dataBean.getAmount());
                break;
            case 5:
                // 到账 补差价退款
                holder.nameTv.setText("补差价退款");
                holder.valueTv.setText("+" + dataBean.getAmount());
                break;
            case 6:
                // 到账 系统赠送
                holder.nameTv.setText("系统赠送");
                holder.valueTv.setText("+" + dataBean.getAmount());
                break;
            case 7:
                // 到账 退款
                holder.nameTv.setText("退款");
                holder.valueTv.setText("+" + dataBean.getAmount());
                break;

        }

        // Stays null unless the pay-type code is 0, 10 or 18. Type 7 chooses the refund wording
        // and types 2 and 3 the payment wording; for example, type 7 with code 10 gives the refund
        // text of the code 10 branch.
        String payType = null;
        if (dataBean.getType()==2||dataBean.getType()==3||dataBean.getType()==7){
            switch (dataBean.getPayType()) {
                case 0:
                    if (dataBean.getType()==7)
                        payType = "退款到支付宝";
                    else
                        payType = "支付宝支付";
                    break;
                case 10:
                    if (dataBean.getType()==7)
                        payType = "退款到微信";
                    else
                        payType = "微信支付";

                    break;
                case 18:
                    if (dataBean.getType()==7)
                        payType = "退款到橙果钱包";
                    else
                        payType = "橙果钱包支付";
                    break;
            }
            // Unknown pay types leave the detail text untouched
            if (payType != null)
                holder.detailTv.setText(payType);
        }else
            holder.detailTv.setText(dataBean.getDesc());

        // createAt goes through TimeUtils with format mode 1 to produce the time line.
        holder.timeTv.setText(TimeUtils.timeStamp2String(dataBean.getCreateAt(), 1));
    }

    /**
     * Looks up the four text views once per inflated row, so each bind only sets text.
     */
    private static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView detailTv;
        TextView valueTv;
        TextView timeTv;

        DetailViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            detailTv = (TextView) itemView.findViewById(R.id.detail_tv);
            valueTv = (TextView) itemView.findViewById(R.id.value_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }

}
