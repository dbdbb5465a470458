/*
 * Builds and manages one video field of a form. It shows the field's title, required marker and
 * limits, holds the chosen videos as Video objects, and renders them as a horizontal row of
 * thumbnails. The constructor converts the field's stored ComplexFieldVo values into Video
 * objects, and toSubmitField converts them back; setValueFrom reloads the list from a saved
 * submission. Videos are added through VideoSelectActivity, whose result comes back as an
 * EventBase carrying this class's tag, and removed with each thumbnail's delete button. Each
 * change to the list or the editable flag ends in refreshVideoList, which rebuilds every item view
 * from scratch.
 */
package app.workstation.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoSelectActivity;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoViewerActivity;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.ui.dialog2.ConfirmDialog;
import app.ui.base.toast.ToastUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import app.util.bus.event.EventBase;
import app.video.thumbnail.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoElementViewHolder extends FieldElement {
    /**
     * Passed to VideoSelectActivity as the request tag and compared with incoming EventBase tags,
     * so only results carrying it update this field.
     */
    private final String tag = "VideoElementViewHolder";

    private View rootView;
    private ImageView requiredIcon;
    private TextView titleView;
    private RelativeLayout tipsLayout;//填写说明
    private TextView tipsView;//填写说明文字
    private TextView videoNumView;
    private HorizontalScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView emptyView;

    //数据
    private int limitNum = 1;
    /**
     * Used when the field sets no length limit. It is passed to the selector and shown in the tips
     * text.
     */
    private long limitMinutes = 10L;
    private List<Video> videos = new ArrayList<Video>();

    public VideoElementViewHolder(Context context, long submitId, AppsFieldVo fieldVo) {
        super(context, submitId, fieldVo);

        this.rootView = LayoutInflater.from(context).inflate(R.layout.workstation_video_element, null);

        this.requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
        this.titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        this.tipsLayout = (RelativeLayout) rootView.findViewById(R.id.mLayoutTips);
        this.tipsView = (TextView) rootView.findViewById(R.id.mTvTips);
        this.videoNumView = (TextView) rootView.findViewById(R.id.mTvVideoNum);
        this.scrollView = (HorizontalScrollView) rootView.findViewById(R.id.mVideoScrollView);
        this.contentLayout = (LinearLayout) rootView.findViewById(R.id.mLayoutVideoContent);
        this.emptyView = (TextView) rootView.findViewById(R.id.mTvNotData);

        //设置默认数据
        if (fieldVo.getLimitNum() > 0) {
            // A limit that is zero or negative keeps the defaults of one video and ten minutes.
            this.limitNum = fieldVo.getLimitNum();
        }
        if (fieldVo.getLimitLength() > 0) {
            // The limit length is treated as milliseconds, and integer division truncates it to
            // whole minutes: 300000 gives 5, 90000 gives 1, and anything under 60000 gives 0.
            this.limitMinutes = fieldVo.getLimitLength() / 60 / 1000;
        }
        if (fieldVo.getIsRequired() == 1) {
            this.requiredIcon.setVisibility(View.VISIBLE);
        }
        this.titleView.setText(fieldVo.getTitle());
        this.tipsView.setText(context.getString(R.string.video_element_view_holder_001, limitMinutes));

        // The tip icon is attached to the title only when the field has tips, and tapping it opens
        // the tips dialog.
        if (!TextUtils.isEmpty(this.fieldVo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });
        }

        //转换数据格式
        if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
            // Each stored value becomes a Video: url becomes the path, time the duration, and
            // name, length and cover image carry over; toSubmitField maps the same properties
            // back.
            for (ComplexFieldVo complexFieldVo : fieldVo.getValueList()) {
                Video video = new Video();
                video.setPath(complexFieldVo.getUrl());
                video.setDuration(complexFieldVo.getTime());
                video.setFileName(complexFieldVo.getName());
                video.setFileLength(complexFieldVo.getLength());
                video.setThumb(complexFieldVo.getCoverImg());

                videos.add(video);
            }
        }

        //加载视频列表
        refreshVideoList();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean hasValue() {
        // Only a required field with no videos counts as missing a value; an optional field always
        // passes.
        if (fieldVo.getIsRequired() == 1 && ViewUtils.isEmpty(videos)) {
            return false;
        }

        return true;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        // The id is always set, but valueList is filled only when there are videos, so an empty
        // field submits just its id.
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());
        if (!ViewUtils.isEmpty(videos)) {
            List<ComplexFieldVo> complexFieldVos = new ArrayList<>();

            for (Video video : videos) {
                ComplexFieldVo complexFieldVo = new ComplexFieldVo();
                complexFieldVo.setFileType(ViewUtils.getFileType(video.getPath()));
                complexFieldVo.setUrl(video.getPath());
                complexFieldVo.setName(video.getFileName());
                complexFieldVo.setLength(video.getFileLength());
                complexFieldVo.setTime(video.getDuration());
                complexFieldVo.setCoverImg(video.getThumb());

                complexFieldVos.add(complexFieldVo);
            }

            submitFieldVo.setValueList(complexFieldVos);
        }

        return submitFieldVo;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        // When editable, the required marker is VISIBLE or INVISIBLE so it keeps its space; when
        // read-only, both it and the tips row are GONE.
        if (editable) {
            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            requiredIcon.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
        }

        // Rebuilt because the delete buttons, the add tile and the counter all depend on editable.
        refreshVideoList();
    }

    //验证类型
    private boolean enabled = true;
    private String errorMessage2;

    @Override
    public void setValid(boolean valid, String errorMessage2) {
        // While valid is false, opening the selector or the viewer is blocked and errorMessage2 is
        // shown as a toast instead.
        this.enabled = valid;
        this.errorMessage2 = errorMessage2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBase event) {
        // A matching result replaces the whole list with the videos the selector returned, then
        // reports the change and redraws.
        if (event.getTag().equals(tag)) {
            videos = event.getVideos();
            notifyChanged();
            refreshVideoList();
        }
    }

    private void openSelector() {
        // A disabled field shows its error toast and neither reports a click nor opens the
        // selector.
        if (checkEnabled()) {
            notifyClicked();
            // The current list and limits are handed to the selector so it can start from the
            // existing choice; its answer comes back through onEventMainThread.
            VideoSelectActivity.start(context, limitNum, videos, limitMinutes, tag);
        }
    }

    private void removeVideo(int pos) {
        // Out-of-range positions are ignored. The index was captured when the row was built, and
        // it stays current because every removal rebuilds all rows.
        if (pos > -1 && pos < videos.size()) {
            videos.remove(pos);
            notifyChanged();
            refreshVideoList();
        }
    }

    private String formatDuration(long duration) {
        // Converts milliseconds to minutes and seconds, each padded to two digits: 125000 becomes
        // 125 seconds, shown as 02:05. Minutes are not capped, so 6000000 shows as 100:00.
        duration /= 1000;

        long minute = duration / 60;
        long second = duration % 60;

        String m = minute >= 10 ? String.valueOf(minute) : ("0" + minute);
        String s = second >= 10 ? String.valueOf(second) : ("0" + second);

        return m + ":" + s;
    }

    public boolean checkEnabled() {
        if (!enabled) {
            ToastUtils.show(errorMessage2);
        }

        return enabled;
    }

    //额外业务
    private String remark = "";

    /**
     * A non-empty remark makes item taps open the viewer through startWithIdPhoto with that remark
     * instead of startWithPath.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Replaces the current videos with a saved submission's values; null or empty input leaves the
     * field with no videos.
     */
    public void setValueFrom(AppsSubmitFieldVo submitFieldVo) {
        //无数据
        videos.clear();

        if (submitFieldVo != null && !ViewUtils.isEmpty(submitFieldVo.getValueList())) {
            for (ComplexFieldVo complexFieldVo : submitFieldVo.getValueList()) {
                // An entry is kept only when its url names an existing local file or starts with
                // http; anything else is dropped.
                if (!new File(complexFieldVo.getUrl()).exists() && !complexFieldVo.getUrl().startsWith("http")) {
                    continue;
                }

                Video video = new Video();
                video.setPath(complexFieldVo.getUrl());
                video.setDuration(complexFieldVo.getTime());
                video.setFileName(complexFieldVo.getName());
                video.setFileLength(complexFieldVo.getLength());
                video.setThumb(complexFieldVo.getCoverImg());

                videos.add(video);
            }
        }

        refreshVideoList();
    }

    public void showTipsDialog() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    private void refreshVideoList() {
        // All item views are discarded and recreated, so delete positions and click targets always
        // match the current list order.
        contentLayout.removeAllViews();

        for (int i = 0; i < videos.size(); i++) {
            final int pos = i;
            final Video video = videos.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.ll_select_video_item, null);
            final ImageView ivItem = (ImageView) itemView.findViewById(R.id.mIvItem);
            ImageView ivVideoIcon = (ImageView) itemView.findViewById(R.id.mIvVideoIcon);
            TextView tvVideoTime = (TextView) itemView.findViewById(R.id.mTvVideoTime);
            ImageView ivDelete = (ImageView) itemView.findViewById(R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) itemView.findViewById(R.id.mAddLayout);
            addLayout.setVisibility(View.GONE);

            // Thumbnail sources are tried in order: the stored thumbnail image, then a bitmap
            // cached on the Video, then one extracted from the video file.
            if (!TextUtils.isEmpty(video.getThumb())) {
                ImageLoader.load(ivItem, video.getThumb());
            } else {
                if (video.getBitmap() != null) {
                    ivItem.setImageBitmap(video.getBitmap());
                } else {
                    ThumbnailLoader thumbnailLoader = new ThumbnailLoader(video.getPath());
                    thumbnailLoader.load(new ThumbnailLoader.ThumbnailCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap, String thumbPath) {
                            // The bitmap is cached on the Video so later rebuilds show it without
                            // loading again.
                            video.setBitmap(bitmap);
                            ivItem.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onError() {
                            ivItem.setImageResource(R.drawable.pic_load_failed);
                        }
                    });
                    // The loading image stays until the loader calls back with a bitmap or the
                    // failure image.
                    ivItem.setImageResource(R.drawable.pic_load_ing);
                }
            }

            //设置视频时长
            tvVideoTime.setText(formatDuration(video.getDuration()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkEnabled()) {
                        if (TextUtils.isEmpty(remark)) {
                            VideoViewerActivity.startWithPath(context, video.getPath());
                        } else {
                            VideoViewerActivity.startWithIdPhoto(context, video.getPath(), remark);
                        }
                    }
                }
            });

            // Delete buttons appear only in edit mode, and each removes the video at the index
            // captured for its row.
            if (editable) {
                ivDelete.setVisibility(View.VISIBLE);

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeVideo(pos);
                    }
                });
            } else {
                ivDelete.setVisibility(View.GONE);
            }

            contentLayout.addView(itemView);
        }

        //编辑状态需要添加按钮
        if (editable) {
            //添加+号按钮
            if (videos.size() < limitNum) {
                // The add tile is appended only while fewer than limitNum videos are chosen; with
                // the default limit of 1, it disappears once one video is picked.
                View view = LayoutInflater.from(context).inflate(R.layout.ll_select_video_item, null);
                ImageView ivItem = (ImageView) view.findViewById(R.id.mIvItem);
                ImageView ivVideoIcon = (ImageView) view.findViewById(R.id.mIvVideoIcon);
                TextView tvVideoTime = (TextView) view.findViewById(R.id.mTvVideoTime);
                ImageView ivDelete = (ImageView) view.findViewById(R.id.mIvDelete);
                LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.mAddLayout);
                ivDelete.setVisibility(View.GONE);
                ivVideoIcon.setVisibility(View.GONE);
                tvVideoTime.setVisibility(View.GONE);
                ivItem.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSelector();
                    }
                });
                contentLayout.addView(view);
            }

            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The counter shows chosen against allowed, for example 2/3.
            videoNumView.setText(videos.size() + "/" + limitNum);
            videoNumView.setVisibility(View.VISIBLE);
        } else {
            // Read-only mode hides the counter and, when there are no videos, swaps the row for
            // the empty view.
            videoNumView.setVisibility(View.GONE);

            //查看状态隐藏布局
            if (ViewUtils.isEmpty(videos)) {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
