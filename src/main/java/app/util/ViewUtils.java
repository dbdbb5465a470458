/*
 * Static helpers for an Android app. They cover touch-point hit testing over nested scrollable
 * views, unit conversion, toasts, storage paths, WAV header parsing and concatenation, WebView
 * setup, zip extraction, and small string, JSON and preference utilities. The scroll helpers
 * recurse from a parent down to the child under a point; isPointInChild shifts the point into each
 * child's coordinates, and the point is restored on the way back up. The toast helpers share the
 * static fields below, so each new toast cancels the previous one and a 1000 ms window drops rapid
 * repeats. concatWavFiles relies on parseWavHeader both to skip the headers of appended files and
 * to find the output's size fields to rewrite.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import practice.ui.ViewCallback;
import app.util.log.Logger;
import app.ui.ViewHolder;
import app.speech.recognizer.AudioReadState;
import practice.draw.guide.CancelToastConsumer;
import practice.ui.DisableViewRunnable;
import practice.ui.DisableViewTaskRunnable;
import practice.ui.EnableThenCallbackRunnable;
import practice.ui.HideThenCallbackRunnable;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.tencent.smtt.sdk.WebSettings;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.toast.CustomToast;
import app.util.toast.ToastContextWrapper;
import app.web.WebViewHelper;
import lib.base.device.screen.rotation.AppConfig;
import app.activity.ActivityUtils;

/**
 * All members are static, and the four fields hold process-wide state read and written by the
 * toast helpers; nothing here synchronizes access to them.
 */
public class ViewUtils {

    /**
     * Pending 1200 ms timer from showRedoUndoToast; it is disposed before a new one is scheduled,
     * so only the latest one reaches CancelToastConsumer.
     */
    public static io.reactivex.disposables.Disposable countdownTask;
    /**
     * Inner toast of the last CustomToast built by showDrawResultToast or showRedoUndoToast; both
     * cancel it before building the next.
     */
    public static Toast currentToast;
    /**
     * Toast last shown by showToastWithGravity, cancelled before the next one; kept apart from
     * currentToast, so the two families never cancel each other.
     */
    public static Toast   lastToast;
    /**
     * Time in ms of the last showToastWithGravity call that passed its null and empty checks,
     * whether or not that call showed a toast.
     */
    public static long    lastToastTime;
    
    /** 根据point坐标，找到最靠近的 ScrollView的子view. */
    public static boolean findScrollableAtPoint(@NonNull View parent,
                                                PointF pt,
                                                boolean isInalid) {
        // Returns false as soon as a visible view on the path from parent down to the point can
        // still scroll down. Otherwise the search stops at a non-ViewGroup, a scroll container
        // (see isScrollContainer) or a null pt, and answers isInalid or whether that view can
        // scroll up.
        if (canScrollDown(parent) && parent.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!(parent instanceof ViewGroup) || pt == null || isScrollContainer(parent)) {
            return isInalid || canScrollUp(parent);
        }

        // Children are tested from index 0 upward and only the first one containing pt is
        // followed, even if a later child overlaps it.
        ViewGroup p = (ViewGroup) parent;
        int n = p.getChildCount();
        PointF xy = new PointF();
        for (int i = 0; i < n; i++) {
            View child = p.getChildAt(i);
            if (isPointInChild(p, child, pt.x, pt.y, xy)) {
                // pt is moved into the child's coordinates for the recursive call and moved back
                // afterwards, so the caller's point is unchanged on return.
                pt.offset(xy.x, xy.y);
                boolean ret = findScrollableAtPoint(child, pt, isInalid);
                pt.offset(-xy.x, -xy.y);
                return ret;
            }
        }
        // No visible child contains the point, so this ViewGroup itself ends the path.
        return isInalid || canScrollUp(parent);

    }

