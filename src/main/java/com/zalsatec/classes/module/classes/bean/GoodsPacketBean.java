/*
 * Describes one shipment packet: its name, an express name and code, two express ids, an int
 * express flag, and the order goods it contains as a list of PacketOrderGoods. Fields are only
 * stored and returned. Nothing checks that the express fields are filled when the flag is set, or
 * that the list is non-null.
 */
package com.zalsatec.classes.module.classes.bean;

import java.util.ArrayList;

public class GoodsPacketBean {

    private String packet_name;
    private String express_name;
    private String express_code;
    private int express_id;
    private int express_company_id;
    private int is_express;
    /**
     * Held by reference, so if a caller adds to the list it passed in, this packet's contents
     * change too.
     */
    private ArrayList<PacketOrderGoods> order_goods_list;

    public String getPacket_name() {
        return packet_name;
    }

    public void setPacket_name(String packet_name) {
        this.packet_name = packet_name;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_code() {
        return express_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public int getExpress_id() {
        return express_id;
    }

    public void setExpress_id(int express_id) {
        this.express_id = express_id;
    }

    public int getExpress_company_id() {
        return express_company_id;
    }

    public void setExpress_company_id(int express_company_id) {
        this.express_company_id = express_company_id;
    }

    public int getIs_express() {
        return is_express;
    }

    public void setIs_express(int is_express) {
        this.is_express = is_express;
    }

    public ArrayList<PacketOrderGoods> getOrder_goods_list() {
        return order_goods_list;
    }

    public void setOrder_goods_list(ArrayList<PacketOrderGoods> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }
}
