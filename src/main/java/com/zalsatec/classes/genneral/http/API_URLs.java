/*
 * Holds the request script name and a set of string constants that identify server methods,
 * grouped by feature: login, home page, specials, goods and cart, discounts, friend help, live
 * rooms, sign-in, orders and member center. Every constant other than PORT_API follows a dotted
 * three-part pattern such as "System.Goods.goodsList". Most start with "System", and a few start
 * with plugin-style prefixes such as "NsMemberSign". Because these are static final String
 * constants, Java copies their values into the classes that use them, so changing a value requires
 * recompiling those classes as well.
 */
package com.zalsatec.classes.genneral.http;

/**
 * description : 请求url
 */
public class API_URLs {
    /**
     * This constant holds only the script file name. The class never joins it with a host or with
     * the dotted method names below, so callers must combine them.
     */
    public static final String PORT_API = "api.php";

    /*******登录 Login******/

    //账号登录
    public static final String ACCOUNT_LOGIN = "System.Login.login";
    //手机登录
    public static final String MOBILE_LOGIN = "System.Login.mobileLoginAPI";
    //微信登录
    public static final String WE_CHAT_LOGIN = "System.Login.loginByWchatToken";
    //账号注册
    public static final String ACCOUNT_REGISTER = "System.Login.usernameRegister";
    //手机注册
    public static final String MOBILE_REGISTER = "System.Login.mobileRegisterAPI";
    //注册协议
    public static final String REGISTER_AGREEMENT = "System.Login.registerAgreement";

    /*******首页 Page******/

    //首页数据
    public static final String HOME_PAGE_DATE = "NsDiyView.DiyView.getDiyView";

    /*******全部专题 Special******/

    //全部专题
    public static final String GET_ALL_SPECIAL = "System.Goods.promotionTopic";
    //专题商品列表
    public static final String GET_BRAND_SPECIAL = "System.Goods.promotionTopicDetail";
    //获取专属分享海报
    public static final String GET_SPECIAL_POSTER = "System.Goods.promotionTopicPoster";

    /*******辅助 Auxiliary******/

    //发送动态码
    public static final String SEND_DYNAMIC_CODE = "System.Send.sendDynamicCode";
    //查询商品限购
    public static final String GET_PURCHASE_RESTRICTION = "System.Goods.goodsPurchaseRestriction";


    /*******分类 Category******/

    //获取商品分类列表树
    public static final String GOODS_CATEGORY_TREE = "System.Goods.goodsCategoryTree";


    /*******商品 Merchandise******/

    //商品列表
    public static final String GET_GOODS_LIST = "System.Goods.goodsList";
    //获取首页的商品列表
    public static final String GET_GUESS_LIKES = "System.Goods.guessMemberLikes";
    //判断是否收藏过该商品
    public static final String WHETHER_COLLECTION = "System.Goods.whetherCollection";
    //收藏
    public static final String ADD_COLLECTION = "System.Member.addCollection";
    //取消收藏
    public static final String CANCEL_COLLECTION = "System.Member.cancelCollection";
    //获取商品条件
    public static final String GOODS_LIST_CONDITIONS = "System.Goods.goodsListByConditions";
    //商品详情
    public static final String GOODS_DETAIL = "System.Goods.goodsDetail";
    //获取优惠券
    public static final String GET_GOODS_COUPON_LIST = "System.Goods.couponList";
    //加入购物车
    public static final String ADD_CART = "System.Goods.addCart";
    //查询购物车
    public static final String GET_CART_LIST = "System.Goods.cartList";
    //商品浏览
    public static final String GOODS_BROWSE = "System.Goods.addGoodsBrowse";
    //商品评论
    public static final String GOODS_COMMENTS = "System.Goods.goodsComments";
    //商品评价数量
    public static final String GOODS_EVALUATE_COUNT = "System.Goods.goodsEvaluateCount";
    //获取商品海报
    public static final String GOODS_POSTER = "System.Goods.getGoodsPoster";
    //商品点赞
    public static final String GOODS_CLICKS = "System.Goods.modifyGoodsClicks";
    //获取购物车中商品数量
    public static final String CART_COUNT = "System.Goods.cartCount";
    //修改购物车中商品数量
    public static final String MODIFY_CART_NUM = "System.Goods.modifyCartNum";
    //删除购物车商品
    public static final String DELETE_CART_GOODS = "System.Goods.deleteCartByGoods";
    //删除购物车
    public static final String DELETE_CART = "System.Goods.deleteCart";
    //获取商品所有优惠券列表
    public static final String GET_COUPON_LIST = "System.Promotion.getCouponList";
    //领取优惠券
    public static final String RECEIVE_COUPON = "System.Goods.receiveGoodsCoupon";
    //获取领券中心优惠券
    public static final String GET_COUPON = "System.Member.coupon";
    //已拥有优惠券
    public static final String FETCH_COUPON = "System.Member.getCoupon";
    //可领取优惠券
    public static final String GET_CAN_RECEIVE_COUPON = "System.Member.canReceiveCouponQuery";
    //获取商品海报
    public static final String GET_POSTER = "System.Goods.getPoster";
    //获取微信小程序浮动广告列表
    public static final String GET_AD_POPUPS = "System.Shop.appletFloating";
    //获取广告链接跳转商品ID集合
    public static final String GET_ADV_DETAIL = "System.Shop.advDetail";

    /*******限时折扣 discountWithin******/

    //查询折扣时间列表
    public static final String GET_DISCOUNT_TIME_LIST = "System.Goods.getDiscountWithinList";
    //查询折扣商品列表
    public static final String GET_DISCOUNT_GOODS_LIST = "System.Goods.getDiscountWithinGoods";
    //查询最新折扣商品
    public static final String GET_NEWEST_DISCOUNT_GOODS = "System.Goods.newestDiscount";

