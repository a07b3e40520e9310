/*
 * Builds the app's requests to one server script, api.php, with one method per server routine.
 * Each method asks NetworkManager.getInstance() for a POST builder, sets the relative url, names
 * the routine in the "method" field, turns its arguments into more form fields and returns the
 * Observable that the builder's execute produces. Most fields are added unconditionally;
 * getAdvDetail and getRoomList add some only when their values are non-empty or non-zero. upImage
 * alone sends a file, through postFile and an UploadInfo. The class keeps no state and imposes no
 * call order, so callers subscribe to, schedule and parse the String replies themselves.
 */
package com.zalsatec.classes.genneral.http;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.NetworkManager;
import com.zalsatec.basic.data.http.request.PostKeyValueRequest;
import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.basic.data.http.upload.normal.UploadInfo;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import io.reactivex.Observable;

import java.io.File;

/**
 * Holds no fields and declares no constructor, so any instance behaves the same and instances can
 * be created freely; every request goes to the relative url "api.php" and differs only in the
 * "method" routine and the fields that follow it.
 */
public class HttpFetcher {

    /**
     * Sends templateType and type unchanged as template_type and type to
     * NsDiyView.DiyView.getDiyView; the reply comes back as a raw String inside HttpResult for the
     * caller to parse.
     */
    public Observable<HttpResult<String>> getHomePageDate(String templateType,String type) {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "NsDiyView.DiyView.getDiyView")
                .param("template_type", templateType)
                .param("type", type);

