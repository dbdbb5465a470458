package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account.AccountManager;
import app.session.UserSession;
import app.ui.base.toast.ToastUtils;
import app.util.NetworkUtil;
import com.sylefen.manager_dp.R;
import ui.statusbar.StatusBarUtils;

/**
 * The app's shared view, text, number, url and device helpers (not the same class as
 * app.util.ViewUtils, which serves the practice module).
 */
public class ViewUtils {

    /** Two clicks closer together than this count as one. */
    public static final long FAST_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    private static final Random RANDOM = new Random();

    // ---------------------------------------------------------------- text and equality

    /** Two values are equal when both are null, or their string forms are equal. */
    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }

    public static boolean isEquals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameId(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameString(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameTag(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameText(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameUser(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isSameValue(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean equalsText(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean textEquals(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean endsWith(String str, String suffix) {
        return str != null && suffix != null && str.toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT));
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyString(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isStringEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isTextEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isEmptyValue(CharSequence str) {
        return isEmpty(str);
    }

    /** Empty, or only white space. */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isEmptyText(CharSequence str) {
        return isBlank(str);
    }

    public static boolean isNumber(String str) {
        return !isEmpty(str) && str.matches("\\d+");
    }

    public static boolean isNumeric(String str) {
        return isNumber(str);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean arrayContains(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (isEqual(item, value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsPermission(String[] permissions, String permission) {
        return arrayContains(permissions, permission);
    }

    public static boolean containsString(String[] array, String value) {
        return arrayContains(array, value);
    }

    /** The keyword split at white space, empty parts left out. */
    public static List<String> splitKeywords(String keyword) {
        List<String> list = new ArrayList<>();
        if (keyword != null) {
            for (String part : keyword.trim().split("\\s+")) {
                if (part.length() > 0) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    public static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    public static String[] toStringArray(List<String> list) {
        return toArray(list);
    }

    public static String buildKey(Object first, Object second) {
        return first + "_" + second;
    }

    // ---------------------------------------------------------------- numbers

    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseIntOrDefault(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int parseIntOr(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int parseIntSafe(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int intOrDefault(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int toInt(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int toIntOrDefault(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static int stringToInt(String value, int defValue) {
        return parseInt(value, defValue);
    }

    public static long parseLong(String value, long defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long toLong(String value, long defValue) {
        return parseLong(value, defValue);
    }

    public static long longOrDefault(String value, long defValue) {
        return parseLong(value, defValue);
    }

    public static long parseLongOrDefault(String value, long defValue) {
        return parseLong(value, defValue);
    }

    public static float parseFloatOr(String value, float defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The win rate in whole percent, e.g. 3 of 8 gives 37; 0 when total is 0. */
    public static int getPercent(int part, int total) {
        if (total <= 0) {
            return 0;
        }
        return part * 100 / total;
    }

    public static int findMax(int[] values) {
        int max = 0;
        if (values != null && values.length > 0) {
            max = values[0];
            for (int value : values) {
                max = Math.max(max, value);
            }
        }
        return max;
    }

    public static int max(int[] values) {
        return findMax(values);
    }

    public static int getMax(int[] values) {
        return findMax(values);
    }

    public static int minValue(int[] values) {
        int min = 0;
        if (values != null && values.length > 0) {
            min = values[0];
            for (int value : values) {
                min = Math.min(min, value);
            }
        }
        return min;
    }

    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    /** Without trailing zeros: 12.0 gives "12", 12.30 gives "12.3". */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatScore(double score) {
        return formatDecimal(score);
    }

    /**
     * Counts from 10000 up in units of ten thousand with the given decimals (cut, not rounded):
     * 123456 with 1 gives "12.3万".
     */
    public static String formatNumber(Context context, long count, int scale) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), scale, RoundingMode.DOWN);
        return formatDecimal(value.doubleValue()) + context.getString(R.string.utils_001);
    }

    public static String formatNumber(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return formatDecimal(value.doubleValue()) + "万";
    }

    public static String formatCount(Context context, long count, int scale) {
        return formatNumber(context, count, scale);
    }

    public static String formatCount(long count) {
        return formatNumber(count);
    }

    /** Bytes as B, KB, MB or GB with at most two decimals. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            return formatDecimal(value) + "KB";
        }
        value = value / 1024.0;
        if (value < 1024) {
            return formatDecimal(value) + "MB";
        }
        return formatDecimal(value / 1024.0) + "GB";
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    /** A colour string such as "#FF6600"; the default when it is empty or not a colour. */
    public static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    public static int parseColor(String color, String defColor) {
        return parseColor(color, parseColor(defColor, Color.TRANSPARENT));
    }

    // ---------------------------------------------------------------- urls

    /** Adds key=value to the url's query; an empty url stays as it is. */
    public static String appendParam(String url, String key, Object value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String param = key + "=" + (value == null ? "" : value);
        int hash = url.indexOf('#');
        String fragment = "";
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + param + fragment;
    }

    public static String appendQuery(String url, String key, Object value) {
        return appendParam(url, key, value);
    }

    public static String appendUrlParam(String url, String key, Object value) {
        return appendParam(url, key, value);
    }

    public static String addUrlParam(String url, String key, Object value) {
        return appendParam(url, key, value);
    }

    public static String withParam(String url, String key, Object value) {
        return appendParam(url, key, value);
    }

    public static String valueOrDefault(String url, String key, Object value) {
        return appendParam(url, key, value);
    }

    public static String buildCookies(String url, String key, Object value) {
        return appendParam(url, key, value);
    }

    /** Sets key to value in the url's query, adding it when it is not there. */
    public static String replaceUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Matcher matcher = Pattern.compile("([?&])" + Pattern.quote(key) + "=[^&#]*").matcher(url);
        if (matcher.find()) {
            return url.substring(0, matcher.start()) + matcher.group(1) + key + "=" + value
                    + url.substring(matcher.end());
        }
        return appendParam(url, key, value);
    }

    /** A web address as it is, anything else as a local file. */
    public static Uri toImageUrl(String path) {
        if (path == null) {
            return Uri.EMPTY;
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")
                || path.startsWith("content:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    public static Uri resolveImage(String path) {
        return toImageUrl(path);
    }

    // ---------------------------------------------------------------- files

    /** The file's extension without the dot, in lower case; "" when it has none. */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String getFileType(String path) {
        return getFileSuffix(path);
    }

    /** Hex MD5 of the file's bytes; "" when it cannot be read. */
    public static String getFileMd5(String path) {
        if (path == null) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String md5(String path) {
        return getFileMd5(path);
    }

    /** Tells the media scanner about the file so it shows in the gallery. */
    public static void saveToGallery(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static void addToGallery(Context context, File file) {
        saveToGallery(context, file);
    }

    /**
     * Draws the view and saves the part inside rect (left, top, right, bottom, in px) as a PNG in
     * the cache dir; null when nothing can be drawn.
     */
    public static File captureRect(View view, int[] rect) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap full = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        int left = Math.max(0, rect[0]);
        int top = Math.max(0, rect[1]);
        int right = Math.min(full.getWidth(), rect[2]);
        int bottom = Math.min(full.getHeight(), rect[3]);
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap part = Bitmap.createBitmap(full, left, top, right - left, bottom - top);
        File file = new File(view.getContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ---------------------------------------------------------------- sizes

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ---------------------------------------------------------------- views

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleFlag(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void toggleVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void updateVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setDividerVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setShadowVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void show(View... views) {
        for (View view : views) {
            setVisible(view, true);
        }
    }

    public static void showViews(View... views) {
        show(views);
    }

    public static void hide(View... views) {
        for (View view : views) {
            setVisible(view, false);
        }
    }

    public static void hideViews(View... views) {
        hide(views);
    }

    /** Shows the container and adds the given views to it. */
    public static void addToContainer(ViewGroup container, View... views) {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    public static void setEnabledState(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setChecked(ImageView view, boolean checked) {
        if (view != null) {
            view.setSelected(checked);
        }
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        setHeight(view, height);
    }

    public static void setViewHeightDp(View view, int heightDp) {
        if (view != null) {
            setHeight(view, dp2px(view.getContext(), heightDp));
        }
    }

    public static void setViewWidth(View view, float width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = (int) width;
        view.setLayoutParams(params);
    }

    /** The view's share of its LinearLayout parent. */
    public static void setWeight(View view, float weight) {
        if (view != null && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = weight;
            view.setLayoutParams(params);
        }
    }

    public static void setProgressValue(View view, float value) {
        setWeight(view, value);
    }

    /** Clips the view to rounded corners of the given radius in dp. */
    public static void setRadius(View view, final float radiusDp) {
        if (view == null) {
            return;
        }
        final float radius = dp2px(view.getContext(), radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void addTopPadding(View view, int top) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + top, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public static void setStatusBarPadding(View view, int top) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void stopMarquee(TextView view) {
        if (view != null) {
            view.setSelected(false);
        }
    }

    /**
     * Fills the holder's @BindView fields from the views under root, and makes the holder the
     * click listener of the fields marked click when it is one.
     */
    public static void bindViews(Object holder, View root) {
        if (holder == null || root == null) {
            return;
        }
        for (Field field : holder.getClass().getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView == null) {
                continue;
            }
            try {
                View view = root.findViewById(bindView.id());
                field.setAccessible(true);
                field.set(holder, view);
                if (bindView.click() && view != null && holder instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops what the view still runs (animations) before it goes away. */
    public static void release(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void releaseView(View view) {
        release(view);
    }

    public static void recycle(View view) {
        release(view);
    }

    // ---------------------------------------------------------------- lists

    /** Rows that scroll out give back their images, so a long list keeps little in memory. */
    public static void recycle(AbsListView listView) {
        if (listView == null) {
            return;
        }
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                clearImages(view);
            }
        });
    }

    private static void clearImages(View view) {
        if (view instanceof ImageView) {
            try {
                Glide.with(view.getContext().getApplicationContext()).clear(view);
            } catch (Exception ignored) {
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearImages(group.getChildAt(i));
            }
        }
    }

    public static void initListView(AbsListView listView) {
        recycle(listView);
    }

    public static void setupListView(AbsListView listView) {
        recycle(listView);
    }

    public static void resetListState(AbsListView listView) {
        recycle(listView);
    }

    public static void releaseListView(AbsListView listView) {
        recycle(listView);
    }

    public static void resetListView(AbsListView listView) {
        scrollToTop(listView);
    }

    public static void refreshList(AbsListView listView) {
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    public static void scrollToTop(View view) {
        if (view instanceof ListView) {
            ((ListView) view).setSelection(0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).smoothScrollTo(0, 0);
        } else if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    public static void scrollListToTop(View view) {
        scrollToTop(view);
    }

    // ---------------------------------------------------------------- text views and input

    /** Colours every match of keyword (case not minded) in the view's text. */
    public static void highlightKeyword(TextView view, String keyword, int color) {
        if (view == null || TextUtils.isEmpty(keyword) || view.getText() == null) {
            return;
        }
        CharSequence text = view.getText();
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    public static void highlightKeyword(TextView view, String keyword) {
        highlightKeyword(view, keyword, ThemeUtils.getThemeColor());
    }

    public static void highlight(TextView view, String keyword) {
        highlightKeyword(view, keyword);
    }

    public static void showKeywordText(TextView view, String keyword) {
        highlightKeyword(view, keyword);
    }

    public static void applySkin(TextView view, String keyword) {
        highlightKeyword(view, keyword);
    }

    public static void applyTextStyle(TextView view, String keyword) {
        highlightKeyword(view, keyword);
    }

    /** Lets clickable spans in the text get taps. */
    public static void enableClickableSpans(TextView view) {
        if (view != null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(Color.TRANSPARENT);
        }
    }

    public static void enableLinkClick(TextView view) {
        enableClickableSpans(view);
    }

    public static void initSpannableText(TextView view) {
        enableClickableSpans(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /** The limit of the view's LengthFilter; 0 when it has none. */
    public static int getMaxLength(EditText editText) {
        if (editText != null && editText.getFilters() != null) {
            for (InputFilter filter : editText.getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return 0;
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /** The clear button shows while the input has text, and empties it when tapped. */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        clearButton.setVisibility(isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * The button is enabled only while every input has text. Gives back the watcher added to each
     * input, in the order of the inputs.
     */
    public static List<TextWatcher> bindEnableWithInputs(final View button, final EditText... inputs) {
        List<TextWatcher> watchers = new ArrayList<>();
        if (button == null) {
            return watchers;
        }
        updateEnabled(button, inputs);
        for (EditText input : inputs) {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateEnabled(button, inputs);
                }
            };
            input.addTextChangedListener(watcher);
            watchers.add(watcher);
        }
        return watchers;
    }

    public static List<TextWatcher> bindEnableOnInput(View button, EditText... inputs) {
        return bindEnableWithInputs(button, inputs);
    }

    private static void updateEnabled(View button, EditText[] inputs) {
        boolean enabled = true;
        for (EditText input : inputs) {
            if (input == null || isEmpty(input.getText())) {
                enabled = false;
            }
        }
        button.setEnabled(enabled);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /** True when the last click was less than FAST_CLICK_INTERVAL ago. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    // ---------------------------------------------------------------- windows

    /** Content is laid out under a transparent status bar; screens add their own status bar space. */
    public static void initWindow(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setFullScreen(Window window, boolean fullScreen) {
        if (window == null) {
            return;
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setFullScreen(Window window) {
        setFullScreen(window, true);
    }

    public static void setFullscreen(Window window, boolean fullScreen) {
        setFullScreen(window, fullScreen);
    }

    public static void setFullScreenFlag(Window window, boolean fullScreen) {
        setFullScreen(window, fullScreen);
    }

    /** A dialog window that fills the screen over a transparent background. */
    public static void setupFullscreen(Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static void setKeepScreenOn(Window window, boolean keepOn) {
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** A centred dialog as wide as the screen, its own layout drawing the card. */
    public static void setWindowStyle(Dialog dialog, Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public static void applyWindowStyle(Dialog dialog, Window window) {
        setWindowStyle(dialog, window);
    }

    public static void setupDialogWindow(Dialog dialog, Window window) {
        setWindowStyle(dialog, window);
    }

    // ---------------------------------------------------------------- device and system

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifi(context);
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile, -2 another kind of network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return -2;
    }

    /** The address of the Wi-Fi access point the device is joined to; "" when unknown. */
    public static String getWifiMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** A meta-data value of the application as a string; "" when it is not there. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Version code of Huawei Mobile Services; 0 when it is not installed. */
    public static int getHmsVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Major EMUI version from ro.build.version.emui (e.g. "EmotionUI_9.1.0" gives 9); 0 elsewhere. */
    public static int getEmuiVersion() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, "ro.build.version.emui", "");
            Matcher matcher = Pattern.compile("(\\d+)").matcher(value == null ? "" : value);
            if (matcher.find()) {
                return Integer.parseInt(matcher.group(1));
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String getPhoneInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " SDK " + Build.VERSION.SDK_INT;
    }

    /** The X-SCHO-UA header: platform, OS version, maker and model. */
    public static String getUserAgent() {
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + "; " + Build.MODEL + ")";
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static Intent getLaunchIntent(Context context) {
        return getLaunchIntent(context, context.getPackageName());
    }

    /** Brings the running home screen back to the front. */
    public static Intent getResumeIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(),
                "com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /** A home screen left in memory is resumed only while someone is still signed in. */
    public static boolean isRestartRequired() {
        return TextUtils.isEmpty(UserSession.getToken());
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the url in the system browser; nothing for an empty one. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The web page's logout: the account is signed out. */
    public static void logout(String isAttendance) {
        AccountManager.logout();
    }
}
