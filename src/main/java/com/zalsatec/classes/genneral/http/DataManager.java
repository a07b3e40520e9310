package com.zalsatec.classes.genneral.http;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import io.reactivex.Observable;

import java.io.File;

/**
 * Single entry point for network calls. Every method hands its arguments to the one HttpFetcher in
 * the same order and returns that Observable unchanged, so the meaning of each argument is decided
 * by its position and by HttpFetcher, not by its name here.
 */
public class DataManager implements IDataManager {

    /**
     * Created once in the constructor and never reassigned, so every caller shares the same
     * fetcher through the singleton.
     */
    private HttpFetcher httpFetcher;
    /**
     * Starts null and is set by the first call to instance(). After that, the same object is
     * returned for the life of the class loader.
     */
    private static DataManager sInstance = null;

    /**
     * Private so that instance() is the only way to get a DataManager, which keeps one HttpFetcher
     * per process.
     */
    private DataManager() {
        httpFetcher = new HttpFetcher();
    }

    /**
     * Lazily creates the shared instance. The outer null check skips locking on every call after
     * the first one.
     */
    public static DataManager instance() {
        if (sInstance == null) {
            // Only one thread at a time can enter this block, so two first callers racing here
            // cannot each build their own instance.
            synchronized (DataManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one was waiting to enter.
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        // Never null here, because the branch above assigns it whenever it was null.
        return sInstance;
    }

    /**
     * Returns a cold Observable from the fetcher. Nothing is sent until a caller subscribes, and
     * each subscription may send the request again.
     */
    @Override
    public Observable<HttpResult<String>> getHomePageDate(String mbVipThree, String mbPhoneVersion) {
        return httpFetcher.getHomePageDate(mbVipThree, mbPhoneVersion);
    }

    @Override
    public Observable<HttpResult<String>> webChatLogin(String code, String state, String rid) {
        return httpFetcher.webChatLogin(code, state, rid);
    }

    /**
     * The third argument is passed in third position, whatever it is named in the interface.
     */
    @Override
    public Observable<HttpResult<String>> mobileLogin(String userName, String password, String ridStr) {
        return httpFetcher.mobileLogin(userName, password, ridStr);
    }

    @Override
    public Observable<HttpResult<String>> mobileRegister(String mobile, String pwd, String code, String refferFlag) {
        return httpFetcher.mobileRegister(mobile, pwd, code, refferFlag);
    }

    @Override
    public Observable<HttpResult<String>> accountRegister(String name, String pwd) {
        return httpFetcher.accountRegister(name, pwd);
    }

    @Override
    public Observable<HttpResult<String>> registerAgreement() {
        return httpFetcher.registerAgreement();
    }

    @Override
    public Observable<HttpResult<String>> accountLogin(String name, String pwd) {
        return httpFetcher.accountLogin(name, pwd);
    }

    @Override
    public Observable<HttpResult<String>> checkMobile(String mobile) {
        return httpFetcher.checkMobile(mobile);
    }

    @Override
    public Observable<HttpResult<String>> sendDynamicCode(String str, String mbPhoneLogInfo, String mbPhone) {
        return httpFetcher.sendDynamicCode(str, mbPhoneLogInfo, mbPhone);
    }

    @Override
    public Observable<HttpResult<String>> getMemberInfo() {
        return httpFetcher.getMemberInfo();
    }

    @Override
    public Observable<HttpResult<String>> getMemberAccount() {
        return httpFetcher.getMemberAccount();
    }

    /**
     * The interface calls this parameter mbPhone, but the value is forwarded as is. Only its
     * position matters.
     */
    @Override
    public Observable<HttpResult<String>> getMemberLevel(int mbPhoneValue) {
        return httpFetcher.getMemberLevel(mbPhoneValue);
    }

    /**
     * The interface names these pageIndex and pageSize. They reach the fetcher in that same order.
     */
    @Override
    public Observable<HttpResult<String>> accountRecordsList(int mbPhone, int mbPhoneValue) {
        return httpFetcher.accountRecordsList(mbPhone, mbPhoneValue);
    }

    @Override
    public Observable<HttpResult<String>> getCanReceiveCoupon() {
        return httpFetcher.getCanReceiveCoupon();
    }

    @Override
    public Observable<HttpResult<String>> getCoupon(String code) {
        return httpFetcher.getCoupon(code);
    }

    /**
     * The interface declares couponId, page, pageSize in this order. The three ints are forwarded
     * without being checked or changed.
     */
    @Override
    public Observable<HttpResult<String>> fetchCoupon(int status, int mbPhone, int mbPhoneValue) {
        return httpFetcher.fetchCoupon(status, mbPhone, mbPhoneValue);
    }

    @Override
    public Observable<HttpResult<String>> modifyFace(String mbPhoneCard) {
        return httpFetcher.modifyFace(mbPhoneCard);
    }

    /**
     * Calls getAbsoluteFile first, so a relative path is resolved against the process working
     * directory before upload. A null file throws here, before any request is built.
     */
    @Override
    public Observable<HttpResult<String>> upImage(File mbPhoneCard) {
        return httpFetcher.upImage(mbPhoneCard.getAbsoluteFile());
    }

    @Override
    public Observable<HttpResult<String>> updatePromoter(String mbPhoneCard, String name, String mbPhone) {
        return httpFetcher.updatePromoter(mbPhoneCard, name, mbPhone);
    }

    /**
     * The interface names the last two arguments rank and score. Only their order carries over to
     * the fetcher.
     */
    @Override
    public Observable<HttpResult<String>> applyService(String orderId, String goodsId, String refundType, String refundReason) {
        return httpFetcher.applyService(orderId, goodsId, refundType, refundReason);
    }

    @Override
    public Observable<HttpResult<String>> getOrderCount(String userId) {
        return httpFetcher.getOrderCount(userId);
    }

    @Override
    public Observable<HttpResult<String>> getOrderDetail(String id) {
        return httpFetcher.getOrderDetail(id);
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
    public Observable<HttpResult<String>> cancelOrderRefund(String orderId, String goodsId) {
        return httpFetcher.cancelOrderRefund(orderId, goodsId);
    }

    @Override
    public Observable<HttpResult<String>> promoterDetail() {
        return httpFetcher.promoterDetail();
    }

    /**
     * Overloaded with the int version below. Java picks the overload at compile time from the
     * static argument type, so a numeric String still comes here.
     */
    @Override
    public Observable<HttpResult<String>> userFxQrCode(String userId) {
        return httpFetcher.userFxQrCode(userId);
    }

    /**
     * The int overload of userFxQrCode. It is forwarded to the fetcher's int variant, not
     * converted to a String.
     */
    @Override
    public Observable<HttpResult<String>> userFxQrCode(int mbPhone) {
        return httpFetcher.userFxQrCode(mbPhone);
    }

    /**
     * Six arguments with names and types that do not line up with the interface's names. Any
     * caller must keep the interface's positional order: int, String, int, int, String, String.
     */
    @Override
    public Observable<HttpResult<String>> distributionGoodsList(int isMbPhone, String status, int page, int pagersize, String fxReservationMoney, String price) {
        return httpFetcher.distributionGoodsList(isMbPhone,status,page,pagersize,fxReservationMoney,price);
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
    public Observable<HttpResult<String>> addGoodsEvaluate(String score, String goodsId, String content) {
        return httpFetcher.addGoodsEvaluate(score, goodsId, content);
    }

    @Override
    public Observable<HttpResult<String>> addGoodsReviewEvaluate(String orderId, String goods_id, String orderContent) {
        return httpFetcher.addGoodsReviewEvaluate(orderId, goods_id, orderContent);
    }

    @Override
    public Observable<HttpResult<String>> getLogistics(String goodsId) {
        return httpFetcher.getLogistics(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> orderExpressMessageList(int status) {
        return httpFetcher.orderExpressMessageList(status);
    }

    @Override
    public Observable<HttpResult<String>> getRefundDetail(String goodsId) {
        return httpFetcher.getRefundDetail(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> orderRefund(String goodsId, String amountFx, String refundMoneyFx, String orderId) {
        return httpFetcher.orderRefund(goodsId, amountFx, refundMoneyFx, orderId);
    }

    /**
     * Five Strings forwarded strictly by position. Swapping any two still compiles but sends
     * different fields.
     */
    @Override
    public Observable<HttpResult<String>> applyOrderRefund(String goodsId, String score, String goods_id, String orderContent, String refundMoneyFx) {
        return httpFetcher.applyOrderRefund(goodsId, score, goods_id, orderContent, refundMoneyFx);
    }

    @Override
    public Observable<HttpResult<String>> getOrderDataCollation(String cartIds) {
        return httpFetcher.getOrderDataCollation(cartIds);
    }

    /**
     * The JSON text is passed through without being parsed or checked here.
     */
    @Override
    public Observable<HttpResult<String>> getOrderCalculate(String jsonData) {
        return httpFetcher.getOrderCalculate(jsonData);
    }

    @Override
    public Observable<HttpResult<String>> commitOrder(String cartIds) {
        return httpFetcher.commitOrder(cartIds);
    }

    @Override
    public Observable<HttpResult<String>> getPayInfo(String orderIds) {
        return httpFetcher.getPayInfo(orderIds);
    }

    @Override
    public Observable<HttpResult<String>> getAdPopups() {
        return httpFetcher.getAdPopups();
    }

    @Override
    public Observable<HttpResult<String>> setShopOrderReturn() {
        return httpFetcher.setShopOrderReturn();
    }

    @Override
    public Observable<HttpResult<String>> getNewestDiscountGoods() {
        return httpFetcher.getNewestDiscountGoods();
    }

    /**
     * Overloaded with getGoodsList(GoodsListRequestBean) below. The two are separate requests on
     * the fetcher.
     */
    @Override
    public Observable<HttpResult<String>> getGoodsList(String agency, int priceOne, int mbPhone) {
        return httpFetcher.getGoodsList(agency,priceOne,mbPhone);
    }

    @Override
    public Observable<HttpResult<String>> getAdvDetail(String rid, String id, String detail) {
        return httpFetcher.getAdvDetail(rid,id,detail);
    }

    /**
     * Parameter names start with a capital letter but are ordinary ints, forwarded in order.
     */
    @Override
    public Observable<HttpResult<String>> getHelpInfo(int AssistiveTouch, int Class) {
        return httpFetcher.getHelpInfo(AssistiveTouch,Class);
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
    public Observable<HttpResult<String>> getGuessLikes(int page, int pagesize) {
        return httpFetcher.getGuessLikes(page,pagesize);
    }

    @Override
    public Observable<HttpResult<String>> modifyCartNum(int mbPhoneVersionOne, int num) {
        return httpFetcher.modifyCartNum(mbPhoneVersionOne,num);
    }

    @Override
    public Observable<HttpResult<String>> deleteCart(String id) {
        return httpFetcher.deleteCart(id);
    }

    @Override
    public Observable<HttpResult<String>> getAllSpecial() {
        return httpFetcher.getAllSpecial();
    }

    @Override
    public Observable<HttpResult<String>> getBrandSpecial(int id) {
        return httpFetcher.getBrandSpecial(id);
    }

    @Override
    public Observable<HttpResult<String>> getSpecialPoster(int id) {
        return httpFetcher.getSpecialPoster(id);
    }

    @Override
    public Observable<HttpResult<String>> getFreeBuyPoster() {
        return httpFetcher.getFreeBuyPoster();
    }

    @Override
    public Observable<HttpResult<String>> getPoster(String id) {
        return httpFetcher.getPoster(id);
    }

    /**
     * The bean form of getGoodsList. The reference is passed on as is, with no null check at this
     * layer.
     */
    @Override
    public Observable<HttpResult<String>> getGoodsList(GoodsListRequestBean requestBean) {
        return httpFetcher.getGoodsList(requestBean);
    }

    @Override
    public Observable<HttpResult<String>> goodsCategoryTree() {
        return httpFetcher.goodsCategoryTree();
    }

    /**
     * Five Strings in the interface's order: type, goodsId, pagesize, skuId, currentTime.
     */
    @Override
    public Observable<HttpResult<String>> goodsDetail(String cn, String goodsId, String limitType, String spec, String sort) {
        return httpFetcher.goodsDetail(cn,goodsId,limitType,spec,sort);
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
    public Observable<HttpResult<String>> addGoodsBrowse(String cn) {
        return httpFetcher.addGoodsBrowse(cn);
    }

    @Override
    public Observable<HttpResult<String>> cartCount() {
        return httpFetcher.cartCount();
    }

    @Override
    public Observable<HttpResult<String>> goodsComments(String goodsId, String limitType, String orderby, String sort) {
        return httpFetcher.goodsComments(goodsId,limitType,orderby,sort);
    }

    @Override
    public Observable<HttpResult<String>> goodsEvaluateCount(String goodsId) {
        return httpFetcher.goodsEvaluateCount(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> receiveGoodsCoupon(String goodsId) {
        return httpFetcher.receiveGoodsCoupon(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> getGoodsPoster(String type, String goodsId) {
        return httpFetcher.getGoodsPoster(type,goodsId);
    }

    @Override
    public Observable<HttpResult<String>> getGoodsCouponList(int goodsId) {
        return httpFetcher.getGoodsCouponList(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> getFreeBuyList(int goodsId, int dateId) {
        return httpFetcher.getFreeBuyList(goodsId,dateId);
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

    /**
     * The second argument is a long, unlike the int page arguments elsewhere. It is forwarded
     * without narrowing.
     */
    @Override
    public Observable<HttpResult<String>> getDiscountGoodsList(String token, long rid) {
        return httpFetcher.getDiscountGoodsList(token,rid);
    }

    @Override
    public Observable<HttpResult<String>> getFriendBuyList(int goodsId, int dateId) {
        return httpFetcher.getFriendBuyList(goodsId,dateId);
    }

    @Override
    public Observable<HttpResult<String>> getMyFriendBuyList(int goodsId, int dateId) {
        return httpFetcher.getMyFriendBuyList(goodsId,dateId);
    }

    @Override
    public Observable<HttpResult<String>> addCart(String rid) {
        return httpFetcher.addCart(rid);
    }

    @Override
    public Observable<HttpResult<String>> deleteCartGoods(String goodsId) {
        return httpFetcher.deleteCartGoods(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> getPurchaseRestriction(String goodsId, String userId) {
        return httpFetcher.getPurchaseRestriction(goodsId,userId);
    }

    @Override
    public Observable<HttpResult<String>> merchantService(String recipientPhone) {
        return httpFetcher.merchantService(recipientPhone);
    }

    @Override
    public Observable<HttpResult<String>> addCollection(String type, String goodsId, String goods_id) {
        return httpFetcher.addCollection(type,goodsId,goods_id);
    }

    @Override
    public Observable<HttpResult<String>> cancelCollection(String goodsId, String userId) {
        return httpFetcher.cancelCollection(goodsId,userId);
    }

    @Override
    public Observable<HttpResult<String>> applyRefund(String orderId) {
        return httpFetcher.applyRefund(orderId);
    }

    @Override
    public Observable<HttpResult<String>> getArticleTab(String goodsId) {
        return httpFetcher.getArticleTab(goodsId);
    }

    @Override
    public Observable<HttpResult<String>> getArticleList(String title, String category_id, int pagesize, String orderby) {
        return httpFetcher.getArticleList(title,category_id,pagesize,orderby);
    }

    @Override
    public Observable<HttpResult<String>> getArticleInfo(int id) {
        return httpFetcher.getArticleInfo(id);
    }

    @Override
    public Observable<HttpResult<String>> getCouponList() {
        return httpFetcher.getCouponList();
    }

    /**
     * Mixed String and int arguments. The second one must be an int, as the interface declares.
     */
    @Override
    public Observable<HttpResult<String>> getRoomList(String roomId, int goodsId, String dateId,String login,String goods_id) {
        return httpFetcher.getRoomList(roomId,goodsId,dateId,login,goods_id);
    }

    @Override
    public Observable<HttpResult<String>> getHelpDetail(String id, String isApp) {
        return httpFetcher.getHelpDetail(id,isApp);
    }
}
