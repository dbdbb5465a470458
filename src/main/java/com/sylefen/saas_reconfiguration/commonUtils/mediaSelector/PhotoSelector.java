package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.util.direct.event.EventDirect;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

/**
 * 选一张图片的控件：点击从相册选图（选中的图片替换原来的），显示所选图片；
 * 编辑时可先放入网络图片（setWebList）。getPhotoList 返回当前的图片（本地路径或网络地址）。
 */
public class PhotoSelector extends FrameLayout {

    private final String tag = "PhotoSelector(" + System.identityHashCode(this) + ")";
    private final ImageView photoView;
    private final View addView;
    private final List<String> photoList = new ArrayList<>();

    public PhotoSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.photo_selector, this, true);
        photoView = findViewById(R.id.mIvPhotoSelector);
        addView = findViewById(R.id.mIvPhotoSelectorAdd);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectActivity.startAlbum(getContext(), 1, new ArrayList<String>(), tag);
            }
        });
        refresh();
    }

    public List<String> getPhotoList() {
        return new ArrayList<>(photoList);
    }

    public void setWebList(List<String> urls) {
        photoList.clear();
        if (urls != null) {
            for (String url : urls) {
                if (!ViewUtils.isEmpty(url)) {
                    photoList.add(url);
                }
            }
        }
        refresh();
    }

    private void refresh() {
        if (photoList.isEmpty()) {
            photoView.setVisibility(GONE);
            addView.setVisibility(VISIBLE);
        } else {
            photoView.setVisibility(VISIBLE);
            addView.setVisibility(GONE);
            ImageLoader.loadImage(photoView, photoList.get(0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDirect event) {
        if (event != null && tag.equals(event.getTag()) && !ViewUtils.isEmpty(event.getPathList())) {
            photoList.clear();
            photoList.add((String) event.getPathList().get(0));
            refresh();
        }
    }
}
