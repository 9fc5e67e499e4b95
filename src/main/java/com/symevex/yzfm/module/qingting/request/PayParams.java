/*
 * Holds the fields of a payment request (merchant order number, item id, the amount actually paid
 * as a string and an optional list of program ids), exposed through plain getters and setters.
 */
package com.symevex.yzfm.module.qingting.request;

import java.util.List;

public class PayParams {

    /**
     * 外部订单号(商户订单号)
     */
    private String out_trade_id;
    /**
     * 商品ID
     */
    private String item_id;
    /**
     * 支付的实际金额
     */
    private String actual_fee;
    /**
     * 节目ID【选填】
     */
    private List<String> program_ids;


    public String getOut_trade_id() {
        return out_trade_id;
    }

    public void setOut_trade_id(String out_trade_id) {
        this.out_trade_id = out_trade_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getActual_fee() {
        return actual_fee;
    }

    public void setActual_fee(String actual_fee) {
        this.actual_fee = actual_fee;
    }

    /**
     * Returns null until a list is set, since the field has no initializer.
     */
    public List<String> getProgram_ids() {
        return program_ids;
    }

    public void setProgram_ids(List<String> program_ids) {
        this.program_ids = program_ids;
    }
}
