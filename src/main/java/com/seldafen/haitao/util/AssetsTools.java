/*
 * Loads text files from the app's assets, using the resources of whichever activity ActManager
 * reports as current. Both loaders return an empty string instead of throwing when loading fails.
 */
package com.seldafen.haitao.util;

import android.app.Activity;
import android.content.res.AssetManager;

import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsTools {

    public static String getFromAssets(String filename) {
        InputStream in;
        String result = "";
        try {
            in = ActManager.instance().currentActivity().getResources().getAssets().open(filename);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            // The buffer is sized with available() and filled by one read, so the text is whatever
            // that single read returned, decoded as UTF-8.
            result= new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            Activity activity = ActManager.instance().currentActivity();
            // Returns "" at once when no activity is in the foreground, because an AssetManager
            // can't be obtained without one.
            if (activity == null) {
                return stringBuilder.toString();
            }
            AssetManager assetManager = activity.getResources().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line breaks and none are added back. Multi-line JSON is joined
                // into one line, which is still valid JSON.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Utils.closeStream(bf);
        }
        return stringBuilder.toString();
    }

}
