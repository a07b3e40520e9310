/*
 * Shows one banner row at position 0, followed by one row per special topic, so every list
 * position is offset by one. The banner's image URLs are built from an AdvDetailBean into
 * imageList, both in the constructor and in setAdvDetailBean. Tapping a topic opens
 * SpecialBrandActivity with its topic_id, but only for a logged-in user; otherwise a login dialog
 * appears.
 */
package com.zalsatec.module.home.dapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.home.activitys.SpecialBrandActivity;
import com.zalsatec.module.home.bean.AdvDetailBean;
import com.zalsatec.module.home.bean.SpecialBean;
import com.zalsatec.module.home.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SpecialAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<SpecialBean> specialList;
    /**
     * Created in the constructor and never replaced; setAdvDetailBean clears and refills it.
     */
    private List<String> imageList;

    /**
     * The ordinals serve as view types: 0 for the banner and 1 for topic rows.
     */
    private enum Type {
        ADV_VIEW, SPECIAL_LIST
    }

    public SpecialAllAdapter(Context context, List<SpecialBean> specialList, AdvDetailBean advDetailBean) {
        // Must exist before setAdvDetailBean runs, because that method clears it.
        this.imageList = new ArrayList<>();
        this.context = context;
        this.specialList = specialList;
        setAdvDetailBean(advDetailBean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == Type.ADV_VIEW.ordinal()) {
            return new AutoScrollViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_shuffling_figure, null));
        } else {
            return new ListViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_all_special, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AutoScrollViewHolder) {
            // With no images, the bind returns early and the pager keeps whatever it showed
            // before.
            if (imageList == null || imageList.size() <= 0) {
                return;
            }
            ((AutoScrollViewHolder) viewHolder).auto_view_pager.setViewUrls(imageList);
        } else if (viewHolder instanceof ListViewHolder) {
            // The banner takes position 0, so position 1 maps to specialList.get(0).
            final SpecialBean specialBean = specialList.get(i - 1);
            ((ListViewHolder) viewHolder).sdv_image.setImageURI(PicassoHelper.imgPath(specialBean.getPicture_img()));
            ((ListViewHolder) viewHolder).tv_desc.setText(specialBean.getDesc());

            viewHolder.itemView.setOnClickListener(new OnUnDoubleClickListener() {
                @Override
                public void onUnDoubleClick(View v) {
                    // Login is checked at tap time, so a user who logs in later can open the topic
                    // without a rebind.
                    if (AccountUtil.isLogin()) {
                        Intent intent = new Intent(context, SpecialBrandActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("topic_id", specialBean.getTopic_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        new ToLoginDialog(context).show();
                    }

                }
            });
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdv_image;
        private TextView tv_desc;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv_image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    public class AutoScrollViewHolder extends RecyclerView.ViewHolder {

        private AutoScrollViewPager auto_view_pager;

        public AutoScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            auto_view_pager = (AutoScrollViewPager) itemView.findViewById(R.id.auto_view_pager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return Type.ADV_VIEW.ordinal();
        } else {
            return Type.SPECIAL_LIST.ordinal();
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter.
     */
    public void setSpecialList(List<SpecialBean> specialList) {
        this.specialList = specialList;
    }

    public void setAdvDetailBean(AdvDetailBean advDetailBean) {
        // A null argument leaves the current banner images in place.
        if (advDetailBean == null) {
            return;
        }
        imageList.clear();
        for (AdvDetailBean.AdvsBean advsBean : advDetailBean.getAdvs()) {

            imageList.add(PicassoHelper.imgPath(advsBean.getAdv_image()));
        }
    }

    /**
     * A null list still counts one row, so the banner stays; otherwise the count is the list size
     * plus one for the banner.
     */
    @Override
    public int getItemCount() {
        if (specialList == null) {
            MLog.d("AllSpecialAdapter", "getItemCount specialList == null");
            return 1;
        }
        return specialList.size() + 1;
    }

}
