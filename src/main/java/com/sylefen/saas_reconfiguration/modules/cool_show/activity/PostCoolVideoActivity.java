/*
 * Lets the user publish a new short video post or edit an existing one: one video, an optional
 * replacement cover, a title, a description, tags and public or private visibility. When a detail
 * object is passed in, fillFromDetail pre-fills the form from it and hasUnsavedChanges compares
 * the form against it; otherwise the form starts empty. Video and cover picks arrive later as
 * EventBus events tagged with this class name, and each one updates selectedVideo. The preview,
 * the submit color, the exit check and submit all read that shared state. Tags load once from the
 * server, and submit validates, builds a PostDataVo and passes it to a submit dialog and then a
 * publish helper that closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoSelectActivity;
import com.sylefen.saas_reconfiguration.function.video.activity.VideoViewerActivity;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.ElviRixFileVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;

import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import app.util.direct.event.EventDirect;
import app.util.bus.event.EventBase;
import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.cool.show.dialog.ElviRixSubmitDialog;
import app.cool.show.dialog.TagPickerDialog;
import app.shared.core.module.elvirix.result.ElviRixPublishHelper;
import app.core.ui.style.color.text.TextStyler;
import app.main.core.widget.TitleBar2;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 炫秀发布视频页
 */
public class PostCoolVideoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2          header;
    @BindView(id = R.id.mScrollView)
    public ScrollView         scrollView;

    @BindView(id = R.id.mTvVideoTips)
    public TextView           tvVideoTips;
    @BindView(id = R.id.mTvVideoCount)
    public TextView           tvVideoCount;

    //视频
    @BindView(id = R.id.mLayoutVideoPicture)
    public View               layoutVideoPicture;
    @BindView(id = R.id.mIvVideoPicture)
    public ImageView          ivVideoPicture;
    @BindView(id = R.id.mIvDelete)
    public ImageView          ivDelete;
    @BindView(id = R.id.mTvVideoDuration)
    public TextView           tvVideoDuration;
    @BindView(id = R.id.mTvChangePicture)
    public TextView           tvChangePicture;
    @BindView(id = R.id.mLayoutAddVideo)
    public View               layoutAddVideo;

    @BindView(id = R.id.mEdtTitle)
    public EditText           edtTitle;
    @BindView(id = R.id.mEdtContent)
    public EditText           edtContent;

    @BindView(id = R.id.mLayoutTagList)
    public FlexboxLayout      layoutTagList;
    @BindView(id = R.id.mTvNotTags)
    public TextView           tvNotTags;

    @BindView(id = R.id.mLayoutTypePublic)
    public View               layoutTypePublic;
    @BindView(id = R.id.mTvTypePublic)
    public TextView           tvTypePublic;
    @BindView(id = R.id.mLayoutTypePrivate)
    public View               layoutTypePrivate;
    @BindView(id = R.id.mTvPrivate)
    public TextView           tvPrivate;

    @BindView(id = R.id.mViewShadow)
    public View               viewShadow;

    @BindView(id = R.id.mTvSubmit)
    public ColorTextView      tvSubmit;

    /**
     * Read from config in initData with a default of 5. It is shown in the tips text and passed to
     * the video selector, while the preview itself holds a single video, as the 0/1 and 1/1
     * counter shows.
     */
    public int                maxVideoCount;
    /**
     * Null means no video is chosen. It is set by the video event or by fillFromDetail and cleared
     * by clearVideo, and its width and height decide between the horizontal and vertical layout.
     */
    public Video              selectedVideo;

    /**
     * Replaced on every request, so permission results always go to the helper of the most recent
     * request.
     */
    public PermissionHelper   permissionHelper;

    /**
     * Null in create mode and non-null in edit mode; hasUnsavedChanges, submit and postData branch
     * on this.
     */
    public UserLibraryDetailVo detailVo;
    /**
     * Stays null until loadClassifyList succeeds; on error it remains null and refreshTagList
     * shows the no-tags text.
     */
    public List<UserLibraryClassifyVo> allClassifyList;
    /**
     * Order matters because hasUnsavedChanges compares it to the detail's tags position by
     * position. The tag picker replaces the whole list rather than editing it.
     */
    public List<UserLibraryClassifyVo> selectedClassifyList = new ArrayList<>();

    /**
     * Pixel sizes computed once in initData from dp values. They serve both as the preview box
     * size and as the crop size handed to the picture picker.
     */
    public int horizontalWidth;
    public int horizontalHeight;
    public int verticalWidth;
    public int verticalHeight;

    /**
     * Opens the screen in create mode.
     */
    public static void start(Context ctx) {
        startWithDetail(ctx, null);
    }

    /**
     * The detail travels as the dataDetail extra, may be null, and is read back in initData with
     * getSerializableExtra.
     */
    public static void startWithDetail(Context ctx, UserLibraryDetailVo detailVo) {
        Intent it = new Intent(ctx, PostCoolVideoActivity.class);
        it.putExtra("dataDetail", detailVo);
        ctx.startActivity(it);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.post_cool_video_activity);
    }

    @Override
    public void initData() {
        super.initData();
        detailVo = (UserLibraryDetailVo) getIntent().getSerializableExtra("dataDetail");
        // Default of 5 is used when the config has no value.
        maxVideoCount = ConfigManager.getInt("V4M183", 5);
        // For example, 187 dp at density 2 gives 374 px; the horizontal box is 187 by 116 dp and
        // the vertical box is 116 by 154 dp.
        horizontalWidth = ViewUtils.dpToPx(context, 187f);
        horizontalHeight = ViewUtils.dpToPx(context, 116f);
        verticalWidth = ViewUtils.dpToPx(context, 116f);
        verticalHeight = ViewUtils.dpToPx(context, 154f);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        // Both onEventMainThread handlers depend on this registration, because the video and
        // picture selectors report back only through events.
        registerEventBus();
        // The title bar back action goes through the same confirmation as the system back key.
        header.setActionText(getString(R.string.post_cool_video_activity_003), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                PostCoolVideoActivity.this.onExitRequested();
            }
        });
        // The format argument fills maxVideoCount into the tips string.
        tvVideoTips.setText(getString(R.string.post_cool_video_activity_001, maxVideoCount));

        layoutAddVideo.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivVideoPicture.setOnClickListener(this);
        tvChangePicture.setOnClickListener(this);

        // The hint comes from config with a string resource as fallback, and submit reuses it as
        // the toast text when the title is empty.
        edtTitle.setHint(ConfigManager.getString("V4M194", getString(R.string.post_cool_picture_activity_004)));
        // Only the title is watched because the submit color depends on the title and the video,
        // not on the description.
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitColor();
            }
        });
        edtContent.setHint(ConfigManager.getString("V4M195", getString(R.string.post_cool_picture_activity_006)));

        // Public is the default; fillFromDetail may switch it, and in create mode leaving public
        // counts as an unsaved change.
        tvTypePublic.setSelected(true);
        layoutTypePublic.setOnClickListener(this);
        layoutTypePrivate.setOnClickListener(this);

        tvSubmit.setOnClickListener(this);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the shadow
        // is never toggled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The shadow shows whenever the content is scrolled away from the top.
                    ViewUtils.setVisible(viewShadow, scrollY > 0);
                }
            });
        }

        // The loading indicator is dismissed in refreshTagList, which runs on both success and
        // error of the tag request.
        showLoading();
        // Filling runs before the tag request, so tags taken from the detail are already in
        // selectedClassifyList whenever refreshTagList renders them.
        fillFromDetail();
        loadClassifyList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == layoutAddVideo) {
            // Storage permission is asked before opening the video selector; on denial the dialog
            // that follows ends the screen either way.
            requestPermissions(new PermissionHelper.PermissionCallback() {
                @Override
                public void onRequesting() {
                    // 不做处理
                }

                @Override
                public void onGranted() {
                    //打开视频选择页
                    openVideoSelect();
                }

                @Override
                public void onDenied() {
                    showPermissionDialog(getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name)));
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (v == ivVideoPicture) {
            // Tapping the cover plays the chosen video, and does nothing while no video is chosen.
            if (selectedVideo != null) {
                VideoViewerActivity.startWithPath(context, selectedVideo.getPath());
            }
        } else if (v == ivDelete) {
            //清除上传的视频
            clearVideo();
        } else if (v == tvChangePicture) {
            showPickMenu();
        } else if (v == layoutTypePublic) {
            // The two selected states are kept exclusive because submit reads tvPrivate while
            // hasUnsavedChanges reads tvTypePublic.
            tvTypePublic.setSelected(true);
            tvPrivate.setSelected(false);
        } else if (v == layoutTypePrivate) {
            tvTypePublic.setSelected(false);
            tvPrivate.setSelected(true);
        } else if (v == tvSubmit) {
            submit();
        }
    }

    /**
     * 弹出选择视频
     */
    public final void openVideoSelect() {
        // Results come back through onEventMainThread(EventBase), matched by the class-name tag
        // passed last here.
        VideoSelectActivity.launch(context,
                1,
                null,
                maxVideoCount,
                "PostCoolVideoActivity");
    }

    /**
     * 拍照相关
     */
    public final void showPickMenu() {
        // Menu index 0 is the camera and index 1 is the album. The menu is reachable only from
        // tvChangePicture, which is shown only while a video is chosen.
        BottomMenuDialog dialog = new BottomMenuDialog(context,
                new String[]{getString(R.string.take_picture_camara),getString(R.string.take_picture_album)},
                new BottomMenuDialog.MenuItemListener() {
                    @Override
                    public void onItemSelected(int position) {
                        //已选择 位置：0拍照，1相册
                        if (position == 0) {
                            requestPermissions(new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onRequesting() {
                                    // 不做处理
                                }

                                @Override
                                public void onGranted() {
                                    //拍照
                                    //横向：getWidth() >= getHeight()
                                    //纵向：getWidth() < getHeight()

                                    //裁剪横向：187*116
                                    //裁剪纵向：116*154
                                    if (selectedVideo.getWidth() >= selectedVideo.getHeight()) {
                                        // For a 1920x1080 video the horizontal crop size is used,
                                        // and for 720x1280 the vertical one. The cropped picture
                                        // returns as an EventDirect event carrying this tag.
                                        PictureSelectActivity.launchCamera(context,
                                                horizontalWidth,
                                                horizontalHeight,
                                                "PostCoolVideoActivity");
                                    } else {
                                        PictureSelectActivity.launchCamera(context,
                                                verticalWidth,
                                                verticalHeight,
                                                "PostCoolVideoActivity");
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    showPermissionDialog(getString(R.string.scho_permission_006, getString(com.alivc.ffmpeg.R.string.app_name)));
                                }
                            }, "android.permission.CAMERA");
                        } else if (position == 1) {
                            //选择相片
                            //横向：getWidth() >= getHeight()
                            //纵向：getWidth() < getHeight()

                            //裁剪横向：187*116
                            //裁剪纵向：116*154
                            if (selectedVideo.getWidth() >= selectedVideo.getHeight()) {
                                // The album path uses the same orientation rule as the camera path
                                // but asks for no permission first.
                                PictureSelectActivity.launchAlbum(context,
                                        horizontalWidth,
                                        horizontalHeight,
                                        "PostCoolVideoActivity");
                            } else {
                                PictureSelectActivity.launchAlbum(context,
                                        verticalWidth,
                                        verticalHeight,
                                        "PostCoolVideoActivity");
                            }
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Handles the video selector result; only the first item is used and events with empty data
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBase e) {
        if (e.getTag().equals("PostCoolVideoActivity")) {
            if (!ViewUtils.isEmptyList(e.getData())) {
                //选择的视频回调
                selectedVideo = (Video) e.getData().get(0);
                refreshVideoPreview();
            }
        }
    }

    /**
     * Handles the cover picture result, whose first data item is read as a file path string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDirect e) {
        if (e == null) {
            return;
        }
        if (ViewUtils.isEqual(e.getTag(), "PostCoolVideoActivity")) {
            if (!ViewUtils.isEmptyList(e.getData())) {
                //选择的图片回调
                selectedVideo.setThumb((String) e.getData().get(0));
                // Pins the image view to its current measured size so the new cover loads into the
                // box that refreshVideoPreview sized for the video's orientation.
                ivVideoPicture.setLayoutParams(new RelativeLayout.LayoutParams(ivVideoPicture.getWidth(), ivVideoPicture.getHeight()));
                ImageLoader.loadImage(ivVideoPicture, (String) e.getData().get(0));
            }
        }
    }

    /**
     * Switches between the add-video placeholder and the preview of selectedVideo, then updates
     * the submit color.
     */
    public final void refreshVideoPreview() {
        if (selectedVideo == null) {
            //未选择视频
            tvVideoCount.setText("0/1");
            ViewUtils.hideViews(layoutVideoPicture, tvChangePicture);
            ViewUtils.showViews(layoutAddVideo);
        } else {
            //已经选择视频
            int error;
            tvVideoCount.setText("1/1");
            // Orientation picks both the fallback drawable and the box size, and a square video
            // counts as horizontal.
            if (selectedVideo.getWidth() >= selectedVideo.getHeight()) {
                error = R.drawable.show_info_video_horizontal_default;
                ivVideoPicture.setLayoutParams(new RelativeLayout.LayoutParams(horizontalWidth, horizontalHeight));
            } else {
                error = R.drawable.show_info_video_vertical_default;
                ivVideoPicture.setLayoutParams(new RelativeLayout.LayoutParams(verticalWidth, verticalHeight));
            }
            // The orientation-specific drawable is passed as the error image, shown when the
            // thumbnail cannot be loaded.
            ImageLoader.loadImage(ivVideoPicture, selectedVideo.getThumb(), 0, error);
            // Duration is kept in milliseconds and converted to seconds for display; for example,
            // 65000 becomes 65.
            tvVideoDuration.setText(DateUtils.formatDuration(selectedVideo.getDuration() / 1000L));
            ViewUtils.showViews(layoutVideoPicture, tvChangePicture);
            ViewUtils.hideViews(layoutAddVideo);
        }

        // Any change of video can enable or disable submit, so the color is recomputed here.
        refreshSubmitColor();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same exit check as the title bar back action.
        onExitRequested();
    }

    /**
     * 退出，有未保存的内容时先确认
     */
    public void onExitRequested() {
        // Leaving with changes needs confirmation; cancelling keeps the screen open with the form
        // intact.
        if (hasUnsavedChanges()) {
            ConfirmDialog dialog = new ConfirmDialog(context,
                    getString(R.string.post_cool_picture_activity_018),
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure(boolean checked) {
                            finish();
                        }

                        @Override
                        public void onCancel(boolean checked) {
                        }
                    });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 是否有未保存的内容
     */
    public boolean hasUnsavedChanges() {
        // Trimming means a title or description of only spaces counts as empty and as equal to an
        // empty original.
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        // In edit mode each field is compared with the original in turn, and the first difference
        // returns true.
        if (detailVo != null) {
            //编辑
            String url = "";
            if (!ViewUtils.isEmptyList(detailVo.getResUrls())) {
                ElviRixFileVo vo = detailVo.getResUrls().get(0);
                if (vo != null) {
                    url = vo.getResUrl();
                }
            }

            // The preloaded video's path is that URL, so this is true only after the user picks
            // another video or deletes it, which gives an empty path.
            if (!(selectedVideo == null ? "": selectedVideo.getPath()).equals(url)) {
                return true;
            }

            if (!detailVo.getSmallIcon().equals(selectedVideo == null ? "": selectedVideo.getThumb())) {
                return true;
            }

            if (!detailVo.getTitle().equals(title)) {
                return true;
            }

            if (!detailVo.getDescription().equals(content)) {
                return true;
            }

            // A null or empty tag list on the detail is replaced with an empty list so the size
            // and index checks below can run; this changes detailVo itself.
            if (ViewUtils.isEmptyList(detailVo.getClassifyList())) {
                detailVo.setClassifyList(new ArrayList<UserLibraryClassifyVo>());
            }
            // The comparison is order-sensitive, so the same tags in a different order count as a
            // change.
            if (detailVo.getClassifyList().size() != selectedClassifyList.size()) {
                return true;
            }

            for (int i = 0; i < detailVo.getClassifyList().size(); i++) {
                if (detailVo.getClassifyList().get(i).getId() != selectedClassifyList.get(i).getId()) {
                    return true;
                }
            }

            // State 5 is treated as public here, matching fillFromDetail.
            if ((detailVo.getState() == 5) != tvTypePublic.isSelected()) {
                return true;
            }
        } else {
            //新增
            if (selectedVideo != null) {
                return true;
            }

            if (!TextUtils.isEmpty(title)) {
                return true;
            }

            if (!TextUtils.isEmpty(content)) {
                return true;
            }

            if (!ViewUtils.isEmptyList(selectedClassifyList)) {
                return true;
            }

            if (!tvTypePublic.isSelected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clearing the video also drops any custom cover, since the cover lives on the video object.
     */
    public final void clearVideo() {
        selectedVideo = null;
        refreshVideoPreview();
    }

    /**
     * 已选视频且填写了标题时，提交按钮使用主题色
     */
    public final void refreshSubmitColor() {
        // The submit button takes the theme color only when both checks that submit performs would
        // pass: a video is chosen and the trimmed title is not empty.
        String title = edtTitle.getText().toString().trim();
        int color = selectedVideo != null && !TextUtils.isEmpty(title)
                ? ThemeUtils.getPrimaryColor()
                : ContextCompat.getColor(context, R.color.v4_sup_cccccc);
        TextStyler.apply(tvSubmit, color, false);
    }

    /**
     * 加载分类列表
     */
    public final void loadClassifyList() {
        // The response data is parsed as an array of tag objects, and the tag area is rendered
        // whether the request succeeds or fails.
        ApiRequests.getClassifyList(new PagedJsonCallback() {
            @Override
            public void onListResult(String dataStr, int totalCount, String message) {
                allClassifyList = JsonUtils.fromJsonArray(dataStr, UserLibraryClassifyVo[].class);
                refreshTagList();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On error allClassifyList keeps its old value, so the no-tags text shows and
                // loading is still dismissed before the error toast.
                refreshTagList();
                showToast(errMsg);
            }
        });
    }

    /**
     * Fills the form only when the detail has at least one resource and the first one is non-null.
     * Otherwise the form stays empty, but detailVo is still set, so the exit check works in edit
     * mode.
     */
    public final void fillFromDetail() {
        if (detailVo != null && !ViewUtils.isEmptyList(detailVo.getResUrls())) {
            ElviRixFileVo vo = detailVo.getResUrls().get(0);
            if (vo == null) {
                return;
            }

            selectedVideo = new Video();
            selectedVideo.setPath(vo.getResUrl());
            // The server gives seconds and the video keeps milliseconds; for example, 30 becomes
            // 30000, which refreshVideoPreview divides back to 30.
            selectedVideo.setDuration(vo.getMediaSecond() * 1000L);
            selectedVideo.setThumb(detailVo.getSmallIcon());
            selectedVideo.setWidth(detailVo.getWidth());
            selectedVideo.setHeight(detailVo.getHeight());
            // The preview is refreshed before the title is set, but the title listener calls
            // refreshSubmitColor again, so the submit color ends up reflecting both the video and
            // the title.
            refreshVideoPreview();

            edtTitle.setText(detailVo.getTitle());
            edtContent.setText(detailVo.getDescription());
            if (!ViewUtils.isEmptyList(detailVo.getClassifyList())) {
                // Tags are copied into the screen's own list instead of sharing the detail's list,
                // so hasUnsavedChanges compares two separate lists.
                selectedClassifyList.addAll(detailVo.getClassifyList());
            }

            // State 5 selects public and any other state selects private, so exactly one option
            // ends up selected.
            tvTypePublic.setSelected(detailVo.getState() == 5);
            tvPrivate.setSelected(detailVo.getState() != 5);
        }
    }

    /**
     * 刷新标签视图
     */
    public final void refreshTagList() {
        // With no tags loaded, the add button is hidden too, so no tag can be chosen on this
        // screen.
        if (ViewUtils.isEmptyList(allClassifyList)) {
            layoutTagList.setVisibility(View.GONE);
            tvNotTags.setVisibility(View.VISIBLE);
        } else {
            renderTagViews();
            layoutTagList.setVisibility(View.VISIBLE);
            tvNotTags.setVisibility(View.GONE);
        }
        dismissLoading();
    }

    /**
     * 显示标签视图
     */
    public final void renderTagViews() {
        // Views are rebuilt from scratch on each call, so the list always mirrors
        // selectedClassifyList.
        layoutTagList.removeAllViews();
        for (UserLibraryClassifyVo vo : selectedClassifyList) {
            View view = LayoutInflater.from(context).inflate(R.layout.cool_show_post_tag_item1, null);
            TextView tvTagItem = (TextView) findViewIn(view, R.id.mTvTagItem);
            // A tag named Travel is shown as "# Travel".
            tvTagItem.setText(String.format("# %s", vo.getName()));
            // Chosen tags are drawn selected, and tapping one reopens the picker rather than
            // removing it.
            tvTagItem.setSelected(true);
            tvTagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassifyDialog();
                }
            });
            layoutTagList.addView(view);
        }

        // The add button appears only while fewer than three tags are chosen; with three, the
        // chips are the only way into the picker.
        if (selectedClassifyList.size() < 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.cool_show_post_tag_add, null);
            ImageView ivAdd = (ImageView) findViewIn(view, R.id.mIvAdd);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassifyDialog();
                }
            });
            layoutTagList.addView(view);
        }
    }

    /**
     * 提交
     */
    public final void submit() {
        // Checks run in order, video first and then title, and the first failure shows a toast and
        // stops.
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        if (selectedVideo == null) {
            showToast(getString(R.string.post_cool_video_activity_004));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            // The title hint doubles as the error message for a missing title.
            showToast(edtTitle.getHint().toString());
            return;
        }

        PostDataVo postDataVo = new PostDataVo();
        if (detailVo != null) {
            // A library id is set only in edit mode, which is how the request tells an edit from a
            // new post.
            postDataVo.setLibraryId(detailVo.getLibraryId());
        }
        postDataVo.setVideo(selectedVideo);
        // Duration is sent in milliseconds, the same unit the video holds.
        postDataVo.setVideoTime(selectedVideo.getDuration());
        postDataVo.setSmallIcon(selectedVideo.getThumb());
        postDataVo.setWidth(selectedVideo.getWidth());
        postDataVo.setHeight(selectedVideo.getHeight());
        postDataVo.setTitle(title);
        postDataVo.setDescription(content);
        List<Long> ids = new ArrayList<>();
        for (UserLibraryClassifyVo vo : selectedClassifyList) {
            ids.add(vo.getId());
        }
        postDataVo.setClassifyIds(ids);
        // Private is sent as 1 and public as 2, which differ from the state 5 that this screen
        // reads as public on an existing post.
        postDataVo.setState(tvPrivate.isSelected() ? 1: 2);
        postDataVo.setPostType(1);
        // Editing a post whose state is 5 while keeping it public asks for confirmation first, and
        // cancelling sends nothing. Every other case posts at once.
        if (detailVo != null && detailVo.getState() == 5 && tvTypePublic.isSelected()) {
            ConfirmDialog dialog = new ConfirmDialog(context,
                    getString(R.string.post_cool_picture_activity_016),
                    getString(R.string.post_cool_picture_activity_017), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean checked) {
                    postData(postDataVo);
                }

                @Override
                public void onCancel(boolean checked) {
                    // 不做处理
                }
            });
            dialog.show();
        } else {
            postData(postDataVo);
        }
    }

    /**
     * 发布
     */
    public final void postData(PostDataVo postDataVo) {
        // The dialog carries out the submission and reports the resulting library id on success.
        ElviRixSubmitDialog dialog = new ElviRixSubmitDialog(PostCoolVideoActivity.this, postDataVo,
                new ElviRixSubmitDialog.SubmitCallback() {
                    @Override
                    public void onSuccess(long libraryId) {
                        if (detailVo != null) {
                            // In edit mode an event with the old library id is posted before the
                            // general refresh event.
                            EventPoster.postEvaluationId(detailVo.getLibraryId());
                        }
                        EventPoster.postEvaluationRefresh();
                        UserLibraryVo vo = new UserLibraryVo();
                        vo.setLibraryId(libraryId);
                        vo.setResTypeId(1);
                        // The publish helper receives a record holding the new id. The screen
                        // closes whether the user publishes or dismisses that step.
                        ElviRixPublishHelper.publishLibrary(context, vo,
                                new ElviRixPublishHelper.PublishCallback() {
                                    @Override
                                    public void onPublished() {
                                        finish();
                                    }

                                    @Override
                                    public void onDismissed() {
                                        finish();
                                    }
                                });
                    }
                });
        dialog.show();
    }

    /**
     * 添加标签
     */
    public final void showClassifyDialog() {
        // The picker gets the full tag list and the current selection, and its result list
        // replaces selectedClassifyList directly before the tags are redrawn.
        TagPickerDialog dialog = new TagPickerDialog(context, allClassifyList, selectedClassifyList);
        dialog.setListener(new TagPickerDialog.TagSelectListener() {
            @Override
            public void onTagsSelected(List<UserLibraryClassifyVo> selectedTags) {
                selectedClassifyList = selectedTags;
                renderTagViews();
            }
        });
        dialog.show();
    }

    /*权限相关*/
    public final void requestPermissions(PermissionHelper.PermissionCallback callback, String... permissions) {
        // A new helper is made for each request, and onRequestPermissionsResult forwards results
        // to it.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(permissions, callback);
    }

    /**
     * 权限请求回调处理，权限结果交给权限帮助类
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the helper of the latest request.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 显示权限申请对话框
     */
    public final void showPermissionDialog(String message) {
        // Both buttons finish the activity, and the settings button first opens the app settings.
        // So a denied permission closes the post screen without the unsaved-changes confirmation.
        String title = getString(R.string.scho_permission_001);
        ConfirmDialog dialog = new ConfirmDialog(PostCoolVideoActivity.this,
                title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                // 打开系统权限设置界面
                ViewUtils.openAppSettings(activity);
                finish();
            }

            @Override
            public void onCancel(boolean checked) {
                finish();
            }
        });
        // Marked non-cancelable, so the user has to pick one of the two buttons.
        dialog.nonCancelable(true);
        dialog.positiveText(getString(R.string.scho_permission_004));
        dialog.show();
    }
}
