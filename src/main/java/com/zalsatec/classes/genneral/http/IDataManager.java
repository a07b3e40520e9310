package com.zalsatec.classes.genneral.http;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.module.goods.bean.GoodsListRequestBean;

import io.reactivex.Observable;

import java.io.File;

/**
 * Contract for every network request in the app. Each method returns an Observable of HttpResult
 * with a String payload, so parsing that payload is left to the caller.
 */
public interface IDataManager {



    /**
     * Every method below returns a deferred request, and parameter names may differ from those in
     * DataManager. Only the order and types must match.
     */
    Observable<HttpResult<String>> getHomePageDate(String mbVipThree,String mbPhoneVersion);

    Observable<HttpResult<String>> webChatLogin(String code,String state,String rid);

    Observable<HttpResult<String>> mobileLogin(String userName,String password,String ridStr);

    Observable<HttpResult<String>> mobileRegister(String mobile, String pwd, String code, String refferFlag);

    Observable<HttpResult<String>> accountRegister(String name,String pwd);

    Observable<HttpResult<String>> registerAgreement();

    Observable<HttpResult<String>> accountLogin(String name,String pwd);

    Observable<HttpResult<String>> checkMobile(String mobile);

    /**
     * The three Strings are forwarded in this order by the implementation.
     */
    Observable<HttpResult<String>>  sendDynamicCode(String str,String mbPhoneLogInfo,String mbPhone);

    Observable<HttpResult<String>>  getMemberInfo();

    Observable<HttpResult<String>>  getMemberAccount();

    Observable<HttpResult<String>>  getMemberLevel(int mbPhone);

    /**
     * Both ints are passed straight through, and no range is checked at this layer.
     */
    Observable<HttpResult<String>>  accountRecordsList(int pageIndex, int pageSize);

    Observable<HttpResult<String>>  getCanReceiveCoupon();

    Observable<HttpResult<String>>  getCoupon(String code);

    /**
     * Argument order is couponId, page, pageSize.
     */
    Observable<HttpResult<String>>  fetchCoupon(int couponId, int page, int pageSize);

    Observable<HttpResult<String>>  modifyFace(String filePath);

    /**
     * The implementation resolves this file to an absolute path before handing it on.
     */
    Observable<HttpResult<String>>  upImage(File file);

    //修改推广内容
    Observable<HttpResult<String>>  updatePromoter(String mbPhoneCard,String name,String smsContent);

    //申请售后服务
    Observable<HttpResult<String>>  applyService(String orderId, String goodsId, String rank, String score);

    //获取订单数量
    Observable<HttpResult<String>>  getOrderCount(String userId);

    //获取订单详情
    Observable<HttpResult<String>>  getOrderDetail(String id);

    //删除订单
    Observable<HttpResult<String>>  deleteOrder(String orderId);

    //收货
    Observable<HttpResult<String>>  takeDelivery(String orderId);

    //关闭交易
    Observable<HttpResult<String>>  closeOrder(String orderId);

    //取消退货
    Observable<HttpResult<String>>  cancelOrderRefund(String orderId, String goodsId);

    //获取推广会详情
    Observable<HttpResult<String>>  promoterDetail();

    //获取推广二维码
    Observable<HttpResult<String>>  userFxQrCode(String mark);
    /**
     * Overload of the String version above. Which one is called depends on the compile-time type
     * of the argument.
     */
    Observable<HttpResult<String>>  userFxQrCode(int num);

    //获取分销商品列表
    Observable<HttpResult<String>>  distributionGoodsList(int page, String name, int pagesize, int order, String sort, String mbPhoneDiscount);

    //订单评价详情
    Observable<HttpResult<String>>  evaluationDetail(String orderId);

    //追评详情
    Observable<HttpResult<String>>  reviewEvaluateDetail(String id);

    //评论订单
    Observable<HttpResult<String>>  addGoodsEvaluate(String orderId, String goodsId, String msg);

    //追评
    Observable<HttpResult<String>>  addGoodsReviewEvaluate(String id, String content, String image);

    //获取物流
    Observable<HttpResult<String>>  getLogistics(String orderId);

    //获取物流公司
    Observable<HttpResult<String>>  orderExpressMessageList(int page);

    //获取退款单详情
    Observable<HttpResult<String>>  getRefundDetail(String orderId);

    //提交退款
    Observable<HttpResult<String>>  orderRefund(String id, String amountFx, String fxAmountPc, String mbPhone);

    //申请退款
    Observable<HttpResult<String>>  applyOrderRefund(String username, String info, String mbPhone
            ,String fxAmount,String grrefundmoney);

    //下单校对数据
    Observable<HttpResult<String>>  getOrderDataCollation(String jsonData);

    //下单数据计算
    Observable<HttpResult<String>>  getOrderCalculate(String paramsData);

    //下单提交
    Observable<HttpResult<String>>  commitOrder(String paramsData);

    //获取支付数据
    Observable<HttpResult<String>>  getPayInfo(String orderIds);

    //获取广告弹窗
    Observable<HttpResult<String>>  getAdPopups();

