package com.drabebex.yunprint.ui.qrcode;

import java.util.Arrays;

/**
 * JSON body of /v2/order/recharge: the terminal the orders are released at, the selected order
 * ids, and the pay channel (-1 wallet, 0 Alipay, 10 WeChat) set just before sending.
 */
public class RechargeOrderInfo {

    private String terminalCode;

    private int[] orderIds;

    private int payType;

    /**
     * The array is stored, not copied.
     */
    public RechargeOrderInfo(String terminalCode, int[] orderIds) {
        this.terminalCode = terminalCode;
        this.orderIds = orderIds;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public int[] getOrderIds() {
        return orderIds;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return "RechargeOrderInfo{" +
                "terminalCode='" + terminalCode + '\'' +
                ", orderIds=" + Arrays.toString(orderIds) +
                ", payType=" + payType +
                '}';
    }
}
