/*
 * Wraps one HttpFetcher inside a single, lazily created DataManager and implements every
 * IDataManager call by delegating it to the fetcher method of the same name. Callers get the
 * object through instance(). The first call builds the DataManager, and its constructor builds the
 * HttpFetcher that all later calls share. No method validates input, caches results or transforms
 * them: each returns the fetcher's Observable of HttpResult<String>. Only upImage changes an
 * argument, passing the File's absolute form in its place.
 */
package com.zalsatec.classes.genneral.http;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import io.reactivex.Observable;

import java.io.File;

/**
 * Single entry point for network calls. Every method hands its arguments to the one HttpFetcher in
 * the same order and returns that Observable unchanged.
 */
public class DataManager implements IDataManager {

    /**
     * Created once in the private constructor and never reassigned, so every request made through
     * the shared DataManager goes through this same HttpFetcher instance.
     */
    private HttpFetcher httpFetcher;
    /**
     * Stays null until the first instance() call. After that it holds the one DataManager, which
     * nothing here releases or replaces.
     */
    private static DataManager sInstance = null;

    /**
     * Private, so instance() is the only way to get a DataManager. Building one also builds its
     * HttpFetcher, so that cost falls on the first instance() call rather than on class loading.
     */
    private DataManager() {
        httpFetcher = new HttpFetcher();
    }

