/*
 * Fills the help detail screen for one entry. Once the window is attached, it reads class_id and
 * id from the launching intent, sets spacing and scrolling on the image list, and requests the
 * entry through HelpDetailDataModel. The first data item of the response supplies the image list,
 * the title and description, and the HTML body for wv_content, whose image paths are first given
 * the site prefix. The image list grows its own height to fit the tallest image that
 * ImageListAdapter reports.
 */
package com.zalsatec.module.home.biz.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.manage.HorizontalItemDecoration;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.activitys.HelpDetailActivity;
import com.zalsatec.module.home.bean.HelpChildBean;
import com.zalsatec.module.home.bean.ImgTempArrayBean;
import com.zalsatec.module.me.adapter.ImageListAdapter;

import java.util.List;

public class HelpDetailDataPresenter extends BaseActBizPresenter<HelpDetailActivity,
        HelpDetailDataModel> {

    private int class_id;
    private int id;

    private ImageListAdapter adapter;
    /**
     * Tallest item height seen so far, in pixels; it only increases, so the list never shrinks
     * once an item has reported.
     */
    private int maxHeight = 0;

    @Override
    protected HelpDetailDataModel getBizModel() {
        return new HelpDetailDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The extras are read here rather than in onCreate, so the request starts only after the
        // window is attached.
        Bundle bundle = mHostActivity.getIntent().getExtras();
        class_id = bundle.getInt("class_id");
        id = bundle.getInt("id");
        mHostActivity.rv_list.addItemDecoration(new HorizontalItemDecoration(0, DpToPxUtil.dip2px(mHostActivity, 10)));
        // With nested scrolling off, the image list does not pass its scroll to a scrolling
        // parent.
        mHostActivity.rv_list.setNestedScrollingEnabled(false);
        loadData();
    }

    public void loadData() {

        mModel.getHelpInfo(class_id, id);
    }

    /**
     * 获取帮助详情成功
     */
    public void onHelpInfoSuccess(HelpChildBean childBean) {
        // Only the first item of the response is shown; the image list, the web body and both
        // texts all come from it.
        HelpChildBean.DataBean dataBean = childBean.getData().get(0);

        //轮播图
        initAutoViewPager(dataBean.getImg_temp_array());
        initWebSettings(childBean.getData().get(0));

        //设置标题和描述
        mHostActivity.tv_title_img.setText(dataBean.getSlide_title());
        mHostActivity.tv_desc_img.setText(dataBean.getSlide_desc());
    }

    public void initWebSettings(HelpChildBean.DataBean dataBean) {
        mHostActivity.wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true consumes every link tap, so links inside the help body do not
                // navigate the WebView.
                return true;
            }
        });
        mHostActivity.wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        WebSettings webSettings = mHostActivity.wv_content.getSettings();
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置不支持javascript
        webSettings.setJavaScriptEnabled(false);
        // 设置出现缩放工具 是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置js可以直接打开窗口，
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);//设置是否自动加载图片

        MLog.d("HelpDetailDataModel", "dataBean.getContent():" + dataBean.getContent());

        // 先去掉已有的站点前缀，再给所有图片地址统一加上
        String description1Str = dataBean.getContent().replace("<img src=\"" + "https://www.shop.example", "<img src=\"");
        MLog.d("HelpDetailDataModel", "description1Str:" + description1Str);

        String descriptionStr = description1Str.replace("<img src=\"", "<img src= \"" + "https://www.shop.example");
        MLog.d("HelpDetailDataModel", "descriptionStr:" + descriptionStr);
        mHostActivity.wv_content.setHtml(descriptionStr);
    }

    private void initAutoViewPager(List<ImgTempArrayBean> data) {

        // With no images, the whole image section is hidden and any existing adapter is left
        // untouched.
        if (data == null || data.size() == 0) {
            mHostActivity.ll_image_list_item.setVisibility(View.GONE);
            return;
        }
        // The adapter is built once and reused; later responses only swap its list and refresh it.
        if (adapter == null) {
            adapter = new ImageListAdapter(mHostActivity, data);
            adapter.setOnFinishListener(new ImageListAdapter.onResourceReady() {
                @Override
                public void finish(int imgViewHeight) {
                    MLog.d("HelpDetailDataModel", "setOnFinishListener imgViewHeight:" + imgViewHeight);
                    // Each item is the reported image height plus 21dp; for example, a 400 px
                    // image with 21dp converting to 63 px gives 463 px.
                    int itemHeight =
                            imgViewHeight + DpToPxUtil.dip2px(mHostActivity,
                                    21);

                    // Only a taller item resizes the list: after 463 px, a report giving 400 px
                    // returns early, while an image of 500 px sets maxHeight to 563 when 21dp is
                    // 63 px.
                    if (maxHeight >= itemHeight) {
                        return;
                    } else {
                        maxHeight = itemHeight;
                    }

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    maxHeight);
                    mHostActivity.rv_list.setLayoutParams(params);
                }
            });
            mHostActivity.rv_list.setAdapter(adapter);
        } else {

            adapter.setList(data);
            adapter.notifyDataSetChanged();
        }
        // Shown again here because an earlier empty response may have hidden the section.
        mHostActivity.ll_image_list_item.setVisibility(View.VISIBLE);

    }


}
