/*
 * Turns the home page template JSON into an ordered list of sections. Each section is a HomeBean
 * tagged with a HomeType constant and holding the child beans parsed for it. getBeans walks
 * "template_data" in order, picks a parser by each entry's "control_name", and keeps only the
 * entries whose type was set. Image sections also get a pixel height from the image aspect ratio
 * and the usable window width. numberOfItems then gives how many list rows one section spans,
 * which depends on its type and child count.
 */
package com.zalsatec.classes.module.home.bean;

import android.content.Context;

import com.zalsatec.classes.genneral.utils.ColorUtils;
import com.zalsatec.classes.genneral.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页 数据bean
 */

public class HomeBean {
    /**
     * 数据类型 参考{@link HomeType}
     */
    public int type = HomeType.notKnow;// 数据类型
    /**
     * 子数据 {@link AdBean}
     */
    public List beans = new ArrayList();// 子数据

    /**
     * Goods section fields. They are set only for a "GoodsList" entry, from "goods_source" and
     * "goods_limit_count"; otherwise they stay null and 0.
     */
    public String cateId;// 商品分类 ID
    public int totalCount;// 商品总数
    /**
     * Height in pixels, computed as size_y / size_x times the width one image gets. It is set only
     * for "ImgAd" and "ShowCase" sections and stays 0 elsewhere.
     */
    public int height;// 图片高度（宽高比）

    /**
     * A horizontal goods row counts one item per child, and grid goods pack two children per row,
     * rounding up. Every other type counts as one row, including coupon and discount sections,
     * which have no children.
     */
    public int numberOfItems() {

        switch (type) {
            case HomeType.rowGoods: {//横向滚动商品
                return beans.size();
            }
            case HomeType.gridGoods: {//网格商品
                int count = beans.size();
                if (count > 0) {
                    // Integer ceiling of count / 2: 5 children give 4 / 2 + 1 = 3 rows, and 4
                    // children give 3 / 2 + 1 = 2.
                    return (count - 1) / 2 + 1; // 每行 两个数据
                } else {
                    return 0;
                }
            }
            default:
                return 1;
        }

    }

