/*
 * Builds a fragment's root view as a container with a title bar and the subclass's content, and
 * routes title-bar taps to back, search or main-screen actions. The final onCreateView calls
 * haveDefaultTitle, createParentView, initTitleBar and the abstract onCreateView(inflater) in that
 * order, so subclasses customise the screen through those hooks. The setBase* helpers look up
 * TitleItem children of the bar by id and so need the bar built first. EventBus registration is
 * added in onResume and removed in onDestroyView, both only while enableShare returns true. The
 * share service is fetched lazily and cached.
 */
package app.base.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import app.base.event.BaseEvent;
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
 * 主界面 title bar,带有默认的搜索按钮
 */
public abstract class DefaultTitleFragment extends TitleBarFragment implements ShareService.ServiceOptions {
    public String mTitle;
    /**
     * Stays null when haveDefaultTitle returns false, and most of the setBase* helpers and
     * setLineVisibility dereference it without a check, so they need the default title.
     */
    private TitleBar mTitleBar;
    /**
     * Filled on the first getShareViewHelper call and reused after that.
     */
    private ShareService mIHostShare;


    public void gotoSearch() {
        ServiceManager.INSTANCE.getLoginService().openSearch(getActivity());
    }


    public TitleItem setBaseTile(String title) {
        return setBaseText(R.id.header_title, title);
    }

