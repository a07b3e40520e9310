/*
 * Turns the home-page template JSON into an ordered list of HomeBean rows, one per recognised
 * block, and reports how many list rows each block needs. getBeans walks the template_data array
 * and picks a display type from each element's control_name. It builds the matching child beans
 * from the element's style_data and scales image heights to the content width. Elements whose type
 * is still notKnow afterwards are dropped, so the result keeps JSON order minus unrecognised or
 * incomplete blocks. numberOfItems then works only from type and the size of beans.
 */
package com.zalsatec.module.home.bean;

import android.content.Context;

import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.classes.genneral.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBean {
    /**
     * Stays notKnow unless a case in getBeans sets it, and getBeans keeps only beans whose type
     * was changed.
     */
    public int type=HomeType.notKnow;
    public String title;
    /**
     * Pixel height derived from the source image ratio; only ImgAd and ShowCase blocks set it, so
     * it is 0 for every other type.
     */
    public int height;
    /**
     * Copied from goods_limit_count for goods-list blocks; other blocks leave it 0.
     */
    public int totalCount;
    /**
     * Raw list whose element class depends on type: SearchBean, AdBean (banner, adImage and both
     * show-case layouts), IconNavigationBean, NoticeBean, TitleBean, BlankBean or
     * TextNavigationBean. Coupon, discount, live and the two goods types get no elements here.
     */
    public List beans=new ArrayList();

    //商品列表数据源
    public String cateId;

    /**
     * jsonData must be non-null. The result is an empty list, never null, when template_data is
     * missing or empty.
     */
    public static List<HomeBean> getBeans(JSONObject jsonData, Context context){
        JSONArray jsonArray=jsonData.optJSONArray("template_data");

        JSONObject jsonObject;
        List<HomeBean>beans=new ArrayList<>();
        if(jsonArray!=null&&jsonArray.length()>0){
            String type;
            JSONObject styleData;
            HomeBean homeBean;
            // Content width shared by every block, computed once before the loop: the value from
            // getWindowWidth less what pxFormDip returns for 32.
            double windowWidth= SizeUtil.getWindowWidth(context)- SizeUtil.pxFormDip(32,context);
            for(int i=0;i<jsonArray.length();i++){
                jsonObject=jsonArray.optJSONObject(i);
                // optString gives an empty string for a missing key, which matches no case and so
                // leaves type notKnow.
                type = jsonObject.optString("control_name");
                styleData = jsonObject.optJSONObject("style_data");
                homeBean = new HomeBean();
                MLog.d("HomeDataPresenter", "getBeans type:" + type);
                switch (type){
                    case "GoodsSearch"://商品搜索
                        JSONObject goodsSearch=styleData.optJSONObject("goods_search");
                        if(goodsSearch!=null){
                            homeBean.type=HomeType.search;
                            homeBean.beans.add(new SearchBean(goodsSearch));
                        }
                        break;
                    case "ImgAd"://广告位
                        JSONArray imgAd = styleData.optJSONArray("img_ad");
                        if(imgAd!=null&&imgAd.length()>0){
                            // A single image becomes adImage and two or more become a banner. The
                            // height comes from the first image only, so all images share its
                            // ratio.
                            homeBean.type=imgAd.length()==1?HomeType.adImage:HomeType.banner;
                            double x=imgAd.optJSONObject(0).optDouble("size_x");
                            double y=imgAd.optJSONObject(0).optDouble("size_y");
                            // Keeps the first image's aspect ratio at content width. For example,
                            // size_x 750, size_y 300 and windowWidth 1000 give 300/750*1000 = 400.
                            // A missing size makes optDouble return NaN, and casting NaN to int
                            // yields 0.
                            homeBean.height=(int)(y/x*windowWidth);
                            for(int j=0;j<imgAd.length();j++){
                                homeBean.beans.add(new AdBean(imgAd.optJSONObject(j)));
                            }
                        }
                        break;
                    case "NavHyBrid"://icon 导航栏
                        JSONObject navHybrid=styleData.optJSONObject("nav_hybrid");
                        if(navHybrid!=null){
                            JSONArray items=navHybrid.optJSONArray("items");
                            if(items!=null&&items.length()>0){
                                homeBean.type=HomeType.iconGridNavigation;
                                // Colours are parsed once per block and then copied onto every
                                // icon item.
                                int bgColor= ColorUtils.parseColor(navHybrid.optString("bg_color"));
                                int textColor=ColorUtils.parseColor(navHybrid.optString("text_color"));
                                IconNavigationBean iconBean;
                                for(int j=0;j<items.length();j++){
                                    iconBean=new IconNavigationBean(items.optJSONObject(j));
                                    iconBean.bgColor=bgColor;
                                    iconBean.textColor=textColor;
                                    homeBean.beans.add(iconBean);
                                }
                            }
                        }
                        break;
                    case "Notice"://公告栏
                        JSONObject jsonNotice=styleData.optJSONObject("notice");
                        if(jsonNotice!=null){
                            JSONArray items = jsonNotice.optJSONArray("items");
                            if(items!=null&&items.length()>0){
                                homeBean.type=HomeType.notice;
                                // The whole notice object is passed rather than items, so
                                // NoticeBean also reads the block colours and font size. The items
                                // check only decides whether the block is kept.
                                homeBean.beans.add(new NoticeBean(jsonNotice));
                            }
                        }
                        break;
                    case "Title"://文字标题
                        JSONObject titleObj=styleData.optJSONObject("title");
                        if(titleObj!=null){
                            homeBean.type=HomeType.title;
                            homeBean.beans.add(new TitleBean(titleObj));
                        }
                        break;
                    case "AuxiliaryLine"://线条辅助
                    case "AuxiliaryBlank"://空白辅助
                        homeBean.type=HomeType.blank;
                        // Both helper controls map to blank, and they receive the full element
                        // rather than style_data.
                        homeBean.beans.add(new BlankBean(jsonObject));
                        break;
                    case "TextNavigation"://文字导航栏
                        JSONObject jsonTextNav=styleData.optJSONObject("text_navigation");
                        if(jsonTextNav!=null){
                            homeBean.type=HomeType.textNavigation;
                            homeBean.beans.add(new TextNavigationBean(jsonTextNav));
                        }
                        break;
                    case "Coupons":
                        // Only the type is set, so the block is kept with an empty beans list.
                        homeBean.type=HomeType.coupon;
                        break;
                    case "ShowCase"://三图展示
                        JSONObject showCase=styleData.optJSONObject("show_case");
                        if(showCase!=null){
                            JSONArray itemArray=showCase.optJSONArray("itemList");
                            if(itemArray!=null&&itemArray.length()>0){
                                // layout 2 selects the two-column grid. Any other value, including
                                // a missing one read as 0, selects three in a row.
                                homeBean.type=showCase.optInt("layout")==2?HomeType.gridImage:HomeType.lineThreeImage;
                                MLog.d("HomeImageGridView","ShowCase bean.type:"+homeBean.type);
                                double trueWidth;
                                double dividerWidth=SizeUtil.pxFormDip(6,context);
                                double x=showCase.optDouble("size_x");
                                double y=showCase.optDouble("size_y");
                                MLog.d("HomeImageGridView","ShowCase height:"+y);
                                //每个图片的等比尺寸
                                if(homeBean.type== HomeType.gridImage){
                                    // Two columns share the width less one divider. With a 1000
                                    // width and an 18 divider, each column is (1000 - 18) / 2 =
                                    // 491.
                                    trueWidth=(windowWidth -dividerWidth)/2.0;
                                }else{
                                    // Three columns split the full width with no divider deducted,
                                    // e.g. 1000 / 3 ≈ 333.3.
                                    trueWidth=windowWidth/3.0;
                                }
                                // Each image's height follows its ratio. For example, size_x 300,
                                // size_y 200 and a 491 column give (int)(200/300*491) = 327.
                                homeBean.height=(int)(y/x*trueWidth);
                                for(int j=0;j<itemArray.length();j++){
                                    homeBean.beans.add(new AdBean(itemArray.optJSONObject(j)));
                                }
                            }
                        }
                        break;
                    case "Discount"://发现好文
                        homeBean.type=HomeType.discount;
                        break;
                    case "Live":
                        // Only the title of the live object is read. The type is set even when
                        // that title is empty.
                        String title = styleData.optJSONObject("live").optString("title");
                        homeBean.title = title;
                        MLog.d("liveItem","jsonObject bean.type = HomeType.live; "+title);
                        homeBean.type=HomeType.live;
                        break;
                    case "GoodsList"://商品列表
                        JSONObject goodsList=styleData.optJSONObject("goods_list");
                        if(goodsList!=null){
                            // goods_list_type 1 gives one goods item per row and any other value
                            // gives two per row; beans stays empty here.
                            homeBean.type=goodsList.optInt("goods_list_type")==1? HomeType.rowGoods:HomeType.gridGoods;
                            homeBean.cateId=goodsList.optString("goods_source");
                            homeBean.totalCount=goodsList.optInt("goods_limit_count");
                        }
                        break;
                }
                // Drops unknown control names, and also known blocks whose required sub-object or
                // non-empty array was absent.
                if(homeBean.type!= HomeType.notKnow){
                    beans.add(homeBean);
                }
            }
        }
        return beans;
    }

    /**
     * Row count for a list: pairs of elements for gridGoods, one row per element for rowGoods, and
     * a single row for every other type, including notKnow.
     */
    public int numberOfItems(){
        switch (type){
            //一行两个商品
            case HomeType.gridGoods:
                int size=beans.size();
                if(size>0){
                    // Ceiling of size/2 in integer arithmetic: 5 items give 4/2+1 = 3 rows and 4
                    // items give 3/2+1 = 2.
                    return (size-1)/2+1;
                }else{
                    return 0;
                }
            //一行一个商品
            case HomeType.rowGoods:
                return beans.size();
            //其他都是一行
            default:
                return 1;
        }
    }
}