    /**
     * Takes no arguments, so the request depends only on state held by the fetcher.
     */
    Observable<HttpResult<String>>  setShopOrderReturn();

    //获取最新打折商品
    Observable<HttpResult<String>>  getNewestDiscountGoods();

    //获取分类商品列表
    Observable<HttpResult<String>>  getGoodsList(String goodsId, int page, int maxpage);

    //获取广告详情
    Observable<HttpResult<String>>  getAdvDetail(String goodsId, String startDay, String sort);

    //获取帮助列表
    Observable<HttpResult<String>>  getHelpInfo(int page, int pagesize);

    //获取帮助分类列表
    Observable<HttpResult<String>>  getHelpClassList();

    //购物车列表
    Observable<HttpResult<String>>  getCartList();

    //猜你喜欢
    Observable<HttpResult<String>>  getGuessLikes(int page, int maxpage);

    //修改购物车商品数量
    Observable<HttpResult<String>>  modifyCartNum(int goodsId, int goodsNum);

    //删除商品
    Observable<HttpResult<String>>  deleteCart(String goodsId);

    //获取所有专场
    Observable<HttpResult<String>>  getAllSpecial();

    //获取品牌专场列表
    Observable<HttpResult<String>>  getBrandSpecial(int page);

    //获取专场海报
    Observable<HttpResult<String>>  getSpecialPoster(int rid);

    //获取免费购海报
    Observable<HttpResult<String>>  getFreeBuyPoster();

    //获取海报
    Observable<HttpResult<String>>  getPoster(String goodsId);

    //商品列表
    Observable<HttpResult<String>>  getGoodsList(GoodsListRequestBean bean);

    //商品分类
    Observable<HttpResult<String>>  goodsCategoryTree();

    //商品详情
    Observable<HttpResult<String>>  goodsDetail(String type, String goodsId, String pagesize, String skuId, String currentTime);

    //是否收藏
    Observable<HttpResult<String>>  whetherCollection(String goodsId);

    //修改商品点击量
    Observable<HttpResult<String>>  modifyGoodsClicks(String sorting);

    //浏览量
    Observable<HttpResult<String>>  addGoodsBrowse(String goodsId);

    //底部购物车数量
    Observable<HttpResult<String>>  cartCount();

    //商品评论
    Observable<HttpResult<String>>  goodsComments(String goodsId, String type, String page, String pagesize);

    //商品评价数量
    Observable<HttpResult<String>>  goodsEvaluateCount(String goodsId);

    //领取优惠券
    Observable<HttpResult<String>>  receiveGoodsCoupon(String couponId);

    //获取商品推广海报
    Observable<HttpResult<String>>  getGoodsPoster(String goodsId,String mbPhoneVersionGuid);

    //获取商品优惠券列表
    Observable<HttpResult<String>>  getGoodsCouponList(int rid);

    //获取免费购列表
    Observable<HttpResult<String>>  getFreeBuyList(int page, int pagesize);

    //获取所有的折扣时间
    Observable<HttpResult<String>>  getDiscountTimeList();

    /**
     * No parameters. Any value returned comes from the fetcher's request.
     */
    Observable<HttpResult<String>>  getCurrentTime();

    Observable<HttpResult<String>>  getSignInRecords();

    Observable<HttpResult<String>>  isSignIn();

    Observable<HttpResult<String>>  signIn();

    //获取折扣商品列表
    Observable<HttpResult<String>>  getDiscountGoodsList(String time,long pagesize);

    //获取拼团列表
    Observable<HttpResult<String>>  getFriendBuyList(int page, int pagesize);

    //获取我的拼团列表
    Observable<HttpResult<String>>  getMyFriendBuyList(int page, int pagesize);

    //添加购物车
    Observable<HttpResult<String>>  addCart(String data);

    //删除购物车
    Observable<HttpResult<String>>  deleteCartGoods(String time);

    //获取可购买信息
    Observable<HttpResult<String>>  getPurchaseRestriction(String time, String goodsNum);

    //获取商家客服
    Observable<HttpResult<String>>  merchantService(String shopId);

    //添加收藏
    Observable<HttpResult<String>>  addCollection(String paramsData,String userId,String goodsId);

    //取消收藏
    Observable<HttpResult<String>>  cancelCollection(String goodsId,String userId);

    //申请退款
    Observable<HttpResult<String>>  applyRefund(String orderId);

    //获取文章标签
    Observable<HttpResult<String>>  getArticleTab(String mbPhoneVipName);

    //获取文章列表
    Observable<HttpResult<String>>  getArticleList(String p, String imageh, int imagew, String goodsId);

    //获取文章详情
    Observable<HttpResult<String>>  getArticleInfo(int id);

    //获取优惠券列表
    Observable<HttpResult<String>>  getCouponList();

    /**
     * Argument order is String, int, String, String, String. Mixing up the Strings compiles but
     * changes the request.
     */
    Observable<HttpResult<String>>  getRoomList(String roomId,int size,String currentTime,String mark,String goodsId);

    /**
     * Both arguments are Strings and are forwarded in this order.
     */
    Observable<HttpResult<String>>  getHelpDetail(String articleId, String key);
}
