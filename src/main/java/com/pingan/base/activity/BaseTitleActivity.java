/*
 * Wraps every content view in a parent container with a TitleBar above it. It wires the title
 * bar's buttons to back, search and menu actions, and registers with EventBus for share events.
 * All setContentView overloads end in the final three-argument version, which builds the parent
 * and title bar once and sets the parent as window content only on the first call. The title item
 * setters read mTitleBar, so they work only after setContentView has created it.
 */
package com.pingan.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import app.lib.base.event.ShareEvent;
import app.login.ServiceManager;
import app.login.ShareService;
import app.util.ViewUtils;
import app.activity.ActivityUtils;

import com.pingan.base.activity.widget.TitleBar;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.course.module.practicepartner.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有需要Title的页面需要继承
 */
public class BaseTitleActivity extends BaseActivity implements ShareService.ServiceOptions {
    /**
     * Created by the first setContentView call and null before it.
     */
    private TitleBar mTitleBar;
    private ViewGroup mParentView;
    private ShareService mIHostShare;

    /**
     * The default parent is a vertical LinearLayout, so the title bar and content stack top to
     * bottom; subclasses can return another container.
     */
    public ViewGroup createParentView(LayoutInflater inflater) {
        LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);
        return parent;
    }

    /**
     * 返回ShareService接口
     */
    public ShareService getShareViewHelper() {
        // Created once and cached. create receives this activity as both host and ServiceOptions,
        // plus the from value, which is "" when unset.
        if (mIHostShare != null) {
            return mIHostShare;
        }
        mIHostShare = ServiceManager.INSTANCE.getShareService();
        mIHostShare.create(this, this, getFrom());
        return mIHostShare;
    }

    /**
     * Default white title bar whose clicks go to onTitleClick. -1 as an ARGB int is 0xFFFFFFFF,
     * opaque white.
     */
    public void initTitleBar(TitleBar headerBar) {
        headerBar.setWhiteDefault(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleClick(view);
            }
        });
        headerBar.setBackgroundColor(-1);
    }

    /**
     * Back hides the soft keyboard before finishing. Right slot 1 and the search field open
     * search, and right slot 2 opens the login service's right menu with false.
     */
    public void onTitleClick(View view) {
        int id = view.getId();
        if (id == R.id.header_back) {
            ActivityUtils.hideSoftInput(this);
            finish();
        } else if (id == R.id.header_right_1 || id == R.id.title_search_content) {
            gotoSearch();
        } else if (id == R.id.header_right_2) {
            ServiceManager.INSTANCE.getLoginService().openRightMenu(this, false);
        }
    }

    public void gotoSearch() {
        ServiceManager.INSTANCE.getLoginService().openSearch(this);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * Returns null and changes nothing when the title bar has no item with this id.
     */
    public TitleItem setBaseText(@IdRes int baseItem, String title) {
        TitleItem newItem = this.mTitleBar.findViewById(baseItem);
        if (newItem != null) {
            newItem.updateText(title);
            newItem.setVisibility(View.VISIBLE);
        }

        return newItem;
    }

    public TitleItem setBaseText(@IdRes int baseItem, String title, @ColorInt int textColor, int textSizeDp) {
        return this.mTitleBar.updateItem(baseItem, title, textColor, textSizeDp);
    }

    /**
     * widthDp is converted to pixels before it is passed to the item.
     */
    public TitleItem setBaseImg(@IdRes int baseItem, @DrawableRes int imgId, int widthDp) {
        int width = ViewUtils.floatDpToPx(this, widthDp);
        TitleItem newItem = this.mTitleBar.findViewById(baseItem);
        if (newItem != null) {
            newItem.updateImage(imgId, width);
            newItem.setVisibility(View.VISIBLE);
        }

        return newItem;
    }

    public TitleItem setBaseTile(String title) {
        return this.setBaseText(R.id.header_title, title);
    }

    @Override
    public void setContentView(View contentView) {
        this.setContentView(contentView, null);
    }

    @Override
    public void setContentView(int contentId) {
        View contentView = LayoutInflater.from(this).inflate(contentId, null);
        this.setContentView(contentView, null);
    }

    /**
     * Declared final so every content path goes through the same wrapping.
     */
    @Override
    public final void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        if (mParentView == null) {
            mParentView = createParentView(LayoutInflater.from(this));
        }

        if (this.mTitleBar == null) {
            this.mTitleBar = new TitleBar(this);
            this.mTitleBar.setId(R.id.header_layout);
            this.mParentView.addView(this.mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_title_height)));
            initTitleBar(this.mTitleBar);
        }

        // A content view that already has a parent is not moved; it stays where it is.
        if (contentView.getParent() == null) {
            // Appended after the title bar in a LinearLayout, otherwise inserted at index 0
            mParentView.addView(contentView, mParentView instanceof LinearLayout ? -1 : 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // These params apply to the parent container when it becomes the window content, not to
        // the content view.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Only the first call installs the parent; later calls just add more content into it.
        if (mParentView.getParent() == null) {
            super.setContentView(mParentView, layoutParams);
        }
    }
    /**
     * The isRegistered check keeps repeated resumes from registering twice, which EventBus rejects
     * with an exception.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(enableShare()){
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Unregistration also depends on enableShare, so it must return the same value here as it did
     * in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(enableShare()){
            EventBus.getDefault().unregister(this);
        }

    }
    /**
     * Gives EventBus a subscriber method for register to find. It is empty here so subclasses can
     * override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
    }

    /**
     * 是否支持分享
     */
    public boolean enableShare() {
        // Defaults to true, so every title activity registers with EventBus unless a subclass
        // returns false.
        return true;
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void shareBegin() {

    }

    public void shareEnd() {

    }
}
