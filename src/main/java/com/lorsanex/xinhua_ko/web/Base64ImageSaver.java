/*
 * Decodes a Base64 string into bytes and writes them to a new ".png" file in the external storage
 * root. After the stream is closed, it broadcasts a media-scan intent for the file. It returns the
 * file on success, or null when an IOException occurs while creating or writing it.
 */
package com.lorsanex.xinhua_ko.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.lorsanex.xinhua_ko.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Base64ImageSaver {

    public static File saveBase64Image(String base64, Context context) {
        // 生成文件名
        Date date=new Date();
        // The name is the current time in milliseconds plus ".png", e.g. 1234567 gives
        // "1234567.png". Two saves in the same millisecond get the same name, and the second
        // stream overwrites the first file.
        String fileName   = date.getTime() + ".png";

        // 创建文件（输出流）
        FileOutputStream outputStream = null;
        File f=null;
        try {
            LogUtils.logTag("base64","输出流开始");
            // 外部存储根目录
            f = new File(Environment.getExternalStorageDirectory(), fileName);

            // 确保文件存在
            if (!f.exists()) {
                f.createNewFile();
            }
            LogUtils.logTag("base64","文件创建成功"+f.getName());
            // 解码Base64数据
            byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(decoded);

            // 复制数据到文件
            byte[] buffer = new byte[1024];
            int bytesRead;
            outputStream  = new FileOutputStream(f);
            // Copies in 1024-byte chunks until read returns -1; e.g. 2500 decoded bytes take three
            // writes of 1024, 1024 and 452 bytes.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            LogUtils.logTag("base64","输出流出错"+e.getMessage());
            e.printStackTrace();
            // 保存失败：返回 null，不通知媒体库
            f = null;
        }finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                LogUtils.logTag("base64","输出流完成");
                // 通知系统刷新媒体
                if (f != null) {
                    Uri contentUri = Uri.fromFile(f);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }
}
