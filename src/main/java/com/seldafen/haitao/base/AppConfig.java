/*
 * Static helpers shared across the app. Screen metrics are read once from the system resources,
 * and dp2px turns dp values into pixels for the popup, drawable and dialog helpers. A single
 * worker thread runs background tasks in the order they are queued. The pay-type setting is saved
 * in a SharedPreferences file that is opened on first use. The UI helpers cover a long-press copy
 * popup, shape and gradient drawables, tab sizing through reflection, a mail intent that falls
 * back to copying the address, a bottom list dialog, and a MediaStore query that lists image file
 * paths, newest first.
 */
package com.seldafen.haitao.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.tab.topic.bean.BottomTextInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 程序配置
 *
 */
@SuppressWarnings("ALL")
public class AppConfig {
    public static final String AD_TYPE = "1000";

    /**
     * Mutable global values that any caller can read or overwrite; hiddenTabs starts as null,
     * while the other three start as "0".
     */
    public static String type = "0";
    public static String hiddenTabs;
    public static String globalSiteLinkShow = "0";
    public static String communityShow = "0";
    public static final Map<String, Boolean> DETAIL_UPLOAD = new ArrayMap<>();

    /**
     * Fetched once when the class loads, from system resources that need no app context; every
     * size helper below reads from this one object.
     */
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static int getWidth() {
        return metrics.widthPixels;
    }

    public static int getHeight() {
        return metrics.heightPixels;
    }

    public static float getDensity() {
        return metrics.density;
    }

    /**
     * The cast truncates toward zero, e.g. at density 2.75, 4dp gives 11.0 and so 11, and 1.5dp
     * gives 4.125 and so 4.
     */
    public static int dp2px(float dp) {
        return (int) (getDensity() * dp);
    }

    public static final String WECHAT_MINI_ID = "gh_de09d3968cd3";

    public static final String TYPE_POPULARITY = "orderBy";
    public static final String TYPE_FILTER = "filter";
    public static final String TYPE_DISCOUNT = "discountTypes";
    public static final String TYPE_GENDER = "genders";
    public static final String TYPE_CLASSIFY = "categoryIds";
    public static final String TYPE_BRAND = "brandIds";
    public static final String TYPE_PLATFORM = "platformIds";

    /**
     * With one worker thread, tasks never run at the same time and start in the order they were
     * submitted; nothing here shuts the executor down.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 线程池 执行异步任务
     *
     * @param runnables 异步任务
     */
    public static void execute(Runnable... runnables) {
        // Each runnable is queued on its own, in argument order; an empty call queues nothing.
        for (Runnable runnable : runnables)
            EXECUTOR.execute(runnable);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        // Looks up the framework's status_bar_height dimen by name; getIdentifier returns 0 when
        // it is not found, so the result then falls back to 0.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? Resources.getSystem().getDimensionPixelSize(resourceId) : 0;
    }

    public static final int ACTIVITY_GIFT_SELECT = 100;
    /**
     * Opened lazily by both accessors below, so AppGlobal.getInstance() must already be usable on
     * first call.
     */
    private static SharedPreferences payType;

    public static void setPayType(int payType) {
        if (AppConfig.payType == null)
            AppConfig.payType = AppGlobal.getInstance().getSharedPreferences("pay_type", Context.MODE_PRIVATE);
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getPayType() call right after this sees the new value.
        AppConfig.payType.edit().putInt("pay_type", payType).apply();
    }

    public static int getPayType() {
        if (payType == null)
            payType = AppGlobal.getInstance().getSharedPreferences("pay_type", Context.MODE_PRIVATE);
        // Returns 0 until a value has been stored.
        return payType.getInt("pay_type", 0);
    }