    /** 点xy是否在child区域内，且屏幕可见，且有一个像素可见  mark. */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child,
                                         float x, float y, PointF xy) {
        // Invisible or gone children never match, so hit testing passes over them.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] points = new float[] {
            x, y
        };
        // Converts the point from parent to child coordinates by adding the parent's scroll and
        // subtracting the child's origin. Example: x 50, parent scrollX 0 and child left 20 give
        // 30 inside the child.
        points[0] += parent.getScrollX() - child.getLeft();
        points[1] += parent.getScrollY() - child.getTop();

        // The test is half-open, so a point exactly at x equal to the width, or y equal to the
        // height, falls outside.
        boolean pointIn = (points[0] >= 0) && (points[1] >= 0) && (points[0] < child.getWidth())
            && (points[1] < child.getHeight());

        if (pointIn) {
            // xy receives only the delta, not the new point; in the example above that is -20,
            // which callers add to their point and later subtract. xy is left untouched on a miss.
            xy.set(points[0] - x, points[1] - y);
        }
        return pointIn;
    }

    /** 检查src有效性，是否匹配正则表达式pattern  mark. */
    public static boolean isUrl(CharSequence src) {
        return (src != null && src.length() > 0)
            && Pattern.matches("[a-zA-z]+://[^\\s]*", src);
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        // null and an empty collection both count as empty.
        if (collection == null) {
            return true;
        } else {
            return collection.size() == 0;
        }
    }

    /**
     * 根据地址获取当前手机存储剩余空间 .
     * 
     */
    public static float getAvailableSpaceMb(String filePath) {
        // A null or empty path short-circuits to 0 without creating a StatFs.
        if (TextUtils.isEmpty(filePath)) {
            return 0f;
        }
        StatFs statFs = new StatFs(filePath);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();

        // The byte count is divided by 1024 in long arithmetic first, then by 1024f, giving
        // megabytes with a fraction. Example: 1000 free blocks of 4096 bytes give 4096000 / 1024 =
        // 4000, then 3.90625.
        float available = availableBlocks * blockSize / 1024 / 1024f;// 剩余空间

        return available;
    }

    public static int spToPx(Context context, int sp) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating; scaledDensity
        // includes the user's font scale. Example: scaledDensity 2.75 and 10 sp give 27.5 + 0.5,
        // so 28 px.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    public static Toast showDrawResultToast(final Activity activity, String toastTips, int result) {

        // Cancels the previous draw-result or redo/undo toast so they never stack.
        if (currentToast != null) {
            currentToast.cancel();
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        final View l = inflater.inflate(R.layout.zn_toast_draw_result, null);
        ImageView img = (ImageView) l.findViewById(R.id.toast_img);

        // 1 selects the right-answer icon and 2 the cross; any other value keeps whatever image
        // the layout defines.
        if (result == 1) {
            img.setImageResource(R.drawable.draw_right);
        } else if (result == 2) {
            img.setImageResource(R.drawable.icon_red_cross);
        }
        TextView x = (TextView) l.findViewById(R.id.toast_msg);
        x.setText(toastTips);

        // Built on the application context. This method never calls show, so the caller must show
        // the returned toast.
        Toast t = new Toast(activity.getApplicationContext());
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(l);

        final CustomToast customToast = new CustomToast(activity, t);
        // currentToast tracks the wrapped inner toast, which is what the next call cancels.
        currentToast = customToast.toast;
        return customToast;
    }

    public static String getZhiniaoDir() {
        // The directory sits at a fixed path under the external storage root, and mkdirs creates
        // missing parents. Its result is only logged, so the returned path may not exist if
        // creation failed.
        File dir = new File(Environment.getExternalStorageDirectory(), "pingan/zhiniao");
        if (!dir.exists()) {
            boolean b = dir.mkdirs();
            Logger.error("1111111111", b + "");
        }
        return dir.getPath();
    }

    public static String getImageCacheDir(Context context) {
        File dir;
        String state = Environment.getExternalStorageState();
        // The image cache lives under getZhiniaoDir only while external storage is mounted;
        // otherwise it falls back to the app's internal files directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(getZhiniaoDir(), "img" + File.separator);
        } else {
            dir = context.getFilesDir();
        }
        // The mkdirs result is ignored, so callers can receive a path that was not created.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    // 执行缩放放大动画，结束后回调
    public static void animateShow(final View view, final ViewCallback viewCallback) {

        // Runs only for a view that is not visible; an already visible view is left alone and
        // viewCallback is never invoked.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // Scale is reset to 0 first, so the view grows to full size over 250 ms, decelerating.
            // DisableViewTaskRunnable runs at the start and EnableThenCallbackRunnable, holding
            // viewCallback, at the end.
            view.setScaleX(0.0F);
            view.setScaleY(0.0F);
            ViewCompat.animate(view).setDuration(250L).scaleX(1.0F).scaleY(1.0F).setInterpolator(new DecelerateInterpolator())
                .withStartAction(new DisableViewTaskRunnable(view))
                .withEndAction(new EnableThenCallbackRunnable(view, viewCallback)).start();
        }
    }

    public static boolean canScrollUp(@NonNull View view) {
        // Before API 14 there is no canScrollVertically, so lists are checked by hand. A list
        // counts as scrollable up if its first visible row is past position 0 or its first child's
        // top is above the top padding; other views use scrollY above 0.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup group = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                return group.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || group.getChildAt(0).getTop() < view
                        .getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether the content can still move toward its top.
            return view.canScrollVertically(-1);
        }
    }

    public static int getScreenWidth(Context context) {
        // Uses the given context's metrics, unlike the no-argument getScreenWidth below, which
        // reads the system resources.
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        return d.widthPixels;

    }

    public static SharedPreferences getSharedPreferences2(String name) {
        // Opens the file through the application held by Utils, so no caller context is needed;
        // the same name always addresses the same preferences file.
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 是否链接过网络（非真实网络）
     */
    public static boolean isNetworkConnected() {
        // No active network, or any exception on the way (a null service included), leaves the
        // result false.
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ActivityUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                result = false;
            } else {
                // isConnected only reports that the active network is connected; it does not show
                // that any remote host is reachable.
                result = ni.isConnected();
            }
        } catch (NullPointerException e) {
            Logger.logThrowable(e);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return result;
    }

    public static boolean isPagingOrScroll(View view) {
        // Widens isScrollContainer with ViewPager and any NestedScrollingParent, so paging parents
        // count too.
        return isScrollContainer(view) || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    /** 华为手机是否是刘海屏. */
   
    public static boolean hasNotchHuawei(Context context) {
        // Loads a vendor class by name through reflection; on devices without it the lookup fails,
        // is logged, and false is returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.error("NotchScreenUtils", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.error("NotchScreenUtils", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Logger.error("NotchScreenUtils", "hasNotchAtHuawei Exception");
        } finally {
            // The return inside finally makes ret the result on every path, so no exception leaves
            // this method.
            if (ret) {
                Logger.debug("NotchScreenUtils", "华为刘海屏");
            }
            return ret;
        }
    }

    
    public static boolean isScrollContainer(View s) {
        // Pure type checks covering framework and AndroidX scrolling types; a plain ViewGroup
        // never counts, however it scrolls.
        return (s instanceof AbsListView) || (s instanceof ScrollView) || (s instanceof ScrollingView)
            || (s instanceof WebView) || (s instanceof NestedScrollingChild);
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, unlike isEmpty.
        return str == null || str.trim().length() == 0;
    }

    /** 从文件中反序列化对象，文件不存在时返回 null. */
    public static <T> T readObjectFromFile(String path) throws ClassNotFoundException {
        // A missing file yields null instead of an exception.
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // The cast is unchecked, so a wrong type surfaces as ClassCastException where the
            // caller uses the result, not here.
            return (T) ois.readObject();
        } catch (Exception e) {
            // Every failure in opening, reading or deserializing is rethrown as
            // ClassNotFoundException, without the original cause.
            throw new ClassNotFoundException("类找不到哦");
        } finally {
            if (ois != null && fis != null) {
                try {
                    ois.close();
                    fis.close();
                } catch (IOException e) {
                    Logger.logThrowable(e);
                }
            }
        }
    }

    /** vivo手机是否是刘海屏. */
    public static boolean hasNotchVivo(Context context) {
        // Same reflection pattern as hasNotchHuawei: a missing class or method is logged and false
        // is returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 32);
        } catch (ClassNotFoundException e) {
            Logger.error("NotchScreenUtils", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.error("NotchScreenUtils", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Logger.error("NotchScreenUtils", "hasNotchAtVivo Exception");
        } finally {
            // The return inside finally again makes ret the result on every path.
            if (ret) {
                Logger.debug("NotchScreenUtils", "vivo刘海屏");
            }
            return ret;
        }
    }

    /** 测量view的高度. */
    public static int measureHeight(View view) {
        // A view never added to a parent has no layout params, so match_parent width and
        // wrap_content height are assumed.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec 0 means UNSPECIFIED with size 0, so a fixed width is measured exactly
        // and match_parent or wrap_content stay unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        // A positive fixed height is used exactly, e.g. 120 gives 120. match_parent, wrap_content
        // or 0 are measured unconstrained, so the result is the content's natural height.
        view.measure(widthSpec,
            height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** OPPO手机是否是刘海屏. */
    public static boolean hasNotchOppo(Context context) {
        // Asks the package manager for a feature flag, with no reflection; a device without the
        // feature yields false.
        boolean ret = context.getPackageManager()
            .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (ret) {
            Logger.debug("NotchScreenUtils", "OPPO刘海屏");
        }
        return ret;
    }

    public static boolean isEmpty(String str) {
        // Unlike isBlank, a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    public static final int toInt(String value) {
        try {
            // null and any text Integer.valueOf rejects, such as "12a" or " 5", give 0, so a
            // result of 0 cannot be told apart from a parsed "0".
            if (value == null) {
                return 0;
            }
            return Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static final int roundToInt(double value) {
        // DecimalFormat rounds half to even by default, so 2.5 gives 2 and 3.5 gives 4; the text
        // is then parsed back, and values beyond the int range make parseInt throw.
        DecimalFormat df = new DecimalFormat("0");
        String d = df.format(value);
        return Integer.parseInt(d);
    }

    public static int floatDpToPx(Context context, float dp) {
        // Truncates instead of rounding, unlike dpToPx: density 2.75 and 10 dp give 27.5, cast to
        // 27.
        if (dp == 0) {
            return 0;
        } else {
            return (int) (dp * context.getResources().getDisplayMetrics().density);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5, so 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * 解析 wav 文件头
     * 
     * @throws IOException
     */
    public static AudioReadState parseWavHeader(File file) throws IOException {
        // Reads the header fields in file order, four bytes at a time, into one reused buffer.
        FileInputStream inputStream = new FileInputStream(file);
        byte[] ret4byte = new byte[4];
        int numBytes = -1;
        byte[] buf = new byte[2048];
        AudioReadState readState = new AudioReadState();

        inputStream.read(ret4byte); // RIFF
        inputStream.read(ret4byte);// file size
        int datasize = readLittleEndianInt(ret4byte);
        inputStream.read(ret4byte);// WAVE
        inputStream.read(ret4byte);// fmt

        inputStream.read(ret4byte);// fmt 块长度
        // The fmt body length comes from the file, and that many bytes are read into buf to skip
        // them, so it must not exceed 2048.
        numBytes = readLittleEndianInt(ret4byte);

        inputStream.read(buf, 0, numBytes);

        inputStream.read(ret4byte);// 下一个块的标识
        // offset is the position of the size field of the chunk whose id was just read. For a
        // standard header with a 16-byte fmt body: 4 + 4 + 4 + 4 + 4 + 16 + 4 = 40.
        int offset = 4 + 4 + 4 + 4 + 4 + numBytes + 4;

        // If that next chunk is tagged "fmt ", its body is skipped as well. offset then moves past
        // its 8 bytes of id and size plus its body, to the size field of the following chunk.
        if ('f' == ret4byte[0] && 'm' == ret4byte[1] && 't' == ret4byte[2] && ' ' == ret4byte[3]) {
            inputStream.read(ret4byte);// 块长度
            datasize = readLittleEndianInt(ret4byte);
            inputStream.read(buf, 0, datasize);
            inputStream.read(ret4byte);// 下一个块的标识
            offset += 8 + datasize;

        }

        // These four bytes are the data chunk size; after this read the stream sits at the first
        // sample byte.
        inputStream.read(ret4byte);// data 块长度
        datasize = readLittleEndianInt(ret4byte);

        readState.readOffset = offset;
        // readLength is the full header length, 4 bytes past the size field: 44 in the standard
        // case.
        readState.readLength = offset + 4;
        // The open stream is handed to the caller, who owns it and must close it.
        readState.stream = inputStream;

        return readState;
    }

    /**
     * 读取小端int
     * 
     * @param buf
     * @return
     */
    public static int readLittleEndianInt(byte[] buf) {
        // Only the first four bytes are used, least significant first: 0x10, 0x00, 0x00, 0x00
        // gives 16. Fewer than four bytes throws BufferUnderflowException.
        return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static SharedPreferences getPrefs() {
        // saveBooleanPref writes into this same file.
        return Utils.getApp().getSharedPreferences("zhiniao_pref", Context.MODE_PRIVATE);
    }

    public static Toast showRedoUndoToast(final Activity activity, String toastTips, int status) {
        // Shares currentToast with showDrawResultToast, so a redo/undo toast cancels a draw-result
        // toast and the reverse.
        if (currentToast != null) {
            currentToast.cancel();
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        final View l = inflater.inflate(R.layout.zn_toast_redo_undo, null);
        ImageView img = (ImageView) l.findViewById(R.id.toast_img);

        // 1 shows the undo icon and 2 the redo icon; other values keep the layout's image.
        if (status == 1) {
            img.setImageResource(R.drawable.draw_undo);
        } else if (status == 2) {
            img.setImageResource(R.drawable.draw_redo);
        }
        TextView x = (TextView) l.findViewById(R.id.toast_msg);
        x.setText(toastTips);

        Toast t = new Toast(activity.getApplicationContext());
        // Placed 80 dp above the bottom edge, converted with floatDpToPx.
        t.setGravity(Gravity.BOTTOM, 0, ViewUtils.floatDpToPx(activity, 80));
        t.setDuration(Toast.LENGTH_SHORT);
        t.setView(l);

        CustomToast customToast = new CustomToast(activity, t);
        currentToast = customToast.toast;
        
        // A timer from an earlier call is disposed first, so only one countdown is pending, and a
        // quick second call restarts the 1200 ms window.
        if (countdownTask != null) {
            countdownTask.dispose();
        }
        // The timer result is delivered on the main thread to CancelToastConsumer. Like
        // showDrawResultToast, this method does not call show.
        countdownTask = io.reactivex.Observable.timer(1200L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CancelToastConsumer());

        return customToast;

    }

    /**
     * 获取头像的地址
     */
    public static String getHeadImgDir(Context context) {
        File dir;

        String state = Environment.getExternalStorageState();
        // Same layout as getImageCacheDir, but with a headimg subfolder.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(ViewUtils.getZhiniaoDir(), "headimg" + File.separator);

        } else {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();

    }

    public static String toJson2(Object data) {
        String result = null;
        // null input returns null, while toJson below returns the text "null".
        if (data == null) return result;
        result = new Gson().toJson(data);
        return result;
    }

    public static String prettyJson(String json) {
        // Parses and re-serializes with indentation; malformed input makes the parser throw.
        JsonElement el = new JsonParser().parse(json);
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(el);
    }

    public static String getSdCardPath(boolean reality) {
        // With reality true, null is returned when external storage is not mounted; with false the
        // root path is returned whatever its state.
        if (reality) {
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
            if (sdCardExist) {

                File sdDir = Environment.getExternalStorageDirectory();
                return sdDir.toString();

            } else {
                return null;
            }
        } else {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.getPath();
        }
    }

    /**
     * 数组转 arraylist.
     * 
     * @param array 原始数组
     * @return arraylist
     */
    @NonNull
    public static <T extends Object> ArrayList<T> toList(@Nullable T[] array) {
        // A null array yields a new empty list, never null; elements, nulls included, are copied
        // in order.
        final ArrayList<T> ret = new ArrayList<>();
        if (null != array) {
            for (int i = 0, n = array.length; i < n; i++) {
                ret.add(array[i]);
            }
        }
        return ret;
    }

    public static void showToastRes(Context context, int resId, int duration) {
        // Resolves the string with the given context and goes through showToastWithGravity, so its
        // throttling applies.
        showToastWithGravity(context, context.getResources().getString(resId),
            Gravity.BOTTOM, duration);
    }

    // 绑定通用排行榜item
    public static void bindRankItem(Context actvitiy, ViewHolder holder, final RankInfoBean bean) {
        holder.setText(R.id.rank_user_num, bean.rank + "");
        holder.setText(R.id.rank_user_name, bean.userNickName);
        holder.setText(R.id.rank_user_score, bean.score + "");

        // 显示点赞数量
        String likes = "";
        // Counts below 10000 show as plain digits. Below 100000000 they are divided by 10000, cut
        // (not rounded) to two decimals and given the 万 suffix; larger ones are divided by
        // 100000000 and given 亿. Example: 15000 gives 1.50万 and 250000000 gives 2.50亿.
        long likeCount = bean.likeCount;
        if (likeCount < 10000)
            likes = likeCount + "";
        else if (likeCount < 100000000) {
            likes = new BigDecimal((double) likeCount / 10000).setScale(2, BigDecimal.ROUND_DOWN)
                .toString() + "万";
        } else {
            likes = new BigDecimal((double) likeCount / 100000000).setScale(2,
                BigDecimal.ROUND_DOWN).toString()
                + "亿";
        }
        holder.setText(R.id.rank_like_count, likes);

        // 点赞icon 显示
        int likeIconId = bean.liked ? R.drawable.practice_like_on : R.drawable.practice_like_off;
        ImageView likeIconView = (ImageView) holder.getView(R.id.rank_like_icon);
        // The null check lets layouts without the like icon reuse this binder.
        if (likeIconView != null) {
            likeIconView.setImageResource(likeIconId);
        }
        // 图片大小设置
        int mRoundPx = 34;
        ImageView headImgView = (ImageView) holder.getView(R.id.rank_user_photo);
        float density = actvitiy.getResources().getDisplayMetrics().density;
        // The corner radius in dp is the avatar's width converted from px, e.g. 102 px at density
        // 3 gives 34. Before layout the width is 0, so 34 is used.
        int roundDp = headImgView.getWidth() > 0 && density > 0 ? (int) (headImgView
            .getWidth() / density) : mRoundPx;

        ZnSDKImageLoader.getInstance().loadRoundImg(
            headImgView,
            new LoaderOptions.Builder(bean.headImgUrl).addRoundDp(roundDp)
                .addDefResId(R.drawable.p_default_2).build());
    }

    public static void showToast(Context client, String tips, int duration) {

        showToastWithGravity(client, tips, Gravity.BOTTOM, duration);
    }

    public static void showToast(Context client, String tips, int gravity, int duration) {
        showToastWithGravity(client, tips, gravity, duration);
    }

    public static void showToastWithGravity(Context controller, String pMsg, int pGravity,
                                            int pTime) {
        // A null context or a null or empty message shows nothing and leaves the throttle time
        // untouched.
        if (controller == null || TextUtils.isEmpty(pMsg)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A call within 1000 ms of the previous one is dropped, and each dropped call restarts the
        // window. Example: calls at 0, 800 and 1600 ms show only the first, since 1600 - 800 is
        // still within 1000.
        if (currentTime - lastToastTime <= 1000) {
            lastToastTime = currentTime;
            return;
        }
        Toast toast;
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToastTime = currentTime;

        // The application context is used so the toast holds no activity.
        Context context = controller.getApplicationContext();

        toast = CustomToast.makeText(context, pMsg, pTime);

        try {
            // Sets the text again on the standard message TextView when the toast view has one;
            // any failure is only printed.
            TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
            if (null != textView) {
                textView.setText(pMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = toast.getView();
        ToastContextWrapper ContextWrapper = new ToastContextWrapper(context, toast);

        Field field = null;
        try {
            // Swaps the view's private mContext field for a ToastContextWrapper through
            // reflection. If the field can't be reached, the toast is still shown with its
            // original context.
            field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, ContextWrapper);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        CustomToast customToast = new CustomToast(context, toast);

        lastToast = customToast.toast;
        // Bottom keeps the toast's default placement; any other gravity is applied with zero
        // offsets.
        if (pGravity != Gravity.BOTTOM) {
            lastToast.setGravity(pGravity, 0, 0);
        }
        customToast.toast.show();
    }

    public static void animateHide(final View view, final ViewCallback viewCallback) {
        // Runs only for a visible view, which shrinks to scale 0 over 250 ms, accelerating.
        // DisableViewRunnable runs at the start and HideThenCallbackRunnable, holding
        // viewCallback, at the end. Otherwise viewCallback is never invoked.
        if (view.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(view).setDuration(250L).scaleX(0.0F).scaleY(0.0F)
                .withStartAction(new DisableViewRunnable(view)).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new HideThenCallbackRunnable(view, viewCallback)).start();
        }
    }

    public static void setupWebView(com.tencent.smtt.sdk.WebView webView) {
        // Changes the given WebView's settings in place; calling it again re-applies the same
        // values.
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 网页内容的宽度自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 启用内置缩放，隐藏缩放按钮
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        Logger.info("WebViewSettingUtil", "支持缩放 " + AppConfig.supportZoom);
        // Zoom support follows AppConfig.supportZoom, while the on-screen zoom controls stay
        // hidden either way.
        settings.setSupportZoom(AppConfig.supportZoom);
        // 设置 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These file-URL setters exist only from API 16, hence the version check.
            settings.setAllowFileAccessFromFileURLs(false);
            //  设置不允许跨域
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置开启调试
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(ZNApplication.isDebugEnvironment());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 拼接自定义 UserAgent
        String userAgentString = settings.getUserAgentString();
        // The configured agent with a fixed suffix is appended after a space, so the default user
        // agent stays intact at the front.
        String userAgent = EnvConfig.getConfig("USER_AGENT") + "_5.0.4";
        settings.setUserAgentString(userAgentString + " " + userAgent);
        // Runs after the user agent is set; settings changed below override the same settings if
        // this call sets them.
        WebViewHelper.configure(settings);

        // 移除系统默认注入的 JS 接口
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setAllowContentAccess(true);
        // 开启 Application Caches
        settings.setAppCacheEnabled(true);
        // 设置 Application Caches 缓存目录
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);

        // 4.4 以下设置数据库路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // A database path is set only below API 19, in a databases folder under the app's data
            // directory.
            settings.setDatabasePath(webView.getContext().getFilesDir().getParentFile().getPath()
                + "/databases/");
        }
        // 不保存表单数据
        settings.setSaveFormData(false);
        // 不保存密码
        settings.setSavePassword(false);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Only logs which engine is in use; no setting depends on it.
        if (webView.getX5WebViewExtension() != null) {
            Logger.info("WebViewSettingUtil", "使用X5 内核");
        }
    }

    // zipFile:压缩文件,filePath:解压到文件路径
    public static void unzip(String zipFile, String filePath) throws IOException {
        // Extracts every file entry into filePath, which must already exist, because createNewFile
        // does not create parent directories.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            // Directory entries are skipped and the folder structure is flattened.
            if (zipEntry.isDirectory()) {
                continue;
            } else {
                // 只保留文件名，去掉目录部分
                if (szName.contains(File.separator)) {
                    // The substring keeps the leading separator, so "a/b/c.txt" becomes "/c.txt"
                    // and joins to filePath with a doubled separator. Entries with the same name
                    // in different folders overwrite each other, and the later one wins.
                    szName = szName.substring(szName.lastIndexOf(File.separator), szName.length());
                }
                File file = new File(filePath + File.separator + szName);
                file.createNewFile();
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    public static void saveBooleanPref(String key, boolean value) {
        // apply writes asynchronously: reads through getPrefs see the new value at once, while the
        // disk write may still be pending.
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putBoolean(key, value);
        ed.apply();
    }

    public static void concatWavFiles(List<String> list, String outfileName) throws IOException {
        int numSize = 0;
        // An empty list returns before the output file is created.
        if (list.size() < 1) {
            return;
        }
        FileOutputStream outStream = new FileOutputStream(outfileName);

        // isError stays true until the first existing file is found. That file is copied whole,
        // header included, so its header and format fields become the output's.
        boolean isError = true;
        AudioReadState audioReadState;
        FileInputStream inputStream = null;
        byte[] buf = new byte[2048];
        for (int i = 0; i < list.size(); i++) {
            File item = new File(list.get(i));
            // Missing files are skipped and contribute nothing.
            if (!item.exists()) {
                continue;
            }

            if (isError) {
                isError = false;
                inputStream = new FileInputStream(list.get(i));
            } else {
                // Later files go through parseWavHeader, whose stream is already past the header,
                // so only their sample bytes are appended.
                audioReadState = parseWavHeader(item);
                inputStream = audioReadState.stream;
            }

            int c = 0;

            while ((c = inputStream.read(buf)) > -1) {
                outStream.write(buf, 0, c);
                // numSize counts every byte written, including the first file's header.
                numSize += c;
            }
            inputStream.close();

        }

        outStream.flush();
        outStream.close();

        File file = new File(outfileName);
        // The finished file's header is parsed again to learn where its data size field sits and
        // how long the header is.
        audioReadState = parseWavHeader(file);
        audioReadState.stream.close();

        RandomAccessFile accessFile = new RandomAccessFile(outfileName, "rw");
        accessFile.seek(4);
        // Example: a first file of 44 + 1000 bytes and a second of 44 + 500 give numSize 1544. The
        // RIFF size at offset 4 becomes 1536, and the data size at readOffset 40 becomes 1544 - 44
        // = 1500.
        int fileSize = numSize - 8;

        // Sizes are written little-endian, the same order readLittleEndianInt reads them in.
        byte[] fileSizes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(fileSize)
            .array();
        accessFile.write(fileSizes, 0, 4);
        accessFile.seek(audioReadState.readOffset);
        byte[] dataSizes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(numSize - audioReadState.readLength)
            .array();
        accessFile.write(dataSizes, 0, 4);
        accessFile.close();
    }

    /**
     * 是否能够滚动到底部 .
     * 
     * @param view 原始view
     */
    public static boolean canScrollDown(@NonNull View view) {
        // Before API 14, lists and other views are checked by hand; from API 14 on,
        // canScrollVertically(1) answers whether the content can still move toward its bottom.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup group = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                final int childCount = group.getChildCount();
                if (childCount > 0) {
                    if (absListView.getLastVisiblePosition() < childCount - 1
                        || group.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom()) {
                        return true;
                    }
                }
                return false;
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    /** 根据点xy找到最适合滚动的的scrollablelayout.  mark */
    public static boolean isScrollableAtPoint(@NonNull View parent, PointF pt) {
        // The counterpart of findScrollableAtPoint in the other direction: a visible view on the
        // path that can still scroll up gives false. A non-ViewGroup, a null pt, or a ViewGroup
        // with no child under the point gives true. Scroll containers do not stop the search here.
        if (canScrollUp(parent) && parent.getVisibility() == View.VISIBLE) {
            return false;
        }
        if ((!(parent instanceof ViewGroup)) || pt == null) {
            return true;
        }

        ViewGroup p = (ViewGroup) parent;
        final int n = p.getChildCount();
        PointF xy = new PointF();
        // Children are tested from the highest index down, unlike findScrollableAtPoint, so where
        // children overlap the one added last wins.
        for (int i = n; i > 0; --i) {
            View child = p.getChildAt(i - 1);
            if (isPointInChild(p, child, pt.x, pt.y, xy)) {
                // As in findScrollableAtPoint, pt is shifted into child coordinates and restored
                // after the call.
                pt.offset(xy.x, xy.y);
                final boolean ret = isScrollableAtPoint(child, pt);
                pt.offset(-xy.x, -xy.y);
                return ret;
            }
        }
        return true;
    }

    /** dp to px on the system display metrics, for callers that have no Context. */
    public static int dp(float dp) {
        // Uses the system display metrics instead of any context's, and rounds to nearest: density
        // 3 and 1.5 dp give 4.5 + 0.5, so 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    /**
     * An int argument without a Context widens to this float overload; with a Context, dpToPx uses
     * that context's metrics.
     */
    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(Context context, int dp) {
        // Uses the context's metrics and rounds to nearest, through dpToPx.
        return dpToPx(context, dp);
    }

    /** Screen width in px on the system display metrics, for callers that have no Context. */
    public static int getScreenWidth() {
        // Reads the system metrics, not those of any particular window or context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isStringEmpty(String str) {
        // Same rule as isEmpty, so a string of spaces is not empty.
        return isEmpty(str);
    }

    public static boolean isTextEmpty(String str) {
        return isEmpty(str);
    }

    /** Like toInt: 0 for a missing or non-numeric value. */
    public static int parseIntSafe(String value) {
        return toInt(value);
    }

    public static String toJson(Object data) {
        // Unlike toJson2, null input gives the text "null".
        return new Gson().toJson(data);
    }

    /** The app's own directory on external storage (the zhiniao dir). */
    public static String getAppDir() {
        // Like getZhiniaoDir, it creates the directory when it is missing.
        return getZhiniaoDir();
    }

    /** Error logs are collected in the debug environments only. */
    public static boolean isErrorLogEnabled() {
        return ZNApplication.isDebugEnvironment();
    }
}