    public void showBaseTitleBar(){
        if(getTitleBar() != null){
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    public void hideBaseTitleBar(){
        if(getTitleBar() != null){
            getTitleBar().setVisibility(View.GONE);
        }
    }

    /**
     * 设置各种文本
     * @param viewId  此文本所属父容器的id（每个statusbar或者titlebar里面都是按照viewid各自区分文本和图片的）
     * @param text  要设置的新文本
     * @return  返回该文本声明的自定义view
     */
    public TitleItem setBaseText(@IdRes int viewId, String text) {
        // findViewById returns null when no child of the bar has this id, and that null is handed
        // back, so callers must check the result.
        TitleItem titleItem =  ((TitleItem)mTitleBar.findViewById(viewId));
        if(titleItem != null){
            titleItem.updateText(text);
            titleItem.setVisibility(View.VISIBLE);
        }
        return titleItem;
    }

    /**
     * Unlike the two-argument overload, this one leaves lookup, styling and visibility to
     * TitleBar.updateItem and returns whatever that gives.
     */
    public TitleItem setBaseText(@IdRes int viewId, String text, @ColorInt int color, int sp) {
        return  mTitleBar.updateItem(viewId, text, color, sp);
    }
    /**
     * 设置各种图片
     * @param viewId  此文本所属父容器的id（每个statusbar或者titlebar里面都是按照viewid各自区分文本和图片的）
     * @param resId  图片资源id
     * @param padding_left  左侧padding
     * @return 返回该图片声明的自定义view
     */
    public TitleItem setBaseImg(@IdRes int viewId, @DrawableRes int resId, int padding_left) {
        // padding_left is passed through ViewUtils.floatDpToPx against the current activity before
        // being given to the item.
        int padding = ViewUtils.floatDpToPx(getActivity(),padding_left);
        TitleItem titleItem =  ((TitleItem) mTitleBar.findViewById(viewId));
        if(titleItem != null){
            titleItem.updateImage(resId, padding);
            titleItem.setVisibility(View.VISIBLE);
        }
        return titleItem;
    }

    /**
     * 设置各个条目的可见性
     * @param viewId  此文本所属父容器的id（每个statusbar或者titlebar里面都是按照viewid各自区分文本和图片的）
     * @return 返回对应的自定义view
     */
    public TitleItem setBaseVisibility(@IdRes int viewId, int visibility) {
        // Looks the item up with getTitleItem2 rather than findViewById; when nothing matches,
        // nothing changes and null is returned.
        TitleItem titleItem = mTitleBar.getTitleItem2(viewId);
        if(titleItem != null)titleItem.setVisibility(visibility);
        return titleItem;
    }
    /**
     * 设置各种文本的可见性
     * @param viewId  此文本所属父容器的id（每个statusbar或者titlebar里面都是按照viewid各自区分文本和图片的）
     * @return 返回对应的自定义view
     */
    public TitleItem setBaseTextVisibility(@IdRes int viewId, int visibility) {
        TitleItem titleItem = mTitleBar.getTitleItem2(viewId);
        if(titleItem != null)titleItem.setTextVisibility(visibility);
        return titleItem;
    }
    /**
     * 设置各种图片的可见性
     * @param viewId  此文本所属父容器的id（每个statusbar或者titlebar里面都是按照viewid各自区分文本和图片的）
     * @return 返回对应的自定义view
     */
    public TitleItem setBaseImgVisibility(@IdRes int viewId, int visibility) {
        TitleItem titleItem = mTitleBar.getTitleItem2(viewId);
        if(titleItem != null)titleItem.setImageVisibility(visibility);
        return titleItem;
    }

    public void setLineVisibility(int visibility) {
        // A bar layout without header_line makes this a no-op.
        View lineView =   mTitleBar.findViewById(R.id.header_line);
        if(lineView != null){
            lineView.setVisibility(visibility);
        }

    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (haveDefaultTitle()) {
            ViewGroup parentView = createParentView(inflater);
            // Reuses a header_layout that createParentView's layout may already contain. Otherwise
            // a new bar is made and given that id, so later lookups by id still find it.
            mTitleBar = (TitleBar) parentView.findViewById(R.id.header_layout);
            if (mTitleBar == null) {
                mTitleBar = new TitleBar(getActivity());
                mTitleBar.setId(R.id.header_layout);
            }
            // Runs before the content is created, so the subclass's onCreateView(inflater) can
            // already call the setBase* helpers.
            initTitleBar(mTitleBar);
            View contentView = onCreateView(inflater);
            if (contentView != null) {
                // A LinearLayout parent gets an ordered layout: the bar first, with height
                // base_title_height, then the content with MATCH_PARENT on both axes.
                if (parentView instanceof LinearLayout) {
                    // 加一步转化,先转dpi到像素点,   view中用的是 像素点尺寸
                    int displayW = ViewGroup.LayoutParams.MATCH_PARENT;
                    int displayH = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Skips a bar that is already inside the parent layout; adding a view that has
                    // a parent throws IllegalStateException.
                    if (mTitleBar.getParent() == null) {
                        parentView.addView(mTitleBar, new ViewGroup.LayoutParams(displayW, getActivity().getResources().getDimensionPixelSize(R.dimen.base_title_height)));
                    }
                    parentView.addView(contentView, new LinearLayout.LayoutParams(displayW, displayH));
                } else {
                    // Other parent types get the content with default layout params and no bar
                    // placed first.
                    parentView.addView(contentView);
                }
            }
            // Handles a null content view or a non-LinearLayout parent: the bar is then appended
            // last, after any content.
            if (mTitleBar.getParent() == null) {
                //没有add
                // 加一步转化,先转dpi到像素点,   view中用的是 像素点尺寸
                int displayW = ViewGroup.LayoutParams.MATCH_PARENT;
                parentView.addView(mTitleBar, new ViewGroup.LayoutParams(displayW, getActivity().getResources().getDimensionPixelSize(R.dimen.base_title_height)));
            }
            return parentView;

        } else {
            // Without a default title the content view is the whole root, and mTitleBar stays
            // null.
            return onCreateView(inflater);
        }

    }

    /**
     * @return 是否具有默认title
     */
    public boolean haveDefaultTitle() {
        return true;
    }

    /**
     * Returning null is allowed and leaves only the title bar in the root.
     */
    public abstract View onCreateView(LayoutInflater inflater);



    public void initTitleBar(TitleBar mTitleBar){
        // Sends clicks from the bar's items to onTitleClick, so overriding onTitleClick changes
        // every title action. The background is forced to white afterwards.
        mTitleBar.setWhiteDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick(v);
            }
        });
        mTitleBar.setBackgroundColor(Color.WHITE);
    }

    /**
     * The default vertical LinearLayout takes the ordered branch of onCreateView. An override may
     * return another ViewGroup, which can hold its own header_layout.
     */
    public ViewGroup createParentView(LayoutInflater inflater) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }


    /**
     * titlebar上的各个图文视图点击回调
     * @param v
     */
    public void onTitleClick(View v) {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        if (v.getId() == R.id.header_back) {
            ActivityUtils.hideSoftInput(getActivity());
            finish();
        } else if (v.getId() == R.id.header_right_1 || v.getId() == R.id.title_search_content) {
            gotoSearch();
        } else if (v.getId() == R.id.header_right_2) {
            ServiceManager.INSTANCE.getLoginService().openMain(getActivity(), false);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
    }

    public void shareBegin(){

    }
    public void shareEnd(){

    }

    public ShareService getShareViewHelper(){
        // Only the first call creates the service, passing this fragment as its options and
        // getFrom() as the source.
        if(null != mIHostShare)return mIHostShare;
        mIHostShare = ServiceManager.INSTANCE.getShareService();
        mIHostShare.create(getActivity(), this, getFrom());
        return mIHostShare;
    }
    public boolean enableShare(){
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // enableShare must return the same value here as in onResume for registration and
        // unregistration to pair up.
        if(enableShare()){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(enableShare()){
            // onResume runs each time the fragment comes back to the foreground, while
            // registration lasts until onDestroyView. EventBus throws on a second register of the
            // same object.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }
}
