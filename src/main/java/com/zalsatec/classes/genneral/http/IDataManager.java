/*
 * Declares the network operations the app can request; each returns an RxJava Observable of
 * HttpResult<String>, so every response body reaches callers as a String inside HttpResult.
 * DataManager is the implementation shown, and it hands each call to the HttpFetcher method of the
 * same name, so a signature change here also has to be made in DataManager and in that fetcher
 * method. Paging arguments are not uniform: some methods take the index first, some the size
 * first, and some take both as Strings.
 */
package com.zalsatec.classes.genneral.http;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import io.reactivex.Observable;

import java.io.File;

/**
 * Declares no default bodies, so an implementing class has to supply every method.
 */
public interface IDataManager {



    /**
     * Every method below returns a deferred request.
     */
    Observable<HttpResult<String>> getHomePageDate(String templateType,String type);

    /**
     * The shown implementation rejects none of the three tokens, including null.
     */
    Observable<HttpResult<String>> webChatLogin(String accessToken,String unionId,String openId);

    Observable<HttpResult<String>> mobileLogin(String account,String code,String recordId);

    /**
     * Extends mobileLogin's account, code and recordId with a password placed second.
     */
    Observable<HttpResult<String>> mobileRegister(String account, String password, String code, String recordId);

    Observable<HttpResult<String>> accountRegister(String account,String password);

    Observable<HttpResult<String>> registerAgreement();

    /**
     * Same (account, password) signature as accountRegister, so calling the wrong one still
     * compiles.
     */
    Observable<HttpResult<String>> accountLogin(String account,String password);

    Observable<HttpResult<String>> checkMobile(String mobile);

    Observable<HttpResult<String>>  sendDynamicCode(String account,String key,String type);

    Observable<HttpResult<String>>  getMemberInfo();

    Observable<HttpResult<String>>  getMemberAccount();

    /**
     * levelId is a primitive int, so callers cannot pass null.
     */
    Observable<HttpResult<String>>  getMemberLevel(int levelId);

    /**
     * accountType precedes pageIndex, and both are ints, so a swap is not caught at compile time.
     */
    Observable<HttpResult<String>>  accountRecordsList(int accountType, int pageIndex);

    Observable<HttpResult<String>>  getCanReceiveCoupon();

    Observable<HttpResult<String>>  getCoupon(String type);

    /**
     * Takes the coupon type id as an int, while receiveGoodsCoupon takes one as a String.
     */
    Observable<HttpResult<String>>  fetchCoupon(int couponTypeId, int getType, int scenarioType);

    Observable<HttpResult<String>>  modifyFace(String userFace);

    /**
     * The shown implementation passes file.getAbsoluteFile() on, so a null file fails with
     * NullPointerException before HttpFetcher is called.
     */
    Observable<HttpResult<String>>  upImage(File file);

    //修改推广内容
    Observable<HttpResult<String>>  updatePromoter(String backgroundImg,String promoterShopName,String promoterId);

    //申请售后服务
    Observable<HttpResult<String>>  applyService(String applyImg, String promoterShopName, String promoterId, String contactTel);

    //获取订单数量
    Observable<HttpResult<String>>  getOrderCount(String orderStatus);

    //获取订单详情
    Observable<HttpResult<String>>  getOrderDetail(String orderId);

    //删除订单
    Observable<HttpResult<String>>  deleteOrder(String orderId);

    //收货
    Observable<HttpResult<String>>  takeDelivery(String orderId);

    //关闭交易
    Observable<HttpResult<String>>  closeOrder(String orderId);

    //取消退货
    Observable<HttpResult<String>>  cancelOrderRefund(String orderId, String orderGoodsId);

    //获取推广会详情
    Observable<HttpResult<String>>  promoterDetail();

    //获取推广二维码
    Observable<HttpResult<String>>  userFxQrCode(String isIndex);
    /**
     * Overloads the String isIndex form above; the static argument type picks which one runs.
     */
    Observable<HttpResult<String>>  userFxQrCode(int uid);

    //获取分销商品列表
    Observable<HttpResult<String>>  distributionGoodsList(int uid, String type, int pageSize, int page, String categoryId, String searchText);

    //订单评价详情
    Observable<HttpResult<String>>  evaluationDetail(String orderId);

    //追评详情
    Observable<HttpResult<String>>  reviewEvaluateDetail(String orderId);

    //评论订单
    Observable<HttpResult<String>>  addGoodsEvaluate(String goodsEvaluate, String orderId, String orderNo);

    //追评
    Observable<HttpResult<String>>  addGoodsReviewEvaluate(String goodsEvaluate, String orderId, String orderNo);

    //获取物流
    Observable<HttpResult<String>>  getLogistics(String orderId);

    //获取物流公司
    Observable<HttpResult<String>>  orderExpressMessageList(int expressId);

    //获取退款单详情
    Observable<HttpResult<String>>  getRefundDetail(String orderGoodsId);

    //提交退款
    Observable<HttpResult<String>>  orderRefund(String orderId, String orderGoodsId, String refundExpressCompany, String refundShippingNo);

    //申请退款
    Observable<HttpResult<String>>  applyOrderRefund(String orderId, String orderGoodsId, String refundType
            ,String refundRequireMoney,String refundReason);

    //下单校对数据
    Observable<HttpResult<String>>  getOrderDataCollation(String data);

    //下单数据计算
    Observable<HttpResult<String>>  getOrderCalculate(String data);

    //下单提交
    Observable<HttpResult<String>>  commitOrder(String data);

