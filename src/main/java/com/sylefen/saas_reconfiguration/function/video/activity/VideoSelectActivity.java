package com.sylefen.saas_reconfiguration.function.video.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util.bus.event.EventBase;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ViewUtils;

/**
 * 从相册选视频：最多 limit 个，limitMinutes 大于 0 时不能选超过该时长的视频；已选的预先勾上。
 * 结果以 EventBase(tag, 视频列表) 发出，视频带封面图（缓存目录）、时长和宽高。
 */
public class VideoSelectActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLvVideos)
    public ListView listView;
    @BindView(id = R.id.mTvVideoDone, click = true)
    public TextView doneView;
    @BindView(id = R.id.mTvVideoEmpty)
    public TextView emptyView;

    public int limit;
    public long limitMinutes;
    public String tag;
    public List<Video> allVideos = new ArrayList<>();
    public List<Video> selectedVideos = new ArrayList<>();
    public VideoAdapter adapter;

    public static void start(Context context, int limit, List<Video> videos, long limitMinutes, String tag) {
        Intent intent = new Intent(context, VideoSelectActivity.class);
        intent.putExtra("limit", limit);
        intent.putExtra("videos", videos == null ? new ArrayList<Video>() : new ArrayList<>(videos));
        intent.putExtra("limitMinutes", limitMinutes);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    public static void launch(Context context, int limit, List<Video> videos, long limitMinutes, String tag) {
        start(context, limit, videos, limitMinutes, tag);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_video_select);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        limit = Math.max(1, getIntent().getIntExtra("limit", 1));
        limitMinutes = getIntent().getLongExtra("limitMinutes", 0L);
        tag = getIntent().getStringExtra("tag");
        Serializable videos = getIntent().getSerializableExtra("videos");
        if (videos instanceof List) {
            selectedVideos.addAll((List<Video>) videos);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.video_select_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        loadVideos();
        adapter = new VideoAdapter(this, allVideos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onVideoClick(allVideos.get(position));
            }
        });
        emptyView.setVisibility(allVideos.isEmpty() ? View.VISIBLE : View.GONE);
        refreshDone();
    }

    /**
     * 相册中的视频，新的在前
     */
    public final void loadVideos() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT},
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Video video = new Video();
                video.setPath(path);
                video.setFileName(cursor.getString(1));
                video.setDuration(cursor.getLong(2));
                video.setFileLength(cursor.getLong(3));
                video.setWidth(cursor.getInt(4));
                video.setHeight(cursor.getInt(5));
                allVideos.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final int indexOfSelected(Video video) {
        for (int i = 0; i < selectedVideos.size(); i++) {
            if (ViewUtils.isEqual(selectedVideos.get(i).getPath(), video.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public final void onVideoClick(Video video) {
        int index = indexOfSelected(video);
        if (index >= 0) {
            selectedVideos.remove(index);
        } else if (limitMinutes > 0 && video.getDuration() > limitMinutes * 60 * 1000L) {
            showToast(getString(R.string.video_select_activity_003, limitMinutes));
            return;
        } else if (selectedVideos.size() >= limit) {
            showToast(getString(R.string.video_select_activity_004, limit));
            return;
        } else {
            selectedVideos.add(video);
        }
        adapter.notifyDataSetChanged();
        refreshDone();
    }

    public final void refreshDone() {
        doneView.setText(getString(R.string.video_select_activity_002, selectedVideos.size(), limit));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == doneView) {
            for (Video video : selectedVideos) {
                if (video.getThumb() == null) {
                    video.setThumb(createThumb(video.getPath()));
                }
            }
            EventPoster.postEvent(new EventBase(tag, new ArrayList<>(selectedVideos)));
            finish();
        }
    }

    /**
     * 视频首帧作为封面，存入缓存目录；取不到时为 null
     */
    public final String createThumb(String path) {
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap == null) {
                return null;
            }
            File file = new File(getCacheDir(), "video_thumb_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public class VideoAdapter extends SimpleListAdapter<Video> {

        public VideoAdapter(Context context, List<Video> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_video_select_item, null);
            }
            Video video = getItem(position);
            TextView name = ViewHolderUtil.findCachedView(convertView, R.id.mTvVideoName);
            TextView duration = ViewHolderUtil.findCachedView(convertView, R.id.mTvVideoDuration);
            ImageView check = ViewHolderUtil.findCachedView(convertView, R.id.mIvVideoCheck);
            name.setText(video.getFileName());
            duration.setText(DateUtils.formatDuration(video.getDuration() / 1000L));
            check.setSelected(indexOfSelected(video) >= 0);
            return convertView;
        }
    }
}