    /*******好友助力 friendbuy******/

    //查询好友助力商品列表
    public static final String GET_FRIEND_BUY_LIST = "System.Friendbuy.getFriendbuyGoodsList";
    //获取我的好友助力列表
    public static final String GET_MY_FRIEND_BUY_LIST = "System.Friendbuy.getMyFriendbuyGoodsList";
    //退款
    public static final String REFUND = "System.Friendbuy.refund";

    /*******秒抢 FreeBuy******/

    //查询秒抢商品列表
    public static final String GET_FREE_BUY_LIST = "System.Goods.goodsFreebuyList";
    //查询秒抢商品海报
    public static final String GET_FREE_BUY_POSTER = "System.Goods.getGoodsFreebuyPoster";

    /*******直播 Live******/

    //直播间列表
    public static final String GET_ROOM_LIST = "NsWxappLive.Room.roomlist";

    /*******签到 SignIn******/

    //是否已签到
    public static final String IS_SIGN_IN = "NsMemberSign.MemberSign.isSignIn";
    //签到
    public static final String SIGN_IN = "NsMemberSign.MemberSign.signIn";
    //签到记录
    public static final String GET_SIGN_IN_RECORDS = "NsMemberSign.MemberSign.signInRecordsForApp";

    /*******订单 order******/

    //订单计算
    public static final String GET_ORDER_CALCULATE = "System.Order.orderCalculate";
    //获取支付信息
    public static final String GET_PAY_INFO = "System.Pay.payInfo";
    //创建订单
    public static final String COMMIT_ORDER = "System.Order.orderCreate";
    //获取订单数据
    public static final String GET_ORDER_DATA_COLLATION = "System.Order.orderDataCollation";
    //获取个人订单数量
    public static final String GET_ORDER_COUNT = "System.Order.orderCount";
    //获取发货信息
    public static final String ORDER_EXPRESS_MESSAGE = "System.Order.orderExpressMessageList";
    //订单详情
    public static final String GET_ORDER_DETAIL = "System.Order.orderDetail";
    //获取商品物流信息（物流）
    public static final String GET_LOGISTICS = "System.Order.logistics";
    //订单删除
    public static final String DELETE_ORDER = "System.Order.deleteOrder";
    //订单关闭
    public static final String CLOSE_ORDER = "System.Order.orderClose";
    //订单收货
    public static final String TAKE_DELIVERY = "System.Order.orderTakeDelivery";
    //订单退款
    public static final String ORDER_REFUND = "System.Order.orderRefund";
    //获取订单退款详情
    public static final String GET_REFUND_DETAIL = "System.Order.refundDetail";
    //订单申请退款
    public static final String APPLY_ORDER_REFUND = "System.Order.applyOrderRefund";
    //订单撤销退款
    public static final String CANCEL_ORDER_REFUND = "System.Order.cancelOrderRefund";
    //订单评价详情
    public static final String EVALUATION_DETAIL = "System.Order.evaluationDetail";
    //订单评价追评
    public static final String REVIEW_EVALUATION_DETAIL = "System.Order.reviewEvaluateDetail";
    //订单评价
    public static final String ADD_EVALUATION = "System.Order.addGoodsEvaluate";
    //订单评价晒图
    public static final String ADD_REVIEW_EVALUATION = "System.Order.addGoodsReviewEvaluate";

    /*******会员中心 MemberCenter******/

    //设置商城售后收货地址
    public static final String SET_SHOP_ORDER_RETURN = "System.Shop.shopOrderReturnSet";
    //获取商城认证信息
    public static final String GET_HELP_INFO = "System.Shop.certifyInfo";
    //获取商城认证分类列表
    public static final String GET_HELP_CLASS_LIST = "System.Shop.certifyClassList";
    //帮助详情
    public static final String GET_HELP_DETAIL = "System.Help.detail";
    //申请商城认证信息
    public static final String APPLY_SERVICE = "System.Distribution.applyService";

    //上传图片
    public static final String UPLOAD_IMAGE = "System.Upload.uploadImage";
    //修改头像
    public static final String MODIFY_FACE = "System.Member.modifyFace";
    //积分记录列表
    public static final String INTEGRAL_RECORDS_LIST = "System.Member.accountRecordsList";
    //是否注册分销商
    public static final String PROMOTER_DETAIL = "System.Distribution.promoterDetail";
    //更新推广海报
    public static final String UPDATE_PROMOTER = "System.Distribution.updatePromoter";
    //获取商户微信/手机号码
    public static final String MERCHANT_SERVICE = "System.Config.merchantService";
    //获取用户会员号二维码
    public static final String PROMOTE_QR_CODE = "System.Distribution.userFxQrcode";
    //获取分销用户二维码
    public static final String PROMOTE_QR_CODE_2 = "System.Distribution.userFxQrcode2";
    //店铺经营
    public static final String DISTRIBUTION_GOODS_LIST = "System.Distribution.distributionGoodsList";
    //获取用户账户信息
    public static final String MEMBER_ACCOUNT = "System.Member.memberAccount";
    //获取会员等级信息
    public static final String MEMBER_INFO = "System.Member.memberInfo";
    //会员等级参数
    public static final String MEMBER_LEVEL = "System.Member.memberLevel";
    //文章分类
    public static final String ARTICLE_CLASS_TAB = "System.Article.articleClassList";
    //文章列表
    public static final String ARTICLE_LIST = "System.Article.articleList";
    //文章详情
    public static final String ARTICLE_INFO = "System.Article.articleInfo";
    //校验手机号是否重复
    public static final String CHECK_MOBILE = "System.Member.checkMobile";
    //获取当前时间
    public static final String GET_CURRENT_TIME = "System.Goods.getCurrentTime";
}
