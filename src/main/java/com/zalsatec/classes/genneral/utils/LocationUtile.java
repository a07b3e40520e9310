/*
 * Gives the storage folder for saved images and videos; both getters resolve the same subfolder
 * through FileUtil using the stored context.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;

import com.zalsatec.basic.utils.FileUtil;

public class LocationUtile {
    private Context context;
    public LocationUtile(Context context) {
        this.context=context;
    }

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public  static  LocationUtile getInstance(Context context){

        return  new LocationUtile(context);

    }
    //视频图片存放SD卡位置
    public  String getFilePath(){
         return FileUtil.getSpecifyFileForPath(context,"/mipahui/");
    }

    //上传图片
    public  String getPhotoPath(){
        return FileUtil.getSpecifyFileForPath(context,"/mipahui/");
    }
}
