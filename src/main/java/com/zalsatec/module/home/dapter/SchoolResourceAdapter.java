/*
 * Shows a list of school resources in one shared row layout, using each bean's type_key to choose
 * the look: 1 is an article, 2 a picture set, 3 a video and 4 a piece of copy text.
 * onBindViewHolder calls setBaseItem and then one type method, and each of these switches the
 * shared views on or off and sets their text. For picture and video rows, the function button runs
 * checkPermissionAndTakeStorage, which asks for storage permissions and then calls saveResource.
 * Copy rows put their text on the clipboard instead. qrCodeUrl is read only when a save happens,
 * so a later setQrCodeUrl changes what the next picture download merges in.
 */
package com.zalsatec.module.home.dapter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.LocationUtile;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.SampleCoverVideo;
import com.zalsatec.module.home.bean.SchoolResourceBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SchoolResourceAdapter extends RecyclerView.Adapter<SchoolResourceAdapter.ViewHolder> {

    /**
     * Used for resources, toasts and the clipboard, and cast to Activity for permission requests,
     * so downloads only start when this is an Activity.
     */
    private Context context;
    /**
     * When true, a type's header label appears only on the first row of each run of rows with the
     * same type_key.
     */
    private boolean needShowTitle;
    /**
     * Held by reference; getItemCount and onBindViewHolder both read it directly.
     */
    private List<SchoolResourceBean> resourceBeanList;
    /**
     * Passed to ImgCompass.mergeUrlSaveLocation for every saved picture; video saves do not use
     * it.
     */
    private String qrCodeUrl;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * While null, taps on a row or its picture overlay do nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(SchoolResourceBean schoolResourceBean);
    }

    public SchoolResourceAdapter(Context context, boolean needShowTitle, List<SchoolResourceBean> resourceBeanList, String qrCodeUrl) {
        this.context = context;
        this.needShowTitle = needShowTitle;
        this.resourceBeanList = resourceBeanList;
        this.qrCodeUrl = qrCodeUrl;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root's layout_* attributes from the XML, so the
        // row gets default layout params.
        return new SchoolResourceAdapter.ViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_school_resource, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        final SchoolResourceBean resourceBean = resourceBeanList.get(position);

        // Position 0 keeps -1, which no type_key matches, so the first row always counts as the
        // start of a run; with types [1, 1, 2] and needShowTitle set, headers show at positions 0
        // and 2.
        int lastItemType = -1;
        if (position != 0) {
            lastItemType = resourceBeanList.get(position - 1).getType_key();
        }
        // A type_key outside 1 to 4 matches no case, so the recycled holder keeps its previous
        // visibilities and text; only the row click listener below is refreshed.
        switch (resourceBean.getType_key()) {
            case 1://文章
                MLog.d("SchoolResourceAdapter", "文章 title:" + resourceBean.getTitle());
                // Articles skip setBaseItem because setArticleItem sets the browse count and every
                // visibility it needs on its own.
                setArticleItem(viewHolder, resourceBean);
                if (needShowTitle && resourceBean.getType_key() != lastItemType) {
                    viewHolder.tv_item_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_item_name.setVisibility(View.GONE);
                }
                break;
            case 2://图片
                MLog.d("SchoolResourceAdapter", "图片 title:" + resourceBean.getTitle());

                // setBaseItem must run first: it shows tv_function and rl_content and hides the
                // article views, and setPictureItem then adjusts the rest.
                setBaseItem(viewHolder, resourceBean);
                setPictureItem(viewHolder, resourceBean);
                if (needShowTitle && resourceBean.getType_key() != lastItemType) {
                    viewHolder.tv_item_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_item_name.setVisibility(View.GONE);
                }
                break;
            case 3: //视频
                setBaseItem(viewHolder, resourceBean);
                setVideoItem(viewHolder, resourceBean, position);
                if (needShowTitle && resourceBean.getType_key() != lastItemType) {
                    viewHolder.tv_item_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_item_name.setVisibility(View.GONE);
                }
                break;
            case 4://文案
                setBaseItem(viewHolder, resourceBean);
                setCopyWriterItem(viewHolder, resourceBean);
                if (needShowTitle && resourceBean.getType_key() != lastItemType) {
                    viewHolder.tv_item_name.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_item_name.setVisibility(View.GONE);
                }
                break;
        }
        // Set again on every bind so that a recycled holder reports the bean now at this position,
        // not the one it showed before.
        viewHolder.rl_item.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                if (listener != null) {
                    listener.onClick(resourceBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resourceBeanList.size();
    }

    /**
     * One holder type serves all four resource types, so each bind path must set the visibility of
     * every view it relies on, or views left over from another type stay visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_name;
        RelativeLayout rl_item;
        TextView tv_article_title;
        RelativeLayout rl_content;
        TextView tv_copy_writer_content;
        RecyclerView rv_picture_list;
        TextView tv_browse_num;
        TextView tv_function;
        TextView tv_title;
        View v_line;
        SimpleDraweeView sdv_article_pic;
        SampleCoverVideo gsy_video_player;
        View v_click_rv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_article_title = (TextView) itemView.findViewById(R.id.tv_article_title);
            sdv_article_pic = itemView.findViewById(R.id.sdv_article_pic);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_copy_writer_content = itemView.findViewById(R.id.tv_copy_writer_content);
            gsy_video_player = itemView.findViewById(R.id.gsy_video_player);
            rv_picture_list = itemView.findViewById(R.id.rv_picture_list);
            tv_browse_num = itemView.findViewById(R.id.tv_browse_num);
            tv_function = itemView.findViewById(R.id.tv_function);
            tv_title = itemView.findViewById(R.id.tv_title);
            v_line = itemView.findViewById(R.id.v_line);
            v_click_rv = itemView.findViewById(R.id.v_click_rv);
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to change.
     */
    public void setResourceBeanList(List<SchoolResourceBean> schoolResourceBeans) {
        this.resourceBeanList = schoolResourceBeans;
    }

    /**
     * The bean's content is a single string that StringUtil.StringToList splits into image URLs. A
     * new grid adapter is built on every bind. v_click_rv lies over the grid and forwards taps to
     * the same listener as the row.
     */
    private void setPictureItem(ViewHolder viewHolder, SchoolResourceBean resourceBean) {
        viewHolder.v_line.setVisibility(View.VISIBLE);
        viewHolder.tv_title.setVisibility(View.VISIBLE);
        viewHolder.tv_copy_writer_content.setVisibility(View.GONE);
        viewHolder.gsy_video_player.setVisibility(View.GONE);
        viewHolder.rv_picture_list.setVisibility(View.VISIBLE);

        viewHolder.tv_title.setText(resourceBean.getTitle());
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_download);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tv_function.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tv_function.setText("下载");

        viewHolder.tv_item_name.setText("图片资源");

        List<String> urls = StringUtil.StringToList(resourceBean.getContent());
        SchoolResPicGridAdapter schoolResPicGridAdapter = new SchoolResPicGridAdapter(context, urls);
        viewHolder.rv_picture_list.setAdapter(schoolResPicGridAdapter);

        // Passes the unsplit content string; saveResource splits it again when permission is
        // granted.
        viewHolder.tv_function.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                checkPermissionAndTakeStorage(resourceBean.getContent(), resourceBean.getType_key());
            }
        });

        viewHolder.v_click_rv.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                if (listener != null) {
                    listener.onClick(resourceBean);
                }
            }
        });
    }

    /**
     * The content string is the video path. After it goes through PicassoHelper.imgPath, it is
     * used both as the cover image and as the playback source. The row position and the shared
     * play tag are handed to the player.
     */
    private void setVideoItem(ViewHolder viewHolder, final SchoolResourceBean resourceBean, int position) {
        viewHolder.v_line.setVisibility(View.VISIBLE);
        viewHolder.tv_title.setVisibility(View.VISIBLE);
        viewHolder.tv_copy_writer_content.setVisibility(View.GONE);
        viewHolder.gsy_video_player.setVisibility(View.VISIBLE);
        viewHolder.rv_picture_list.setVisibility(View.GONE);

        viewHolder.tv_title.setText(resourceBean.getTitle());
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_download);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tv_function.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tv_function.setText("下载");

        viewHolder.tv_item_name.setText("视频资源");
        MLog.d("GSYVideo", resourceBean.getTitle() + "setVideoItem:" + PicassoHelper.imgPath(resourceBean.getContent()));
        //增加封面
        viewHolder.gsy_video_player.loadCoverImage(PicassoHelper.imgPath(resourceBean.getContent()), R.drawable.video_error_pressed, R.drawable.bg_default);

        viewHolder.gsy_video_player.setUpLazy(PicassoHelper.imgPath(resourceBean.getContent()), true, null, null, "这是title");

        viewHolder.gsy_video_player.getTitleTextView().setVisibility(View.GONE);

        viewHolder.gsy_video_player.getBackButton().setVisibility(View.GONE);

        viewHolder.gsy_video_player.getFullscreenButton().setVisibility(View.GONE);

        //设置播放标记
        viewHolder.gsy_video_player.setPlayTag("SchoolResourceAdapter");
        //设置播放位置
        viewHolder.gsy_video_player.setPlayPosition(position);
        //根据视频尺寸自动全屏
        viewHolder.gsy_video_player.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        viewHolder.gsy_video_player.setReleaseWhenLossAudio(false);

        //全屏动画
        viewHolder.gsy_video_player.setShowFullAnimation(true);

        //小屏时不触摸滑动
        viewHolder.gsy_video_player.setIsTouchWiget(false);

        viewHolder.tv_function.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                checkPermissionAndTakeStorage(resourceBean.getContent(), resourceBean.getType_key());
            }
        });


        long time = System.currentTimeMillis();
        MLog.d("MediaMetadataRetriever", "1 time :" + (System.currentTimeMillis() - time));


    }

    /**
     * Copy rows hide the title, line, video and grid, and show the text itself. The function
     * button copies that same content string to the system clipboard.
     */
    private void setCopyWriterItem(ViewHolder viewHolder, final SchoolResourceBean resourceBean) {
        viewHolder.v_line.setVisibility(View.GONE);
        viewHolder.tv_title.setVisibility(View.GONE);
        viewHolder.tv_copy_writer_content.setVisibility(View.VISIBLE);
        viewHolder.gsy_video_player.setVisibility(View.GONE);
        viewHolder.rv_picture_list.setVisibility(View.GONE);

        viewHolder.tv_copy_writer_content.setText(resourceBean.getContent());
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_copy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tv_function.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tv_function.setText("复制文案");

        viewHolder.tv_item_name.setText("文案资源");

        viewHolder.tv_function.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {

                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(resourceBean.getContent());

                ToastUtil.show(context, "复制成功");
            }
        });
    }

    /**
     * Shared setup for picture, video and copy rows: it sets the browse count, shows the function
     * button and content area, and hides the article picture and title.
     */
    private void setBaseItem(ViewHolder viewHolder, SchoolResourceBean resourceBean) {

        viewHolder.tv_browse_num.setText("浏览" + resourceBean.getClick());
        viewHolder.sdv_article_pic.setVisibility(View.GONE);
        viewHolder.tv_article_title.setVisibility(View.GONE);
        viewHolder.tv_function.setVisibility(View.VISIBLE);
        viewHolder.rl_content.setVisibility(View.VISIBLE);

    }

    /**
     * Articles hide tv_function and rl_content, so the row shows only the title, the optional
     * picture and the browse count.
     */
    private void setArticleItem(ViewHolder viewHolder, SchoolResourceBean resourceBean) {
        viewHolder.tv_article_title.setText(resourceBean.getTitle());
        viewHolder.tv_article_title.setVisibility(View.VISIBLE);
        viewHolder.tv_title.setVisibility(View.GONE);
        viewHolder.rl_content.setVisibility(View.GONE);

        viewHolder.tv_browse_num.setText("浏览" + resourceBean.getClick());
        //设置文章的最底部不显示
        viewHolder.tv_function.setVisibility(View.GONE);
        viewHolder.tv_item_name.setText("文章资源");

        viewHolder.sdv_article_pic.setVisibility(View.VISIBLE);
        viewHolder.v_line.setVisibility(View.GONE);

        MLog.d("SchoolResourceAdapter", resourceBean.getTitle() + "  imageUrl :" + resourceBean.getImage());
        // isEmpty is true for both null and "", and either one hides the picture instead of
        // loading a blank URI.
        if (TextUtils.isEmpty(resourceBean.getImage())) {
            viewHolder.sdv_article_pic.setVisibility(View.GONE);
        } else {
            String imgPath = PicassoHelper.imgPath(resourceBean.getImage());
            viewHolder.sdv_article_pic.setImageURI(imgPath);

            // A new hierarchy with 20-pixel corner rounding is built and set on each bind, after
            // the URI.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(20)).build();
            viewHolder.sdv_article_pic.setHierarchy(hierarchy);
        }
    }


    /**
     * RxPermissions emits true only when both storage permissions are granted; otherwise a toast
     * is shown. In this class it is called only from picture rows (type 2) and video rows (type
     * 3).
     */
    public void checkPermissionAndTakeStorage(final String content, final int typeKey) {
        // Any Exception or Error thrown while setting up the request, including a failed cast to
        // Activity, is caught and ignored, so nothing happens.
        try {
            RxPermissions rxPermission = new RxPermissions((Activity) context);
            rxPermission.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        saveResource(content, typeKey);
                    } else {
                        ToastUtil.show(context, "下载必需要存储权限");
                    }
                }
            });
        } catch (Exception | Error e) {

        }
    }

    /**
     * typeKey 2 saves each picture merged with qrCodeUrl; any other value is treated as a single
     * video download.
     */
    private void saveResource(String content, int typeKey) {
        MLog.d("ResourceDetailData", "saveResource  qrCodeUrl:" + qrCodeUrl);
        if (typeKey == 2) {
            List<String> urls = StringUtil.StringToList(content);
            // For example, three URLs saved within one millisecond become names ending in _0.png,
            // _1.png and _2.png.
            int index = 0;
            for (String s : urls) {
                // File names come from the millisecond clock plus the picture's index in the list.
                String fileName = "resource_" + System.currentTimeMillis() + "_" + (index++) + ".png";

                ImgCompass.mergeUrlSaveLocation(context, PicassoHelper.imgPath(s), qrCodeUrl,
                        LocationUtile.getInstance(context).getFilePath(), fileName);
            }
            // Shown once after the loop; the results of the ImgCompass calls are not checked here.
            ToastUtil.show(context, "保存图片成功");
        } else {//视频
            MLog.d("downloadVideo", "saveResource:" + PicassoHelper.imgPath(content));
            // A video is one file, so the clock alone names it and no index is added.
            String fileName = "resource_" + System.currentTimeMillis() + ".mp4";

            ImgCompass.videoSaveLocation(context, PicassoHelper.imgPath(content), LocationUtile.getInstance(context).getFilePath(), fileName);
            ToastUtil.show(context, "保存视频成功");
        }
    }

    /**
     * No rebind is needed, because qrCodeUrl is read only when a picture save runs.
     */
    public void setQrCodeUrl(String qrCodeUrl) {
        MLog.d("ResourceDetailData", "setQrCodeUrl:" + qrCodeUrl);
        this.qrCodeUrl = qrCodeUrl;
    }
}
