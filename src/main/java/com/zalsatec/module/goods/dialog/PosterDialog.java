/*
 * Full-screen dialog that shows a list of posters in a swiping ViewPager and can save every one of
 * them to local storage. The constructor stores the list and context, then initView inflates the
 * layout, configures the pager and attaches the adapter. Tapping save first requests the storage
 * permissions through RxPermissions. Only when they are granted does savePoster write each poster,
 * show a toast and dismiss the dialog. The close icon just dismisses it.
 */
package com.zalsatec.module.goods.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.LocationUtile;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.goods.adapter.PosterPageAdapter;
import com.zalsatec.module.goods.bean.PosterBean;
import com.zalsatec.module.goods.widget.PosterDepthPageTransformer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 生成海报 dialog
 */
public class PosterDialog extends Dialog {

    /**
     * Used for inflation, screen metrics, toasts and as the Activity for the permission request,
     * so it must be an Activity for saving to work.
     */
    private Context context;
    //海报资源
    private List<PosterBean> poster_list;
    /**
     * Created on the first setAdapter call that has a list, and reused on later calls.
     */
    private PosterPageAdapter adapter;

    public PosterDialog(@NonNull Context context, List<PosterBean> poster_list) {
        super(context, R.style.user_define_dialog);
        this.poster_list = poster_list;
        this.context = context;
        initView();
    }

    /**
     * 自定义监听事件接口
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_poster, null);
        // The content is set before the window attributes below are changed. Both use
        // MATCH_PARENT, so the dialog fills the screen.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        ViewPager vp_poster = contentView.findViewById(R.id.vp_poster);
        TextView tv_save_poster = contentView.findViewById(R.id.tv_save_poster);
        //设置Viewpager
        setViewPager(vp_poster);
        //viewpager 设置适配器
        setAdapter(vp_poster);

        tv_save_poster.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                checkPermissionAndTakeStorage();
            }
        });

        iv_close.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * 设置Viewpager
     *
     * @param vp_poster
     */
    public void setViewPager(ViewPager vp_poster) {

        // Screen size is only written to the log lines below and does not affect the pager layout.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        MLog.d("PosterDialog", "setViewPager screenWidth:" + screenWidth);
        MLog.d("PosterDialog", "setViewPager screenHeight:" + screenHeight);

        // Keeps two pages on each side of the current one alive, so neighbouring posters stay
        // drawn while the transformer moves them.
        vp_poster.setOffscreenPageLimit(2);
        vp_poster.setPageMargin(ScreenUtils.dp2px(context, 40));
        // Lets pages draw outside their own bounds so that transformed neighbouring posters are
        // not cut off.
        vp_poster.setClipChildren(false);
        // The true argument makes the pager draw its pages in reverse order.
        vp_poster.setPageTransformer(true, new PosterDepthPageTransformer());
    }


    /**
     * 适配器
     *
     * @param vp
     */
    public void setAdapter(ViewPager vp) {
        // With no list, the pager is left without an adapter and shows nothing.
        if (poster_list == null)
            return;
        MLog.d("PosterDialog", "setAdapter poster_list:" + poster_list.size());
        if (adapter == null) {
            adapter = new PosterPageAdapter(context, poster_list);
        }
        vp.setAdapter(adapter);
    }


    /**
     * 保存海报
     *
     * @param poster_list
     */
    private void savePoster(List<PosterBean> poster_list) {

        // index keeps file names unique when several posters are saved within the same millisecond
        int index = 0;
        // Each poster is saved separately. The source is PicassoHelper.imgPath of the bean's path
        // and the folder comes from LocationUtile. For example, two posters give poster_<ms>_0.png
        // and poster_<ms>_1.png, with the time read again on each pass.
        for (PosterBean bean : poster_list) {
            String fileName = "poster_" + System.currentTimeMillis() + "_" + (index++) + ".png";
            ImgCompass.urlSaveLocation(context, PicassoHelper.imgPath(bean.getPath())
                    , LocationUtile.getInstance(context).getFilePath(), fileName);
        }
        // The toast and dismiss run once after the loop, whatever each urlSaveLocation call did.
        ToastUtil.show(context, "保存图片成功");
        dismiss();
    }

    /**
     * 检查权限和获取存储卡权限
     */
    public void checkPermissionAndTakeStorage() {
        try {
            // The cast needs an Activity context. Any other context throws here, and the catch
            // blocks below end the call with no message to the user.
            new RxPermissions((Activity) context)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isGranted) throws Exception {
                            // RxPermissions emits one Boolean for both permissions together. If
                            // either is refused, the user sees only the toast and the dialog stays
                            // open.
                            if (isGranted) {
                                savePoster(poster_list);
                            } else {
                                ToastUtil.show(context, "保存图片选择必需要存储权限");
                            }
                        }
                    });
        } catch (Exception e) {

        } catch (Error e) {
            //捕获java虚拟机相关信息，内存之类的
        }
    }
}
