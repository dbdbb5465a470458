/*
 * Gives fragments helpers for a title bar whose views (title text, left button, right button,
 * second right button, search field) are found in the fragment's layout by fixed resource ids.
 * Each view is cached in a public field on its first successful lookup, and later calls change its
 * image, text, color, visibility or listeners. Many helpers return quietly when the view is
 * missing, so they only work once the fragment's view exists. The saved app language is applied to
 * the resource configuration on create, resume and destroy. String fields with getters and
 * setters, and resource-string helpers, round it out.
 */
package app.base.fragment;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;

import java.util.Locale;

import app.base.lifecycle.LifecycleProvider;
import app.ui.dialog.LoadingDialog;
import app.activity.ActivityUtils;
import app.util.ViewUtils;
import app.util.log.Logger;

public class BaseTitleBarFragment extends LifecycleProvider {
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    public TextView mTitleView = null;
    public EditText mSearchEdit = null;
    public Button mLeftNav = null;
    public Button mRightNav = null;
    public Button mRightNav2 = null;
    public String from = null;
    public Drawable search = null, clear = null;
    public Button wmButton = null;
    /**
     * True from onResume until onPause, false otherwise.
     */
    private boolean isActive;
    public LoadingDialog showChrysanthemum;
    /**
     * These values match the well-known Activity result codes, so subclasses can pass results in
     * the same form.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    public static final int RESULT_FIRST_USER = 1;
    public String where;
    public String eventId;
    public String label;

    /**
     * Resolves through the application instance rather than the fragment, so it does not need the
     * fragment to be attached.
     */
    public String $(int resId) {
        return ZNApplication.instance.getString(resId);
    }

    /**
     * Reads the saved language code and does nothing when none is stored or when it already equals
     * the current locale's string form. Only US, TAIWAN and CHINA are accepted. For example, a
     * stored value of Locale.TAIWAN.toString() selects Locale.TAIWAN. Any other value is logged
     * and the configuration is left unchanged. Every exception is logged and swallowed, so a
     * failure here never breaks the lifecycle callbacks that call it.
     */
    public void changeLanguage() {
        try {
            Resources resources = getResources();// 获得res资源对象
            Configuration config = resources.getConfiguration();// 获得设置对象
            String language = ViewUtils.getPrefs().getString("KEY_APP_LANGUAGE", null);

            if ((config != null) && (config.locale != null) && (language != null)) {
                // Locales are compared by their toString form, the same form that is stored in the
                // preference.
                if ((config.locale.toString() != null) && !config.locale.toString().equals(language)) {
                    if (language.equals(Locale.US.toString())) {
                        config.locale = Locale.US;
                    } else if (language.equals(Locale.TAIWAN.toString())) {
                        config.locale = Locale.TAIWAN;
                    } else if (language.equals(Locale.CHINA.toString())) {
                        config.locale = Locale.CHINA;
                    } else {
                        Logger.error(TAG, "unknown language");
                        return;
                    }

                    // 保存修改
                    DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
                    // Both the fragment's resources and the application context's resources are
                    // updated, so strings loaded through either use the new locale.
                    resources.updateConfiguration(config, dm);
                    // When the fragment is detached, getActivity() returns null and the resulting
                    // exception is caught below.
                    getActivity().getApplicationContext().getResources().updateConfiguration(config, dm);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme while the no-title style is requested.
        setStyle(STYLE_NO_TITLE, 0);
        changeLanguage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        changeLanguage();
    }

    @Override
    public void onResume() {
        isActive = true;
        super.onResume();
        // Re-applying here picks up a language saved while another screen was in front.
        changeLanguage();
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Returns false, so unless a subclass overrides it, the back press is reported as not handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Needs the fragment's root view. getView() is null before onCreateView and after
     * onDestroyView, and the call then throws. The null checks in the helpers below only cover an
     * id that is missing from the layout.
     */
    public View findView(int id) {
        View view = getView();
        return view.findViewById(id);
    }

    /**
     * Finishes the whole host activity, not just this fragment, and does nothing when detached.
     */
    public void finish() {
        if (getActivity() != null) {
            Logger.debug(TAG, "finish activity in base");
            getActivity().finish();
        }
    }

    public void showTitleBar() {
        View titleBarView = findView(R.id.titlebar);
        if (titleBarView != null) {
            titleBarView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        throw null;
    }

    /**
     * Shows the back image. A tap runs ActivityUtils.beforeFinish on the host and then finishes
     * it.
     */
    public void setLeftBack() {
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityUtils.beforeFinish(getActivity());
                finish();
            }
        });
    }

    /**
     * Same behavior, but the button id and image come from the caller.
     */
    public void setLeftBackForPlugin(final int id, final int res) {
        setLeftNaviImgForPlugin(id, res);
        setLeftOnClick(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityUtils.beforeFinish(getActivity());
                finish();
            }
        });
    }

