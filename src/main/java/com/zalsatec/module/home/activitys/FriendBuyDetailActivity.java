/*
 * Runs the detail screen for a low-price group-buy item: the goods card, the group's state, a
 * countdown, the participants' avatars, an action button and a two-tab list below.
 * initPresenterComple reads the goods and group ids from the launching intent, builds the
 * presenter and asks it for the detail and the first list page. The presenter answers through the
 * view methods, mainly initGoodsDetail, which stores friendGoodsBean, sets activityStatus and
 * shows or hides the sections. A click on the action button is routed by activityStatus. The
 * countdown ending and a successful pay or exchange result each request the detail again, which
 * runs initGoodsDetail again.
 */
package com.zalsatec.module.home.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.manage.ShareManager;
import com.zalsatec.classes.genneral.utils.ActivityCountDownTimer;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.genneral.view.InnerRecyclerView;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.home.activitys.views.IOneYuanBuyDetailView;
import com.zalsatec.module.home.bean.FriendGoodsBean;
import com.zalsatec.module.home.dapter.FriendInfoAdapter;
import com.zalsatec.module.home.presenter.OneYuanBuyDetailPresenter;
import com.zalsatec.module.home.presenter.ipresenter.IOneYuanBuyDetailPresenter;
import com.zalsatec.module.order.activity.OrderDetailActivity;

