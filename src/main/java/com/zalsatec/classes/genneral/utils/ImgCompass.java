/*
 * Shrinks, merges, downloads and saves images, and downloads videos, to local storage. compressImg
 * decodes a file at a reduced sample size from computeInitialSampleSize, re-encodes it at JPEG
 * quality 50 and writes the bytes through writeToSdcard; if either step fails, it returns the
 * source file instead. The three network methods each start their own thread, fetch with
 * HttpURLConnection and pass decoded images to saveImageToGallery, or copy raw bytes for video.
 * mergeUrlSaveLocation first combines two images with mergeBitmap, which stretches both through
 * stretchBitmap. None of the network methods report back to the caller; failures are only logged
 * or printed.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;

import com.zalsatec.basic.SingletonHolder;
import com.zalsatec.basic.utils.MLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Function：图片压缩处理
 */
public class ImgCompass {

    //压缩处理
    public static File  compressImg(String srcPath){

        // The output folder comes from LocationUtile, built on the application context held by
        // SingletonHolder, so the caller does not pass a context.
        String  filePath= LocationUtile.getInstance(SingletonHolder.APPLICATION).getFilePath();
        File file = new File(srcPath);
        Uri uri = Uri.fromFile(file);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片尺寸，不加载像素
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight in newOpts for
        // computeInitialSampleSize to read; the returned bitmap is ignored.
        BitmapFactory.decodeFile(uri.getPath(), newOpts);

        int w=480;
        int h=800;
        // 480 and 800 act as the target width and height; e.g. a 1920x3200 photo gives ratios 4
        // and 4, so it is decoded with a sample size of 4.
        newOpts.inSampleSize =computeInitialSampleSize(newOpts,w , h);
        // Must be reset, or the second decode would again return bounds only and no pixels.
        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), newOpts);
        //压缩好比例大小后再进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // If decoding fails, the original file is returned as it is.
        if(bitmap !=null){
            // Lossy JPEG at quality 50, kept in memory until it is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }else{
            return file;
        }
        File file1=null;
        // The name comes from the current milliseconds, so calls made in different milliseconds
        // produce distinct files in the same folder.
        String  date=System.currentTimeMillis()+"_test"+".png";
        file1 = writeToSdcard(baos.toByteArray(),filePath,date);
        if (file1 !=null){
            MLog.d("ImgCompass", "\u538b\u7f29\u56fe\u7247\u4e0d\u4e3a\u7a7a");

        }else{
            // writeToSdcard returns null on any exception, so the caller still gets a usable file:
            // the original.
            file1=file;
        }
        return file1;
    }
    // 计算取样大小
    public static int computeInitialSampleSize(BitmapFactory.Options options,  int minSideLength, int maxNumOfPixels) {
        int initialSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (width > minSideLength && height > maxNumOfPixels) {
            int widthRatio = Math.round((float) width / (float) minSideLength);
            int heightRatio = Math.round((float) height / (float) maxNumOfPixels);
            // Taking the smaller ratio shrinks the less oversized side only to about its bound,
            // not below it.
            initialSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return initialSize;
    }
    /**
     * Creates any missing folders, creates the file if it is absent and overwrites its content
     * with buffer. After any exception it logs and returns null, and finally closes the stream in
     * every case.
     */
    public static File writeToSdcard(byte[] buffer, String savePath, String fileName) {
        FileOutputStream output = null;
        try {
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new FileOutputStream(file);
            output.write(buffer);
            output.flush();
            MLog.d("ImgCompass", "return: " + savePath + fileName);
            return new File(savePath + fileName);
        }catch (Exception e){
            MLog.d("ImgCompass", "Exception:" + e.toString());
        }finally{
            try
            {
                if(output != null)
                    output.close();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds a screen-wide picture: bitmap1 is stretched to the screen width with its height
     * scaled to keep its aspect ratio, and bitmap2 is stretched to a 70dp square drawn over the
     * bottom-right corner. Example: a 1000x2000 bitmap1 on a 1080-pixel screen gives ratio 0.5 and
     * a 1080x2160 output. Both inputs end up recycled, so callers must not use them afterwards.
     */
    private static Bitmap mergeBitmap(Context context, Bitmap bitmap1, Bitmap bitmap2) {

        float ratio= (float) bitmap1.getWidth()/bitmap1.getHeight();
        int wid=ScreenUtils.getScreenWidth(context);
        int hig= (int) (ScreenUtils.getScreenWidth(context)/ratio);
        // bitmap1's config is read here, before stretchBitmap may recycle that bitmap.
        Bitmap outBitmap = Bitmap.createBitmap(wid,hig, bitmap1.getConfig());

        //拉伸图片
        bitmap1=stretchBitmap(bitmap1,wid,hig);

        bitmap2=stretchBitmap(bitmap2, DpToPxUtil.dip2px(context,70),DpToPxUtil.dip2px(context,70));

        // 以第一张图片为底图，得到画布
        Canvas canvas = new Canvas(outBitmap);
        // 在画布上画上第一张图片
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        // 在画布右下角画上第二张图片
        canvas.drawBitmap(bitmap2, wid-bitmap2.getWidth(), hig-bitmap2.getHeight(), null);

        // stretchBitmap already recycled the originals when it made copies; these checks release
        // the stretched bitmaps, whose pixels now live in outBitmap.
        if (!bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        if (!bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
        return outBitmap;
    }

    /**
     * Scales to exactly newWidth by newHeight, ignoring aspect ratio, and recycles the input when
     * a different bitmap results; null in gives null out.
     */
    private static Bitmap stretchBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap resizeBmp = null;
        if (bitmap != null) {
            // 获得图片的宽，高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,false);

            // At the same size createBitmap can hand back the source itself, which must live on.
            if (resizeBmp != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return resizeBmp;
        }else {
            return  null;
        }

    }

    public static void urlSaveLocation(final Context context, final String url, final String path, final String date){
        // Each call starts a fresh thread, since Android forbids network access on the main
        // thread; the method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url1 = null;
                try {
                    url1 = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the thread without saving anything.
                    return;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // decodeStream returns null for data that isn't an image; then nothing is saved.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                    if (bitmap != null) {
                        saveImageToGallery(context,bitmap,path,date);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /*合并网络图片+保存到本地
     * */

    public static void mergeUrlSaveLocation(final Context context, final String url1, final String url2, final String path, final String date){
        // Both URLs must parse, or neither is downloaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL u1 = null;
                URL u2 = null;
                try {
                    u1 = new URL(url1);
                    u2 = new URL(url2);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection connection1 = (HttpURLConnection) u1.openConnection();
                    HttpURLConnection connection2 = (HttpURLConnection) u2.openConnection();
                    connection1.setDoInput(true);
                    connection2.setDoInput(true);
                    connection1.connect();
                    // Both connections are opened before either body is read; an IOException from
                    // either ends the thread with nothing saved.
                    connection2.connect();

                    InputStream input1 = connection1.getInputStream();
                    InputStream input2 = connection2.getInputStream();

                    Bitmap bitmap1 = BitmapFactory.decodeStream(input1);
                    Bitmap bitmap2 = BitmapFactory.decodeStream(input2);

                    input1.close();
                    input2.close();

                    // Data that isn't an image decodes to null; then nothing is merged or saved.
                    if (bitmap1 == null || bitmap2 == null) {
                        return;
                    }
                    Bitmap bitmap = mergeBitmap(context, bitmap1,bitmap2);
                    saveImageToGallery(context,bitmap,path,date);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Copies the response body straight to path/date without decoding it, then asks the media
     * scanner to index the file. mkdir creates only the last folder level, so the parent of path
     * must already exist.
     */
    public static  void videoSaveLocation(final Context context,final String url, final String path, final String date){
        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    MLog.d("downloadVideo","videoSaveLocation");
                    URL url1 = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                    // Only connecting is limited to 5 seconds; no read timeout is set.
                    connection.setConnectTimeout(5000);
                    InputStream is = connection.getInputStream();
                    String MyDir=path;
                    File file1 = new File(MyDir);
                    if (!file1.exists()){
                        file1.mkdir();
                    }
                    File file = new File(file1,date);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);

                    byte [] buffer = new byte[1024];
                    int total = 0;
                    int len;
                    //读取到的数据
                    while ((len = bis.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        //当前进度
                        MLog.d("downloadVideo","total:"+total);
                        // Added after logging, so each logged total leaves out the chunk just
                        // written; the first log shows 0.
                        total += len;
                    }
                    fileOutputStream.close();
                    bis.close();
                    is.close();
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+file)));

                    MLog.d("downloadVideo","\u4fdd\u5b58\u89c6\u9891\u6210\u529f");
                }catch (Exception e){
                    MLog.d("downloadVideo","e:"+e.getMessage());
                    e.printStackTrace();
                }
            }

        }).start();



    }

    /**
     * Encodes the bitmap as PNG, which is lossless and ignores the quality value, and writes it
     * through writeToSdcard; a null bitmap produces an empty file.
     */
    private static File writeBitmap(Bitmap bitmap, String savePath, String fileName){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null)
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        File  file= writeToSdcard(baos.toByteArray(),savePath,fileName);
        MLog.d("PosterDialog","file:"+file.length());
        MLog.d("PosterDialog","file:"+file.getPath());
        return file;
    }

    /**
     * Writes bmp as JPEG at quality 100 to path/date, overwriting any existing file. It broadcasts
     * a media scan whether or not compression succeeded, and returns compress's result, or false
     * on an IOException. Only the last folder level is created.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String path, String date)
    {
        // 首先保存图片
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File appDir=new File(file,date);

        try {
            FileOutputStream fos = new FileOutputStream(appDir);

            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(appDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes buffer to the exact savePath without creating folders; returns the File, or null when
     * the path cannot be opened or written.
     */
    private static File write(byte[] buffer, String savePath) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(savePath);
            output.write(buffer);
            return new File(savePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
