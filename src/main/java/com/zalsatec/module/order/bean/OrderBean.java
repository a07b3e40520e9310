/*
 * Read-only order record used both for list rows and for the detail screen; member_operation says
 * which actions to offer, each OperationBean.no being matched against the TAG_ constants. Goods
 * come in two lists, order_goods and order_item_list, with different element types, and either is
 * null unless filled.
 */
package com.zalsatec.module.order.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One order, in the order list and in the order detail. Times are in seconds; the money fields
 * are decimal strings.
 */
public class OrderBean {

    /** Operation codes of member_operation. */
    public static final String TAG_TO_PAY = "pay";
    public static final String TAG_CLOSE = "close";
    public static final String TAG_DELIVERY = "getdelivery";
    public static final String TAG_LOGISTICS = "logistics";
    public static final String TAG_DELETE = "delete_order";

    private int order_id;
    private String order_no;
    private String out_trade_no;
    /**
     * order_status is the code and status_name the text to show for it.
     */
    private int order_status;
    private String status_name;
    private String order_type_name;
    private int promotion_type;
    private int payment_type;
    private String payment_type_name;
    private int pay_status;
    private String pay_status_name;
    /**
     * pay_time and create_time read 0 when absent, which as a time is the epoch, so check for 0
     * before formatting them.
     */
    private long pay_time;
    private long create_time;
    private String shipping_type_name;
    /**
     * Both close fields are longs in seconds; for example 900 is 15 minutes.
     */
    private long order_buy_close_time;
    private long order_buy_close_lefttime;
    /**
     * is_evaluate and is_refund are int flags and read 0 when absent.
     */
    private int is_evaluate;
    private int is_refund;
    /**
     * An int here, while CommitOrderDataBean keeps friendbuy_master_id as text.
     */
    private int friendbuy_master_id;
    /**
     * Money fields are text; parsing them with BigDecimal rather than double keeps cents exact, so
     * "0.10" stays 0.10.
     */
    private String order_money;
    private String goods_money;
    private String shipping_money;
    private String coupon_money;
    private String user_platform_money;
    private String point_money;
    /**
     * An int count of points, unlike the text point_money.
     */
    private int point;
    private String pay_money;
    private String buyer_message;
    private String receiver_name;
    private String receiver_mobile;
    private String receiver_address;
    private String receiver_realname;
    /**
     * receiver_realname and receiver_idcard are personal data, so keep them out of logs.
     */
    private String receiver_idcard;
    /**
     * Null unless filled, so check it before looking for a TAG_ code.
     */
    private List<OperationBean> member_operation;
    private List<OrderGoods> order_goods;
    /**
     * Declared as the concrete ArrayList, so it can go to APIs that take an ArrayList without
     * copying.
     */
    private ArrayList<OrderGoodBean> order_item_list;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getPayment_type_name() {
        return payment_type_name;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_status_name() {
        return pay_status_name;
    }

    public long getPay_time() {
        return pay_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getShipping_type_name() {
        return shipping_type_name;
    }

    public long getOrder_buy_close_time() {
        return order_buy_close_time;
    }

    public long getOrder_buy_close_lefttime() {
        return order_buy_close_lefttime;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public int getFriendbuy_master_id() {
        return friendbuy_master_id;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public String getShipping_money() {
        return shipping_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getUser_platform_money() {
        return user_platform_money;
    }

    public String getPoint_money() {
        return point_money;
    }

    public int getPoint() {
        return point;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getBuyer_message() {
        return buyer_message;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getReceiver_realname() {
        return receiver_realname;
    }

    public String getReceiver_idcard() {
        return receiver_idcard;
    }

    public List<OperationBean> getMember_operation() {
        return member_operation;
    }

    public List<OrderGoods> getOrder_goods() {
        return order_goods;
    }

    public ArrayList<OrderGoodBean> getOrder_item_list() {
        return order_item_list;
    }
}
