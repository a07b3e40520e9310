/*
 * Binds a list of TabBean entries to an AdapterView, so each row shows an icon and a name, and
 * turns a tap on a row into navigation. getView reuses recycled rows through a ViewHolder kept in
 * the row's tag, then sets a click listener that hands the row's bean to goActivity. goActivity
 * picks a destination from the bean's label string. For the tracks and collect entries, isLogin
 * first checks for a stored token, and the login dialog is shown instead when the token is empty.
 * Both dialogs are created on first use and reused afterwards.
 */
package com.zalsatec.classes.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.distribution.activity.DistributionLevelActivity;
import com.zalsatec.classes.module.me.activitys.AddressActivity;
import com.zalsatec.classes.module.me.activitys.MyAccountActivity;
import com.zalsatec.classes.module.me.activitys.MyCollectionActivity;
import com.zalsatec.classes.module.me.activitys.MyCouponActivity;
import com.zalsatec.classes.module.me.activitys.MyTracksActivity;
import com.zalsatec.classes.module.me.activitys.PresonInfoActivity;
import com.zalsatec.classes.module.me.bean.TabBean;
import com.zalsatec.classes.module.me.dialog.ServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class MeTabAdapter extends BaseAdapter
{

    /**
     * Used to inflate rows, build dialogs and start activities. The intents carry no
     * FLAG_ACTIVITY_NEW_TASK, so this has to be an Activity context for startActivity to work.
     */
    private Context mContext;

    /**
     * Backing data read directly by getCount and getView, so it must not be null.
     */
    private List<TabBean> list;

    /**
     * Created lazily by showLoginDialog and then kept, so every later tap shows the same dialog
     * instance.
     */
    private ToLoginDialog toLoginDialog;

    /**
     * Created lazily by showServiceDialog and reused in the same way as the login dialog.
     */
    private ServiceDialog serviceDialog;



    /**
     * Keeps a reference to the given list, not a copy, so later changes to that list show up after
     * the view is notified.
     */
    public  MeTabAdapter(Context context, ArrayList<TabBean> list)
    {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    /**
     * The id is just the position, so it does not follow an item if the list is reordered.
     */
    @Override
    public long getItemId(int position)
    {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        final ViewHolder holder;

        // Child views are inflated and looked up only when no recycled row is passed in; otherwise
        // the holder saved in the tag is reused. Because the inflate uses a null parent, the
        // layout width and height set on the root of item_tab are not applied.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tab, null);
            holder = new ViewHolder();
            holder.iv_tab = (ImageView) convertView.findViewById(R.id.iv_tab);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Declared final so that the anonymous click listener can capture it.
        final TabBean bean = list.get(position);

        holder.iv_tab.setImageResource(bean.getImg());
        holder.tv_name.setText(bean.getName());

        // A fresh listener is set on every bind, which replaces the one from the row's previous
        // position, so a recycled row always opens its current bean.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goActivity(bean);

            }
        });

        return convertView;
    }

    /**
     * The label is matched exactly and case-sensitively, with the literal first so that a null
     * label is handled too. An unknown label leaves intent null, and nothing happens. For example,
     * "tracks" with an empty token shows the login dialog and starts nothing, while "server" shows
     * the service dialog and never builds an intent.
     */
    private void goActivity(TabBean bean)
    {
        Intent intent = null;
        if ("preson".equals(bean.getLable())) {

            intent = new Intent(mContext, PresonInfoActivity.class);
        } else if ("address".equals(bean.getLable())) {

            intent = new Intent(mContext, AddressActivity.class);

        } else if ("tracks".equals(bean.getLable())) {
            // Only tracks and collect are gated on login here; the other labels open their screens
            // without a check.
            if (isLogin())
            {
                intent = new Intent(mContext, MyTracksActivity.class);
            }
            else
            {
                showLoginDialog();
            }

        } else if ("collect".equals(bean.getLable())) {

            if (isLogin())
            {
                intent = new Intent(mContext, MyCollectionActivity.class);
            }
            else
            {
                showLoginDialog();
            }

        } else if ("account".equals(bean.getLable())) {

            intent = new Intent(mContext, MyAccountActivity.class);

        } else if ("coupon".equals(bean.getLable())) {

            intent = new Intent(mContext, MyCouponActivity.class);

        } else if ("distribution".equals(bean.getLable())) {
            intent = new Intent(mContext,DistributionLevelActivity.class);

        } else if ("server".equals(bean.getLable())) {
            showServiceDialog();


        }

        // Only the branches that assigned an intent lead to a start; the dialog branches and
        // unknown labels fall through.
        if (intent != null) {

            mContext.startActivity(intent);

        }
    }


    /**
     * Being logged in means only that the stored token is non-empty according to
     * StringUtil.isEmpty; the token is not checked any further.
     */
    public boolean isLogin()
    {
        if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken()))
            return false;
        else
            return true;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller has to notify
     * before the change shows.
     */
    public void setList(List<TabBean> list)
    {
        this.list = list;
    }

    public void showLoginDialog(){
        if(toLoginDialog == null){
            toLoginDialog = new ToLoginDialog(mContext);
        }
        toLoginDialog.show();
    }

    public void showServiceDialog(){

        if(serviceDialog == null)
            serviceDialog = new ServiceDialog(mContext);

        serviceDialog.show();
    }

    /**
     * Caches the two child views of a row so that findViewById runs only once for each inflated
     * row.
     */
    private class ViewHolder
    {
        ImageView iv_tab;

        TextView tv_name;


    }
}