    //获取支付数据
    Observable<HttpResult<String>>  getPayInfo(String outTradeNo);

    //获取广告弹窗
    Observable<HttpResult<String>>  getAdPopups();

    /**
     * Takes no arguments, so the caller supplies nothing to this request.
     */
    Observable<HttpResult<String>>  setShopOrderReturn();

    //获取最新打折商品
    Observable<HttpResult<String>>  getNewestDiscountGoods();

    //获取分类商品列表
    Observable<HttpResult<String>>  getGoodsList(String condition, int page, int pageSize);

    //获取广告详情
    Observable<HttpResult<String>>  getAdvDetail(String apKeyword, String exportType, String showall);

    //获取帮助列表
    Observable<HttpResult<String>>  getHelpInfo(int classId, int id);

    //获取帮助分类列表
    Observable<HttpResult<String>>  getHelpClassList();

    //购物车列表
    Observable<HttpResult<String>>  getCartList();

    //猜你喜欢
    Observable<HttpResult<String>>  getGuessLikes(int pageSize, int pageIndex);

    //修改购物车商品数量
    Observable<HttpResult<String>>  modifyCartNum(int cartId, int num);

    //删除商品
    Observable<HttpResult<String>>  deleteCart(String cartIdArray);

    //获取所有专场
    Observable<HttpResult<String>>  getAllSpecial();

    //获取品牌专场列表
    Observable<HttpResult<String>>  getBrandSpecial(int topicId);

    //获取专场海报
    Observable<HttpResult<String>>  getSpecialPoster(int topicId);

    //获取免费购海报
    Observable<HttpResult<String>>  getFreeBuyPoster();

    //获取海报
    Observable<HttpResult<String>>  getPoster(String promotionType);

    //商品列表
    Observable<HttpResult<String>>  getGoodsList(GoodsListRequestBean bean);

    //商品分类
    Observable<HttpResult<String>>  goodsCategoryTree();

    //商品详情
    Observable<HttpResult<String>>  goodsDetail(String goodsId, String skuId, String groupId, String bargainId, String friendbuyMasterId);

    //是否收藏
    Observable<HttpResult<String>>  whetherCollection(String goodsId);

    //修改商品点击量
    Observable<HttpResult<String>>  modifyGoodsClicks(String goodsId);

    //浏览量
    Observable<HttpResult<String>>  addGoodsBrowse(String goodsId);

    //底部购物车数量
    Observable<HttpResult<String>>  cartCount();

    //商品评论
    Observable<HttpResult<String>>  goodsComments(String goodsId, String commentsType, String pageIndex, String pageSize);

    //商品评价数量
    Observable<HttpResult<String>>  goodsEvaluateCount(String goodsId);

    //领取优惠券
    Observable<HttpResult<String>>  receiveGoodsCoupon(String couponTypeId);

    //获取商品推广海报
    Observable<HttpResult<String>>  getGoodsPoster(String goodsId,String promotionInfo);

    //获取商品优惠券列表
    Observable<HttpResult<String>>  getGoodsCouponList(int topicId);

    //获取免费购列表
    Observable<HttpResult<String>>  getFreeBuyList(int pageIndex, int pageSize);

    //获取所有的折扣时间
    Observable<HttpResult<String>>  getDiscountTimeList();

    /**
     * Takes no arguments; the value comes entirely from the response.
     */
    Observable<HttpResult<String>>  getCurrentTime();

    /**
     * Takes no arguments; none of the three sign-in calls passes a member or user id.
     */
    Observable<HttpResult<String>>  getSignInRecords();

    Observable<HttpResult<String>>  isSignIn();

    Observable<HttpResult<String>>  signIn();

    //获取折扣商品列表
    Observable<HttpResult<String>>  getDiscountGoodsList(String hour,long time);

    //获取拼团列表
    Observable<HttpResult<String>>  getFriendBuyList(int pageIndex, int pageSize);

    //获取我的拼团列表
    Observable<HttpResult<String>>  getMyFriendBuyList(int pageIndex, int pageSize);

    //添加购物车
    Observable<HttpResult<String>>  addCart(String cartDetail);

    //删除购物车
    Observable<HttpResult<String>>  deleteCartGoods(String goodsSkuList);

    //获取可购买信息
    Observable<HttpResult<String>>  getPurchaseRestriction(String goodsId, String num);

    //获取商家客服
    Observable<HttpResult<String>>  merchantService(String goodsId);

    //添加收藏
    Observable<HttpResult<String>>  addCollection(String favId,String favType,String logMsg);

    //取消收藏
    Observable<HttpResult<String>>  cancelCollection(String favId,String favType);

    //申请退款
    Observable<HttpResult<String>>  applyRefund(String friendbuyMasterId);

    //获取文章标签
    Observable<HttpResult<String>>  getArticleTab(String typeGroup);

    //获取文章列表
    Observable<HttpResult<String>>  getArticleList(String keyword, String typeKey, int pageIndex, String classId);

    //获取文章详情
    Observable<HttpResult<String>>  getArticleInfo(int articleId);

    //获取优惠券列表
    Observable<HttpResult<String>>  getCouponList();

    /**
     * pageIndex is the only int; liveStatus, isTop and isRecommend are Strings, so their values
     * travel as text.
     */
    Observable<HttpResult<String>>  getRoomList(String keyword,int pageIndex,String liveStatus,String isTop,String isRecommend);

    /**
     * Takes String id then classId, the reverse order of getHelpInfo's int classId and id.
     */
    Observable<HttpResult<String>>  getHelpDetail(String id, String classId);
}
