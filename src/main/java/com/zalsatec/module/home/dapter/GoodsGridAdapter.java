/*
 * Binds GoodsListBean items into GoodsListItem views for a grid. Each view gets its item and an
 * open flag, which is true for any status other than 0. Two setList overloads replace the list,
 * one also replacing the status, and neither notifies the adapter.
 */
package com.zalsatec.module.home.dapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.home.widget.GoodsListItem;

import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.ViewHolder> {
    private List<GoodsListBean> list;
    private int status;

    public GoodsGridAdapter(List<GoodsListBean> list, int status) {
        // Reading list.size() here means a null list fails at construction.
        MLog.d("CartDataModel", "GoodsGridAdapter :" + list.size());
        this.list = list;
        this.status = status;
    }

    public void setList(List<GoodsListBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_grid_goods, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GoodsListBean bean = list.get(position);
        holder.ggl_item.setBean(bean);
        // One status applies to every item: 5 or -1 enables opening, and only 0 disables it.
        holder.ggl_item.setOpenEnable(status != 0);
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often.
        MLog.d("CartDataModel", "getItemCount :" + list.size());
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private GoodsListItem ggl_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ggl_item = (GoodsListItem) itemView.findViewById(R.id.ggl_item);
        }
    }

    /**
     * The one-argument setList keeps the old status, so this overload is needed when the status
     * changes too.
     */
    public void setList(List<GoodsListBean> list, int status) {
        this.list = list;
        this.status = status;
    }
}
