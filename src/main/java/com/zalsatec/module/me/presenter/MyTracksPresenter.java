/*
 * Shows the member's browsing footprint grouped by day, a category filter bar and a guessed-goods
 * list. All three requests go to one "/api.php" path and are told apart by request id and a
 * "method" body parameter. getTracks, getGoodsList and delTracks build and send the requests, and
 * onCall dispatches each response on id 1000, 1001 or 1002. A footprint response rebuilds
 * ll_content row by row through initTtack and initContent, and the first one also builds the
 * category bar through initCategory. A delete response restarts pull-refresh, whose listener calls
 * getTracks again with the stored category_id, so the list is redrawn after each removal.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.me.activity.views.IMyTracksView;
import com.zalsatec.module.me.adapter.TrackGoodAdapter;
import com.zalsatec.module.me.bean.CategoryBean;
import com.zalsatec.module.me.bean.GoodBean;
import com.zalsatec.module.me.bean.TrackBean;
import com.zalsatec.module.me.bean.TrackGoodBean;
import com.zalsatec.module.me.presenter.ipresenter.IMyTracksPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的足迹
 */

public class MyTracksPresenter extends BasePresenterCompl implements IMyTracksPresenter {

    /**
     * Request id 1000 is the guessed-likes goods list; getParameter(1000, this) in getGoodsList
     * picks up this field's path, GET method and filter.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String goodslist_URL="/api.php";

    /**
     * Request id 1001 fetches the footprint and category lists; onBefore reports a request start
     * only for this id.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String getTracks_URL="/api.php";

    /**
     * Request id 1002 deletes one footprint entry and is sent as POST.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String delTracks_URL="/api.php";

    /**
     * Set by initXrfreshView; onAfter uses it for every request and the delete response uses it
     * too, so initXrfreshView must run before any request completes.
     */
    private XRefreshView xRefreshView;
    private int index=1;//列表的分页标记
    private ArrayList<TrackGoodBean> data_list=new ArrayList<>();
    private ArrayList<CategoryBean> categoryList=new ArrayList<>();
    /**
     * Day label ("M月D日") of the group initTtack is drawing; it is reset to empty at each rebuild,
     * so the first track always opens a new group.
     */
    private String date;
    private IMyTracksView iMyTracksView;
    private Context context;
    private RecyclerView rv_list;
    private LinearLayout ll_content;
    private LinearLayout ll_date;
    /**
     * Last category requested, reused by pull-refresh; null until getTracks first runs, and an
     * empty string for the prepended all-goods entry.
     */
    private String category_id;
    /**
     * Category item views from the latest initCategory, kept so init can grey them all before
     * highlighting the clicked one.
     */
    private List<View> dateView;
    /**
     * Becomes true after the first footprint response, even one with no category_list; from then
     * on, responses no longer rebuild the category bar.
     */
    private boolean isFirst;//是否已经加载过分类列表
    private TrackGoodAdapter adapter;
    public MyTracksPresenter(IMyTracksView iMyTracksView, Context context, LinearLayout ll_content,LinearLayout ll_date,RecyclerView rv_list) {
        this.iMyTracksView = iMyTracksView;
        this.rv_list=rv_list;
        this.context=context;
        this.ll_content=ll_content;
        this.ll_date= ll_date;
        // The adapter is bound once here; goods responses change its contents instead of creating
        // a new adapter.
        adapter=new TrackGoodAdapter(context,data_list);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        // Load-more stays off because getTracks fetches the footprint in a single request with
        // page_index 1; only pull-to-refresh reloads it.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getGoodsList(int page) {
         Parameter  parameter=getParameter(1000,this);
        parameter.addBodyParameter("method","System.Goods.guessMemberLikes");
        parameter.addBodyParameter("page_size","10");
        // Each call asks for one 10-item page, but the response handler replaces the list rather
        // than appending, so a later page shows in place of earlier ones.
        parameter.addBodyParameter("page_index",page+"");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getTracks(String category_id) {
        // Stored so that refresh, and the reload after a delete, fetch the same category.
        this.category_id=category_id;
        Parameter  parameter=getParameter(1001,this);
        parameter.addBodyParameter("method","System.Member.footprint");
        parameter.addBodyParameter("page_size","0");
        parameter.addBodyParameter("page_index","1");
        parameter.addBodyParameter("category_id",category_id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
        return;
    }

    public void delTracks(String browse_id) {
        Parameter  parameter=getParameter(1002,this);
        parameter.addBodyParameter("method","System.Member.deleteFootprint");
        // Deletion is keyed by browse_id, so the value is the footprint record's browse id passed
        // in from initContent, not the goods id.
        parameter.addBodyParameter("type","browse_id");
        parameter.addBodyParameter("value",browse_id);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
        return;
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base class handles the response first; the id then decides how the JSON "data"
        // string is parsed.
        super.onCall(responseBean);
        try {
            if(responseBean.getId() == 1000) {//猜你喜欢
                JSONObject dataJson = new JSONObject(responseBean.getBean().toString());
                String data=dataJson.optString("data");
                if(!StringUtil.isEmpty(data)){
                    Gson gson=new Gson();
                    ArrayList<TrackGoodBean> goods=gson.fromJson(data, new TypeToken<ArrayList<TrackGoodBean>>() {
                    }.getType());
                    // Guessed goods replace the list wholesale; an empty or missing "data" leaves
                    // the current list untouched.
                    data_list.clear();
                    data_list.addAll(goods);
                    if(data_list!=null){
                        adapter.setList(goods);
                        adapter.notifyDataSetChanged();
                    }
                }
            }else if(responseBean.getId() == 1001) {//足迹
                JSONObject dataJson = new JSONObject(responseBean.getBean().toString());
                String goods=dataJson.optString("data");
                String category=dataJson.optString("category_list");
                if(!StringUtil.isEmpty(goods)){//足迹列表
                    Gson gson=new Gson();
                    ArrayList<TrackBean> tracks=gson.fromJson(goods, new TypeToken<ArrayList<TrackBean>>() {}.getType());
                    if(tracks!=null){
                        initTtack(tracks);
                    }
                }
                // The bar gets a synthetic "全部宝贝" entry with an empty id prepended, so index 0
                // always means all categories.
                if(!isFirst&&!StringUtil.isEmpty(category)){//加载分类列表，加载过一次了，先不刷新了
                    Gson gson1=new Gson();
                    ArrayList<CategoryBean> categorys=gson1.fromJson(category, new TypeToken<ArrayList<CategoryBean>>() {}.getType());
                    if(categorys!=null){
                        categoryList.clear();
                        categoryList.add(new CategoryBean("全部宝贝",""));//第一个默认全部宝贝
                        categoryList.addAll(categorys);
                        initCategory(categoryList);
                    }
                }
                // Set whether or not categories arrived, so if the first response lacks
                // category_list, the bar is never built later.
                isFirst=true;
            }else if(responseBean.getId() == 1002) {
                // Starting the refresh makes the listener reload the footprint, so the deleted row
                // disappears only after the server has responded.
                xRefreshView.startRefresh();
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged, and the views keep their previous content.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        if(error!=null){
            // A null error shows no message.
            iMyTracksView.showMession(error.getMessage());
        }

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if(id==1001){
            iMyTracksView.onRequestStart();
        }
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs for every request id, unlike onBefore, so for ids 1000 and 1002 onRequestEnd
        // arrives without a matching onRequestStart.
        iMyTracksView.onRequestEnd();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }
    /*
       足迹列表
     */
    private void initTtack(ArrayList<TrackBean> list) {
        // Rebuilds the whole timeline. A track whose day differs from the field date opens a new
        // group and shows the day label; matching tracks hide the label. Backgrounds round the
        // outer corners of each group: for days [A, A, A, B], item 0 is top-rounded, item 1 plain
        // white, item 2 bottom-rounded, and item 3, alone in its day, gets bg_white_6.
        ll_content.removeAllViews();
        date="";
        // The view receives the list, even an empty one, before any rows are drawn.
        iMyTracksView.noData(list);
        MLog.d("tracks","initTrack list:"+list.size());
        MLog.d("tracks","initTrack date:"+date);
        for(int i=0;i<list.size();i++){
            View convertView= LayoutInflater.from(context).inflate(R.layout.item_track, null);
            LinearLayout content=(LinearLayout) convertView.findViewById(R.id.content);
            LinearLayout  ll_item=(LinearLayout) convertView.findViewById(R.id.ll_item);
            TextView  tv_top_height=(TextView) convertView.findViewById(R.id.tv_top_height);
            TextView  tv_bottom_height=(TextView)convertView.findViewById(R.id.tv_bottom_height);
            TextView  tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            TrackBean trackBean=list.get(i);
            // Only the very last track shows the bottom spacer, which closes the timeline.
            if(i==list.size()-1){//如果是最后一个元素，下方的虚线高度
                tv_bottom_height.setVisibility(View.VISIBLE);
            }else {
                tv_bottom_height.setVisibility(View.GONE);
            }

            String nowDay=trackBean.getMonth()+"月"+trackBean.getDay()+"日";
            // Same label as the current group, so this row continues the group without its own
            // time header.
            if(nowDay.equals(date)){//如果当前时间和同天，则直接执行插入content的操作
               initContent(trackBean.getBrowse_id(),trackBean.getGoods_id(),trackBean.getGoods_info(),content);
               MLog.d("tracks","initTrack name:"+trackBean.getGoods_info().getGoods_name()+" position:"+i);

               if(i!=0){//不是第一个，判断是不是第一个，上边的圆角
                  int temPostion=i-1;//要拿前一个对比

                  // This local date shadows the field. It is the compact month+day key used only
                  // to compare with neighbours, while the field keeps the "M月D日" label.
                  String  date=trackBean.getMonth()+trackBean.getDay();
                  String  nDay=list.get(temPostion).getMonth()+list.get(temPostion).getDay();
                  if(date.equals(nDay)){//前一个和当前日期是同一天的
                      temPostion=i+1;//要拿下一条数据对比
                      // If a following track has the same day, this is a middle row with plain
                      // white; if that track differs, the row ends the group with bottom rounding;
                      // with no following track, bg_white_6 is used.
                      if(temPostion<list.size()){
                          nDay=list.get(temPostion).getMonth()+list.get(temPostion).getDay();
                          if(date.equals(nDay)){//下一个数据和当前日期是同一天的
                              ll_item.setBackgroundResource(R.color.white);
                          }else {//下一个日期不是同一天的，加底部圆角
                              ll_item.setBackgroundResource(R.drawable.bg_fillet_bottom_white);
                          }
                      }else {
                          ll_item.setBackgroundResource(R.drawable.bg_white_6);
                      }

                  }else{//圆角
                      ll_item.setBackgroundResource(R.drawable.bg_white_6);
                  }
               }else {
                   ll_item.setBackgroundResource(R.drawable.bg_white_6);
               }

               tv_top_height.setVisibility(View.GONE);
               tv_time.setVisibility(View.GONE);
                ll_content.addView(convertView);
           }else {//否则更新时间
               // This log and initContent both read the goods info, so every TrackBean needs
               // non-null goods_info.
               MLog.d("tracks","initTrack name:"+trackBean.getGoods_info().getGoods_name()+" position:"+i);
               // A new group's first row is top-rounded only when the next track continues the
               // same day; a single-track day gets bg_white_6.
               if(i+1<list.size()){
                   String  nextDay=list.get(i+1).getMonth()+list.get(i+1).getDay();
                   MLog.d("tracks","initTrack nextDay:"+nextDay+" nowDay:"+trackBean.getMonth()+trackBean.getDay());
                   String  day=trackBean.getMonth()+trackBean.getDay();
                   if(day.equals(nextDay)){//下一个数据和当前日期是同一天的
                       ll_item.setBackgroundResource(R.drawable.bg_fillet_top_white);
                   }else {//圆角
                       ll_item.setBackgroundResource(R.drawable.bg_white_6);
                   }
               }else {
                   ll_item.setBackgroundResource(R.drawable.bg_white_6);
               }
                // Stored so that the following tracks are recognised as members of this day group.
                date=trackBean.getMonth()+"月"+trackBean.getDay()+"日";
                tv_top_height.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(date);

                initContent(trackBean.getBrowse_id(),trackBean.getGoods_id(),trackBean.getGoods_info(),content);
                ll_content.addView(convertView);
            }
        }
    }



    /**
     * Inflates one goods row into the given day container. The delete button sends the browse id,
     * and tapping the row opens GoodsDetailActivity with goods_id as the "id" extra. The cover
     * image is loaded only when picture info exists; otherwise no load is started.
     */
    private void initContent(final int id, final int goods_id, GoodBean bean, LinearLayout layout) {
        View convertView= LayoutInflater.from(context).inflate(R.layout.item_track_list, null);
        ImageView iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
        TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView  tv_price=(TextView)convertView.findViewById(R.id.tv_price);
        TextView tv_del = (TextView)convertView.findViewById(R.id.tv_del);

        tv_content.setText(bean.getGoods_name());
        tv_price.setText(context.getResources().getString(R.string.symbol_money)+bean.getPromotion_price());
        if(bean.getPicture_info()!=null){
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPicture_info().getPic_cover()), iv_logo);
        }

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request; the row stays on screen until the refresh triggered by
                // the 1002 response redraws the list.
                delTracks(id+"");
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,GoodsDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",goods_id+"");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        layout.addView(convertView);
    }

    /**
     * Only onRefresh does work: it repeats getTracks with the stored category_id, which is null if
     * no category has been requested yet.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            //刷新处理
            getTracks(category_id);
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    /**
     * Sizes a four-column GridView so that all its rows fit. It measures the first item of each
     * row and adds those heights, so 9 items measure items 0, 4 and 8 for three rows, assuming
     * each row is as tall as its first item. The grid's layout params must be MarginLayoutParams
     * or the cast throws; margins become 10 pixels on every side.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null) {
            return;
        }
        // 固定列宽，有多少列
        int col = 4;
        int totalHeight = 0;
        // i每次加4，相当于listAdapter.getCount()小于等于4时 循环一次，计算一次col的高度
        // listAdapter.getCount()小于等于8时 循环两次，计算两次col相加的高度 ，

        for(int i = 0; i < listAdapter.getCount(); i += col) {
            // 获取listview的每一个item
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;
        // 设置margin
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        // 设置参数
        listView.setLayoutParams(params);
    }

    //初始化分类
    private void initCategory(ArrayList<CategoryBean> categoryList) {
        // dateView is also recreated, so later clicks recolour only the views from this build.
        ll_date.removeAllViews();//因为之前已经加载过一次了，所以先移除全部
        dateView = new ArrayList<View>();
        for (int i=0;i<categoryList.size();i++){
            final View convertView= LayoutInflater.from(context).inflate(R.layout.item_category, null);
            TextView tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            final CategoryBean categoryBean=categoryList.get(i);
            tv_name.setText(categoryBean.getCategory_name());
            // Index 0 is the prepended all-goods entry, and it starts highlighted.
            if(i==0){//默认选中第一个
                initSelect(convertView);
            }
            
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads with this category first, then moves the highlight; the empty id of
                    // the first entry requests all tracks.
                    getTracks(categoryBean.getCategory_id());
                    init(convertView);
                }
            });
            ll_date.addView(convertView);
            dateView.add(convertView);
        }
    }


    /**
     * Greys every category and then highlights the given one, so exactly one stays highlighted.
     */
    private void init(View view){
        initUnSelect(dateView);
        initSelect(view);
    }

    private void initUnSelect(List<View> list) {
        for(View view:list){
            TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
            tv_name.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void initSelect(View view) {
        TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
        tv_name.setTextColor(Color.parseColor("#ffeaab55"));
    }
}
