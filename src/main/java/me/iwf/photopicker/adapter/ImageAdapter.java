/*
 * Fills grid cells from a list of image strings, each a network URL or a local file path. getView
 * inflates a cell only when no recycled view is supplied, and keeps its ImageView in a ViewHolder
 * stored as the view tag. Glide then loads the image into that view. Blank or "null" entries show
 * the default picker background instead. The list is held by reference, so changes made by the
 * caller show up on the next getCount or getView.
 */
package me.iwf.photopicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.R;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<String> imgArrayList;

    public ImageAdapter(Context c, ArrayList<String> imgArrayList) {
        mContext = c;
        this.imgArrayList = imgArrayList;
    }

    /**
     * Both branches return the list size; a null list would throw here.
     */
    public int getCount() {
        if (imgArrayList.size() != 0) {
            return imgArrayList.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return imgArrayList.get(position);
    }

    /**
     * Every position reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The new cell is inflated with attachToRoot false because the AdapterView adds it to the
        // parent itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.gridview_item, parent,
                    false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // isEmpty filters out null, "", "null" and "NULL", so such entries never reach Glide.
        if (!(isEmpty(imgArrayList.get(position)))) {
            String url = imgArrayList.get(position);
            Uri uri;
            //是否是网络图片
            if (url.startsWith("http")) {
                uri = Uri.parse(url);
            } else {
                uri = Uri.fromFile(new File(url));
            }
            //设置requestOption
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.__picker_bg_default)
                    .error(R.drawable.__picker_bg_default);
            // thumbnail(0.1f) first shows a copy at a tenth of the full size. The same default
            // drawable covers both loading and failure.
            Glide.with(mContext)
                    .load(uri)
                    .thumbnail(0.1f)
                    .apply(requestOptions)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.__picker_bg_default);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }

    /**
     * @param str
     * @return true if str is null or "" or "null" or "NULL".
     */
    public static boolean isEmpty(String str) {
        // Only the exact spellings match, so "Null" counts as non-empty.
        if (str == null) {
            return true;
        } else if ("".equals(str)) {
            return true;
        } else if (str.equals("null") || str.equals("NULL")) {
            return true;
        }
        return false;
    }

}