        // Returns the builder's Observable as is; no scheduler, retry or error mapping is applied
        // here, so threading and failure handling belong to whoever subscribes.
        return builder.execute();
    }

    /**
     * The two id keys are spelled unionid and openid without underscores, unlike access_token, so
     * keep them exactly as written when editing.
     */
    public Observable<HttpResult<String>> webChatLogin(String accessToken,String unionId,String openId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Login.loginByWchatToken")
                .param("access_token", accessToken)
                .param("unionid", unionId)
                .param("openid",openId);

        return builder.execute();
    }

    /**
     * code and recordId are passed through as code and record_id; nothing here checks that they
     * came from an earlier sendDynamicCode call.
     */
    public Observable<HttpResult<String>> mobileLogin(String account,String code,String recordId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Login.mobileLoginAPI")
                .param("account", account)
                .param("code", code)
                .param("record_id",recordId);

        return builder.execute();
    }

    /**
     * The account value is sent twice, as username and as account, so both fields always carry the
     * same text; password, code and recordId follow as password, code and record_id.
     */
    public Observable<HttpResult<String>> mobileRegister(String account,String password,String code,String recordId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Login.mobileRegisterAPI")
                .param("username", account)
                .param("password", password)
                .param("account", account)
                .param("code", code)
                .param("record_id",recordId);

        return builder.execute();
    }

    /**
     * Repeats the doubling of account into username and account seen in mobileRegister, but sends
     * no code or record_id and targets System.Login.usernameRegister instead.
     */
    public Observable<HttpResult<String>> accountRegister(String account,String password)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Login.usernameRegister")
                .param("username", account)
                .param("password", password)
                .param("account", account);

        return builder.execute();
    }

    /**
     * Takes no arguments, so the request carries only the method field.
     */
    public Observable<HttpResult<String>> registerAgreement()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Login.registerAgreement");

        return builder.execute();
    }

    /**
     * Unlike the two register calls, account goes out only under username, with no separate
     * account field.
     */
    public Observable<HttpResult<String>> accountLogin(String account,String password)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Login.login")
                .param("username", account)
                .param("password", password);

        return builder.execute();
    }

    /**
     * Sends the mobile string unchanged under the same key name.
     */
    public Observable<HttpResult<String>> checkMobile(String mobile)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.checkMobile")
                .param("mobile", mobile);

        return builder.execute();
    }

    /**
     * The three strings are sent as given under account, key and type; nothing in this class
     * validates or formats them first.
     */
    public Observable<HttpResult<String>> sendDynamicCode(String account,String key,String type)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Send.sendDynamicCode")
                .param("account", account)
                .param("key", key)
                .param("type", type);

        return builder.execute();
    }

    /**
     * Carries only the method field; no member identifier is passed from this method.
     */
    public Observable<HttpResult<String>> getMemberInfo()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.memberInfo");

        return builder.execute();
    }

    /**
     * String.valueOf never returns null for an int, so level_id is always present; for example
     * getMemberLevel(3) posts level_id "3".
     */
    public Observable<HttpResult<String>> getMemberLevel(int levelId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.memberLevel")
                .param("level_id", String.valueOf(levelId));

        return builder.execute();
    }

    /**
     * Carries only the method field, like getMemberInfo.
     */
    public Observable<HttpResult<String>> getMemberAccount()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.memberAccount");

        return builder.execute();
    }

    /**
     * The int named type is sent as account_type and index as page_index; for example
     * accountRecordsList(2, 1) posts account_type "2" and page_index "1".
     */
    public Observable<HttpResult<String>> accountRecordsList(int type,int index)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.accountRecordsList")
                .param("account_type", String.valueOf(type))
                .param("page_index", String.valueOf(index));

        return builder.execute();
    }

    /**
     * Takes no arguments, so only the method field is sent.
     */
    public Observable<HttpResult<String>> getCanReceiveCoupon()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.canReceiveCouponQuery");

        return builder.execute();
    }

    /**
     * type is a String here and is forwarded as typed, with no conversion.
     */
    public Observable<HttpResult<String>> getCoupon(String type)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.coupon")
                .param("type", type);

        return builder.execute();
    }

    /**
     * typeId is sent as scenario_type rather than a type_id key; for example fetchCoupon(10, 1, 2)
     * posts coupon_type_id "10", get_type "1" and scenario_type "2".
     */
    public Observable<HttpResult<String>> fetchCoupon(int couponTypeId,int getType,int typeId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.getCoupon")
                .param("coupon_type_id", String.valueOf(couponTypeId))
                .param("get_type", String.valueOf(getType))
                .param("scenario_type", String.valueOf(typeId));

        return builder.execute();
    }

    /**
     * Sends userFace as text under user_headimg; this call uploads no file itself, unlike upImage.
     */
    public Observable<HttpResult<String>> modifyFace(String userFace)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.modifyFace")
                .param("user_headimg", userFace);

        return builder.execute();
    }

    /**
     * The only method that posts a file: it describes the file in an UploadInfo and attaches it to
     * a postFile builder alongside fixed form fields.
     */
    public Observable<HttpResult<String>> upImage(File file)
    {
        // Both log lines use the tag ModifyPhotoActivity; File.length() reports 0 for a file that
        // does not exist, and a null file throws NullPointerException here before any request is
        // built.
        MLog.d("ModifyPhotoActivity", "HttpFetcher file:" + file.length());
        MLog.d("ModifyPhotoActivity", "HttpFetcher file path:" + file.getAbsolutePath());
        // uploadUrl holds the same routine name that the method field carries below, and the form
        // input name is fixed to topicIcon.png whatever the real file is called.
        UploadInfo info = new UploadInfo.Builder()
                .uploadUrl("System.Upload.uploadImage")
                .file(file.getAbsolutePath())
                .inputName("topicIcon.png")
                .build();

        // Uses postFile instead of postKeyValue; file_path and name are constants, so only the
        // attached file changes from call to call.
        return NetworkManager.getInstance().postFile()
                .url("api.php")
                .param("method", "System.Upload.uploadImage")
                .param("file_path", "wap_member")
                .param("name", "filePath")
                .uploadInfo(info)
                .execute();
    }

    /**
     * img goes out as background_img, name as promoter_shop_name and id as promoter_id, all as
     * plain strings.
     */
    public Observable<HttpResult<String>> updatePromoter(String img,String name,String id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Distribution.updatePromoter")
                .param("background_img", img)
                .param("promoter_shop_name", name)
                .param("promoter_id", id);

        return builder.execute();
    }

    /**
     * Shares the promoter_shop_name key with updatePromoter but sends the image as apply_img and
     * phone as contact_tel.
     */
    public Observable<HttpResult<String>> applyService(String img,String name,String promoterId,String phone)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Distribution.applyService")
                .param("apply_img", img)
                .param("promoter_shop_name", name)
                .param("promoter_id", promoterId)
                .param("contact_tel", phone);

        return builder.execute();
    }

    /**
     * The String parameter named index is sent as order_status with no conversion, so callers pass
     * the status already as text.
     */
    public Observable<HttpResult<String>> getOrderCount(String index)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderCount")
                .param("order_status", index);

        return builder.execute();
    }

    /**
     * getOrderDetail, deleteOrder, takeDelivery and closeOrder each send only order_id and differ
     * just in the routine named by the method field.
     */
    public Observable<HttpResult<String>> getOrderDetail(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderDetail")
                .param("order_id", orderId);

        return builder.execute();
    }

    /**
     * Same single order_id field as getOrderDetail, routed to System.Order.deleteOrder.
     */
    public Observable<HttpResult<String>> deleteOrder(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.deleteOrder")
                .param("order_id", orderId);

        return builder.execute();
    }

    /**
     * Same single order_id field, routed to System.Order.orderTakeDelivery.
     */
    public Observable<HttpResult<String>> takeDelivery(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderTakeDelivery")
                .param("order_id", orderId);

        return builder.execute();
    }

    /**
     * Same single order_id field, routed to System.Order.orderClose.
     */
    public Observable<HttpResult<String>> closeOrder(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderClose")
                .param("order_id", orderId);

        return builder.execute();
    }

    /**
     * Needs both order_id and order_goods_id, which together point at one goods line inside an
     * order.
     */
    public Observable<HttpResult<String>> cancelOrderRefund(String orderId,String orderGoodsId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.cancelOrderRefund")
                .param("order_id", orderId)
                .param("order_goods_id", orderGoodsId);

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> promoterDetail()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Distribution.promoterDetail");

        return builder.execute();
    }

    /**
     * This String overload and the int overload below reach different routines, userFxQrcode and
     * userFxQrcode2, so the argument type a caller passes decides which one is called.
     */
    public Observable<HttpResult<String>> userFxQrCode(String value)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Distribution.userFxQrcode")
                .param("is_index", value);

        return builder.execute();
    }

    /**
     * The int id is converted with String.valueOf and sent as uid, together with a fixed
     * private_key field.
     */
    public Observable<HttpResult<String>> userFxQrCode(int id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Distribution.userFxQrcode2")
                .param("private_key", "")
                .param("uid", String.valueOf(id));

        return builder.execute();
    }

    /**
     * Pages with page and page_size rather than page_index; for example uid 5, pageSize 20 and
     * page 2 post uid "5", page_size "20" and page "2", while type, categoryId and searchText go
     * out as given.
     */
    public Observable<HttpResult<String>> distributionGoodsList(int uid,String type,int pageSize,int page,String categoryId,String searchText)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Distribution.distributionGoodsList")
                .param("uid", String.valueOf(uid))
                .param("type", type)
                .param("page_size", String.valueOf(pageSize))
                .param("page", String.valueOf(page))
                .param("category_id", categoryId)
                .param("search_text", searchText);

        return builder.execute();
    }

    /**
     * Sends order_id to System.Order.evaluationDetail; reviewEvaluateDetail below sends the same
     * field to a different routine.
     */
    public Observable<HttpResult<String>> evaluationDetail(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.evaluationDetail")
                .param("order_id",orderId);

        return builder.execute();
    }

    /**
     * Same order_id field as evaluationDetail, routed to System.Order.reviewEvaluateDetail.
     */
    public Observable<HttpResult<String>> reviewEvaluateDetail(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.reviewEvaluateDetail")
                .param("order_id",orderId);

        return builder.execute();
    }

    /**
     * goodsEvaluate is one string sent unchanged under goods_evaluate; any structure inside it is
     * built by the caller.
     */
    public Observable<HttpResult<String>> addGoodsEvaluate(String goodsEvaluate,String orderId,String orderNo)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.addGoodsEvaluate")
                .param("goods_evaluate", goodsEvaluate)
                .param("order_id", orderId)
                .param("order_no", orderNo);

        return builder.execute();
    }

    /**
     * Takes the same three fields as addGoodsEvaluate but targets
     * System.Order.addGoodsReviewEvaluate.
     */
    public Observable<HttpResult<String>> addGoodsReviewEvaluate(String goodsEvaluate,String orderId,String orderNo)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.addGoodsReviewEvaluate")
                .param("goods_evaluate", goodsEvaluate)
                .param("order_id", orderId)
                .param("order_no", orderNo);

        return builder.execute();
    }

    /**
     * Logistics are looked up by order_id.
     */
    public Observable<HttpResult<String>> getLogistics(String orderId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.logistics")
                .param("order_id",orderId);

        return builder.execute();
    }

    /**
     * The int is converted and sent as express_id; for example orderExpressMessageList(8) posts
     * express_id "8".
     */
    public Observable<HttpResult<String>> orderExpressMessageList(int value)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderExpressMessageList")
                .param("express_id", String.valueOf(value));

        return builder.execute();
    }

    /**
     * Keyed by order_goods_id rather than order_id, so it addresses a single goods line.
     */
    public Observable<HttpResult<String>> getRefundDetail(String orderGoodsId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.refundDetail")
                .param("order_goods_id",orderGoodsId);

        return builder.execute();
    }

    /**
     * company and shippingId describe how the returned goods were shipped back.
     */
    public Observable<HttpResult<String>> orderRefund(String orderId,String orderGoodsId,String company,String shippingId)
    {
        // Identifies the goods line by order_id plus order_goods_id, then adds the return shipment
        // fields refund_express_company and refund_shipping_no.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderRefund")
                .param("order_id",orderId)
                .param("order_goods_id", orderGoodsId)
                .param("refund_express_company", company)
                .param("refund_shipping_no", shippingId);

        return builder.execute();
    }

    /**
     * money is sent as text with no change.
     */
    public Observable<HttpResult<String>> applyOrderRefund(String orderId,String orderGoodsId,String refundType,String money,String refundReason)
    {
        // refundType and refundReason are sent unchanged as refund_type and refund_reason,
        // alongside the same order_id and order_goods_id pair that orderRefund uses.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.applyOrderRefund")
                .param("order_id",orderId)
                .param("order_goods_id", orderGoodsId)
                .param("refund_type", refundType)
                .param("refund_require_money", money)
                .param("refund_reason", refundReason);

        return builder.execute();
    }

    /**
     * getOrderDataCollation, getOrderCalculate and commitOrder all send one data string under the
     * same data key; this class neither builds nor checks that string.
     */
    public Observable<HttpResult<String>> getOrderDataCollation(String data)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderDataCollation")
                .param("data",data);

        return builder.execute();
    }

    /**
     * Same data field as getOrderDataCollation, routed to System.Order.orderCalculate.
     */
    public Observable<HttpResult<String>> getOrderCalculate(String data)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderCalculate")
                .param("data",data);

        return builder.execute();
    }

    /**
     * Same data field again, routed to System.Order.orderCreate.
     */
    public Observable<HttpResult<String>> commitOrder(String data)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Order.orderCreate")
                .param("data",data);

        return builder.execute();
    }

    /**
     * The id is sent as out_trade_no.
     */
    public Observable<HttpResult<String>> getPayInfo(String id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Pay.payInfo")
                .param("out_trade_no",id);

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getAdPopups()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Shop.appletFloating");

        return builder.execute();
    }

    /**
     * Takes no arguments and sends only the method field.
     */
    public Observable<HttpResult<String>> setShopOrderReturn()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Shop.shopOrderReturnSet");

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getNewestDiscountGoods()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.newestDiscount");

        return builder.execute();
    }

    /**
     * name is sent as condition and pages use page rather than page_index; for example
     * getGoodsList(name, 1, 10) posts page "1" and page_size "10".
     */
    public Observable<HttpResult<String>> getGoodsList(String name,int index,int size)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsList")
                .param("condition",name)
                .param("page",String.valueOf(index))
                .param("page_size",String.valueOf(size));

        return builder.execute();
    }

    /**
     * ap_keyword is always added, while export_type and showall are added only when non-empty.
     */
    public Observable<HttpResult<String>> getAdvDetail(String apKeyword,String exportType,String showall)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Shop.advDetail");
        builder.param("ap_keyword",apKeyword);

        // TextUtils.isEmpty is true for both null and a zero-length string, so either one leaves
        // the field out; for example getAdvDetail(k, null, "1") posts ap_keyword and showall but
        // no export_type.
        if(!TextUtils.isEmpty(exportType))
        {
            builder.param("export_type",exportType);
        }

        if(!TextUtils.isEmpty(showall))
        {
            builder.param("showall",showall);
        }

        return builder.execute();
    }

    /**
     * Sends both ints converted to text as class_id and id to System.Shop.certifyInfo; for example
     * getHelpInfo(2, 9) posts class_id "2" and id "9".
     */
    public Observable<HttpResult<String>> getHelpInfo(int classId,int id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Shop.certifyInfo")
                .param("class_id", String.valueOf(classId))
                .param("id", String.valueOf(id));

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getHelpClassList()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Shop.certifyClassList");

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getCartList()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.cartList");

        return builder.execute();
    }

    /**
     * Parameters come as size then index, the reverse of getFreeBuyList; for example
     * getGuessLikes(10, 2) posts page_size "10" and page_index "2".
     */
    public Observable<HttpResult<String>> getGuessLikes(int size,int index)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.guessMemberLikes")
                .param("page_size", String.valueOf(size))
                .param("page_index", String.valueOf(index));

        return builder.execute();
    }

    /**
     * Both ints are converted to text; for example modifyCartNum(7, 3) posts cart_id "7" and num
     * "3".
     */
    public Observable<HttpResult<String>> modifyCartNum(int cartId,int num)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.modifyCartNum")
                .param("cart_id", String.valueOf(cartId))
                .param("num", String.valueOf(num));

        return builder.execute();
    }

    /**
     * cartIdArray travels as one string under cart_id_array; combining several ids into it is done
     * before this call.
     */
    public Observable<HttpResult<String>> deleteCart(String cartIdArray)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.deleteCart")
                .param("cart_id_array", cartIdArray);

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getAllSpecial()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.promotionTopic");

        return builder.execute();
    }

    /**
     * The int id is sent as topic_id.
     */
    public Observable<HttpResult<String>> getBrandSpecial(int id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.promotionTopicDetail")
                .param("topic_id", String.valueOf(id));

        return builder.execute();
    }

    /**
     * Uses the same topic_id field as getBrandSpecial but targets
     * System.Goods.promotionTopicPoster.
     */
    public Observable<HttpResult<String>> getSpecialPoster(int id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.promotionTopicPoster")
                .param("topic_id", String.valueOf(id));

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getFreeBuyPoster()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.getGoodsFreebuyPoster");

        return builder.execute();
    }

    /**
     * name is sent as promotion_type.
     */
    public Observable<HttpResult<String>> getPoster(String name)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.getPoster")
                .param("promotion_type", name);

        return builder.execute();
    }

    /**
     * 按条件获取商品列表
     *
     * @param bean
     * @return
     */
    public Observable<HttpResult<String>> getGoodsList(GoodsListRequestBean bean) {
        // page_size is fixed at "20" whatever the bean holds, and page_index comes from
        // bean.getNum(); a bean whose getNum gives 3 posts page_index "3" and page_size "20", and
        // a null bean throws NullPointerException at bean.getNum().
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsListByConditions")
                .param("page_index", String.valueOf(bean.getNum())).param("page_size", "20")
                .param("category_id", bean.getCategory_id())
                .param("brand_id", String.valueOf(bean.getBrand_id()))
                .param("attr", bean.getAttr())
                .param("spec", bean.getSpec()).param("order", bean.getOrder())
                .param("sort", bean.getSort()).param("min_price", bean.getMin_price())
                .param("max_price", bean.getMax_price())
                .param("keyword", bean.getKeyword())
                .param("coupon_type_id", String.valueOf(bean.getCoupon_type_id()));

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> goodsCategoryTree() {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsCategoryTree");

        return builder.execute();
    }

    /**
     * 商品详情请求
     *
     * @param goodsId
     * @return
     */
    public Observable<HttpResult<String>> goodsDetail(String goodsId, String skuId, String groupId, String bargainId, String friendbuyMasterId) {
        // All five ids are added unconditionally, unlike the optional fields of getAdvDetail, so
        // callers with no sku, group, bargain or friendbuy id still pass some value for each.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsDetail")
                .param("goods_id", goodsId)
                .param("sku_id", skuId)
                .param("group_id", groupId)
                .param("bargain_id", bargainId)
                .param("friendbuy_master_id", friendbuyMasterId);

        return builder.execute();
    }


    /**
     * 商品收藏情况
     *
     * @param goodsId
     * @return
     */
    public Observable<HttpResult<String>> whetherCollection(String goodsId) {
        // Sends goods_id to System.Goods.whetherCollection.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.whetherCollection")
                .param("goods_id", goodsId);

        return builder.execute();
    }

    /**
     * 商品浏览数增加
     *
     * @param goodsId
     * @return
     */
    public Observable<HttpResult<String>> modifyGoodsClicks(String goodsId) {
        // Sends the same goods_id field to System.Goods.modifyGoodsClicks; this class does not
        // chain it to the other goods_id calls.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.modifyGoodsClicks")
                .param("goods_id", goodsId);

        return builder.execute();
    }

    /**
     * 添加浏览商品记录
     *
     * @param goodsId
     * @return
     */
    public Observable<HttpResult<String>> addGoodsBrowse(String goodsId) {
        // Sends goods_id to System.Goods.addGoodsBrowse as an independent request.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.addGoodsBrowse")
                .param("goods_id", goodsId);

        return builder.execute();
    }

    /**
     * 获取购物车数量
     *
     * @return
     */
    public Observable<HttpResult<String>> cartCount() {
        // Takes no arguments; only the method field is sent.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.cartCount");

        return builder.execute();
    }

    /**
     * 获取商品评价列表
     *
     * @param goodsId
     * @return
     */
    public Observable<HttpResult<String>> goodsComments(String goodsId, String comments_type, String page_index, String page_size) {
        // Paging values arrive here already as strings, whereas most paged calls in this class
        // take ints and convert them with String.valueOf.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsComments")
                .param("goods_id", goodsId)
                .param("comments_type", comments_type)
                .param("page_index", page_index)
                .param("page_size", page_size);

        return builder.execute();
    }

    /**
     * 获取评价次数分数总
     *
     * @param goodsId
     * @return
     */
    public Observable<HttpResult<String>> goodsEvaluateCount(String goodsId) {
        // Sends goods_id to System.Goods.goodsEvaluateCount.
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance()
                .postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsEvaluateCount")
                .param("goods_id", goodsId);

        return builder.execute();
    }

    /**
     * couponTypeId is a String here, while fetchCoupon takes the same coupon_type_id field as an
     * int.
     */
    public Observable<HttpResult<String>> receiveGoodsCoupon(String couponTypeId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.receiveGoodsCoupon")
                .param("coupon_type_id", couponTypeId);
        return builder.execute();
    }

    /**
     * promotionInfo is sent unchanged as promotion_info alongside goods_id.
     */
    public Observable<HttpResult<String>> getGoodsPoster(String goodsId,String promotionInfo)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.getGoodsPoster")
                .param("goods_id", goodsId)
                .param("promotion_info", promotionInfo);
        return builder.execute();
    }

    /**
     * Takes index first, then size; for example getFreeBuyList(1, 20) posts page_index "1" and
     * page_size "20".
     */
    public Observable<HttpResult<String>> getFreeBuyList(int index,int size)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsFreebuyList")
                .param("page_index", String.valueOf(index))
                .param("page_size", String.valueOf(size));
        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getDiscountTimeList()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.getDiscountWithinList");
        return builder.execute();
    }


    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getCurrentTime()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.getCurrentTime");
        return builder.execute();
    }

    /**
     * getSignInRecords, isSignIn and signIn use routines under NsMemberSign rather than System and
     * send only the method field.
     */
    public Observable<HttpResult<String>> getSignInRecords()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "NsMemberSign.MemberSign.signInRecordsForApp");
        return builder.execute();
    }

    /**
     * Sends only the method field to NsMemberSign.MemberSign.isSignIn.
     */
    public Observable<HttpResult<String>> isSignIn()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "NsMemberSign.MemberSign.isSignIn");
        return builder.execute();
    }

    /**
     * Sends only the method field to NsMemberSign.MemberSign.signIn.
     */
    public Observable<HttpResult<String>> signIn()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "NsMemberSign.MemberSign.signIn");
        return builder.execute();
    }

    /**
     * hour goes out as given, while the long time is converted with String.valueOf; for example a
     * time of 1234 posts time "1234".
     */
    public Observable<HttpResult<String>> getDiscountGoodsList(String hour,long time)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.getDiscountWithinGoods")
                .param("hour", hour)
                .param("time",String.valueOf(time));
        return builder.execute();
    }


    /**
     * Paged by page_index and page_size taken as ints, index first.
     */
    public Observable<HttpResult<String>> getFriendBuyList(int index,int size)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Friendbuy.getFriendbuyGoodsList")
                .param("page_index", String.valueOf(index))
                .param("page_size", String.valueOf(size));
        return builder.execute();
    }

    /**
     * Same paging fields as getFriendBuyList, routed to System.Friendbuy.getMyFriendbuyGoodsList.
     */
    public Observable<HttpResult<String>> getMyFriendBuyList(int index,int size)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Friendbuy.getMyFriendbuyGoodsList")
                .param("page_index", String.valueOf(index))
                .param("page_size", String.valueOf(size));
        return builder.execute();
    }

    /**
     * The int id is sent as topic_id even though the routine is System.Goods.couponList.
     */
    public Observable<HttpResult<String>> getGoodsCouponList(int id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.couponList")
                .param("topic_id", String.valueOf(id));
        return builder.execute();
    }

    /**
     * data is sent unchanged as cart_detail.
     */
    public Observable<HttpResult<String>> addCart(String data)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.addCart")
                .param("cart_detail", data);

        return builder.execute();
    }

    /**
     * data is sent unchanged as goods_sku_list.
     */
    public Observable<HttpResult<String>> deleteCartGoods(String data)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.deleteCartByGoods")
                .param("goods_sku_list", data);

        return builder.execute();
    }

    /**
     * num is a String here and is sent as given next to goods_id.
     */
    public Observable<HttpResult<String>> getPurchaseRestriction(String goodsId,String num)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Goods.goodsPurchaseRestriction")
                .param("goods_id", goodsId)
                .param("num", num);

        return builder.execute();
    }

    /**
     * The id is sent as goods_id to System.Config.merchantService.
     */
    public Observable<HttpResult<String>> merchantService(String id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Config.merchantService")
                .param("goods_id", id);

        return builder.execute();
    }

    /**
     * Sends fav_id, fav_type and log_msg; cancelCollection below sends only the first two.
     */
    public Observable<HttpResult<String>> addCollection(String favId,String favType,String logMsg)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.addCollection")
                .param("fav_id", favId)
                .param("fav_type", favType)
                .param("log_msg", logMsg);

        return builder.execute();
    }

    /**
     * Omits log_msg, sending just fav_id and fav_type.
     */
    public Observable<HttpResult<String>> cancelCollection(String favId,String favType)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Member.cancelCollection")
                .param("fav_id", favId)
                .param("fav_type", favType);

        return builder.execute();
    }

    /**
     * The id is sent as friendbuy_master_id to System.Friendbuy.refund, a different routine from
     * applyOrderRefund.
     */
    public Observable<HttpResult<String>> applyRefund(String id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Friendbuy.refund")
                .param("friendbuy_master_id", id);

        return builder.execute();
    }

    /**
     * The id is sent as type_group.
     */
    public Observable<HttpResult<String>> getArticleTab(String id)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Article.articleClassList")
                .param("type_group", id);

        return builder.execute();
    }

    /**
     * pageIndex is the only converted value; keyword, typeKey and classId go out as given under
     * keyword, type_key and class_id.
     */
    public Observable<HttpResult<String>> getArticleList(String keyword,String typeKey,int pageIndex,String classId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Article.articleList")
                .param("keyword", keyword)
                .param("type_key", typeKey)
                .param("page_index", String.valueOf(pageIndex))
                .param("class_id", classId);

        return builder.execute();
    }

    /**
     * The int articleId is converted and sent as article_id.
     */
    public Observable<HttpResult<String>> getArticleInfo(int articleId)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Article.articleInfo")
                .param("article_id", String.valueOf(articleId));

        return builder.execute();
    }

    /**
     * Takes no arguments; only the method field is sent.
     */
    public Observable<HttpResult<String>> getCouponList()
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Promotion.getCouponList");

        return builder.execute();
    }

    /**
     * Every filter after the method field is optional and added only when set, so one call can
     * send anything from the method field alone up to all five filters.
     */
    public Observable<HttpResult<String>> getRoomList(String keyword,int pageIndex,String liveStatus,String isTop,String isRecommend)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "NsWxappLive.Room.roomlist");

        // Null and empty keywords are both left out, since TextUtils.isEmpty treats them alike.
        if(!TextUtils.isEmpty(keyword))
        {
            builder.param("keyword", keyword);
        }

        // A pageIndex of 0 leaves page_index out, while any other value, negatives included, is
        // sent; for example getRoomList(null, 0, "1", null, null) posts only method and
        // live_status.
        if(pageIndex!=0)
        {
            builder.param("page_index",String.valueOf(pageIndex));
        }

        // liveStatus, isTop and isRecommend follow the same rule as keyword: added only when
        // non-empty.
        if(!TextUtils.isEmpty(liveStatus))
        {
            builder.param("live_status", liveStatus);
        }
        if(!TextUtils.isEmpty(isTop))
        {
            builder.param("is_top", isTop);
        }
        if(!TextUtils.isEmpty(isRecommend))
        {
            builder.param("is_recommend", isRecommend);
        }

        return builder.execute();
    }

    /**
     * The key argument is sent as class_id next to id.
     */
    public Observable<HttpResult<String>> getHelpDetail(String id,String key)
    {
        PostKeyValueRequest.Builder builder = NetworkManager.getInstance().postKeyValue()
                .url("api.php")
                .param("method", "System.Help.detail")
                .param("id", id)
                .param("class_id", key);

        return builder.execute();
    }
}