    public void setLeftBack_black() {
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityUtils.beforeFinish(getActivity());
                finish();
            }
        });
    }

    /**
     * The button is looked up only while mLeftNav is null; once cached, it is reused by every
     * left-button helper.
     */
    public void setLeftNaviImg(int img) {
        if (mLeftNav == null) {
            View view = findView(R.id.leftbutton);
            if (view == null) {
                return;
            }
            mLeftNav = (Button) view;
        }
        mLeftNav.setBackgroundResource(img);
        mLeftNav.setVisibility(View.VISIBLE);
        mLeftNav.setEnabled(true);
    }

    /**
     * If mLeftNav was already cached by another helper, the id argument is not used.
     */
    public void setLeftNaviImgForPlugin(int id, int img) {
        if (mLeftNav == null) {
            View view = findView(id);
            if (view == null) {
                return;
            }
            mLeftNav = (Button) view;
        }
        mLeftNav.setBackgroundResource(img);
        mLeftNav.setVisibility(View.VISIBLE);
        mLeftNav.setEnabled(true);
    }

    public void setLeftOnClick(View.OnClickListener listener) {
        if (mLeftNav == null) {
            View view = findView(R.id.leftbutton);
            if (view == null) {
                return;
            }
            mLeftNav = (Button) view;
        }
        mLeftNav.setOnClickListener(listener);
    }

    /**
     * Also reveals the titleTextLayout container, so the title shows even if that container was
     * hidden.
     */
    public void setTitle(CharSequence str) {
        if (mTitleView == null) {
            View view = findView(R.id.titletext);
            if (view == null) {
                return;
            }
            mTitleView = (TextView) view;
        }
        View view = findView(R.id.titleTextLayout);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(str);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs an attached fragment, since the string is read through getActivity().
     */
    public void setTitle(int titleId) {
        setTitle(getActivity().getString(titleId));
    }

    public void setTitleTextColor(int color) {
        if (mTitleView == null) {
            View view = findView(R.id.titletext);
            if (view == null) {
                return;
            }
            mTitleView = (TextView) view;
        }
        View view = findView(R.id.titleTextLayout);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        mTitleView.setTextColor(color);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setTitle, this changes only the text and never the visibility of the view or its
     * container.
     */
    public void setTitleForPlugin(int id, CharSequence str) {
        if (mTitleView == null) {
            View view = findView(id);
            if (view == null) {
                return;
            }
            mTitleView = (TextView) view;
        }
        mTitleView.setText(str);
    }

    /**
     * Places the drawable to the right of the title text; passing 0 removes it.
     */
    public void setTitleDrawable(int res) {
        if (mTitleView == null) {
            View view = findView(R.id.titletext);
            if (view == null) {
                return;
            }
            mTitleView = (TextView) view;
        }
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        // The gap between text and icon is 6 dp, converted to pixels for the current screen.
        mTitleView.setCompoundDrawablePadding(ViewUtils.floatDpToPx(getActivity(), 6.0F));
    }

    public void showTitleTextView() {
        View view = findView(R.id.titleTextLayout);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hiddeTitleTextView() {
        View view = findView(R.id.titleTextLayout);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setTitleOnclickListener(View.OnClickListener listener) {
        if (mTitleView == null) {
            View view = findView(R.id.titletext);
            if (view == null) {
                return;
            }
            mTitleView = (TextView) view;
        }
        mTitleView.setOnClickListener(listener);
    }

    /**
     * Uses the cached field directly, so getSearchEdit or another lookup must have set mSearchEdit
     * first.
     */
    public void setSearchHint(int hint) {
        mSearchEdit.setHint(hint);
    }

    /**
     * Returns null when there is no root view; otherwise it looks the field up once and caches it.
     */
    public EditText getSearchEdit() {
        if (getView() == null) {
            return null;
        }
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) findView(R.id.searchkeyEditText);
        }
        return mSearchEdit;
    }

    /**
     * Returns an empty string instead of null when the view is gone.
     */
    public String getSearchKeyWord() {
        if (getView() == null) {
            return "";
        }
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) findView(R.id.searchkeyEditText);
        }
        return mSearchEdit.getText().toString();
    }

    public void showSearchEdit() {
        if (getSearchEdit() != null) {
            getSearchEdit().setVisibility(View.VISIBLE);
        }
    }

    public void hideSearchEdit() {
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) findView(R.id.searchkeyEditText);
        }
        mSearchEdit.setVisibility(View.GONE);
    }

    /**
     * The search icon sits on the left while the field is focused or holds non-blank text, and on
     * the right otherwise. Text made only of spaces counts as empty because it is trimmed.
     */
    public void setSearchEditFoucusListener() {
        if (getSearchEdit() != null) {
            getSearchEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    Drawable search = getActivity().getResources().getDrawable(R.drawable.ic_search);
                    search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
                    if (hasFocus || !ViewUtils.isStringEmpty(getSearchKeyWord().toString().trim())) {
                        getSearchEdit().setCompoundDrawables(search, null, null, null);
                    } else {
                        getSearchEdit().setCompoundDrawables(null, null, search, null);
                    }
                }
            });
        }
    }

    /**
     * Looks the button up again on each call and does not fill the mRightNav cache.
     */
    public View getRightButton() {
        return findView(R.id.rightbutton);
    }

    /**
     * May return null until a right-button helper has looked the button up.
     */
    public Button getRightNav() {
        return mRightNav;
    }

    public void setRightNaviImg(int img) {
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setBackgroundResource(img);
        mRightNav.setVisibility(View.VISIBLE);
        mRightNav.setEnabled(true);
    }

    /**
     * Uses a fresh lookup each time, independent of the mRightNav cache.
     */
    public void setRightNaviClickable(boolean b) {
        if (getView() == null) {
            return;
        }
        findView(R.id.rightbutton).setClickable(b);
    }

    /**
     * Requires mRightNav to be cached already by another right-button helper.
     */
    public void setRightNavOnClickListener(View.OnClickListener listener) {
        mRightNav.setOnClickListener(listener);
    }

    /**
     * Also shows the llt_wmbutton container. mRightNav2 and wmButton cache the same wmbutton view
     * separately, so either set of helpers affects the same button.
     */
    public void setRight2NaviImg(int img) {
        if (mRightNav2 == null) {
            View view = findView(R.id.wmbutton);
            if (view == null) {
                return;
            }
            mRightNav2 = (Button) view;
        }
        findView(R.id.llt_wmbutton).setVisibility(View.VISIBLE);
        mRightNav2.setBackgroundResource(img);
        mRightNav2.setVisibility(View.VISIBLE);
        mRightNav2.setEnabled(true);
    }

    public void setRight2OnClick(View.OnClickListener listener) {
        if (mRightNav2 == null) {
            View view = findView(R.id.wmbutton);
            if (view == null) {
                return;
            }
            mRightNav2 = (Button) view;
        }
        mRightNav2.setOnClickListener(listener);
    }

    public void setRightBtTextColor(int color) {
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setTextColor(color);
    }

    public void setRightNaviTxt(CharSequence text) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setText(text);
        mRightNav.setVisibility(View.VISIBLE);
        mRightNav.setEnabled(true);
    }

    public void setRightOnClick(View.OnClickListener listener) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setOnClickListener(listener);
    }

    public void setRightNaviTouch(View.OnTouchListener touch) {
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setOnTouchListener(touch);
    }

    /**
     * The local variable shadows the field, so this lookup is neither cached nor taken from the
     * cache.
     */
    public void setRightNaviTextColor(int color) {
        if (getView() == null) {
            return;
        }
        Button mRightNav = (Button) findView(R.id.rightbutton);
        mRightNav.setTextColor(color);
    }

    public void setRightNaviTextColor(ColorStateList color) {
        if (getView() == null) {
            return;
        }
        Button mRightNav = (Button) findView(R.id.rightbutton);
        mRightNav.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setTextColor(color);
    }

    /**
     * INVISIBLE keeps the button's space in the layout. setRight2NaviNone uses GONE, which removes
     * the space.
     */
    public void setRightNaviNone() {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setVisibility(View.INVISIBLE);
        mRightNav.setEnabled(false);
    }

    public void setRight2NaviNone() {
        if (getView() == null) {
            return;
        }
        if (mRightNav2 == null) {
            View view = findView(R.id.wmbutton);
            if (view == null) {
                return;
            }
            mRightNav2 = (Button) view;
        }
        mRightNav2.setVisibility(View.GONE);
        mRightNav2.setEnabled(false);
    }

    /**
     * Same effect as setRightNaviNone: hidden but still taking space, and disabled.
     */
    public void hidRightNaviButton() {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View view = findView(R.id.rightbutton);
            if (view == null) {
                return;
            }
            mRightNav = (Button) view;
        }
        mRightNav.setVisibility(View.INVISIBLE);
        mRightNav.setEnabled(false);
    }

    /**
     * Replaces every existing input filter on the search field with one length limit. mSearchEdit
     * must already be cached.
     */
    public void setMaxKeyLen(int maxLength) {
        InputFilter contentFilter = new InputFilter.LengthFilter(maxLength);
        mSearchEdit.setFilters(new InputFilter[] {
                contentFilter
        });
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Maps both null and "" to "", so callers never receive null.
     */
    public String getFrom() {
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        return from;
    }

    /**
     * 显示清除按钮，并为其添加点击事件 true 显示 false 不显示
     */
    public void showClearBtn(boolean bool) {
        // 增加清除按钮的功能
        if (search == null) {
            // The drawables are loaded once and kept in fields. setCompoundDrawables uses bounds
            // as given, so the bounds are set here.
            search = getActivity().getResources().getDrawable(R.drawable.ic_search);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
        }
        if (clear == null) {
            clear = getActivity().getResources().getDrawable(R.drawable.search_clear);
            Logger.error(TAG, "kmr width " + clear.getMinimumWidth());
            clear.setBounds(0, 0, clear.getMinimumWidth(), clear.getMinimumHeight());
        }

        // The clear icon's width sizes the tap zone for clearing at the right end of the field.
        final int width = clear.getMinimumWidth();
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    // A release counts as a clear-tap when it falls past width - 20 - 2 × icon
                    // width. For example, with a 600 px field and a 40 px icon the threshold is
                    // 600 - 20 - 80 = 500, so a release at x = 520 empties the text. The event is
                    // consumed only when there was text to clear.
                    if (x > v.getWidth() - 20 - (width * 2)) {
                        if (!TextUtils.isEmpty(getSearchEdit().getText())) {
                            getSearchEdit().setText("");
                            return true;
                        }
                    }
                }
                return false;
            }
        };
        EditText editText = getSearchEdit();
        if (editText != null) {
            if (bool) {
                editText.setCompoundDrawables(search, null, clear, null);
            } else {
                editText.setCompoundDrawables(search, null, null, null);
            }
            // The listener is attached even when bool is false, so tapping the right end still
            // clears text with no icon shown.
            editText.setOnTouchListener(listener);
        }
    }

    public void setWmbuttonImg(int drawable) {
        if (wmButton == null) {
            View view = findView(R.id.wmbutton);
            if (view == null) {
                return;
            }
            wmButton = (Button) view;
        }
        wmButton.setBackgroundResource(drawable);
        // The container is optional here; the button is still shown when the layout lacks it.
        if (findView(R.id.llt_wmbutton) != null) {
            findView(R.id.llt_wmbutton).setVisibility(View.VISIBLE);
        }
        wmButton.setVisibility(View.VISIBLE);
        wmButton.setEnabled(true);
    }

    /**
     * Unlike setWmbuttonImg, this leaves the llt_wmbutton container's visibility unchanged.
     */
    public void hideWmbutton() {
        if (getView() == null) {
            return;
        }
        if (wmButton == null) {
            wmButton = (Button) findView(R.id.wmbutton);
        }
        wmButton.setVisibility(View.GONE);
    }

    public void setWmbuttonOnClick(View.OnClickListener listener) {
        if (wmButton == null) {
            View view = findView(R.id.wmbutton);
            if (view == null) {
                return;
            }
            wmButton = (Button) view;
        }
        wmButton.setOnClickListener(listener);
    }

    public void hiddeLeftBlankView() {
        View leftBlankView = findView(R.id.leftBlankView);
        if (leftBlankView != null) {
            leftBlankView.setVisibility(View.GONE);
        }
    }

    /**
     * False when there is no root view or the field is hidden, whether INVISIBLE or GONE.
     */
    public boolean isShowSearchEdit() {
        return getSearchEdit() != null && getSearchEdit().getVisibility() == View.VISIBLE;
    }

    /**
     * where, eventId and label are plain holders for callers; nothing else in this class reads
     * them.
     */
    public void setWhere(String where) {
        this.where = where;
    }

    public String getWhere() {
        return where;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 使用format，并捕获异常
     */
    public String $(int resId, String... formatArgs) {
        // The unformatted string is read first, so it can be returned as a fallback.
        String defaultStr = $(resId);
        // A null or empty argument list returns the raw string without formatting.
        if (formatArgs == null || formatArgs.length == 0) {
            return defaultStr;
        }
        try {
            // If format fails, for example because the fragment is detached or the pattern does
            // not match the arguments, the error is logged and the unformatted string is returned.
            // With a pattern "%1$s items" and argument "3", the result is "3 items".
            String total = getResources().getString(resId);
            return String.format(total, formatArgs);
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return defaultStr;
    }
}