    /**
     * 解析 数据
     */
    public static List<HomeBean> getBeans(JSONObject jsonObject, Context context) {

        // A missing or non-array "template_data" gives null, and the method then returns an empty
        // list.
        JSONArray jsonArray = jsonObject.optJSONArray("template_data");

        List<HomeBean> datas = new ArrayList<>();

        // Content width is the window width minus 32dp, 16dp on each side. For example, a 1080 px
        // window at density 3 gives 1080 - 96 = 984 px, which every height below uses.
        double padding = SizeUtil.pxFormDip(32.0F, context);//  list item 左右 点 16
        double wWidth = SizeUtil.getWindowWidth(context) - padding;// 内容宽


        String controlName;
        JSONObject styleJSONObject;
        HomeBean bean;// 数据 bean
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject item = jsonArray.optJSONObject(index);
                // optString gives an empty string when "control_name" is absent; that matches no
                // case, so the entry is dropped.
                controlName = item.optString("control_name");

                styleJSONObject = item.optJSONObject("style_data");
                // A fresh bean per entry starts as notKnow. Only a case that finds its required
                // data changes the type, and that is what keeps the bean at the end.
                bean = new HomeBean();
                switch (controlName) {
                    case "GoodsSearch": {// 搜索
                        JSONObject searchJSON = styleJSONObject.optJSONObject("goods_search");
                        if (searchJSON != null) {
                            bean.type = HomeType.search;
                            bean.beans.add(new SearchBean(searchJSON));
                        }

                    }
                    break;
                    case "NavHyBrid": {// 图文导航
                        JSONObject navHyBridJSON = styleJSONObject.optJSONObject("nav_hybrid");
                        if (navHyBridJSON != null) {
                            JSONArray navHyBridArray = navHyBridJSON.optJSONArray("items");
                            if (navHyBridArray != null && navHyBridArray.length() > 0) {
                                bean.type = HomeType.iconGridNavigation;// 图文导航
                                int bgColor = ColorUtils.parseColor(navHyBridJSON.optString("bg_color"));// 背景色
                                int textColor = ColorUtils.parseColor(navHyBridJSON.optString("text_color"));// 字体颜色
                                for (int i = 0; i < navHyBridArray.length(); i++) {
                                    IconNavigationBean iconNavigationBean = new IconNavigationBean(navHyBridArray.optJSONObject(i));
                                    iconNavigationBean.bgColor = bgColor;
                                    iconNavigationBean.textColor = textColor;
                                    bean.beans.add(iconNavigationBean);
                                }
                            }
                        }

                    }
                    break;
                    case "ImgAd": {// 图片轮播
                        JSONArray adArray = styleJSONObject.optJSONArray("img_ad");
                        if (adArray != null && adArray.length() > 0) {
                            // One image becomes a single ad image; two or more become a sliding
                            // banner.
                            int type = adArray.length() == 1 ? HomeType.adImage : HomeType.banner; // 图片轮播;图片
                            bean.type = type;
                            // The first image's size alone sets the height for the whole section.
                            // If either size is absent, optDouble gives NaN and the int cast
                            // yields 0.
                            double scale = adArray.optJSONObject(0).optDouble("size_x");
                            double height = adArray.optJSONObject(0).optDouble("size_y");

                            // For example, size 750 x 375 with a 984 px content width gives 375 /
                            // 750 * 984 = 492 px.
                            bean.height = (int) (height / scale * wWidth);

                            for (int i = 0; i < adArray.length(); i++) {
                                bean.beans.add(new AdBean(adArray.optJSONObject(i)));
                            }
                        }

                    }
                    break;
                    case "Notice": {// 公告
                        JSONObject noticeJSON = styleJSONObject.optJSONObject("notice");
                        if (noticeJSON != null) {
                            JSONArray noticeArray = noticeJSON.optJSONArray("items");
                            if (noticeArray != null && noticeArray.length() > 0) {
                                bean.type = HomeType.notice; // 公告
                                bean.beans.add(new NoticeBean(noticeJSON));
                            }
                        }

                    }
                    break;
                    case "Title": {// 标题
                        JSONObject titleJSON = styleJSONObject.optJSONObject("title");
                        if (titleJSON != null) {
                            bean.type = HomeType.title;// 标题
                            bean.beans.add(new TitleBean(titleJSON));
                        }
                    }
                    break;
                    // Both line and blank controls map to the blank type, and BlankBean receives
                    // the whole entry rather than its style_data.
                    case "AuxiliaryLine":
                    case "AuxiliaryBlank": // 间隔带/分割线
                    {
                        bean.type = HomeType.blank;//  间隔带/分割线
                        bean.beans.add(new BlankBean(item));
                    }
                    break;
                    // Coupon and discount sections carry a type but no children, and numberOfItems
                    // still reports one row for them.
                    case "Coupons": {// 优惠券
                        bean.type = HomeType.coupon;// 优惠券
                    }
                    break;
                    case "Discount": {// 优惠
                        bean.type = HomeType.discount;// 优惠
                    }
                    break;
                    case "TextNavigation": {// 文字导航
                        JSONObject textNavigationJSON = styleJSONObject.optJSONObject("text_navigation");
                        if (textNavigationJSON != null) {
                            bean.type = HomeType.textNavigation;// 文字导航
                            bean.beans.add(new TextNavigationBean(textNavigationJSON));
                        }

                    }
                    break;
                    case "ShowCase": {// 橱窗
                        JSONObject showCaseJSON = styleJSONObject.optJSONObject("show_case");

                        if (showCaseJSON != null) {
                            JSONArray showCaseArray = showCaseJSON.optJSONArray("itemList");
                            if (showCaseArray != null && showCaseArray.length() > 0) {
                                // A layout of 2 gives a two-column grid. Any other value,
                                // including a missing one read as 0, gives three images in one
                                // row.
                                bean.type = showCaseJSON.optInt("layout") == 2 ? HomeType.gridImage : HomeType.lineThreeImage; // 橱窗 分网格和一行三个
                                double scale = showCaseJSON.optDouble("size_x");
                                double height = showCaseJSON.optDouble("size_y");
                                if (bean.type == HomeType.gridImage) {

                                    // Each grid cell is half the content width after a 6dp gap.
                                    // With 984 px and an 18 px gap that is 483 px, which is then
                                    // multiplied by size_y / size_x.
                                    bean.height = (int) (height / scale * ((wWidth - SizeUtil.pxFormDip(6.0F, context)) / 2));
                                } else {

                                    // Each of the three images gets a third of the content width,
                                    // 328 px for 984 px.
                                    bean.height = (int) (height / scale * wWidth / 3);
                                }

                                for (int i = 0; i < showCaseArray.length(); i++) {
                                    bean.beans.add(new AdBean(showCaseArray.optJSONObject(i)));
                                }
                            }
                        }

                    }
                    break;
                    case "GoodsList": {// 商品组件（根据商品分类显示）
                        JSONObject goodsListJSON = styleJSONObject.optJSONObject("goods_list");
                        if (goodsListJSON != null) {
                            // A goods_list_type of 1 means a horizontal row; any other value means
                            // a two-column grid. No goods beans are added here, so beans stays
                            // empty.
                            bean.type = goodsListJSON.optInt("goods_list_type") == 1 ? HomeType.rowGoods : HomeType.gridGoods; // 商品
                            bean.cateId = goodsListJSON.optString("goods_source");
                            bean.totalCount = goodsListJSON.optInt("goods_limit_count");
                        }

                    }
                    break;
                }
                // Unknown controls are left out, and so are known ones whose required JSON object
                // or items list was missing or empty. The list keeps the order of template_data.
                if (bean.type != HomeType.notKnow) {// 只保留已知类型
                    datas.add(bean);
                }

            }
        }

        return datas;

    }
}
