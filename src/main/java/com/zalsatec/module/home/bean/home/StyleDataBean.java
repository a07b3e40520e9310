/*
 * Plain holder for a template element's style_data, with one field per sub-object key. Its getters
 * return the stored references, which are null until set, apart from show_user_type, which
 * defaults to 0.
 */
package com.zalsatec.module.home.bean.home;

/**
 * 首页风格数据
 */

public class StyleDataBean {

    private int show_user_type;
    /**
     * Field names match the style_data keys img_ad, goods_search, nav_hybrid, show_case and
     * goods_list, which HomeBean.getBeans reads under the same names.
     */
    private ImageAdBean img_ad;
    private GoodsSearchBean goods_search;
    private NavHybridBean nav_hybrid;
    private ShowCaseBean show_case;
    private GoodsListBean goods_list;


    public GoodsListBean getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(GoodsListBean goods_list) {
        this.goods_list = goods_list;
    }

    public GoodsSearchBean getGoods_search() {
        return goods_search;
    }

    public void setGoods_search(GoodsSearchBean goods_search) {
        this.goods_search = goods_search;
    }

    public ImageAdBean getImg_ad() {
        return img_ad;
    }

    public void setImg_ad(ImageAdBean img_ad) {
        this.img_ad = img_ad;
    }

    public NavHybridBean getNav_hybrid() {
        return nav_hybrid;
    }

    public void setNav_hybrid(NavHybridBean nav_hybrid) {
        this.nav_hybrid = nav_hybrid;
    }

    public int getShow_user_type() {
        return show_user_type;
    }

    public void setShow_user_type(int show_user_type) {
        this.show_user_type = show_user_type;
    }

    public ShowCaseBean getShow_case() {
        return show_case;
    }

    public void setShow_case(ShowCaseBean show_case) {
        this.show_case = show_case;
    }
}
