/*
 * Copies plain text to the system clipboard with no label; if the clipboard service is missing,
 * the call does nothing.
 */
package com.seldafen.haitao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardManager {

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
