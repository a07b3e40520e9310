/*
 * Static file helpers with no shared state: a storage-directory resolver that also creates the
 * folder, a streaming MD5 of a file's bytes, Base64 without line breaks, and a MIME guess from a
 * file name.
 */
package com.zalsatec.basic.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 文件工具.
 */
public class FileUtil {

    /**
     * 取得(并创建)指定的存放目录，返回以分隔符结尾的路径.
     * SD卡可用时放在SD卡根目录下，否则放在应用私有 files 目录下.
     * 例: getSpecifyFileForPath(context, "/mipahui/") -> "/sdcard/mipahui/"
     */
    public static String getSpecifyFileForPath(Context context, String path) {
        File root;
        // External storage is used only while it is mounted read-write. Otherwise the folder goes
        // under the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = context.getFilesDir();
        }
        // path is appended as it is, so it should begin with a separator. For example, "/mipahui"
        // becomes root + "/mipahui" and then gains the trailing separator below.
        String dirPath = root.getAbsolutePath() + path;
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned whether or not the
            // folder could be created.
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 文件内容的 MD5（32位小写十六进制），文件不存在或读取失败时返回 null
     */
    public static String getFileMD5(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8 KB blocks, so a large file is never held in memory whole.
            byte[] buffer = new byte[1024 * 8];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32
                // characters. For example, byte -1 masks to 0xff and prints "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            MLog.e("FileUtil", "getFileMD5: " + e.toString());
            return null;
        } finally {
            // The stream is closed on every path. A failure while closing is ignored because the
            // result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 字节数组转 Base64 字符串（不换行）
     */
    public static String encodeByte(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 根据文件名猜测 MIME 类型，猜不出时为 application/octet-stream
     */
    public static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // The name is URL-encoded before the lookup, so a space becomes "+" and "/" becomes
            // "%2F", while the dot and the extension stay unchanged.
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
