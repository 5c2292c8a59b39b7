/*
 * Reads a file at a filesystem path into one string. It joins lines without separators and returns
 * whatever was read before an IOException, which is "" if the file could not be opened.
 */
package com.seldafen.haitao.util;

import com.seldafen.haitao.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileTools {

    public static String getJson(String fileUrl) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new File(fileUrl))));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading succeeded. bf is still null here when opening the file
            // failed.
            Utils.closeStream(bf);
        }
        return stringBuilder.toString();
    }

}
