/*
 * A static toolbox the app's screens call directly. Decimal strings are added, subtracted,
 * multiplied and divided through BigDecimal, with empty or bad input read as zero. JSON goes
 * through fastjson and returns null on failure. TextViews get icons, strike-through prices and a
 * truncated "more" tail. Search keywords, ad hiding and the condition file go to storage. The only
 * shared state is the last click time, read and written by the fast-click check.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.seldafen.haitao.act.search.model.SearchHistory;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用工具: 判空、JSON解析与序列化、金额计算、软键盘等
 */
public class Utils {

    private static final String TAG = "Utils";
    /**
     * Shared by every caller of isFastDoubleClick, so a click on one view can make a click on
     * another count as fast.
     */
    private static long lastClickTime;

    /** null、空串、空集合、空Map、空数组都算空 */
    public static boolean isNull(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        if (obj instanceof Object[]) return ((Object[]) obj).length == 0;
        return false;
    }

    public static String getString(String str) {
        // Same result as nullToEmpty: null becomes "", anything else is returned as is.
        return str == null ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** 解析失败返回null */
    public static <T> T parseJson(String json, Class<T> clazz) {
        // Empty input and parse errors both return null, so callers must check for null.
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseJson: " + e.getMessage());
            return null;
        }
    }

    /** 解析失败返回null */
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseJsonArray: " + e.getMessage());
            return null;
        }
    }

    public static String json2String(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static boolean isPswLogin(Context context) {
        // Reads the saved login mode through a new PreferencesService on each call.
        return new PreferencesService(context).isPswLogin();
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // The view takes focus first, since the input method only shows for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Central to the math helpers: null, "", and text such as "abc" all become zero, so add("abc",
     * "2") gives "2".
     */
    private static BigDecimal decimal(String value) {
        if (TextUtils.isEmpty(value)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 字符串数值相加, 空或非数字按0 */
    public static String add(String v1, String v2) {
        return decimal(v1).add(decimal(v2)).toPlainString();
    }

    public static String subtract(String v1, String v2) {
        return decimal(v1).subtract(decimal(v2)).toPlainString();
    }

    /** 相乘, 保留两位小数 */
    public static String multiply(String v1, String v2) {
        // "1.005" times "2" is 2.010, then rounded half up to "2.01".
        return decimal(v1).multiply(decimal(v2)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 相除, 保留两位小数; 除数为0时返回"0" */
    public static String division(String v1, String v2) {
        BigDecimal divisor = decimal(v2);
        // A zero or unreadable divisor returns "0" rather than throwing ArithmeticException; "10"
        // divided by "3" gives "3.33".
        if (divisor.signum() == 0) return "0";
        return decimal(v1).divide(divisor, 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 去掉价格末尾多余的0, 如 12.50 -> 12.5, 12.00 -> 12 */
    public static String filterPrice(String price) {
        if (TextUtils.isEmpty(price)) return "";
        try {
            // toPlainString keeps "100" from turning into "1E+2" after stripping zeros; text that
            // isn't a number comes back unchanged.
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII; an empty string is
            // false.
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }

    public static String join(String separator, Iterable<?> values) {
        if (values == null) return "";
        return TextUtils.join(separator, values);
    }

    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) return map;
        // A TreeMap orders keys by natural String order; null and empty maps come back as the same
        // object.
        return new TreeMap<>(map);
    }

    public static GradientDrawable getShapeDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** 两次点击间隔小于500毫秒算快速点击 */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The time is updated even when the click is fast, so each tap within 500 ms of the last
        // one stays fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 版本号比较
     *
     * @return v1大于v2为1, 相等为0, 小于为-1
     */
    public static int compare(String v1, String v2) {
        String[] a = getString(v1).split("\\.");
        String[] b = getString(v2).split("\\.");
        // The shorter version is padded with zeros, and a part that isn't all digits counts as 0:
        // "1.10.2" against "1.9" compares 10 with 9 and gives 1, and "1.0" equals "1".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && isNumeric(a[i]) ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && isNumeric(b[i]) ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) return;
        try {
            // Errors on close are printed and not rethrown.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 只保留中文、字母、数字和下划线 */
    public static String stringFilter(String str) {
        if (str == null) return "";
        // Keeps ASCII letters, digits, underscore and the common CJK range 4E00 to 9FA5: "a-b 中!"
        // becomes "ab中".
        return str.replaceAll("[^a-zA-Z0-9_\\u4E00-\\u9FA5]", "");
    }

    /** 本地是否屏蔽了该广告 */
    public static boolean isAdHide(String id) {
        // The flag key is "adHide" followed by the id, read with default false, so an empty id
        // never counts as hidden.
        return !TextUtils.isEmpty(id) && SharedPrefsUtil.getValue("adHide" + id, false);
    }

    /** 列表中有一项带促销标签 */
    public static boolean hasDiscount(List<MHomeItemEntity> list) {
        if (list == null) return false;
        for (MHomeItemEntity item : list) {
            // An item counts only when it has a promotion with a non-empty title.
            if (item != null && item.getPromotion() != null && !TextUtils.isEmpty(item.getPromotion().getTitle())) {
                return true;
            }
        }
        return false;
    }

    /** 保存搜索关键词(小写), 已有则更新时间 */
    public static boolean saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return false;
        // Lowercasing before storing means keywords that differ only in case match the same
        // content condition and update one row.
        String content = keyword.toLowerCase();
        SearchHistory history = new SearchHistory();
        history.setContent(content);
        history.setTime(System.currentTimeMillis());
        try {
            return history.saveOrUpdate("content = ?", content);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 文字后跟一个图标(如排序箭头) */
    public static void setSpanDefault(Context context, TextView textView, int resId) {
        String text = textView.getText().toString().trim();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // The added space is the character the ImageSpan replaces, so the icon sits right after
        // the trimmed text.
        SpannableString span = new SpannableString(text + " ");
        if (drawable != null) {
            // ImageSpan draws at the drawable's bounds, so they are set to its intrinsic size
            // first; a missing drawable leaves only the text and a trailing space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), text.length(), text.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** 文字末尾加图标 */
    public static void addDrawableInEnd(TextView textView, Context context, Drawable drawable, String text) {
        SpannableString span = new SpannableString(text + " ");
        // This one assumes drawable and text are non-null.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), text.length(), text.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /** 超出行数时截断, 末尾加上带颜色的"全文" */
    public static void setMoreText(final TextView textView, final String text, final String more, final int moreColor) {
        textView.setText(text);
        // Posted so it runs after layout; before that getLayout can be null and lines can't be
        // counted.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                int maxLines = textView.getMaxLines();
                // With no line limit set, 4 lines are allowed.
                if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) maxLines = 4;
                if (layout == null || layout.getLineCount() <= maxLines) return;
                int end = layout.getLineEnd(maxLines - 1) - more.length() - 2;
                if (end < 0) end = 0;
                SpannableStringBuilder builder = new SpannableStringBuilder(text.substring(0, Math.min(end, text.length())));
                builder.append("…");
                int start = builder.length();
                builder.append(more);
                builder.setSpan(new ForegroundColorSpan(moreColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }
        });
    }

    /** 现价, 原价更高时加删除线显示 */
    public static void setProductTotalPrice(TextView textView, String price, String originalPrice) {
        SpannableStringBuilder builder = new SpannableStringBuilder("¥" + getString(price));
        // Both prices go through the zero-default parse, so an unreadable original price is never
        // shown.
        if (!TextUtils.isEmpty(originalPrice) && decimal(originalPrice).compareTo(decimal(price)) > 0) {
            builder.append("  ");
            int start = builder.length();
            builder.append("¥").append(originalPrice);
            builder.setSpan(new StrikethroughSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /** 保存网页条件数据到条件文件, 空数据保留原文件 */
    public static void setWebConditionFileData(String data) {
        File dir = new File(IDs.getConditionFileDirectory());
        // The directory is created even when there is no data to write.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(data)) return;
        FileOutputStream out = null;
        try {
            // Overwrites the whole file; getBytes uses the platform's default charset.
            out = new FileOutputStream(new File(IDs.getConditionFilePath()));
            out.write(data.getBytes());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(out);
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, file URIs can't be shared with other apps, so a content URI from
        // FileProvider is used with read permission granted; the provider's authority must equal
        // package name plus ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void LogMap(Map<String, ?> map) {
        if (map == null) return;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Log.d(TAG, entry.getKey() + " = " + entry.getValue());
        }
    }
}
