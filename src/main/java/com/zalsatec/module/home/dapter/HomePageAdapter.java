/*
 * Renders a home feed of HomeBean sections in a RecyclerView, one row per bean, each drawn by a
 * custom widget. getItemViewType turns each bean's numeric type into an ITEM_TYPE ordinal,
 * onCreateViewHolder inflates the matching layout and wraps it in a holder, and onBindViewHolder
 * picks the branch by the holder's class and hands the bean, or its beans list, to that holder's
 * widget. The list is read by position in all three steps and in getItemCount. Coupon rows forward
 * a successful fetch to the OnRequestSuccessListener, passing the section's bean.
 */
package com.zalsatec.module.home.dapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.bean.AdBean;
import com.zalsatec.module.home.bean.BlankBean;
import com.zalsatec.module.home.bean.DiscountBean;
import com.zalsatec.module.home.bean.HomeBean;
import com.zalsatec.module.home.bean.NoticeBean;
import com.zalsatec.module.home.bean.TextNavigationBean;
import com.zalsatec.module.home.bean.TitleBean;
import com.zalsatec.module.home.widget.AutoScrollViewPager;
import com.zalsatec.module.home.widget.HomeCouponView;
import com.zalsatec.module.home.widget.HomeDiscountItem;
import com.zalsatec.module.home.widget.HomeGoodsGridView;
import com.zalsatec.module.home.widget.HomeGoodsListItem;
import com.zalsatec.module.home.widget.HomeImageAdView;
import com.zalsatec.module.home.widget.HomeImageGridView;
import com.zalsatec.module.home.widget.HomeImageThreeView;
import com.zalsatec.module.home.widget.HomeLiveView;
import com.zalsatec.module.home.widget.HomeSearchView;
import com.zalsatec.module.home.widget.HomeTitleItem;
import com.zalsatec.module.home.widget.IconNavigationView;
import com.zalsatec.module.home.widget.NoticeView;
import com.zalsatec.module.home.widget.TextNavigationView;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept by reference as given to the constructor or setListBeans. Every position the
     * RecyclerView asks for indexes straight into it.
     */
    private List<HomeBean> listBeans;
    /**
     * May be null; the coupon callback checks it before calling.
     */
    private OnRequestSuccessListener listener;

    /**
     * The coupon callback reads this field when it fires, not when the row is bound, so setting it
     * later still reaches rows that are already bound.
     */
    public void setRequestSuccessListener(OnRequestSuccessListener listener){
        this.listener = listener;
    }


    public HomePageAdapter(List<HomeBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * Only swaps the reference and makes no notify call, so rows on screen change only when the
     * RecyclerView next rebinds them or the caller notifies the adapter.
     */
    public void setListBeans(List<HomeBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * 首页列表项类型
     */
    private enum ITEM_TYPE {
        /**
         * Ordinals serve as the RecyclerView view type ids, and both getItemViewType and
         * onCreateViewHolder use ordinal(). The order here need not match HomeBean.type: type 4
         * maps to ITEM_TYPE_TITLE, which is ordinal 11.
         */
        ITEM_TYPE_SEARCH,
        ITEM_TYPE_BANNER,
        ITEM_TYPE_NAV_HYBRID,
        ITEM_TYPE_NOTICE,
        ITEM_TYPE_DISCOUNT,
        ITEM_TYPE_CASE_GRID_IMAGE,
        ITEM_TYPE_CASE_LIST_IMAGE,
        ITEM_TYPE_IMAGE_AD,
        ITEM_TYPE_COUPON,
        ITEM_TYPE_GOODS_GIRD,
        ITEM_TYPE_SINGLE_GOODS,
        ITEM_TYPE_TITLE,
        ITEM_TYPE_TEXT_NAVIGATION,
        ITEM_TYPE_BLANK,
        ITEM_TYPE_LIVE
    }


    /**
     * Compares viewType with each ordinal in turn. Each match inflates one layout and wraps it in
     * the holder that binds it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_SEARCH.ordinal()) {

            // With a null root, the layout's root layout_ attributes are not turned into
            // LayoutParams. The RecyclerView gives the view its own params when it is added.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_search, null);
            return new SearchViewHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BANNER.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.banner_view, null);
            return new BannerViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_NAV_HYBRID.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_icon_navigation, null);
            return new NavHybridViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_NOTICE.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.notice_view, null);
            return new NoticeViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_DISCOUNT.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_discount_item, null);
            return new DiscountViewHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CASE_GRID_IMAGE.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_image_three_item, null);
            return new ImageThreeViewHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CASE_LIST_IMAGE.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_image_grid_item, null);
            return new ImageGridViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE_AD.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_image_ad_item, null);
            return new ImageAdViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_COUPON.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_coupon_item, null);
            return new CouponViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_GOODS_GIRD.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_goods_grid_item, null);
            return new GoodsGridViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_SINGLE_GOODS.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_goods_list_item, null);
            return new SingleGoodsViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_TITLE.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_title_item, null);
            return new TitleViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_TEXT_NAVIGATION.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_text_navigtion, null);
            return new TextNavViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_BLANK.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_divider, null);
            return new BlankViewHolder(view);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_LIVE.ordinal()) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_home_live, null);
            return new LiveViewHolder(view);
        }
        // getItemViewType returns only ordinals here, and its fallback value 0 equals
        // ITEM_TYPE_SEARCH, so this adapter's own types always reach a branch above.
        return null;
    }

    /**
     * Picks the branch by holder class rather than by viewType. Search holders match no branch and
     * keep their inflated content.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured by the coupon callback below, so that callback reports the bean of the position
        // bound last.
        HomeBean bean = listBeans.get(position);
        if (holder instanceof BannerViewHolder) {
            AutoScrollViewPager as_view_pager = ((BannerViewHolder) holder).as_view_pager;
            // bean.height goes straight into LayoutParams, which take pixels. Blank rows instead
            // convert their height through dip2px.
            as_view_pager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bean.height));
            // The pager gets image path strings, not the ad beans themselves.
            as_view_pager.setViewUrls(setAdvDetailBean(bean.beans));
        }else if(holder instanceof NavHybridViewHolder){
            IconNavigationView icon_navigation = ((NavHybridViewHolder) holder).icon_navigation;
            icon_navigation.setBeans(bean.beans);
        }else if(holder instanceof NoticeViewHolder){
            NoticeView nv_notice = ((NoticeViewHolder) holder).nv_notice;
            // Only the first element is shown. The list must be non-empty, because get(0) throws
            // on an empty list.
            nv_notice.setBean((NoticeBean) bean.beans.get(0));
        }else if(holder instanceof DiscountViewHolder){
            MLog.d("HomePageAdapter","HomeDiscountItem bean.beans:"+bean.beans.size());
            HomeDiscountItem dv_discount = ((DiscountViewHolder) holder).dv_discount;
            // Visibility is set on both paths because holders are recycled. A holder hidden for an
            // empty discount section must be made visible again when it is rebound to a non-empty
            // one.
            if(bean.beans.size()>0){
                dv_discount.setVisibility(View.VISIBLE);
                dv_discount.setBean((DiscountBean) bean.beans.get(0));
            }else{
                dv_discount.setVisibility(View.GONE);
            }
        }else if(holder instanceof ImageThreeViewHolder){
            HomeImageThreeView tiv_three_image_item = ((ImageThreeViewHolder) holder).tiv_three_image_item;
            tiv_three_image_item.setBean(bean);
        }else if(holder instanceof ImageGridViewHolder){
            HomeImageGridView igv_grid_image = ((ImageGridViewHolder) holder).igv_grid_image;
            igv_grid_image.setBean(bean);
        }else if(holder instanceof ImageAdViewHolder){
            HomeImageAdView adv_ad_item = ((ImageAdViewHolder) holder).adv_ad_item;
            adv_ad_item.setBean(bean);
        }else if(holder instanceof CouponViewHolder){
            HomeCouponView cv_coupon_view = ((CouponViewHolder) holder).cv_coupon_view;
            // A new callback is set on every bind and replaces the one from the holder's earlier
            // position, so a recycled view reports its current section.
            cv_coupon_view.setRequestSuccessListener(new HomeCouponView.OnRequestSuccessListener(){

                @Override
                public void onFetchCouponSuccess() {
                    if(listener!=null){
                        listener.onFunction(bean);
                    }
                }
            });
            cv_coupon_view.setBeanList(bean.beans);
            // Reset both ways for the same recycling reason as the discount row. setBeanList still
            // gets the empty list first.
            if(bean.beans.size()>0){
                cv_coupon_view.setVisibility(View.VISIBLE);
            }else{
                cv_coupon_view.setVisibility(View.GONE);
            }
        }else if(holder instanceof GoodsGridViewHolder){
            HomeGoodsGridView ggv_grid_goods = ((GoodsGridViewHolder) holder).ggv_grid_goods;
            ggv_grid_goods.setBeans(bean.beans);
        }else if(holder instanceof SingleGoodsViewHolder){
            HomeGoodsListItem lgv_list_goods_item = ((SingleGoodsViewHolder) holder).lgv_list_goods_item;
            lgv_list_goods_item.setBeans(bean.beans);
        }else if(holder instanceof TitleViewHolder){
            HomeTitleItem tv_title_item = ((TitleViewHolder) holder).tv_title_item;
            // Expects at least one element; only the first is used as the title.
            tv_title_item.setBean((TitleBean) bean.beans.get(0));
        }else if(holder instanceof TextNavViewHolder){
            TextNavigationView tnv_title_item = ((TextNavViewHolder) holder).tnv_title_item;
            // Same first-element rule as the title row.
            tnv_title_item.setBean((TextNavigationBean) bean.beans.get(0));
        }else if(holder instanceof BlankViewHolder){
            View v_line = ((BlankViewHolder) holder).v_line;
            // Height and color come from the first element, so a blank section needs one
            // BlankBean.
            BlankBean bean1 = (BlankBean) bean.beans.get(0);
            // Height is given in dp and converted to pixels for the view's context. The new params
            // replace any set by an earlier bind of this recycled view.
            v_line.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DpToPxUtil.dip2px(v_line.getContext(),bean1.height)));
            // Color is used as the int passed to setBackgroundColor, with no lookup.
            v_line.setBackgroundColor(bean1.color);
        }else if(holder instanceof LiveViewHolder){
            HomeLiveView lv_live_item=((LiveViewHolder) holder).lv_live_item;
            // The section title goes along with the list because the live widget takes both
            // together.
            lv_live_item.setBeanList(bean.beans,bean.title);
        }
    }


    /**
     * Maps the bean's type to an ordinal, for example 5 and 7 both give ITEM_TYPE_BLANK and 15
     * gives ITEM_TYPE_LIVE. Any other type, such as 16, falls to super, which returns 0. That is
     * ITEM_TYPE_SEARCH, so the row is built as a search row and left unbound.
     */
    @Override
    public int getItemViewType(int position) {
        int type = listBeans.get(position).type;
        MLog.d("HomePageAdapter","getItemViewType:"+type);
        switch (type) {
            case 0:
                return ITEM_TYPE.ITEM_TYPE_SEARCH.ordinal();
            case 1:
                return ITEM_TYPE.ITEM_TYPE_BANNER.ordinal();
            case 2:
                return ITEM_TYPE.ITEM_TYPE_NAV_HYBRID.ordinal();
            case 3:
                return ITEM_TYPE.ITEM_TYPE_NOTICE.ordinal();
            case 4:
                return ITEM_TYPE.ITEM_TYPE_TITLE.ordinal();
            case 5:
            case 7:
                return ITEM_TYPE.ITEM_TYPE_BLANK.ordinal();
            case 6:
                return ITEM_TYPE.ITEM_TYPE_TEXT_NAVIGATION.ordinal();
            case 8:
                return ITEM_TYPE.ITEM_TYPE_COUPON.ordinal();
            case 9:
                return ITEM_TYPE.ITEM_TYPE_CASE_LIST_IMAGE.ordinal();
            case 10:
                return ITEM_TYPE.ITEM_TYPE_CASE_GRID_IMAGE.ordinal();
            case 11:
                return ITEM_TYPE.ITEM_TYPE_IMAGE_AD.ordinal();
            case 12:
                return ITEM_TYPE.ITEM_TYPE_DISCOUNT.ordinal();
            case 13:
                return ITEM_TYPE.ITEM_TYPE_SINGLE_GOODS.ordinal();
            case 14:
                return ITEM_TYPE.ITEM_TYPE_GOODS_GIRD.ordinal();
            case 15:
                return ITEM_TYPE.ITEM_TYPE_LIVE.ordinal();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * 构造广告图片地址列表
     */
    public List<String> setAdvDetailBean(List<AdBean> list) {
        // A new list is returned even for null or empty input, so the pager always gets a list.
        // For three ads the result is three paths in the same order, each passed through
        // PicassoHelper.imgPath.
        List<String> list1 = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return list1;
        }
        for (AdBean bean : list) {
            list1.add(PicassoHelper.imgPath(bean.imageURL));
        }
        return list1;
    }

    /**
     * Holds the search widget. onBindViewHolder has no branch for it, so this row shows its layout
     * as inflated.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        HomeSearchView searchView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.home_search);
        }
    }


    /**
     * Like the other holders, it finds its single widget once at creation, and each bind then uses
     * the field directly. The pager's layout params are replaced on every bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public AutoScrollViewPager as_view_pager;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            as_view_pager = itemView.findViewById(R.id.as_view_pager);
        }
    }

    /**
     * Gets the whole beans list on bind.
     */
    public class NavHybridViewHolder extends RecyclerView.ViewHolder {
        public IconNavigationView icon_navigation;
        public NavHybridViewHolder(@NonNull View itemView) {
            super(itemView);
            icon_navigation = itemView.findViewById(R.id.icon_navigation);
        }
    }

    /**
     * Bound from the first element of the section's list.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public NoticeView nv_notice;
        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            nv_notice = itemView.findViewById(R.id.nv_notice);
        }
    }

    /**
     * Also carries the visibility state that onBindViewHolder resets on each bind.
     */
    public class DiscountViewHolder extends RecyclerView.ViewHolder {
        public HomeDiscountItem dv_discount;
        public DiscountViewHolder(@NonNull View itemView) {
            super(itemView);
            dv_discount = itemView.findViewById(R.id.dv_discount);
        }
    }

    /**
     * Receives the whole HomeBean, not only its list.
     */
    public class ImageThreeViewHolder extends RecyclerView.ViewHolder {
        public HomeImageThreeView tiv_three_image_item;
        public ImageThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            tiv_three_image_item = itemView.findViewById(R.id.tiv_three_image_item);
        }
    }

    /**
     * Receives the whole HomeBean, like the three-image row.
     */
    public class ImageGridViewHolder extends RecyclerView.ViewHolder {
        public HomeImageGridView igv_grid_image;
        public ImageGridViewHolder(@NonNull View itemView) {
            super(itemView);
            igv_grid_image = itemView.findViewById(R.id.igv_grid_image);
        }
    }

    /**
     * Receives the whole HomeBean.
     */
    public class ImageAdViewHolder extends RecyclerView.ViewHolder {
        public HomeImageAdView adv_ad_item;
        public ImageAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adv_ad_item = itemView.findViewById(R.id.adv_ad_item);
        }
    }

    /**
     * On each bind, its widget gets a fresh success callback, the list and a visibility setting.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public HomeCouponView cv_coupon_view;
        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_coupon_view = itemView.findViewById(R.id.cv_coupon_view);
        }
    }

    /**
     * Gets the whole beans list on bind.
     */
    public class GoodsGridViewHolder extends RecyclerView.ViewHolder {
        public HomeGoodsGridView ggv_grid_goods;
        public GoodsGridViewHolder(@NonNull View itemView) {
            super(itemView);
            ggv_grid_goods = itemView.findViewById(R.id.ggv_grid_goods);
        }
    }

    /**
     * Gets the whole beans list on bind, like the goods grid.
     */
    public class SingleGoodsViewHolder extends RecyclerView.ViewHolder {
        public HomeGoodsListItem lgv_list_goods_item;
        public SingleGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            lgv_list_goods_item = itemView.findViewById(R.id.lgv_list_goods_item);
        }
    }

    /**
     * Bound from the first element, cast to TitleBean.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public HomeTitleItem tv_title_item;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_item = itemView.findViewById(R.id.tv_title_item);
        }
    }

    /**
     * Bound from the first element, cast to TextNavigationBean.
     */
    public class TextNavViewHolder extends RecyclerView.ViewHolder {
        public TextNavigationView tnv_title_item;
        public TextNavViewHolder(@NonNull View itemView) {
            super(itemView);
            tnv_title_item = itemView.findViewById(R.id.tnv_title_item);
        }
    }

    /**
     * v_line gets its height and background color from the section's BlankBean on every bind.
     */
    public class BlankViewHolder extends RecyclerView.ViewHolder {
        public View v_line;
        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Gets both the list and the section title.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        public HomeLiveView lv_live_item;
        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            lv_live_item = itemView.findViewById(R.id.lv_live_item);
        }
    }

    /**
     * Only coupon rows call this, after HomeCouponView reports a successful fetch. The argument is
     * the HomeBean of the position the coupon view was bound to last.
     */
    public interface OnRequestSuccessListener {
        void onFunction(HomeBean bean);
    }
}