import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_one_yuan_detail)
public class FriendBuyDetailActivity extends BaseActivity implements IOneYuanBuyDetailView,HttpCallback {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.rl_friend_goods_detail)
    private RelativeLayout rl_friend_goods_detail;
    @Id(R.id.rl_friend_award_detail)
    private RelativeLayout rl_friend_award_detail;
    @Id(R.id.tv_goods_pic_mask)
    private TextView tv_goods_pic_mask;
    @Id(R.id.tv_goods_name)
    private TextView tv_goods_name;
    @Id(R.id.tv_goods_process)
    private TextView tv_goods_process;
    @Id(R.id.tv_goods_money)
    private TextView tv_goods_money;
    @Id(R.id.tv_original_price)
    private TextView tv_original_price;
    @Id(R.id.tv_goods_title)
    private TextView tv_goods_title;
    @Id(R.id.iv_goods_pic)
    private ImageView iv_goods_pic;
    @Id(R.id.tv_join_num)
    private TextView tv_join_num;
    @Id(R.id.tv_remark)
    private TextView tv_remark;
    @Click
    @Id(R.id.tv_function)
    private TextView tv_function;
    @Click
    @Id(R.id.tv_rules)
    private TextView tv_rules;
    @Id(R.id.tv_exchange_tips)
    private TextView tv_exchange_tips;
    @Id(R.id.ll_friend_group_detail)
    private LinearLayout ll_friend_group_detail;
    @Id(R.id.ll_friend_group)
    private LinearLayout ll_friend_group;
    @Click
    @Id(R.id.tv_check_details)
    private TextView tv_check_details;
    @Id(R.id.iv_award_pic)
    private ImageView iv_award_pic;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.rv_list)
    private InnerRecyclerView rv_list;
    @Click
    @Id(R.id.tv_tab_all)
    private TextView tv_tab_all;
    @Id(R.id.tv_select_tab_all)
    private TextView tv_select_tab_all;
    @Click
    @Id(R.id.tv_tab_join)
    private TextView tv_tab_join;
    @Id(R.id.tv_select_tab_join)
    private TextView tv_select_tab_join;
    @Id(R.id.tv_empty_prompt)
    private TextView tv_empty_prompt;
    @Id(R.id.rv_free_buy)
    private RelativeLayout rv_free_buy;
    @Id(R.id.civ_friend)
    private CircleImageView civ_friend;
    @Id(R.id.rv_friends)
    private InnerRecyclerView rv_friends;
    @Id(R.id.tv_day)
    private TextView tv_day;
    @Id(R.id.tv_hour)
    private TextView tv_hour;
    @Id(R.id.tv_minute)
    private TextView tv_minute;
    @Id(R.id.tv_second)
    private TextView tv_second;
    @Id(R.id.ll_timer)
    private LinearLayout ll_timer;
    @Id(R.id.ll_timeout_tips)
    private LinearLayout ll_timeout_tips;

    /**
     * At most one countdown is alive at a time: it is cancelled before a new one starts, when the
     * finished-group layout is shown, and in onDestroy.
     */
    private ActivityCountDownTimer countDownTimer;

    private IOneYuanBuyDetailPresenter iOneYuanBuyPresenter;

    private String friendGoodsId;
    /**
     * Starts from the launching extras and is replaced by the id returned after a payment; every
     * later detail reload and share path uses the current value.
     */
    private String friendMasterId;
    private FriendInfoAdapter adapter;
    /**
     * The list instance the adapter was built on, kept only for the reference comparison in
     * setServerFriendData.
     */
    private List<FriendGoodsBean.FriendbuyMasterInfoBean.FriendbuyServantListBean> adapterServantList;

    private ShareManager shareManager;
    private FriendGoodsBean friendGoodsBean;
    private final int TYPE_STAY_PAY = 1;
    private final int TYPE_FINISH = 2;
    private final int TYPE_EXCHANGE = 3;
    private final int TYPE_AGAIN = 4;
    private final int TYPE_OVERDUE = 5;
    private final int TYPE_SHARE = 6;
    private final int TYPE_GET_MORE = 7;
    
    /**
     * Request codes for startActivityResult; onActivityResult refreshes the detail only for these
     * two codes with RESULT_OK.
     */
    public static final int REQUEST_PAY=1001;
    public static final int REQUEST_EXCHANGE=1002;
    
    /**
     * 0 matches no TYPE_ case, so tapping the action button before initGoodsDetail has picked a
     * state does nothing.
     */
    private int activityStatus=0;
    /**
     * These three fragment hooks are required overrides and do nothing on this screen.
     */
    @Override
    public void setMainItem() {

    }

    @Override
    public void showFragment(BaseFragment fragment, FragmentManager fragmentManager) {

    }

    @Override
    public void hideFragment(FragmentManager fragmentManager, BaseFragment... fragments) {

    }

    @Override
    public void initPresenterComple() {
        // With no extras both ids stay null, and they are passed to the presenter as they are.
        Bundle bundle= this.getIntent().getExtras();
        if (bundle!=null){
            friendGoodsId=bundle.getString("friendGoodsId");
            friendMasterId=bundle.getString("friendMasterId");
        }
        shareManager=ShareManager.getInstance(this);
        iOneYuanBuyPresenter=new OneYuanBuyDetailPresenter(this,this,this,rv_list);
        // The refresh view is attached before the first list request so that request has a view to
        // fill.
        iOneYuanBuyPresenter.initXrfreshView(xrefresh);
        iOneYuanBuyPresenter.findFriendBuyGoodsDetail(friendGoodsId,friendMasterId);
        iOneYuanBuyPresenter.findFriendBuyGoodsList(1);
    }



    @Override
    public void initView() {
        tvw_title.setText("一元领好物");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_tab_all:
                selectTabAll();
                break;
            case R.id.tv_tab_join:
                selectTabJoin();
                break;
            case R.id.tv_function:
                // Each case follows the state chosen in initGoodsDetail; TYPE_FINISH and
                // TYPE_OVERDUE do nothing, so those grey buttons ignore taps.
                switch (activityStatus){
                    case TYPE_STAY_PAY:
                        iOneYuanBuyPresenter.openDialog();
                        break;
                    case TYPE_FINISH:

                        break;
                    case TYPE_EXCHANGE:
                        Intent intent = new Intent(this, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Goods id and group id go to the goods page, and the result under
                        // REQUEST_EXCHANGE triggers a detail reload.
                        bundle.putString("id", friendGoodsBean.getGoods_id() + "");
                        MLog.d("GoodsDetailActivity","startActivity friendMasterId:"+friendMasterId);
                        bundle.putString("friendbuy_master_id", friendMasterId + "");
                        intent.putExtras(bundle);
                        startActivityResult(intent,REQUEST_EXCHANGE);
                       break;
                    case TYPE_AGAIN:
                        // Asks for the detail with group id "0" instead of the stored one;
                        // friendMasterId itself is left unchanged.
                        iOneYuanBuyPresenter.findFriendBuyGoodsDetail(friendGoodsId,"0");
                        break;
                    case TYPE_SHARE:
                        // The progress dialog is opened before the share call; closing it is left
                        // to code outside this class.
                        AlertDialogUtil.showProgressDlg(this,"请稍后...",true);
                        // The share path embeds both ids; the adapter's add-friend click builds
                        // the same path.
                        String path = "distributionpages/one_yuan_purchase_des/one_yuan_purchase_des?friendbuy_goods_id=" + this.friendGoodsId + "&friendbuy_master_id=" + friendMasterId;
                        shareManager.shareToWXProgram(friendGoodsBean.getGoods_name(),
                                "商品详情", path,
                                PicassoHelper.imgPath(friendGoodsBean.getShare_cover()));
                        break;
                    case TYPE_GET_MORE:
                        finish();
                        break;
                    case TYPE_OVERDUE:
                        break;
                }
                break;
            case R.id.tv_rules:
                iOneYuanBuyPresenter.openRulesDialog();
                break;
            case R.id.tv_check_details:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // This button is made visible only in the TYPE_AGAIN branch, where the group info
                // exists, so the order id can be read here.
                bundle.putString("order_id", friendGoodsBean.getFriendbuy_master_info().getOrder_id());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both callback methods are empty, so any response delivered through this interface is ignored
     * by the activity itself.
     */
    @Override
    public void onSuccess(ResponseBean responseBean) {

    }

    @Override
    public void onFail(int code, ErrorBean bean) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void initGoodsDetail(FriendGoodsBean friendGoodsBean) {
        this.friendGoodsBean = friendGoodsBean;
        // Header text is built from price and short name; these three lines run for every state
        // before the branching below.
        tv_goods_title.setText(friendGoodsBean.getPrice()+"元领"+friendGoodsBean.getShort_goods_name());
        tv_join_num.setText("已有" + friendGoodsBean.getBase_persons_num() + "人参加");
        tv_remark.setText("【活动说明】\n" + friendGoodsBean.getRemark());

        // No group info means the user has not started or joined a group for this item; the goods
        // status and group id then decide between ended and waiting to pay.
        if (friendGoodsBean.getFriendbuy_master_info() == null) {
            initSpellGroupBeforeData(friendGoodsBean);
            if (4==friendGoodsBean.getStatus()) {
               //活动失效
                activityStatus=TYPE_FINISH;
                tv_goods_pic_mask.setVisibility(View.VISIBLE);
                setFunctionBtn(false, "活动已结束");
                rv_free_buy.setVisibility(View.GONE);
                tv_goods_pic_mask.setText("活动已结束");
                MLog.d("OneYuanBuyDetailActivity","----444444");

            } else {
                // When group info is missing, the goods status is not 4, and the group id is not
                // 0, no branch matches and activityStatus keeps its previous value.
                if (0==friendGoodsBean.getFriendbuy_master_id()){
                    //待发起
                    activityStatus=TYPE_STAY_PAY;
                    tv_goods_pic_mask.setVisibility(View.GONE);
                    rv_free_buy.setVisibility(View.GONE);
                    setFunctionBtn(true,"支付"+friendGoodsBean.getPrice()+"元，开团拿好物");

                }

            }

        } else {
            if (0 == friendGoodsBean.getFriendbuy_master_info().getStatus()) {
                // initSpellGroupBeforeData hides the timer, so the timer must be shown and started
                // after this call, as done further down.
                initSpellGroupBeforeData(friendGoodsBean);

                tv_goods_pic_mask.setVisibility(View.GONE);

                //拼团中；本人是否是团长
                if (friendGoodsBean.getSefl_uid() == friendGoodsBean.getFriendbuy_master_info().getFriendbuy_master_uid()) {
                    activityStatus=TYPE_SHARE;
                    //分享助力
                    setFunctionBtn(true,"拉"+(friendGoodsBean.getNeed_friend_num()-friendGoodsBean.getFriendbuy_master_info().getFriendbuy_servant_list().size())+"名新人付"+friendGoodsBean.getPrice()+"元");

                } else {
                    //已参团，去拿更多好物
                    activityStatus =TYPE_GET_MORE;
                    setFunctionBtn(true,"已拼团，去拿更多好物");

                }
                // Shown here because initSpellGroupBeforeData above hid it.
                ll_timer.setVisibility(View.VISIBLE);
                initTimer();

                rv_free_buy.setVisibility(View.VISIBLE);
                PicassoHelper.load(this, PicassoHelper.imgPath(friendGoodsBean.getFriendbuy_master_info().getUser_headimg()), civ_friend,
                        R.drawable.bg_default, R.drawable.bg_default);
                // Repeated loads pass the adapter the list from each new bean, so the adapter is
                // rebuilt whenever the bean changes.
                setServerFriendData(friendGoodsBean.getFriendbuy_master_info().getFriendbuy_servant_list(), friendGoodsBean.getNeed_friend_num());


            } else if (2 == friendGoodsBean.getFriendbuy_master_info().getStatus()) {
                //活动结束，拼团失败
                activityStatus=TYPE_FINISH;
                initSpellGroupBeforeData(friendGoodsBean);
                tv_goods_pic_mask.setVisibility(View.VISIBLE);
                setFunctionBtn(false,"活动已结束");
                ll_timer.setVisibility(View.VISIBLE);
                // The timer also runs for a failed group; if time is left, its end triggers
                // another detail load.
                initTimer();

                rv_free_buy.setVisibility(View.VISIBLE);
                PicassoHelper.load(this, PicassoHelper.imgPath(friendGoodsBean.getFriendbuy_master_info().getUser_headimg()), civ_friend,
                        R.drawable.bg_default, R.drawable.bg_default);
                setServerFriendData(friendGoodsBean.getFriendbuy_master_info().getFriendbuy_servant_list(), friendGoodsBean.getNeed_friend_num());

                tv_goods_pic_mask.setText("活动已结束\n 拼团失败");


            } else {
                //订单状态,

                if (0 == friendGoodsBean.getFriendbuy_master_info().getOrder_status()) {
                    // Exchange is offered only while the goods status is neither 3 nor 4;
                    // otherwise activityStatus and the layout stay as they were.
                    if (TYPE_EXCHANGE!=friendGoodsBean.getStatus()&&TYPE_AGAIN!= friendGoodsBean.getStatus()) {
                        //未兑换
                        activityStatus=TYPE_EXCHANGE;
                        // Switches to the finished layout; it needs the group info, which this
                        // branch guarantees.
                        initSpellGroupAfterData(friendGoodsBean);
                        tv_check_details.setVisibility(View.GONE);
                        setFunctionBtn(true,"立即兑换");
                        ll_timeout_tips.setVisibility(View.GONE);
                    }

                } else if (1 == friendGoodsBean.getFriendbuy_master_info().getOrder_status()) {
                    //再次发起

                    activityStatus=TYPE_AGAIN;
                    initSpellGroupAfterData(friendGoodsBean);
                    tv_check_details.setVisibility(View.VISIBLE);
                    setFunctionBtn(true,"再次发起拼团");
                    ll_timeout_tips.setVisibility(View.GONE);
                } else if (2 == friendGoodsBean.getFriendbuy_master_info().getOrder_status()) {
                    //兑换已超时

                    activityStatus=TYPE_OVERDUE;
                    initSpellGroupAfterData(friendGoodsBean);
                    tv_check_details.setVisibility(View.GONE);
                    // The exchange text stays but with the grey style, and TYPE_OVERDUE ignores
                    // the tap.
                    setFunctionBtn(false,"立即兑换");

                    ll_timeout_tips.setVisibility(View.VISIBLE);

                }

            }

        }

    }

    /**
     * 全部列表tab被选中
     */
    private void selectTabAll() {
        // Each tab is a pair of views: the selected one is shown and the plain one hidden.
        // Changing tabs reloads from page 1.
        tv_select_tab_all.setVisibility(View.VISIBLE);
        tv_tab_all.setVisibility(View.GONE);
        tv_select_tab_join.setVisibility(View.GONE);
        tv_tab_join.setVisibility(View.VISIBLE);
        iOneYuanBuyPresenter.findFriendBuyGoodsList(1);
    }

    /**
     * 参与列表tab被选中
     */
    private void selectTabJoin() {
        tv_select_tab_all.setVisibility(View.GONE);
        tv_tab_all.setVisibility(View.VISIBLE);
        tv_select_tab_join.setVisibility(View.VISIBLE);
        tv_tab_join.setVisibility(View.GONE);
        // The joined tab asks the presenter for a different list than the all tab but writes to
        // the same list view.
        iOneYuanBuyPresenter.findMyFriendBuyGoodsList(1);
    }
    @Override
    public void setEmptyPrompt(int size) {
        // Zero or a negative size shows the empty prompt and hides the list.
        if (size>0){
         tv_empty_prompt.setVisibility(View.GONE);
         rv_list.setVisibility(View.VISIBLE);
        }else {
            tv_empty_prompt.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void startActivityResult(Intent intent, int requestCode) {
        // Lets the presenter start screens whose results come back to onActivityResult here; a
        // payment must come back with REQUEST_PAY to be handled.
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Only text and styling change: true gives black text on the active background, false gives
     * white on grey. The view stays clickable either way.
     */
    private void setFunctionBtn(boolean b, String content){
        tv_function.setText(content);
        if (b) {
            tv_function.setTextColor(Color.BLACK);
            tv_function.setBackgroundResource(R.drawable.bg_btn_activity);
        } else {
            tv_function.setTextColor(Color.WHITE);
            tv_function.setBackgroundResource(R.drawable.bg_corners_20_c8c8c8);
        }
    }


    public void initTimer() {
        // A reload starts a new countdown, so the previous load's timer is stopped first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Expired_lefttime is read as seconds. At zero or below, all four fields show 0 and no
        // timer is started, so there is no finish reload and no repeated reloading.
        if (friendGoodsBean.getFriendbuy_master_info().getExpired_lefttime() <= 0) {
            tv_day.setText("0");
            tv_hour.setText("0");
            tv_minute.setText("0");
            tv_second.setText("0");
            return;
        }
        // Seconds become milliseconds for the timer: 90 becomes 90000 ms, ticking every 1000 ms
        // with day, hour, minute and second parts.
        countDownTimer = new ActivityCountDownTimer(this, friendGoodsBean.getFriendbuy_master_info().getExpired_lefttime() * 1000L, 1000L) {
            @Override
            public void onTick(long day, long hour, long minute, long second) {
                tv_day.setText(String.valueOf(day));
                tv_hour.setText(String.valueOf(hour));
                tv_minute.setText(String.valueOf(minute));
                tv_second.setText(String.valueOf(second));
            }
        };
        countDownTimer.setOnFinishListener(new ActivityCountDownTimer.OnFinishListener() {
            @Override
            public void finish() {
                // Reloading when time runs out lets initGoodsDetail show the group's new state.
                iOneYuanBuyPresenter.findFriendBuyGoodsDetail(friendGoodsId,friendMasterId);
            }
        });
        countDownTimer.startTime();
    }

    /**
     * 初始化拼团前数据
     *
     * @param friendGoodsBean
     */
    private void initSpellGroupBeforeData(FriendGoodsBean friendGoodsBean) {
        // Shows the goods card and hides every finished-group section, the timer included; callers
        // that need the timer show it afterwards.
        rl_friend_goods_detail.setVisibility(View.VISIBLE);
        rl_friend_award_detail.setVisibility(View.GONE);
        tv_goods_name.setText(friendGoodsBean.getShort_goods_name());
        tv_goods_money.setText(String.valueOf(friendGoodsBean.getPrice()));
        tv_goods_process.setText("拉" + friendGoodsBean.getNeed_friend_num() + "名新人付" + friendGoodsBean.getPrice() + "元");
        tv_original_price.setText("¥" + friendGoodsBean.getPromotion_price());
        // setFlags replaces the paint's flags with the strike-through flag so the original price
        // is drawn crossed out.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加横线
        PicassoHelper.load(this, PicassoHelper.imgPath(friendGoodsBean.getPic_cover_small()), iv_goods_pic);
        tv_exchange_tips.setVisibility(View.GONE);
        ll_friend_group_detail.setVisibility(View.GONE);
        tv_check_details.setVisibility(View.GONE);
        ll_timer.setVisibility(View.GONE);

    }

    /**
     * 初始化拼团后的数据
     */
    private void initSpellGroupAfterData(FriendGoodsBean friendGoodsBean) {
        rl_friend_goods_detail.setVisibility(View.GONE);
        rl_friend_award_detail.setVisibility(View.VISIBLE);
        // The countdown row is hidden here, so its timer is cancelled too and can no longer
        // trigger reloads.
        rv_free_buy.setVisibility(View.GONE);
        ll_timer.setVisibility(View.GONE);
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        PicassoHelper.load(this, PicassoHelper.imgPath(friendGoodsBean.getPic_cover_small()), iv_award_pic,
                R.drawable.bg_default, R.drawable.bg_default);
        tv_exchange_tips.setVisibility(View.VISIBLE);
        ll_friend_group_detail.setVisibility(View.VISIBLE);
        // The group info is read without a null check; this is only called from branches where it
        // exists.
        setGroupDetailData(friendGoodsBean.getFriendbuy_master_info().getFriendbuy_servant_list(),friendGoodsBean.getFriendbuy_master_info());

    }

    /**
     * 设置参团好友列表
     *
     * @param friendbuy_servant_list
     */
    private void setServerFriendData(List<FriendGoodsBean.FriendbuyMasterInfoBean.FriendbuyServantListBean> friendbuy_servant_list, int persons_num) {
        // The adapter is built on the first call and again whenever a different list is passed in.
        // Calls with the same list just notify it.
        if (adapter==null || adapterServantList!=friendbuy_servant_list) {
            adapterServantList = friendbuy_servant_list;
            adapter = new FriendInfoAdapter(this, friendbuy_servant_list, persons_num );
            adapter.setOnAddClickListener(new FriendInfoAdapter.OnAddClickListener() {
                @Override
                public void onClick() {
                    if (activityStatus==TYPE_FINISH){
                        showMessage("活动已结束");
                    }else {
                        AlertDialogUtil.showProgressDlg(FriendBuyDetailActivity.this,"请稍后...",true);
                        String path = "distributionpages/one_yuan_purchase_des/one_yuan_purchase_des?friendbuy_goods_id=" + friendGoodsId + "&friendbuy_master_id="+friendMasterId;
                        shareManager.shareToWXProgram(friendGoodsBean.getGoods_name(),
                                "商品详情", path,
                                PicassoHelper.imgPath(friendGoodsBean.getShare_cover()));
                    }

                }
            });
            rv_friends.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置拼团详情布局
     * @param friendbuy_servant_list
     * @param mInfobean
     */
    private void setGroupDetailData(List<FriendGoodsBean.FriendbuyMasterInfoBean.FriendbuyServantListBean> friendbuy_servant_list,  FriendGoodsBean.FriendbuyMasterInfoBean mInfobean) {
        // Old icons are removed first so a reload does not add a second row.
        ll_friend_group.removeAllViews();
        // One more icon than participants: index 0 is the initiator with the label shown, and
        // index i shows participant i-1. Two participants give three icons.
        for (int i = 0;i < friendbuy_servant_list.size()+1;i++){
            View view = LayoutInflater.from(this).inflate(R.layout.layout_friend_icon_status,null);
            CircleImageView civ_friend = (CircleImageView)view.findViewById(R.id.civ_friend);
            TextView tv_friend_rank = (TextView)view.findViewById(R.id.tv_friend_rank);
            if(i == 0){
                PicassoHelper.load(this, PicassoHelper.imgPath(mInfobean.getUser_headimg()), civ_friend,
                        R.drawable.bg_default, R.drawable.bg_default);
                tv_friend_rank.setVisibility(View.VISIBLE);
                tv_friend_rank.setText("发起人");
            }else {
                PicassoHelper.load(this, PicassoHelper.imgPath(friendbuy_servant_list.get(i-1).getUser_headimg()), civ_friend,
                        R.drawable.bg_default, R.drawable.bg_default);
                // INVISIBLE rather than GONE keeps the label's space, so every icon keeps the same
                // height.
                tv_friend_rank.setVisibility(View.INVISIBLE);
            }
            ll_friend_group.addView(view);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.d("OneYuanBuyDetailActivity","onActivityResult resultCode:"+resultCode);
        MLog.d("OneYuanBuyDetailActivity","onActivityResult requestCode:"+requestCode);
        if (resultCode==RESULT_OK){
            // A successful payment must return the new group id in the result intent; without data
            // nothing is refreshed and the old id stays.
            if (requestCode==REQUEST_PAY){
                //支付成功
                if (data!=null){
                    friendMasterId=data.getStringExtra("friendbuy_master_id");
                    MLog.d("OneYuanBuyDetailActivity","onActivityResult friendMasterId:"+friendMasterId);
                    iOneYuanBuyPresenter.findFriendBuyGoodsDetail(friendGoodsId,friendMasterId);

                }
            }else if (requestCode==REQUEST_EXCHANGE){
                //兑换成功，刷新详情
                iOneYuanBuyPresenter.findFriendBuyGoodsDetail(friendGoodsId,friendMasterId);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the finish listener cannot ask the presenter for a
        // reload after the screen is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
         super.onDestroy();
    }
}
