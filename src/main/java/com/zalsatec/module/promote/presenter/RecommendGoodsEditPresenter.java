/*
 * Lists goods for a promoter's recommended-goods editor and adds or removes the checked ones. The
 * add flag set at construction decides whether the list request is limited to type selected.
 * search, setCateId and setSort each change a filter, reset paging and reload through loadGoods.
 * onSuccess fills mGoodsBeans for id 1000 and only shows a toast for ids 1001 and 1002. addGoods
 * and deleteGoods send those two ids with the comma-joined ids of checked goods. Paging uses
 * mCurPage and hasMore from BasePresenter.
 */
package com.zalsatec.module.promote.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendGoodsEditPresenter extends BasePresenter {

    /**获取已经推荐商品和待推荐商品列表*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    String goods_URL = "/api.php";

    /**添加推荐商品*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    String delete_URL = "/api.php";

    /**删除已经推荐的商品*/
    private  @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    String add_URL = "/api.php";

    /**
     * When false, the list request adds type=selected, and every returned item is made unselected
     * and changeable.
     */
    private boolean mAdd = false;
    private int mUid;

    private List<GoodsBean> mGoodsBeans = new ArrayList<>();

    private String mKeyword = "";
    private String mCateId = "";
    /**
     * 0 sends no ordering; 1, 2 and 3 pick the order column in loadGoods.
     */
    private int mSort = 0;
    private boolean mAsc = true;

    public List<GoodsBean> getGoodsBeans() {
        return mGoodsBeans;
    }

    public RecommendGoodsEditPresenter(HttpCallback callback, Context context, boolean add,int userId) {
        super(callback, context);
        this.mAdd = add;
        mUid = userId;
    }

    public void search(String keyword){
        if(!TextUtils.equals(mKeyword,keyword)){
            mKeyword = keyword;
            // Resetting to 0 makes loadGoods advance to page 1, which in turn makes onSuccess drop
            // the old results before adding new ones.
            mCurPage = 0;
            loadGoods();
        }
    }

    public void setCateId(String cateId){
        if(!TextUtils.equals(mCateId,cateId)){
            mCateId = cateId;
            mCurPage = 0;
            loadGoods();
        }
    }

    public void setSort(int sort){
        // Picking the same sort again flips direction only for sorts other than 0 and 2. For
        // example, setSort(3) twice sends st=asc then st=desc, while setSort(2) twice keeps the
        // current direction.
        if(mSort == sort && mSort != 0 && mSort != 2){
            mAsc=!mAsc;
        }
        mSort = sort;
        mCurPage = 0;
        loadGoods();
    }


    public boolean isSearch(){
        // True when either a keyword or a category filter is set.
        return !StringUtil.isEmpty(mKeyword) || !StringUtil.isEmpty(mCateId);
    }

    @Override
    public void onSuccess(ResponseBean responseBean, JSONObject bean) {
        switch (responseBean.getId()){
            case 1000:
                // Page 1 is reached after a filter change resets mCurPage to 0, so the earlier
                // items are dropped; later pages append.
                if(mCurPage == 1){
                    mGoodsBeans.clear();
                }
                JSONArray array = bean.optJSONArray("data");
                if(array != null && array.length() > 0){
                    for(int i = 0 ; i < array.length() ; ++i){
                        GoodsBean goodsBean = new GoodsBean(array.optJSONObject(i));
                        if(!mAdd){
                            goodsBean.isSelect = false;
                            goodsBean.canChange = true;
                        }
                        mGoodsBeans.add(goodsBean);
                    }
                    // A full page of 20, matching the page_size sent, keeps hasMore true; fewer
                    // rows end paging.
                    hasMore = array.length()>= 20;
                }else{
                    hasMore = false;
                }
                break;
            case 1001:
                ToastUtil.show(getContext(),"添加成功");
                break;
            case 1002:
                ToastUtil.show(getContext(),"删除成功");
                break;
        }
    }

    public void loadGoods(){
        // Advances when items exist or after a reset to 0. For example, after search mCurPage goes
        // from 0 to 1, and with page 1 shown the next call sends page 2. With an empty list and a
        // nonzero page, the same page is requested again.
        if(mGoodsBeans.size() != 0 || mCurPage == 0){
            mCurPage ++;
        }

        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Distribution.distributionGoodsList");
        parameter.addBodyParameter("uid",""+mUid);
        if(!mAdd){
            parameter.addBodyParameter("type","selected");
        }
        parameter.addBodyParameter("page",""+mCurPage);
        parameter.addBodyParameter("page_size","20");
        parameter.addBodyParameter("category_id",getString(mCateId));
        parameter.addBodyParameter("search_text", getString(mKeyword));
        // Ordering is sent only for a nonzero sort. A sort outside 1 to 3 sends an empty obyzd
        // while st is still set.
        if(mSort != 0){
            parameter.addBodyParameter(
                    "st",mAsc ? "asc" : "desc");
            String order = "";
            switch (mSort){
                case 1:
                    order = "ng.sales";
                    break;
                case 2:
                    order = "ng.is_new";
                    break;
                case 3:
                    order = "ng.promotion_price";
                    break;
            }
            parameter.addBodyParameter("obyzd",order);
        }
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void addGoods(){
        String ids = getCheckedGoodsIds();
        // An empty id string means nothing is checked, so the user is told and no request goes
        // out.
        if(StringUtil.isEmpty(ids)){
            ToastUtil.show(getContext(),"请选择添加的商品");
            return ;
        }
        // Id 1001 carries the add request, and its success shows 添加成功.
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Distribution.addPromoterGoods");
        parameter.addBodyParameter("goods_id_str",ids);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void deleteGoods(){
        String ids = getCheckedGoodsIds();
        if(StringUtil.isEmpty(ids)){
            ToastUtil.show(getContext(),"请选择需要删除的商品");
            return ;
        }
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method","System.Distribution.deletePromoterGoods");
        parameter.addBodyParameter("goods_id_str",ids);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Joins goodId of each checked item with commas and strips the final comma. For example,
     * checked ids 5 and 9 give "5,9", and no checked items give an empty string.
     */
    private String getCheckedGoodsIds(){
        StringBuilder builder = new StringBuilder();
        for(GoodsBean goodsBean : mGoodsBeans){
            if(goodsBean.checked){
                builder.append(goodsBean.goodId).append(",");
            }
        }
        if(builder.length() > 0){
            builder.replace(builder.length() - 1,builder.length(),"");
        }
        return builder.toString();
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean responseBean) {
        // Only the list reply is parsed to JSON; the add and delete replies just trigger a toast.
        return responseBean.getId()==1000;
    }

    @Override
    public boolean shouldShowLoading(int type) {
        // The goods list shows loading only for page 1, while add and delete always show it.
        return type == 1000 ? mCurPage == 1 : true;
    }

    private String getString(String str){
        // Turns null into an empty string, so a null filter is sent as an empty value.
        return str == null ? "" : str;
    }

    @Override
    public void onFalue(int type, ErrorBean bean) {
        super.onFalue(type, bean);
        if(type == 1000){
            // Rolls back a failed page while items are shown, so the next load requests it again;
            // with an empty list page 1 stays so the next load retries it.
            if(mGoodsBeans.size() != 0){
                if(mCurPage == 1){
                    // Page 1 showed the progress dialog; onAfter no longer closes it once the
                    // page is rolled back to 0.
                    hideLoading();
                }
                mCurPage--;
            }
        }
    }
}