    /*
     * textView长按复制功能
     * copy 需与下列 loss 一一对应
     */
    public static void setCopyTxt(TextView copy) {
        // 4dp is used for vertical padding and four times that, 16dp, for horizontal padding.
        final int padding = AppConfig.dp2px(4);
        TextView loss = new TextView(copy.getContext());
        loss.setText("复制");
        loss.setGravity(Gravity.CENTER);
        loss.setTextColor(0xFFFFFFFF);
        loss.setPadding(padding * 4, padding, padding * 4, padding);
        loss.setBackgroundColor(0x99000000);
        final PopupWindow popupWindow = new PopupWindow(loss, AppConfig.dp2px(70), AppConfig.dp2px(30));
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it; colour 0
        // keeps it fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Captured by the listener and filled only on the first long press, so later presses reuse
        // that first screen position unless x was 0.
        final int[] location = new int[2];
        copy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (location[0] == 0)
                    v.getLocationOnScreen(location);
                // showAsDropDown offsets from the anchor's bottom-left corner; e.g. view width
                // 300, screen x 40 and popup width 192 (70dp at 2.75) give (300-40-192)/2 = 34.
                int offsetX = (v.getWidth() - location[0] - popupWindow.getWidth()) / 2;
                // Lifts the popup from below the anchor to above it, e.g. a view height of 60 and
                // a popup height of 82 give -142.
                int offsetY = -v.getMeasuredHeight() - popupWindow.getHeight();
                popupWindow.showAsDropDown(v, offsetX, offsetY);
                return true;
            }
        });

        // The text is read from copy when the tap happens, not when the listener is set up; the
        // toast appears only if the clipboard write went through.
        loss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (copyTxt(v.getContext(), copy.getText()))
                    CustomToast.toastShort("复制成功");
            }
        });
    }

    /**
     * 复制文本到剪切板
     *
     * @param context 上下文
     */
    public static boolean copyTxt(Context context, CharSequence copy) {
        // When no clipboard service is returned, the method reports false, so callers skip their
        // success message.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null)
            return false;
        // Replaces whatever primary clip was there before, labelled "text".
        manager.setPrimaryClip(ClipData.newPlainText("text", copy));
        return true;
    }

    /* [AboutStart] form shape */
    public static Bitmap toRoundBmp(Bitmap bitmap, int radius) {
        // Draws into a new ARGB bitmap of the same size; the input bitmap is only read.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap roundBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBmp);
        Paint paint = new Paint();
        Rect rectSrc = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rectSrc);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so only the rounded-rect mask drawn next is
        // opaque.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Set after the mask is drawn, so that SRC_IN applies only to the bitmap draw and keeps
        // source pixels just where the mask is opaque, leaving the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rectSrc, rectSrc, paint);
        return roundBmp;
    }

    public static ColorStateList colorSelect(@ColorInt int select, @ColorInt int normal) {
        // States are matched in order and the empty set matches anything, so the selected entry
        // has to come first.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, new int[]{}},
                new int[]{select, normal});
    }

    public static StateListDrawable stateDrawable(@DrawableRes int select, @DrawableRes int normal) {
        StateListDrawable drawable = new StateListDrawable();
        // Same ordering rule as colorSelect: the catch-all empty state is added last.
        drawable.addState(new int[]{android.R.attr.state_selected},
                ContextCompat.getDrawable(AppGlobal.getInstance(), select));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(AppGlobal.getInstance(), normal));
        return drawable;
    }

    /**
     * 获取圆形drawable
     *
     * @param color 该drawable 颜色
     * @return 该圆形drawable
     */
    public static Drawable getCircleShape(@ColorInt int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * 获取圆形drawable
     *
     * @param color 该drawable 颜色
     * @param dp    该drawable宽高
     * @return 该圆形drawable
     */
    public static Drawable getCircleShape(@ColorInt int color, int dp) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        // With dp 0 the bounds are left unset; otherwise the shape is a square, e.g. 8dp at
        // density 2 gives 16×16 px.
        if (dp != 0) {
            int edge = dp2px(dp);
            drawable.setBounds(0, 0, edge, edge);
        }
        return drawable;
    }

    /**
     * 获取圆角矩形drawable
     *
     * @param roundCorner 圆角半径(dp)
     * @param color       该drawable 颜色
     * @return 该圆角矩形drawable
     */
    public static Drawable getRoundShape(float roundCorner, @ColorInt int color) {
        // The radius is truncated to whole pixels by dp2px; the eight values are x/y radius pairs
        // for the four corners.
        float corner = dp2px(roundCorner);
        float[] outerR = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static Drawable getRoundShape(float roundCorner, @ColorInt int color, boolean fill) {
        float corner = dp2px(roundCorner);
        float[] outerR = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        Paint paint = drawable.getPaint();
        if (fill)
            paint.setStyle(Paint.Style.FILL);
        else {
            // The stroke width is 4 pixels, not dp, so it does not scale with density.
            paint.setStrokeWidth(4f);
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(color);
        return drawable;
    }

    /**
     * 左右渐变的圆角背景
     *
     * @param roundCorner 圆角, dp
     * @param colors      渐变颜色, 自左向右
     */
    public static Drawable getGradientDrawable(float roundCorner, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(dp2px(roundCorner));
        return drawable;
    }

    /**
     * 左右渐变背景, 四角圆角分别设置(dp): 左上、右上、右下、左下
     */
    public static Drawable getGradientDrawable(int[] colors, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        float tl = dp2px(topLeft), tr = dp2px(topRight), br = dp2px(bottomRight), bl = dp2px(bottomLeft);
        // Corner radii go in x/y pairs, clockwise from the top-left.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }

    // outer : 外圆角半径
    // inset : 空心矩形边框宽度
    // inner : 内圆角半径
    public static Drawable getRoundRimShape(float roundCorner, @ColorInt int color) {
        // Example at density 2 with roundCorner 4: outer 8, inner 6 (from 3dp), rim 2; the inner
        // curve follows the outer one at a 1dp inset.
        float outer = dp2px(roundCorner);
        float inner = dp2px(roundCorner - 1);
        float rim = dp2px(1);
        float[] outerR = new float[]{outer, outer, outer, outer, outer, outer, outer, outer};
        float[] innerR = new float[]{inner, inner, inner, inner, inner, inner, inner, inner};
        // Here the RectF holds insets (left, top, right, bottom) rather than a rectangle, leaving
        // a hollow 1dp ring between the outer and inner shapes.
        RectF insetR = new RectF(rim, rim, rim, rim);
        RoundRectShape roundRectShape = new RoundRectShape(outerR, insetR, innerR);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /* [AboutEnd] */

    // 扩大tab可点击区域
    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        // Posted so that it runs after the tabs have been laid out and have real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Only reflection failures are caught, and since the try wraps the whole loop, a
                // missing field on one tab stops the tabs after it from being adjusted.
                try {
                    LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View child = linearLayout.getChildAt(i);
                        // Reads the private mTextView field declared on each tab view's class.
                        Field cls = child.getClass().getDeclaredField("mTextView");
                        cls.setAccessible(true);
                        TextView textView = (TextView) cls.get(child);
                        child.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so the text's natural width is used instead.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Each tab is sized to its text's width, with no padding and the given
                        // margin on both sides.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 跳至邮箱 未找 copy
    public static void sendMail(Context ctx, String address, String title) {
        // ACTION_SENDTO with a mailto: URI resolves only to apps that handle mail; the subject is
        // added only when title is non-empty.
        Intent mail = new Intent(Intent.ACTION_SENDTO);
        mail.setData(Uri.parse("mailto:" + address));
        if (!TextUtils.isEmpty(title))
            mail.putExtra(Intent.EXTRA_SUBJECT, title);
        // If no app resolves, the address is copied instead; if the clipboard is also unavailable,
        // nothing happens at all.
        if (mail.resolveActivity(ctx.getPackageManager()) != null)
            ctx.startActivity(mail);
        else if (copyTxt(ctx, address))
            CustomToast.toastShort("没有找到发送邮件的APP,已将邮箱复制到剪切板");
    }

    // 下侧弹窗
    public static <T extends BottomTextInterface> void showBottomDialog(final Context ctx,
                                                                        final List<T> list,
                                                                        final BaseQuickAdapter.OnItemClickListener listener) {
        // The row layout's root is cast to TextView, and each row shows the item's getText().
        BaseQuickAdapter<T, BaseViewHolder> adapter =
                new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_bottom, list) {

                    @Override
                    protected void convert(BaseViewHolder helper, T item) {
                        bindItemText(helper, item);
                    }

                    protected void bindItemText(BaseViewHolder helper, T item) {
                        TextView tv = (TextView) helper.itemView;
                        tv.setText(item.getText());
                    }
                };
        RecyclerView recyclerView = new RecyclerView(ctx);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.addItemDecoration(new ItemDecoration(ctx, 1)
                .setDrawables(ContextCompat.getDrawable(ctx, R.drawable.divider_horizontal)));
        recyclerView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(ctx).setView(recyclerView).create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity, no decor padding and a white background make the list sit flush
            // along the screen's lower edge.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            WindowManager.LayoutParams attr = window.getAttributes();
            // The screen width is written into the window's attribute object before show().
            attr.width = window.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        dialog.show();
        // Each click dismisses the dialog first, then passes the same adapter, view and position
        // on to the caller's listener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    public static final int READ_PHONE_STATE_CODE = 50000;

    public static List<String> getAllLocalPhotos(Context ctx) {
        List<String> list = new ArrayList<>();
        String[] imageProjection = {MediaStore.Images.Media.DATA};
        // These fill the three ? placeholders of the selection in order, so any of the three MIME
        // types matches.
        String[] imageTypes = {"image/jpeg", "image/png", "image/jpg"};
        // Queries file paths from external image storage, sorted by modification date, newest
        // first.
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", imageTypes,
                MediaStore.Images.Media.DATE_MODIFIED + " desc ");
        // A null cursor or no matching rows gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                list.add(path);
            }
            cursor.close();
        }
        return list;
    }
}
