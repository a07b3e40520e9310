/*
 * Builds the points-store page as one RecyclerView with fixed roles by position: 0 is a banner
 * pager, 1 a user card, 2 a list title, and each position from 3 on is one goods item.
 * getItemViewType maps position to a Type ordinal, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder branches on the holder class, so goodsList index i is drawn at
 * position i + 3. The user card shows nickname, avatar and points only when both person info and
 * account are set; otherwise it shows a login prompt whose avatar tap calls the listener. The
 * setters only replace fields, and redrawing is left to the caller.
 */
package com.zalsatec.module.me.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.widget.IntegralGoodsGridListItem;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.widget.AutoScrollViewPager;
import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.PersonInfoBean;

import java.util.List;

public class IntegralStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<String> imageList;
    private PersonInfoBean personInfoBean;
    private AccountBean accountBean;

    private List<GoodsListBean> goodsList;

    /**
     * Optional; every click handler checks it for null before calling.
     */
    private OnClickListener mListener;

    public IntegralStoreAdapter(List<String> imageList,PersonInfoBean personInfoBean,
                                AccountBean accountBean, List<GoodsListBean> goodsList){
        this.goodsList=goodsList;
        this.personInfoBean=personInfoBean;
        this.accountBean=accountBean;
        this.imageList=imageList;
    }

    public void setOnClickListener(OnClickListener listener){
        this.mListener=listener;
    }

    public interface OnClickListener{
        /**
         * 积分说明
         */
        void explain();

        /**
         * 去登录
         */
        void login();
    }

    /**
     * Holder for position 0, the banner pager.
     */
    public class AutoScrollViewHolder extends RecyclerView.ViewHolder{

        private AutoScrollViewPager auto_view_pager;

        public AutoScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            auto_view_pager=(AutoScrollViewPager)itemView.findViewById(R.id.auto_view_pager);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView sdv_user_icon;
        private TextView tv_user_name,tv_integral_num;
        private LinearLayout ll_integral_explain;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv_user_icon=(SimpleDraweeView)itemView.findViewById(R.id.sdv_user_icon);
            tv_user_name=(TextView)itemView.findViewById(R.id.tv_user_name);
            tv_integral_num=(TextView)itemView.findViewById(R.id.tv_integral_num);
            ll_integral_explain=(LinearLayout)itemView.findViewById(R.id.ll_integral_explain);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder{

        private IntegralGoodsGridListItem ggl_item;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ggl_item=(IntegralGoodsGridListItem)itemView.findViewById(R.id.ggl_item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types are Type ordinals, so this test and getItemViewType stay in step even if the
        // enum is reordered.
        if(viewType==Type.ADV_VIEW.ordinal()){
            View inflate = View.inflate(parent.getContext(), R.layout.item_shuffling_figure, null);
            return new AutoScrollViewHolder(inflate);
        }else if(viewType==Type.USER_VIEW.ordinal()){
            View inflate = View.inflate(parent.getContext(), R.layout.layout_integral_user, null);
            return new UserViewHolder(inflate);
        }else if(viewType==Type.LIST_TITLE_VIEW.ordinal()){
            View inflate = View.inflate(parent.getContext(), R.layout.item_list_title, null);
            return new TitleViewHolder(inflate);
        }else{
            // Any other view type, in practice SPECIAL_LIST, gets the goods item layout.
            View inflate = View.inflate(parent.getContext(), R.layout.item_grid_goods, null);
            return new ListViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on holder class rather than position; the holder class already follows the
        // position map. A null or empty image list leaves the pager as it was.
        if(holder instanceof AutoScrollViewHolder){
            //复制给自动滚动组件的adapter一个uri数据
            if(imageList!=null&&imageList.size()>0){
                ((AutoScrollViewHolder) holder).auto_view_pager.setViewUrls(imageList);
            }
        }else if(holder instanceof UserViewHolder){
            UserViewHolder viewHolder = (UserViewHolder) holder;
            // The explanation click is set on every bind, whether or not the user is logged in.
            viewHolder.ll_integral_explain.setOnClickListener(new OnUnDoubleClickListener() {
                @Override
                public void onUnDoubleClick(View v) {
                    if(mListener!=null){
                        mListener.explain();
                    }
                }
            });
            // Both beans are needed for the logged-in display; if either one is null, the login
            // prompt is shown.
            if(personInfoBean!=null&&accountBean!=null){
                //已登录
                viewHolder.tv_user_name.setText(personInfoBean.getUser_info().getNick_name());
                MLog.d("StoreDataModel","Nick_name:"+personInfoBean.getUser_info().getNick_name());
                viewHolder.sdv_user_icon.setImageURI(PicassoHelper.imgPath(personInfoBean.getUser_info().getUser_headimg()));
                // The account's point value is passed to setText as it is.
                viewHolder.tv_integral_num.setText(accountBean.getPoint());
                MLog.d("StoreDataModel","response.getPoint():"+accountBean.getPoint());
            }else{
                viewHolder.tv_user_name.setText("立即登录");
                viewHolder.sdv_user_icon.setImageResource(R.drawable.ic_default_heads);
                // The avatar tap that calls login is only set up in the logged-out branch.
                viewHolder.sdv_user_icon.setOnClickListener(new OnUnDoubleClickListener() {
                    @Override
                    public void onUnDoubleClick(View v) {
                        if(mListener!=null){
                            mListener.login();
                        }
                    }
                });
            }
        }else if(holder instanceof ListViewHolder){
                // With no goods list yet, the row is left unbound.
                if(goodsList==null){
                    return;
                }
                // Subtracting 3 skips the fixed rows, so position 3 shows goodsList index 0.
                GoodsListBean bean = goodsList.get(position - 3);
                ListViewHolder viewHolder = (ListViewHolder)holder;
                viewHolder.ggl_item.setBean(bean);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Positions 0 to 2 are the fixed rows; every later position is a goods item.
        switch (position){
            case 0:
                return Type.ADV_VIEW.ordinal();
            case 1:
                return Type.USER_VIEW.ordinal();
            case 2:
                return Type.LIST_TITLE_VIEW.ordinal();
            default:
                return Type.SPECIAL_LIST.ordinal();
        }
    }

    /**
     * Each setter only stores its value; the caller must call a notify method to redraw.
     */
    public void setGoodsList(List<GoodsListBean> list){
        this.goodsList=list;
    }

    public void setImageList(List<String> list){
        this.imageList=list;
    }

    public void setPersonInfo(PersonInfoBean bean){
        this.personInfoBean=bean;
    }

    public void setAccount(AccountBean bean){
        this.accountBean=bean;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus the goods, e.g. 10 goods give 13 items; goodsList must be non-null
        // here.
        return goodsList.size()+3;
    }


    /**
     * The ordinals of these constants serve as the view type ids.
     */
    public enum Type{
        ADV_VIEW,
        USER_VIEW,
        LIST_TITLE_VIEW,
        SPECIAL_LIST
    }
}