    /**
     * Lazily creates the shared object with double-checked locking. The outer null test lets calls
     * after the first return without taking the lock, which is entered only while sInstance may
     * still be null.
     */
    public static DataManager instance() {
        if (sInstance == null) {
            synchronized (DataManager.class) {
                // Tested again inside the lock because two threads can both pass the outer test.
                // The second thread to enter sees the object the first one stored, and skips
                // building a second DataManager and HttpFetcher.
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<HttpResult<String>> getHomePageDate(String templateType, String type) {
        // Nothing here subscribes to the returned Observable or sets schedulers, here or in any
        // method below, so threading and error handling stay with HttpFetcher and the caller.
        return httpFetcher.getHomePageDate(templateType, type);
    }

    @Override
    public Observable<HttpResult<String>> webChatLogin(String accessToken, String unionId, String openId) {
        // The three tokens are not checked, so a null or empty value reaches HttpFetcher
        // unchanged.
        return httpFetcher.webChatLogin(accessToken, unionId, openId);
    }

    @Override
    public Observable<HttpResult<String>> mobileLogin(String account, String code, String recordId) {
        return httpFetcher.mobileLogin(account, code, recordId);
    }

    @Override
    public Observable<HttpResult<String>> mobileRegister(String account, String password, String code, String recordId) {
        // Takes mobileLogin's account, code and recordId with password inserted second. All four
        // are Strings, so swapping two of them still compiles.
        return httpFetcher.mobileRegister(account, password, code, recordId);
    }

    @Override
    public Observable<HttpResult<String>> accountRegister(String account, String password) {
        // Has the same (account, password) signature as accountLogin; the two differ only in which
        // HttpFetcher method receives the pair.
        return httpFetcher.accountRegister(account, password);
    }

    @Override
    public Observable<HttpResult<String>> registerAgreement() {
        return httpFetcher.registerAgreement();
    }

    @Override
    public Observable<HttpResult<String>> accountLogin(String account, String password) {
        return httpFetcher.accountLogin(account, password);
    }

    @Override
    public Observable<HttpResult<String>> checkMobile(String mobile) {
        return httpFetcher.checkMobile(mobile);
    }

    @Override
    public Observable<HttpResult<String>> sendDynamicCode(String account, String key, String type) {
        return httpFetcher.sendDynamicCode(account, key, type);
    }

    @Override
    public Observable<HttpResult<String>> getMemberInfo() {
        return httpFetcher.getMemberInfo();
    }

    @Override
    public Observable<HttpResult<String>> getMemberAccount() {
        return httpFetcher.getMemberAccount();
    }

    @Override
    public Observable<HttpResult<String>> getMemberLevel(int levelId) {
        // levelId is a primitive int, so it can never be null; 0 or a negative value is forwarded
        // like any other.
        return httpFetcher.getMemberLevel(levelId);
    }

    @Override
    public Observable<HttpResult<String>> accountRecordsList(int accountType, int pageIndex) {
        // Both arguments are ints with accountType first, so calling accountRecordsList(1, 3)
        // where (3, 1) was meant still compiles and sends the wrong pair.
        return httpFetcher.accountRecordsList(accountType, pageIndex);
    }

    @Override
    public Observable<HttpResult<String>> getCanReceiveCoupon() {
        return httpFetcher.getCanReceiveCoupon();
    }

    @Override
    public Observable<HttpResult<String>> getCoupon(String type) {
        return httpFetcher.getCoupon(type);
    }

    /**
     * The three ints are forwarded without being checked or changed.
     */
    @Override
    public Observable<HttpResult<String>> fetchCoupon(int couponTypeId, int getType, int scenarioType) {
        return httpFetcher.fetchCoupon(couponTypeId, getType, scenarioType);
    }

    @Override
    public Observable<HttpResult<String>> modifyFace(String userFace) {
        return httpFetcher.modifyFace(userFace);
    }

    @Override
    public Observable<HttpResult<String>> upImage(File file) {
        // getAbsoluteFile resolves a relative path against the working directory, so new
        // File("a.png") arrives as that directory plus a.png. A null file throws
        // NullPointerException here, before HttpFetcher is reached.
        return httpFetcher.upImage(file.getAbsoluteFile());
    }

    @Override
    public Observable<HttpResult<String>> updatePromoter(String backgroundImg, String promoterShopName, String promoterId) {
        return httpFetcher.updatePromoter(backgroundImg, promoterShopName, promoterId);
    }

    @Override
    public Observable<HttpResult<String>> applyService(String applyImg, String promoterShopName, String promoterId, String contactTel) {
        // All four arguments are Strings, so the compiler cannot catch a swapped pair such as
        // promoterId and contactTel.
        return httpFetcher.applyService(applyImg, promoterShopName, promoterId, contactTel);
    }

    @Override
    public Observable<HttpResult<String>> getOrderCount(String orderStatus) {
        return httpFetcher.getOrderCount(orderStatus);
    }

    @Override
    public Observable<HttpResult<String>> getOrderDetail(String orderId) {
        return httpFetcher.getOrderDetail(orderId);
    }

    @Override
    public Observable<HttpResult<String>> deleteOrder(String orderId) {
        return httpFetcher.deleteOrder(orderId);
    }

    @Override
    public Observable<HttpResult<String>> takeDelivery(String orderId) {
        return httpFetcher.takeDelivery(orderId);
    }

    @Override
    public Observable<HttpResult<String>> closeOrder(String orderId) {
        return httpFetcher.closeOrder(orderId);
    }

    @Override
    public Observable<HttpResult<String>> cancelOrderRefund(String orderId, String orderGoodsId) {
        // orderId and orderGoodsId are both Strings and go through in this order; exchanging them
        // is not detected here.
        return httpFetcher.cancelOrderRefund(orderId, orderGoodsId);
    }

    @Override
    public Observable<HttpResult<String>> promoterDetail() {
        return httpFetcher.promoterDetail();
    }

    @Override
    public Observable<HttpResult<String>> userFxQrCode(String isIndex) {
        // One of two overloads of userFxQrCode. Java picks the overload from the static argument
        // type, so userFxQrCode("1") lands here and userFxQrCode(1) lands in the int version
        // below.
        return httpFetcher.userFxQrCode(isIndex);
    }

    @Override
    public Observable<HttpResult<String>> userFxQrCode(int uid) {
        // The int overload; an int uid can never be null, unlike the String isIndex above.
        return httpFetcher.userFxQrCode(uid);
    }

    @Override
    public Observable<HttpResult<String>> distributionGoodsList(int uid, String type, int pageSize, int page, String categoryId, String searchText) {
        // The ints arrive as pageSize and then page, so a call meant for page 1 with 20 items
        // passes 20 before 1.
        return httpFetcher.distributionGoodsList(uid,type,pageSize,page,categoryId,searchText);
    }

    @Override
    public Observable<HttpResult<String>> evaluationDetail(String orderId) {
        return httpFetcher.evaluationDetail(orderId);
    }

    @Override
    public Observable<HttpResult<String>> reviewEvaluateDetail(String orderId) {
        return httpFetcher.reviewEvaluateDetail(orderId);
    }

    @Override
    public Observable<HttpResult<String>> addGoodsEvaluate(String goodsEvaluate, String orderId, String orderNo) {
        return httpFetcher.addGoodsEvaluate(goodsEvaluate, orderId, orderNo);
    }

    @Override
    public Observable<HttpResult<String>> addGoodsReviewEvaluate(String goodsEvaluate, String orderId, String orderNo) {
        // Same three-String signature as addGoodsEvaluate, so choosing the wrong one of the pair
        // compiles without complaint.
        return httpFetcher.addGoodsReviewEvaluate(goodsEvaluate, orderId, orderNo);
    }

    @Override
    public Observable<HttpResult<String>> getLogistics(String orderId) {
        return httpFetcher.getLogistics(orderId);
    }

    @Override
    public Observable<HttpResult<String>> orderExpressMessageList(int expressId) {
        // Takes an int expressId, whereas getLogistics takes an orderId String.
        return httpFetcher.orderExpressMessageList(expressId);
    }

    @Override
    public Observable<HttpResult<String>> getRefundDetail(String orderGoodsId) {
        return httpFetcher.getRefundDetail(orderGoodsId);
    }

    @Override
    public Observable<HttpResult<String>> orderRefund(String orderId, String orderGoodsId, String refundExpressCompany, String refundShippingNo) {
        return httpFetcher.orderRefund(orderId, orderGoodsId, refundExpressCompany, refundShippingNo);
    }

    @Override
    public Observable<HttpResult<String>> applyOrderRefund(String orderId, String orderGoodsId, String refundType, String refundRequireMoney, String refundReason) {
        // refundRequireMoney is a String, so an amount such as "12.50" travels as text and is not
        // parsed or range-checked here.
        return httpFetcher.applyOrderRefund(orderId, orderGoodsId, refundType, refundRequireMoney, refundReason);
    }

    @Override
    public Observable<HttpResult<String>> getOrderDataCollation(String data) {
        // getOrderDataCollation, getOrderCalculate and commitOrder each take one String named data
        // and forward it without parsing, so its format is agreed between the caller and
        // HttpFetcher.
        return httpFetcher.getOrderDataCollation(data);
    }

    @Override
    public Observable<HttpResult<String>> getOrderCalculate(String data) {
        return httpFetcher.getOrderCalculate(data);
    }

    @Override
    public Observable<HttpResult<String>> commitOrder(String data) {
        return httpFetcher.commitOrder(data);
    }

    @Override
    public Observable<HttpResult<String>> getPayInfo(String outTradeNo) {
        return httpFetcher.getPayInfo(outTradeNo);
    }

    @Override
    public Observable<HttpResult<String>> getAdPopups() {
        return httpFetcher.getAdPopups();
    }

    @Override
    public Observable<HttpResult<String>> setShopOrderReturn() {
        // Takes no arguments, so nothing from the caller flows into this request.
        return httpFetcher.setShopOrderReturn();
    }

    @Override
    public Observable<HttpResult<String>> getNewestDiscountGoods() {
        return httpFetcher.getNewestDiscountGoods();
    }

    @Override
    public Observable<HttpResult<String>> getGoodsList(String condition, int page, int pageSize) {
        // Overloaded with getGoodsList(GoodsListRequestBean) below. Java chooses between them by
        // argument list, and this three-argument form takes page before pageSize.
        return httpFetcher.getGoodsList(condition,page,pageSize);
    }

    @Override
    public Observable<HttpResult<String>> getAdvDetail(String apKeyword, String exportType, String showall) {
        return httpFetcher.getAdvDetail(apKeyword,exportType,showall);
    }

    @Override
    public Observable<HttpResult<String>> getHelpInfo(int classId, int id) {
        // The ints arrive as classId then id, while getHelpDetail takes String id then classId, so
        // the two help calls use opposite orders.
        return httpFetcher.getHelpInfo(classId,id);
    }

    @Override
    public Observable<HttpResult<String>> getHelpClassList() {
        return httpFetcher.getHelpClassList();
    }

    @Override
    public Observable<HttpResult<String>> getCartList() {
        return httpFetcher.getCartList();
    }

    @Override
    public Observable<HttpResult<String>> getGuessLikes(int pageSize, int pageIndex) {
        // Takes pageSize first, unlike getFreeBuyList and the friend-buy lists, which take
        // pageIndex first.
        return httpFetcher.getGuessLikes(pageSize,pageIndex);
    }

    @Override
    public Observable<HttpResult<String>> modifyCartNum(int cartId, int num) {
        // cartId and num are both ints, so modifyCartNum(2, 15) where (15, 2) was meant compiles
        // and is forwarded as written.
        return httpFetcher.modifyCartNum(cartId,num);
    }

    @Override
    public Observable<HttpResult<String>> deleteCart(String cartIdArray) {
        // The ids arrive already joined into one String, so any joining or separator choice
        // happens in the caller, not here.
        return httpFetcher.deleteCart(cartIdArray);
    }

    @Override
    public Observable<HttpResult<String>> getAllSpecial() {
        return httpFetcher.getAllSpecial();
    }

    @Override
    public Observable<HttpResult<String>> getBrandSpecial(int topicId) {
        return httpFetcher.getBrandSpecial(topicId);
    }

    @Override
    public Observable<HttpResult<String>> getSpecialPoster(int topicId) {
        return httpFetcher.getSpecialPoster(topicId);
    }

    @Override
    public Observable<HttpResult<String>> getFreeBuyPoster() {
        return httpFetcher.getFreeBuyPoster();
    }

    @Override
    public Observable<HttpResult<String>> getPoster(String promotionType) {
        return httpFetcher.getPoster(promotionType);
    }

    @Override
    public Observable<HttpResult<String>> getGoodsList(GoodsListRequestBean requestBean) {
        // A null bean is not rejected here; it reaches HttpFetcher as-is.
        return httpFetcher.getGoodsList(requestBean);
    }

    @Override
    public Observable<HttpResult<String>> goodsCategoryTree() {
        return httpFetcher.goodsCategoryTree();
    }

    @Override
    public Observable<HttpResult<String>> goodsDetail(String goodsId, String skuId, String groupId, String bargainId, String friendbuyMasterId) {
        // Five String ids go through positionally. Callers lacking one of them still have to pass
        // something in its slot, since no shorter overload exists.
        return httpFetcher.goodsDetail(goodsId,skuId,groupId,bargainId,friendbuyMasterId);
    }

    @Override
    public Observable<HttpResult<String>> whetherCollection(String goodsId) {
        return httpFetcher.whetherCollection(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> modifyGoodsClicks(String goodsId) {
        return httpFetcher.modifyGoodsClicks(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> addGoodsBrowse(String goodsId) {
        return httpFetcher.addGoodsBrowse(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> cartCount() {
        return httpFetcher.cartCount();
    }

    @Override
    public Observable<HttpResult<String>> goodsComments(String goodsId, String commentsType, String pageIndex, String pageSize) {
        // Paging values arrive as Strings, such as "1" and "20", and are forwarded without
        // conversion to numbers.
        return httpFetcher.goodsComments(goodsId,commentsType,pageIndex,pageSize);
    }

    @Override
    public Observable<HttpResult<String>> goodsEvaluateCount(String goodsId) {
        return httpFetcher.goodsEvaluateCount(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> receiveGoodsCoupon(String couponTypeId) {
        // Takes couponTypeId as a String, while fetchCoupon takes it as an int.
        return httpFetcher.receiveGoodsCoupon(couponTypeId);
    }

    @Override
    public Observable<HttpResult<String>> getGoodsPoster(String goodsId, String promotionInfo) {
        return httpFetcher.getGoodsPoster(goodsId,promotionInfo);
    }

    @Override
    public Observable<HttpResult<String>> getGoodsCouponList(int topicId) {
        return httpFetcher.getGoodsCouponList(topicId);
    }

    @Override
    public Observable<HttpResult<String>> getFreeBuyList(int pageIndex, int pageSize) {
        return httpFetcher.getFreeBuyList(pageIndex,pageSize);
    }

    @Override
    public Observable<HttpResult<String>> getDiscountTimeList() {
        return httpFetcher.getDiscountTimeList();
    }

    @Override
    public Observable<HttpResult<String>> getCurrentTime() {
        return httpFetcher.getCurrentTime();
    }

    @Override
    public Observable<HttpResult<String>> getSignInRecords() {
        return httpFetcher.getSignInRecords();
    }

    @Override
    public Observable<HttpResult<String>> isSignIn() {
        return httpFetcher.isSignIn();
    }

    @Override
    public Observable<HttpResult<String>> signIn() {
        return httpFetcher.signIn();
    }

    @Override
    public Observable<HttpResult<String>> getDiscountGoodsList(String hour, long time) {
        // time is a long, so values beyond int range pass through without narrowing; hour stays a
        // String.
        return httpFetcher.getDiscountGoodsList(hour,time);
    }

    @Override
    public Observable<HttpResult<String>> getFriendBuyList(int pageIndex, int pageSize) {
        // getFriendBuyList and getMyFriendBuyList share the (pageIndex, pageSize) signature and
        // differ only in the fetcher method called.
        return httpFetcher.getFriendBuyList(pageIndex,pageSize);
    }

    @Override
    public Observable<HttpResult<String>> getMyFriendBuyList(int pageIndex, int pageSize) {
        return httpFetcher.getMyFriendBuyList(pageIndex,pageSize);
    }

    @Override
    public Observable<HttpResult<String>> addCart(String cartDetail) {
        return httpFetcher.addCart(cartDetail);
    }

    @Override
    public Observable<HttpResult<String>> deleteCartGoods(String goodsSkuList) {
        return httpFetcher.deleteCartGoods(goodsSkuList);
    }

    @Override
    public Observable<HttpResult<String>> getPurchaseRestriction(String goodsId, String num) {
        // num is a String here, so a quantity such as "3" is passed as text without a numeric
        // check.
        return httpFetcher.getPurchaseRestriction(goodsId,num);
    }

    @Override
    public Observable<HttpResult<String>> merchantService(String goodsId) {
        return httpFetcher.merchantService(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> addCollection(String favId, String favType, String logMsg) {
        return httpFetcher.addCollection(favId,favType,logMsg);
    }

    @Override
    public Observable<HttpResult<String>> cancelCollection(String favId, String favType) {
        // Takes favId and favType like addCollection, but without logMsg.
        return httpFetcher.cancelCollection(favId,favType);
    }

    @Override
    public Observable<HttpResult<String>> applyRefund(String friendbuyMasterId) {
        return httpFetcher.applyRefund(friendbuyMasterId);
    }

    @Override
    public Observable<HttpResult<String>> getArticleTab(String typeGroup) {
        return httpFetcher.getArticleTab(typeGroup);
    }

    @Override
    public Observable<HttpResult<String>> getArticleList(String keyword, String typeKey, int pageIndex, String classId) {
        // pageIndex is the only int. keyword, typeKey and classId stay Strings, so classId is not
        // typed like getHelpInfo's int classId.
        return httpFetcher.getArticleList(keyword,typeKey,pageIndex,classId);
    }

    @Override
    public Observable<HttpResult<String>> getArticleInfo(int articleId) {
        return httpFetcher.getArticleInfo(articleId);
    }

    @Override
    public Observable<HttpResult<String>> getCouponList() {
        return httpFetcher.getCouponList();
    }

    @Override
    public Observable<HttpResult<String>> getRoomList(String keyword, int pageIndex, String liveStatus,String isTop,String isRecommend) {
        // pageIndex is an int, while the status and flag arguments are Strings, so a flag such as
        // isTop travels as text.
        return httpFetcher.getRoomList(keyword,pageIndex,liveStatus,isTop,isRecommend);
    }

    @Override
    public Observable<HttpResult<String>> getHelpDetail(String id, String classId) {
        // id and classId are Strings here, in the reverse order of getHelpInfo's int classId and
        // id.
        return httpFetcher.getHelpDetail(id,classId);
    }
}
