/*
 * Shares a mini program card to a chat session through the WeChat Open SDK and prepares its
 * thumbnail. Both share methods work on a new background thread. They register the app, fill a
 * WXMiniProgramObject with the page path, center-crop the thumbnail to 5:4 in checkImageSize,
 * compress it to JPEG under 100 KB in compressBitmapToData, and send the request. The URL variant
 * shows a progress dialog before starting its thread, and both call cancelDlg after sendReq.
 * extractThumbNail is a separate helper that decodes an image file and scales it.
 */
package com.zalsatec.classes.genneral.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.FileUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Each getInstance call returns a manager bound to the Context it is given; callers keep it for
 * the life of their screen.
 */
public class ShareManager {
    private Context context;
    private ShareManager(Context context){
        this.context = context;
    }

    public static ShareManager getInstance(Context context){
        return new ShareManager(context);
    }

    /***
     * 分享小程序
     */
    public void shareToWXProgram(final String titleName,final String descContent,final String path,final String shareImageUrl){
        // The dialog is shown on the calling thread before the worker starts, and the worker
        // dismisses it after sending.
        AlertDialogUtil.showProgressDlg(context, "请稍后...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MLog.d("miniProgram","shareToWeChat"+"  path  :"+path);
                MLog.d("miniProgram","shareToWeChat"+"  url  :"+shareImageUrl);

                // A null context is only logged; execution continues into createWXAPI.
                if (context == null){
                    MLog.d("miniProgram","context == null");
                }
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgramObj.path = path;            //小程序页面路径

                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = titleName;                    // 小程序消息title
                msg.description = descContent;               // 小程序消息desc
                // The bitmap for the URL is obtained on this worker thread. A null result passes
                // through checkImageSize unchanged and makes compressBitmapToData return null, so
                // thumbData stays null.
                Bitmap thumbBmp1 = FileUtils.returnBitMap(shareImageUrl);
                MLog.d("miniProgram","thumbBmp1 :"+thumbBmp1);
                Bitmap thumbBmp = checkImageSize(thumbBmp1);
                MLog.d("miniProgram","thumbBmp 2:"+thumbBmp);
                // 100 is the size limit in KB, not a JPEG quality.
                msg.thumbData =  compressBitmapToData(thumbBmp,100);                      // 小程序消息thumbData
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Yields "shareapp" followed by the current millisecond count, so each request
                // gets its own transaction tag.
                req.transaction = buildTransaction("shareapp");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                MLog.d("miniProgram","发送到聊天界面"+" ");
                api.sendReq(req);   // 将该消息发送到微信
                AlertDialogUtil.cancelDlg();
            }
        }).start();

    }


    public void shareToWXProgram(final String titleName,final String descContent,final String path,final int imageResource){

        new Thread(new Runnable() {
            @Override
            public void run() {
                MLog.d("miniProgram","shareToWeChat"+"  path  :"+path);

                if (context == null){
                    MLog.d("miniProgram","context == null");
                }
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgramObj.path = path;            //小程序页面路径

                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = titleName;                    // 小程序消息title
                msg.description = descContent;               // 小程序消息desc
                // The thumbnail is decoded from an app resource instead of a URL; cropping and
                // compression are the same as in the URL variant.
                Bitmap thumbBmp1 = BitmapFactory.decodeResource(context.getResources(), imageResource);
                Bitmap thumbBmp = checkImageSize(thumbBmp1);
                MLog.d("miniProgram","thumbBmp 2:"+thumbBmp);
                msg.thumbData =  compressBitmapToData(thumbBmp,100);                      // 小程序消息thumbData
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("shareapp");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                MLog.d("miniProgram","发送到聊天界面"+" ");
                api.sendReq(req);   // 将该消息发送到微信
                AlertDialogUtil.cancelDlg();
            }
        }).start();

    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    /**
     * Decodes in two passes: first bounds only, then with a sample size. It then scales to keep
     * the aspect ratio and, when crop is set, center-crops to exactly width x height. It returns
     * null when decoding fails or memory runs out.
     */
    public Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        try {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; the
            // recycle branch runs only if a bitmap comes back anyway.
            options.inJustDecodeBounds = true;
            Bitmap tmp = BitmapFactory.decodeFile(path, options);
            if (tmp != null) {
                tmp.recycle();
                tmp = null;
            }

            final double beY = options.outHeight * 1.0 / height;
            final double beX = options.outWidth * 1.0 / width;
            // Crop uses the smaller ratio so the image covers the target, and non-crop uses the
            // larger one so it fits inside. For an 800-high, 600-wide file and a 100x100 target,
            // beY=8 and beX=6, so non-crop gives 8 and crop gives 6.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) :(beY < beX ? beX : beY));
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // NOTE: out of memory error
            while (options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize) > 10000) {
                // Raises the sample size until the sampled pixel count is at most 10000; 800x600
                // at size 8 gives 7500, so it stays 8.
                options.inSampleSize++;
            }

            // One side keeps the requested size and the other follows the source aspect ratio. In
            // the non-crop 800x600 case, beY is not below beX, so the width becomes 100*600/800 =
            // 75 and the result is 75x100.
            int newHeight = height;
            int newWidth = width;
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }

            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }

            // When scaling yields a new bitmap, the decoded one is recycled and replaced.
            Bitmap bm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (bm != null) {
                bitmap.recycle();
                bitmap = bm;
            }
            if (crop) {
                // The offsets center the crop window; (w - width) >> 1 halves the excess width.
                final Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) >> 1, (bitmap.getHeight() - height) >> 1, width, height);
                if (cropped == null) {
                    return bitmap;
                }
                bitmap.recycle();
                bitmap = cropped;
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError during decode or scaling yields null instead of propagating.
            return null;
        }
    }

    // 识别缩略图
    public Bitmap checkImageSize(Bitmap bitmap) {

        if (bitmap == null) {
            return bitmap;
        }

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        MLog.d("miniProgram","checkImageSize width:"+width);
        MLog.d("miniProgram","checkImageSize height:"+height);
        // Center-crops to a 5:4 width-to-height ratio. A 1000x500 bitmap (ratio 2) becomes 625x500
        // taken from x=187. A 400x400 bitmap becomes 400x320 taken from y=40. An exact 1.25 ratio
        // is returned uncropped.
        if (width / height > 1.25) {
            // 按照高来截取图片，取图片中间部分
            width = (int) (1.25 * height);
            bitmap = Bitmap.createBitmap(bitmap, (int) ((bitmap.getWidth() - width) / 2), 0, (int) width, (int) height);
        } else if (width / height < 1.25) {
            // 按照宽进行截取图片，取图片中间部分
            height = (int) (width / 1.25);
            bitmap = Bitmap.createBitmap(bitmap, 0, (int) ((bitmap.getHeight() - height) / 2), (int) width, (int) height);
        }
        return bitmap;
    }

    /**
     * bitmap压缩为JPEG字节数组
     * @param bitmap
     * @return
     */
    public byte[] compressBitmapToData(Bitmap bitmap,float size) {
        ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
        try {
                int options = 100;
                // Quality starts at 100; each loop pass recompresses at the current quality, then
                // lowers it by 10 down to 10 and then to 1. After a pass at quality 1 the loop
                // stops, whatever the size.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos2);
                //循环判断压缩后图片是否不小于size kb,是则继续压缩
                while (bos2.toByteArray().length / 1024 >= size) {
                    bos2.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos2);//这里压缩options%，把压缩后的数据存放到bos2中
                    if (options == 1) {
                        break;
                    }
                    options -= 10;//每次都减少10
                    if (options <= 0)
                        options = 1;
                }
                byte[] data = bos2.toByteArray();
                MLog.d("miniProgram","data :"+data.length);
                return data;

        }catch (Exception e){
            e.printStackTrace();
            // A null bitmap throws NullPointerException at compress, so the method returns null.
            return  null;
        }finally{
            try {
                // Closing a ByteArrayOutputStream frees nothing; the IOException catch exists only
                // because close declares it.
                bos2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



}
