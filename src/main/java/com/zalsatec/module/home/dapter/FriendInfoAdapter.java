/*
 * Shows need_friend_num friend slots. The first slots hold avatars of friends who have joined; the
 * remaining ones show an add icon whose click calls the OnAddClickListener. The list may be
 * shorter than the slot count, and positions past its end become add slots.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.module.home.bean.FriendGoodsBean;

import java.util.List;

public class FriendInfoAdapter extends RecyclerView.Adapter<FriendInfoAdapter.ViewHolder> {
    private Context context;
    private List<FriendGoodsBean.FriendbuyMasterInfoBean.FriendbuyServantListBean> listBeans;
    /**
     * The item count comes from this value, not from the list size, so a longer list shows only
     * its first need_friend_num entries and zero shows no slots.
     */
    private int need_friend_num;

    public interface OnAddClickListener {
        void onClick();
    }

    private OnAddClickListener listener;

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    public FriendInfoAdapter(Context context, List<FriendGoodsBean.FriendbuyMasterInfoBean.FriendbuyServantListBean> listBeans, int need_friend_num) {
        this.context = context;
        this.listBeans = listBeans;
        this.need_friend_num = need_friend_num;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.layout_friend_icon_status, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FriendGoodsBean.FriendbuyMasterInfoBean.FriendbuyServantListBean bean = null;
        // With 3 slots and two joined friends, positions 0 and 1 show avatars and position 2 shows
        // the add icon.
        if (position < listBeans.size())
            bean = listBeans.get(position);
        // A null entry inside the list is shown as an add slot too.
        if (bean != null) {
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getUser_headimg()), holder.civ_friend, R.drawable.bg_default, R.drawable.bg_default);
            holder.tv_friend_rank.setVisibility(View.VISIBLE);
            holder.tv_friend_rank.setText("已拼团");
        } else {
            holder.civ_friend.setImageResource(R.drawable.ic_btn_add);
            holder.tv_friend_rank.setVisibility(View.INVISIBLE);
            // The click is attached to the avatar view, not to the whole item.
            holder.civ_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return need_friend_num;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civ_friend;
        private TextView tv_friend_rank;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civ_friend = itemView.findViewById(R.id.civ_friend);
            tv_friend_rank = itemView.findViewById(R.id.tv_friend_rank);
        }
    }
}
