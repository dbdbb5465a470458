/*
 * Lets the user compose a new picture post or edit an existing one: up to nine images in a
 * four-column grid that can be reordered by dragging, a title, a description, tags picked from a
 * server list, and a public or private choice. The grid is backed by selectedImages, which also
 * holds the addItem placeholder as its last entry while fewer than nine images are chosen, and
 * most methods that read images skip that placeholder. Picker and preview results arrive as
 * EventBus events tagged with this class's strings, pass through addPickedImages and then
 * refreshPictureGrid. Submitting builds a PostDataVo and hands it to ElviRixSubmitDialog, and
 * backing out asks for confirmation when hasUnsavedChanges finds edits.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.ElviRixFileVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.SelectedImageVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.cool.show.dialog.ElviRixSubmitDialog;
import app.cool.show.dialog.TagPickerDialog;
import app.util.direct.event.EventDirect;
import app.core.ui.style.color.text.TextStyler;
import app.elvirix.util.ElviRixHelper;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One screen serves both a new post (libraryDetail null) and an edit (libraryDetail taken from the
 * launch intent).
 */
public class PostCoolPictureActivity extends SaasBaseActivity {

    /**
     * Post being edited, read from the "dataDetail" extra; null means a new post. A state of 5 on
     * it is treated as public throughout.
     */
    public UserLibraryDetailVo libraryDetail;
    /**
     * Tags currently chosen, in order; the tag dialog replaces the whole list. hasUnsavedChanges
     * compares it position by position with the detail's classify list, so reordering counts as a
     * change.
     */
    public List<UserLibraryClassifyVo> selectedClassifies = new ArrayList<>();
    /**
     * Tags offered by the server; stays null until loadClassifies succeeds, and while it is empty
     * the tag area shows the no-tags text.
     */
    public List<UserLibraryClassifyVo> serverClassifyList;
    public PictureAdapter pictureAdapter;
    /**
     * Limit on real images; the add cell is not counted, so the list holds either nine images or
     * fewer images plus the add cell.
     */
    public int maxPicCount = 9;
    /**
     * Backing list of the grid adapter, handed to PictureAdapter by reference, so drags reorder it
     * directly. With fewer than maxPicCount images the addItem placeholder sits at the end, and
     * identity checks against addItem tell it apart from real images.
     */
    public List<SelectedImageVo> selectedImages = new ArrayList<>();
    /**
     * Sentinel entry for the add-picture cell, created in initListeners before the list is first
     * filled and recognised by reference.
     */
    public SelectedImageVo addItem;
    @BindView(id = R.id.mEdtTitle)
    public EditText titleEdit;
    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;
    @BindView(id = R.id.mTvPicCount)
    public TextView picCountText;
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitView;
    @BindView(id = R.id.mLayoutTagList)
    public FlexboxLayout tagLayout;
    @BindView(id = R.id.mLayoutTypePublic)
    public View publicTypeLayout;
    @BindView(id = R.id.mTvTypePublic)
    public TextView publicTypeText;
    @BindView(id = R.id.mLayoutTypePrivate)
    public View privateTypeLayout;
    @BindView(id = R.id.mTvPrivate)
    public TextView privateTypeText;
    @BindView(id = R.id.mTvNotTags)
    public TextView noTagsText;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mViewShadow)
    public View shadowView;
    @BindView(id = R.id.mPicRecyclerView)
    public RecyclerView picRecyclerView;
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    /**
     * Opens the screen for a brand-new post.
     */
    public static void start(Context context) {
        startWithDetail(context, null);
    }

    /**
     * Passes the detail as a Serializable extra under "dataDetail", the key initData reads back; a
     * null detail starts a new post.
     */
    public static void startWithDetail(Context context, UserLibraryDetailVo detailVo) {
        Intent intent = new Intent(context, PostCoolPictureActivity.class);
        intent.putExtra("dataDetail", detailVo);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.post_cool_picture_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Null when the screen was opened through start.
        libraryDetail = (UserLibraryDetailVo) getIntent().getSerializableExtra("dataDetail");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.stopStatistics();
        // Needed for onEventMainThread to receive picker and preview results.
        registerEventBus();

        // The title bar back arrow goes through the same unsaved-changes check as the system back
        // key.
        header.initTitle(getString(R.string.post_cool_picture_activity_014), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                confirmExit();
            }
        });

        // Four columns; bindItem relies on this count when it shows the right line on every fourth
        // cell.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        picRecyclerView.setLayoutManager(layoutManager);
        pictureAdapter = new PictureAdapter(context, selectedImages);
        picRecyclerView.setAdapter(pictureAdapter);

        // Long-press drag reordering; ItemTouchCallback keeps the add cell fixed and forwards
        // allowed moves to PictureAdapter.onItemMove.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(pictureAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                itemTouchCallback
        );
        itemTouchHelper.attachToRecyclerView(picRecyclerView);

        // Hint comes from remote config with a string resource as fallback, and it doubles as the
        // toast text when the title is empty on submit.
        titleEdit.setHint(ConfigManager.getText("V4M194", getString(R.string.post_cool_picture_activity_004)));
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only title edits recolour the submit button; the description plays no part in
                // its colour.
                refreshSubmitState(PostCoolPictureActivity.this);
            }
        });
        contentEdit.setHint(ConfigManager.getText("V4M195", getString(R.string.post_cool_picture_activity_006)));
        // Public is the default for a new post; populateFromDetail overrides it when editing.
        publicTypeText.setSelected(true);
        publicTypeLayout.setOnClickListener(this);
        privateTypeLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the shadow
        // never changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The shadow under the header shows once the form is scrolled down and hides
                    // again at scrollY 0.
                    ViewUtils.setVisible(PostCoolPictureActivity.getShadowView(PostCoolPictureActivity.this), scrollY > 0);
                }
            });
        }

        // placeholder item that shows the "add picture" cell
        addItem = new SelectedImageVo();
        // The path value only labels the entry; the code finds it by reference, not by this
        // string.
        addItem.setUrlPath("#ADD#");
        // The loading indicator stays up until refreshTagLayout runs from either loadClassifies
        // callback.
        showLoading();
        // addItem must exist before this call, since populateFromDetail appends it to the list.
        populateFromDetail();
        loadClassifies();
    }

    /**
     * Builds the new image list from pathList, reusing existing entries and their stored sizes for
     * paths already selected and reading the pixel size of new files. With replaceAll true the
     * current images stay and only the add cell is removed before appending; with false the whole
     * list, add cell included, is replaced. Either way the add cell is gone afterwards, so callers
     * follow with refreshPictureGrid.
     */
    public final void addPickedImages(List<String> pathList, boolean replaceAll) {
        List<SelectedImageVo> newList = new ArrayList<>();
        // Example: images A, B, C plus the add cell and a result of A, C, D give newList A, C, D,
        // where A and C are the old objects and only D is new.
        for (String path : pathList) {
            boolean contains = false;
            for (SelectedImageVo selected : selectedImages) {
                if (path.equals(selected.getUrlPath())) {
                    newList.add(selected);
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                SelectedImageVo image = new SelectedImageVo();
                image.setUrlPath(path);
                // Index 0 is used as the width and index 1 as the height.
                int[] size = ElviRixHelper.readImageSize(path);
                image.setWidth(size[0]);
                image.setHeight(size[1]);
                image.setGetWHFlag(true);
                newList.add(image);
            }
        }
        // Camera results take this branch: A, B, add cell plus camera path D becomes A, B, D.
        if (replaceAll) {
            selectedImages.remove(addItem);
        } else {
            // Album and preview results carry the full selection, so the old list is dropped.
            selectedImages.clear();
        }
        selectedImages.addAll(newList);
    }

    /**
     * Counts real images only; with the list already at maxPicCount the user gets a toast instead
     * of the menu.
     */
    public final void openPicturePicker() {
        List<String> pathList = new ArrayList<>();
        for (SelectedImageVo image : selectedImages) {
            if (image != addItem) {
                pathList.add(image.getUrlPath());
            }
        }
        if (pathList.size() >= maxPicCount) {
            ToastUtils.show(getString(R.string.photo_element_view_holder_001, maxPicCount));
            return;
        }
        // Menu index 0 is the camera and 1 the album. The tag strings passed on are the ones
        // onEventMainThread matches; the album also receives the current paths and the limit,
        // since its result replaces the whole list.
        new BottomMenuDialog(context, new String[]{getString(R.string.take_picture_camara), getString(R.string.take_picture_album)}, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    PictureSelectActivity.startCamera(getCameraContext(PostCoolPictureActivity.this), "PostCoolPictureActivity.CAMERA");
                } else if (position == 1) {
                    PictureSelectActivity.startAlbum(getAlbumContext(PostCoolPictureActivity.this), getMaxPicCount(PostCoolPictureActivity.this), pathList, "PostCoolPictureActivity.PHOTO");
                }
            }
        }).show();
    }

    /**
     * For an edit, any difference from libraryDetail counts: image paths in order, trimmed title
     * and description, tag ids in order, and public state. For a new post, any non-empty field or
     * a private choice counts. Empty image or tag lists on the detail are replaced with new empty
     * lists here, so this check changes the detail object.
     */
    public boolean hasUnsavedChanges() {
        List<String> pathList = new ArrayList<>();
        for (SelectedImageVo image : selectedImages) {
            if (image != addItem) {
                pathList.add(image.getUrlPath());
            }
        }
        String currentTitle = titleEdit.getText().toString().trim();
        String currentContent = contentEdit.getText().toString().trim();
        if (libraryDetail != null) {
            if (ViewUtils.isEmpty(libraryDetail.getResUrls())) {
                libraryDetail.setResUrls(new ArrayList());
            }
            // A count mismatch returns early, which also keeps the index loop below within
            // pathList.
            if (libraryDetail.getResUrls().size() != pathList.size()) {
                return true;
            }
            for (int i = 0; i < libraryDetail.getResUrls().size(); i++) {
                if (!libraryDetail.getResUrls().get(i).getResUrl().equals(pathList.get(i))) {
                    return true;
                }
            }
            if (!libraryDetail.getTitle().equals(currentTitle)) {
                return true;
            }
            if (!libraryDetail.getDescription().equals(currentContent)) {
                return true;
            }
            if (ViewUtils.isEmpty(libraryDetail.getClassifyList())) {
                libraryDetail.setClassifyList(new ArrayList());
            }
            if (libraryDetail.getClassifyList().size() != selectedClassifies.size()) {
                return true;
            }
            for (int i = 0; i < libraryDetail.getClassifyList().size(); i++) {
                // Tags are compared by id position by position, so the same tags in another order
                // count as a change.
                if (libraryDetail.getClassifyList().get(i).getId() != selectedClassifies.get(i).getId()) {
                    return true;
                }
            }
            // State 5 on the detail means public; a mismatch with the current public selection is
            // the last possible change.
            return (libraryDetail.getState() == 5) != publicTypeText.isSelected();
        } else {
            // Public is the default, so for a new post only a private choice counts as a change of
            // visibility.
            return !ViewUtils.isEmpty(pathList)
                    || !TextUtils.isEmpty(currentTitle)
                    || !TextUtils.isEmpty(currentContent)
                    || !ViewUtils.isEmpty(selectedClassifies)
                    || !publicTypeText.isSelected();
        }
    }

    /**
     * Requires at least one image and a non-empty trimmed title, showing a toast and stopping
     * otherwise, then fills a PostDataVo from the form.
     */
    public final void validateAndSubmit() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // A copy is taken so removing the add cell leaves the grid's list untouched.
        List imagePaths = new ArrayList<>(selectedImages);
        imagePaths.remove(addItem);
        if (ViewUtils.isEmpty(imagePaths)) {
            showToast(getString(R.string.post_cool_picture_activity_015));
            return;
        }
        if (TextUtils.isEmpty(title)) {
            showToast(titleEdit.getHint().toString());
            return;
        }
        PostDataVo postDataVo = new PostDataVo();
        if (libraryDetail != null) {
            postDataVo.setLibraryId(libraryDetail.getLibraryId());
        }
        postDataVo.setTitle(title);
        postDataVo.setDescription(content);
        postDataVo.setPictureUrlList(imagePaths);
        List<Long> ids = new ArrayList<>();
        for (UserLibraryClassifyVo tag : selectedClassifies) {
            ids.add(tag.getId());
        }
        postDataVo.setClassifyIds(ids);
        // Visibility is sent as 1 for private and 2 for public, which differs from the detail's
        // state 5 used to read public.
        postDataVo.setState(privateTypeText.isSelected() ? 1 : 2);
        postDataVo.setPostType(2);
        // The confirm dialog appears only when editing a post whose state is 5 and keeping it
        // public; every other case saves directly.
        if (libraryDetail == null || libraryDetail.getState() != 5 || !publicTypeText.isSelected()) {
            savePost(postDataVo);
        } else {
            new ConfirmDialog(context
                    , getString(R.string.post_cool_picture_activity_016)
                    , getString(R.string.post_cool_picture_activity_017)
                    , new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean z) {
                    savePost(postDataVo);
                }

                @Override
                public void onCancel(boolean z) {

                }
            }).show();
        }
    }

    /**
     * Out-of-range positions are ignored. Because bindItem's click listeners capture the position
     * at bind time, the range after the removed item is rebound so later cells get their new
     * positions.
     */
    public final void removeImageAt(int position) {
        if (position > -1 && position < selectedImages.size()) {
            selectedImages.remove(position);
            pictureAdapter.notifyItemRemoved(position);
            pictureAdapter.notifyItemRangeChanged(position, selectedImages.size() - position);
            // If the add cell is present, the count excludes it. Otherwise the list was full:
            // removing one of nine images leaves eight with no add cell, so refreshPictureGrid
            // shows 8/9 and appends the add cell.
            if (selectedImages.contains(addItem)) {
                picCountText.setText(String.format("%d/%d", selectedImages.size() - 1, maxPicCount));
                updateSubmitButton();
            } else {
                refreshPictureGrid();
            }
        }
    }

    /**
     * With no changes it closes at once; otherwise a confirm dialog decides, and cancelling keeps
     * the screen open.
     */
    public void confirmExit() {
        if (hasUnsavedChanges()) {
            new ConfirmDialog(context, getString(R.string.post_cool_picture_activity_018)
                    , new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean z) {
                    finish();
                }

                @Override
                public void onCancel(boolean z) {

                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * Both callbacks end in refreshTagLayout, which also dismisses the loading indicator shown in
     * initListeners. On error serverClassifyList keeps its previous value, so on first load the
     * no-tags text shows.
     */
    public final void loadClassifies() {
        ApiRequests.getClassifyList(new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                refreshTagLayoutFromServer(PostCoolPictureActivity.this);
                showMessage(PostCoolPictureActivity.this, message);
            }

            @Override
            public void onListResult(String result, int size, String message) {
                // The helper stores the parsed list on the field itself and returns it.
                serverClassifyList = setServerClassifyList(PostCoolPictureActivity.this, JsonUtils.parseList(result, UserLibraryClassifyVo[].class));
                refreshTagLayoutFromServer(PostCoolPictureActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Public and private are mutually exclusive: each click selects one label and clears the
     * other. The submit view goes to validation whatever its current colour.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == publicTypeLayout) {
            publicTypeText.setSelected(true);
            privateTypeText.setSelected(false);
        } else if (view == privateTypeLayout) {
            publicTypeText.setSelected(false);
            privateTypeText.setSelected(true);
        } else if (view == submitView) {
            validateAndSubmit();
        }
    }

    /**
     * Receives picker and preview results on the main thread, matched by the tag strings passed in
     * openPicturePicker and previewImage. The camera result is appended to the current images,
     * while album and preview results replace them. Every branch ends in refreshPictureGrid to
     * restore the add cell and update the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDirect event) {
        if (event == null) {
            return;
        }
        if (ViewUtils.isEqual(event.getTag(), "PostCoolPictureActivity.PHOTO")) {
            addPickedImages(event.getPathList(), false);
            refreshPictureGrid();
        } else if (ViewUtils.isEqual(event.getTag(), "PostCoolPictureActivity.CAMERA")) {
            addPickedImages(event.getPathList(), true);
            refreshPictureGrid();
        } else if (ViewUtils.isEqual(event.getTag(), "PostCoolPictureActivity")) {
            addPickedImages(event.getPathList(), false);
            refreshPictureGrid();
        }
    }

    /**
     * Fills the form from libraryDetail only when it has at least one resource; otherwise,
     * including a new post, the list gets just the add cell. Stored widths and heights are reused,
     * so no file is read. Example: four resources show 4/9 and give five grid entries.
     */
    public final void populateFromDetail() {
        if (libraryDetail != null && !ViewUtils.isEmpty(libraryDetail.getResUrls())) {
            if (!ViewUtils.isEmpty(libraryDetail.getResUrls())) {
                for (ElviRixFileVo fileVo : libraryDetail.getResUrls()) {
                    SelectedImageVo image = new SelectedImageVo();
                    image.setUrlPath(fileVo.getResUrl());
                    image.setWidth(fileVo.getWidth());
                    image.setHeight(fileVo.getHeight());
                    image.setGetWHFlag(true);
                    selectedImages.add(image);
                }
            }
            // The count is written before the add cell is appended, so it reflects images only.
            picCountText.setText(String.format("%d/%d", selectedImages.size(), maxPicCount));
            if (selectedImages.size() < maxPicCount) {
                selectedImages.add(addItem);
            }
            pictureAdapter.notifyDataSetChanged();

            titleEdit.setText(libraryDetail.getTitle());
            contentEdit.setText(libraryDetail.getDescription());
            if (!ViewUtils.isEmpty(libraryDetail.getClassifyList())) {
                selectedClassifies.addAll(libraryDetail.getClassifyList());
            }
            // State 5 maps to public; any other value maps to private.
            boolean isPublic = libraryDetail.getState() == 5;
            publicTypeText.setSelected(isPublic);
            privateTypeText.setSelected(!isPublic);
            return;
        }
        selectedImages.add(addItem);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * The tag area's visibility depends on the server list, not on the selection; the loading
     * indicator is dismissed in both cases.
     */
    public final void refreshTagLayout() {
        if (ViewUtils.isEmpty(serverClassifyList)) {
            tagLayout.setVisibility(View.GONE);
            noTagsText.setVisibility(View.VISIBLE);
        } else {
            rebuildTagViews();
            tagLayout.setVisibility(View.VISIBLE);
            noTagsText.setVisibility(View.GONE);
        }
        dismissLoading();
    }

    /**
     * Rebuilds every chip from selectedClassifies in order. Tapping any chip or the add icon opens
     * the same picker dialog, which returns the full new selection.
     */
    public final void rebuildTagViews() {
        tagLayout.removeAllViews();
        for (UserLibraryClassifyVo vo : selectedClassifies) {
            View tagView = LayoutInflater.from(context).inflate(R.layout.cool_show_post_tag_item1, null);
            TextView textView = (TextView) findViewIn(tagView, R.id.mTvTagItem);
            textView.setText(String.format("# %s", vo.getName()));
            textView.setSelected(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openClassifyDialogFromTag(PostCoolPictureActivity.this);
                }
            });
            tagLayout.addView(tagView);
        }
        // at most three tags can be chosen
        if (selectedClassifies.size() < 3) {
            View addTagView = LayoutInflater.from(context).inflate(R.layout.cool_show_post_tag_add, null);
            ImageView imageView = (ImageView) findViewIn(addTagView, R.id.mIvAdd);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openClassifyDialogFromTag(PostCoolPictureActivity.this);
                }
            });
            tagLayout.addView(addTagView);
        }
    }

    /**
     * The dialog receives the server list and the current selection; its result replaces
     * selectedClassifies and the chips are rebuilt.
     */
    public final void openClassifyDialog() {
        TagPickerDialog dialog = new TagPickerDialog(context, serverClassifyList, selectedClassifies);
        dialog.setListener(new TagPickerDialog.TagSelectListener() {
            @Override
            public void onTagsSelected(List<UserLibraryClassifyVo> list) {
                selectedClassifies = setSelectedClassifies(PostCoolPictureActivity.this, list);
                rebuildTagViewsFromSelection(PostCoolPictureActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * position is the adapter position. The add cell is kept last, because drags cannot move it or
     * land on it, so the position matches the index in the filtered pathList. The preview result
     * comes back tagged "PostCoolPictureActivity".
     */
    public final void previewImage(int position) {
        List<String> pathList = new ArrayList<>();
        for (SelectedImageVo image : selectedImages) {
            if (image != addItem) {
                pathList.add(image.getUrlPath());
            }
        }
        ShowImageActivity.startPreview(context, position, pathList, "PostCoolPictureActivity");
    }

    /**
     * ElviRixSubmitDialog performs the submission, and the callback runs on success. An edit
     * notifies listeners with the existing library id; a new post opens the created item using the
     * returned id with resource type 2. Both cases then post a refresh event and close this
     * screen.
     */
    public final void savePost(PostDataVo data) {
        new ElviRixSubmitDialog(this, data, new ElviRixSubmitDialog.SubmitCallback() {
            @Override
            public void onSuccess(long libraryId) {
                if (getLibraryDetail(PostCoolPictureActivity.this) != null) {
                    EventPoster.postCourseId(getLibraryDetail(PostCoolPictureActivity.this).getLibraryId());
                } else {
                    UserLibraryVo vo = new UserLibraryVo();
                    vo.setLibraryId(libraryId);
                    vo.setResTypeId(2);
                    ElviRixHelper.openLibraryItem(getSuccessContext(PostCoolPictureActivity.this), vo);
                }
                EventPoster.postEvaluationRefresh();
                finish();
            }
        }).show();
    }

    /**
     * Expects the add cell to be absent: the count uses size as the image count, then the add cell
     * is appended if there is room. Example: three images show 3/9 and give four entries; nine
     * images show 9/9 and no add cell.
     */
    public final void refreshPictureGrid() {
        picCountText.setText(String.format("%d/%d", selectedImages.size(), maxPicCount));
        if (selectedImages.size() < maxPicCount) {
            selectedImages.add(addItem);
        }
        pictureAdapter.notifyDataSetChanged();
        updateSubmitButton();
    }

    /**
     * Sets the colour only, grey when there is no image or the title is blank and the theme colour
     * otherwise; clicks still reach validateAndSubmit. size <= 1 means no image, because below
     * maxPicCount the add cell is present.
     */
    public final void updateSubmitButton() {
        String title = titleEdit.getText().toString().trim();
        int color = (selectedImages.size() <= 1 || TextUtils.isEmpty(title))
                ? ContextCompat.getColor(context, R.color.v4_sup_cccccc)
                : ThemeUtils.getThemeColor();
        TextStyler.applyColor(submitView, color, false);
    }

    /**
     * The static helpers from here down forward to instance members, and the anonymous listeners
     * and inner classes call through them.
     */
    public static void refreshSubmitState(PostCoolPictureActivity activity) {
        activity.updateSubmitButton();
    }

    public static View getShadowView(PostCoolPictureActivity activity) {
        return activity.shadowView;
    }

    public static void previewImageAt(PostCoolPictureActivity activity, int position) {
        activity.previewImage(position);
    }

    public static void removeImageFrom(PostCoolPictureActivity activity, int position) {
        activity.removeImageAt(position);
    }

    public static Context getCameraContext(PostCoolPictureActivity activity) {
        return activity.context;
    }

    public static Context getAlbumContext(PostCoolPictureActivity activity) {
        return activity.context;
    }

    public static int getMaxPicCount(PostCoolPictureActivity activity) {
        return activity.maxPicCount;
    }

    public static List getSelectedImages(PostCoolPictureActivity activity) {
        return activity.selectedImages;
    }

    public static PictureAdapter getPictureAdapter(PostCoolPictureActivity activity) {
        return activity.pictureAdapter;
    }

    public static void savePostData(PostCoolPictureActivity activity, PostDataVo data) {
        activity.savePost(data);
    }

    public static UserLibraryDetailVo getLibraryDetail(PostCoolPictureActivity activity) {
        return activity.libraryDetail;
    }

    public static Context getSuccessContext(PostCoolPictureActivity activity) {
        return activity.context;
    }

    /**
     * Assigns and returns the same list, so the caller can assign the result again.
     */
    public static List setServerClassifyList(PostCoolPictureActivity activity, List list) {
        activity.serverClassifyList = list;
        return list;
    }

    public static void refreshTagLayoutFromServer(PostCoolPictureActivity activity) {
        activity.refreshTagLayout();
    }

    public static void showMessage(PostCoolPictureActivity activity, String message) {
        activity.showToast(message);
    }

    public static void openClassifyDialogFromTag(PostCoolPictureActivity activity) {
        activity.openClassifyDialog();
    }

    /**
     * The dialog's list object itself becomes the selection.
     */
    public static List setSelectedClassifies(PostCoolPictureActivity activity, List list) {
        activity.selectedClassifies = list;
        return list;
    }

    public static void rebuildTagViewsFromSelection(PostCoolPictureActivity activity) {
        activity.rebuildTagViews();
    }

    public static SelectedImageVo getAddItem(PostCoolPictureActivity activity) {
        return activity.addItem;
    }

    public static void openPicturePickerFromAdd(PostCoolPictureActivity activity) {
        activity.openPicturePicker();
    }

    /**
     * Grid adapter over the activity's selectedImages list; drags reorder that list in place, so
     * the activity always sees the current order.
     */
    public class PictureAdapter extends ViewHolderRecyclerAdapter<SelectedImageVo> implements OnItemMoveListener {

        public PictureAdapter(Context context, List<SelectedImageVo> list) {
            super(context, list);
        }

        /**
         * Moves one item from fromPosition to toPosition by swapping it one step at a time, which
         * shifts the items in between by one. Example: A, B, C, D moved from 0 to 2 gives B, C, A,
         * D. Positions at or past the list end are refused. The return value is always false, and
         * the touch callback does not use it.
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            if (fromPosition >= dataList.size() || toPosition >= dataList.size()) {
                return false;
            }
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(dataList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(dataList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.cool_show_post_picture_item;
        }

        @Override
        public void bindItem(ViewHolder holder, final SelectedImageVo item, final int position) {
            View contentView = holder.getView(R.id.mLayoutPicture);
            ImageView imageView = (ImageView) holder.getView(R.id.mIvPicture);
            ImageView removeView = (ImageView) holder.getView(R.id.mIvDelete);
            View lineView = holder.getView(R.id.mViewRightLine);
            View addView = holder.getView(R.id.mLayoutAdd);
            // The add cell is recognised by reference and shows only the add layout.
            if (item == getAddItem(PostCoolPictureActivity.this)) {
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPicturePickerFromAdd(PostCoolPictureActivity.this);
                    }
                });
                contentView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.load(imageView, item.getUrlPath());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previewImageAt(PostCoolPictureActivity.this, position);
                    }
                });
                removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeImageFrom(PostCoolPictureActivity.this, position);
                    }
                });
                // the last column of the four-column grid shows a right line
                ViewUtils.setVisible(lineView, position % 4 == 3);
                contentView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives drag moves from ItemTouchCallback; PictureAdapter implements it.
     */
    public interface OnItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }

    /**
     * Drag-only touch callback for the grid: a long press starts a drag, swiping is off, and the
     * add cell can neither be dragged nor serve as a drop target.
     */
    public class ItemTouchCallback extends ItemTouchHelper.Callback {

        public OnItemMoveListener listener;

        public ItemTouchCallback(OnItemMoveListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 15 is UP|DOWN|LEFT|RIGHT (1|2|4|8 in ItemTouchHelper), allowing drags in every
            // direction across the grid; the add cell gets 0 so it cannot be picked up.
            int dragFlag = 15;
            if (getSelectedImages(PostCoolPictureActivity.this).get(viewHolder.getAdapterPosition()) == getAddItem(PostCoolPictureActivity.this)) {
                dragFlag = 0;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Returning false when the target is the add cell stops a dragged item from passing
            // it, which keeps the add cell last.
            SelectedImageVo afterVo = (SelectedImageVo) getSelectedImages(PostCoolPictureActivity.this).get(target.getAdapterPosition());
            if (afterVo.equals(getAddItem(PostCoolPictureActivity.this))) {
                return false;
            }
            if (listener != null) {
                // true is returned whatever onItemMove reports, so ItemTouchHelper treats each
                // allowed move as done.
                listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        /**
         * Items are dimmed while a non-zero action state is active. Alpha is restored in clearView.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != 0) {
                viewHolder.itemView.setAlpha(0.8f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Undoes the dimming applied in onSelectedChanged.
            viewHolder.itemView.setAlpha(1);
            // rebind all items so the click listeners get the new positions
            PostCoolPictureActivity.getPictureAdapter(PostCoolPictureActivity.this).notifyItemRangeChanged(0, getSelectedImages(PostCoolPictureActivity.this).size());
            super.clearView(recyclerView, viewHolder);
        }
    }
}
