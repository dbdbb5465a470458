/*
 * Lets the user publish a new document post or edit an existing one. A post has one attachment, an
 * optional cover image, a title, a description, up to three classification tags and a public or
 * private choice. A "dataDetail" extra switches the screen into edit mode, and fillFromDetail
 * pre-fills every field from it. At startup the requests run in a chain: fetchUploadKey, then
 * loadClassifyList, then refreshClassifyView, which hides the loading indicator. The file picker,
 * the upload screen and the picture picker report back through EventBus events that carry TAG;
 * each one updates the shared attachment or selectedImage field and refreshes the views. submit
 * checks the input, builds a PostDataVo and passes it to ElviRixSubmitDialog, and every exit path
 * asks hasUnsavedChanges first.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.file.activity.FileSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.ElviRixFileVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.SelectedImageVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.UploadFileActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;

import app.config.ConfigManager;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.cool.show.dialog.ElviRixSubmitDialog;
import app.cool.show.dialog.TagPickerDialog;
import app.elvirix.util.ElviRixHelper;
import app.workstation.event.TagEvent;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.core.ui.style.color.text.TextStyler;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util.files.event.FilesSelectedEvent;
import app.permission.PermissionHelper;
import app.util.direct.event.EventDirect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布Cool秀文档
 */
public class PostCoolDocumentActivity extends SaasBaseActivity {

    /**
     * Passed to the file picker, the upload screen and the picture picker, and checked against
     * each incoming event, so this screen only reacts to results it asked for.
     */
    private static final String TAG = "PostCoolDocumentActivity";

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;

    /** 附件相关 */
    @BindView(id = R.id.mTvDocumentCount)
    public TextView tvDocumentCount;
    @BindView(id = R.id.mIvAddDocument)
    public ImageView ivAddDocument;
    @BindView(id = R.id.mLayoutDocumentContent)
    public View layoutDocumentContent;
    @BindView(id = R.id.mIvFileIcon)
    public ImageView ivFileIcon;
    @BindView(id = R.id.mTvFileName)
    public TextView tvFileName;
    @BindView(id = R.id.mTvFileSize)
    public TextView tvFileSize;
    @BindView(id = R.id.mIvDelete)
    public ImageView ivDelete;

    /** 封面图片 */
    @BindView(id = R.id.mIvPicture)
    public ImageView ivPicture;
    @BindView(id = R.id.mTvChangePicture)
    public TextView tvChangePicture;

    /** 编辑区 */
    @BindView(id = R.id.mEdtTitle)
    public EditText edtTitle;
    @BindView(id = R.id.mEdtContent)
    public EditText edtContent;
    @BindView(id = R.id.mLayoutTagList)
    public FlexboxLayout layoutTagList;
    @BindView(id = R.id.mTvNotTags)
    public TextView tvNotTags;

    /** 类型选择 */
    @BindView(id = R.id.mLayoutTypePublic)
    public View typePublicLayout;
    @BindView(id = R.id.mTvTypePublic)
    public TextView tvTypePublic;
    @BindView(id = R.id.mLayoutTypePrivate)
    public View typePrivateLayout;
    @BindView(id = R.id.mTvPrivate)
    public TextView tvTypePrivate;

    /** 底部操作 */
    @BindView(id = R.id.mViewShadow)
    public View viewShadow;
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView tvSubmit;

    /** 数据 */
    public List<UserLibraryClassifyVo> classifyList;           //分类列表
    /**
     * The currently chosen tags, in the order they are shown. submit sends their ids, and
     * hasUnsavedChanges compares them index by index. openClassifySelector replaces this list with
     * a new instance rather than changing it in place.
     */
    public List<UserLibraryClassifyVo> selectedClassifyList = new ArrayList<>();
    /**
     * Null means no document is attached; updateAttachmentView, updateSubmitButton and submit all
     * treat null as missing.
     */
    public AppsAttachmentFileVo attachment;                    //附件信息
    /**
     * Null means no cover was chosen, and submit then falls back to a fixed width and height.
     */
    public SelectedImageVo selectedImage;                      //封面图片
    /**
     * When non-null, fillFromDetail, submit, submitPost and hasUnsavedChanges take their edit-mode
     * branches.
     */
    public UserLibraryDetailVo libraryDetail;                  //编辑时的详情（可为空）
    /**
     * Passed to FileSelectActivity as a count option.
     */
    public int maxFileCount = 30;
    /**
     * The raw response string from fetchUploadKey; it stays null until that request succeeds, and
     * uploadFile and loadAttachment both pass it on.
     */
    public String uploadKey;

    // ========================= 权限 =========================
    public PermissionHelper permissionRequester;

    // ========================= 生命周期与初始化 =========================

    @Override
    public void initLayout(){
        inflateContent(R.layout.post_cool_document_activity);
    }

    @Override
    public void initData(){
        super.initData();

        // start passes a null detail, so this is null for a new post.
        libraryDetail = (UserLibraryDetailVo) getIntent().getSerializableExtra("dataDetail");
    }

    @Override
    public void initListeners(){
        super.initListeners();
        super.initListeners();

        stopStatistics();
        // Needed so the @Subscribe methods below receive picker and upload results.
        registerEventBus();

        // The header back arrow goes through the same unsaved-changes check as onBackPressed.
        header.setTitle(getString(R.string.post_cool_document_activity_002),new TitleBar2.HeaderBackListener(){
            @Override
            public void onBack(){
                confirmExit();
            }
        });

        //附件相关
        ivAddDocument.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        //封面图片
        tvChangePicture.setOnClickListener(this);

        //编辑区
        edtTitle.setHint(ConfigManager.getConfigString("V4M194",getString(R.string.post_cool_picture_activity_004)));
        // Only the title is watched because only the title and the attachment decide the submit
        // button color.
        edtTitle.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after){

            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){

            }

            @Override
            public void afterTextChanged(Editable s){
                updateSubmitButton();
            }
        });
        edtContent.setHint(ConfigManager.getConfigString("V4M195",getString(R.string.post_cool_picture_activity_006)));

        //类型选择默认公开
        tvTypePublic.setSelected(true);
        // The two type rows act as a pair: a tap selects one and clears the other, so exactly one
        // stays selected. Public starts selected, and fillFromDetail may override that in edit
        // mode.
        typePublicLayout.setOnClickListener(this);
        typePrivateLayout.setOnClickListener(this);

        //提交
        tvSubmit.setOnClickListener(this);

        //滚动监听
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The shadow above the bottom bar shows only when the content is scrolled away from
            // the top. Below API 23 the listener is not registered.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener(){
                @Override
                public void onScrollChange(View view,int scrollX,int scrollY,int oldScrollX,int oldScrollY){
                    ViewUtils.setVisible(viewShadow,scrollY > 0);
                }
            });
        }

        // Dismissed by refreshClassifyView at the end of the fetchUploadKey and loadClassifyList
        // chain, whether those requests succeed or fail.
        showLoading();
        //填充数据（编辑模式）
        fillFromDetail();
        // Runs after fillFromDetail; loadClassifyList is called only from this request's
        // callbacks, so the tags load after the upload key.
        fetchUploadKey();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Results are forwarded to permissionRequester for every request it made.
        if(permissionRequester != null){
            permissionRequester.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    // ========================= 点击事件 =========================

    @Override
    public void onClick(View v){
        super.onClick(v);
        // Dispatch compares view identity against the bound views.
        if(v == ivAddDocument){
            showFileSourceDialog();
        }else if(v == ivDelete){
            removeAttachment();
        }else if(v == tvChangePicture){
            showPictureSourceDialog();
        }else if(v == typePublicLayout){
            tvTypePublic.setSelected(true);
            tvTypePrivate.setSelected(false);
        }else if(v == typePrivateLayout){
            tvTypePublic.setSelected(false);
            tvTypePrivate.setSelected(true);
        }else if(v == tvSubmit){
            submit();
        }
    }

    // ========================= EventBus =========================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagEvent event){
        // A TagEvent tagged with TAG makes the screen reload the attachment from the server using
        // uploadKey.
        if(event == null || !event.getTag().equals(TAG)){
            return;
        }
        loadAttachment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FilesSelectedEvent event){
        if(!ViewUtils.isSameTag(TAG,event.getTag())){
            return;
        }

        // Only the first path is used. For a picked "/sdcard/a.pdf", the name becomes "a.pdf", the
        // url is the local path and the length is the file size. If the file no longer exists, the
        // previous attachment is kept, but the view is still refreshed.
        if(!ViewUtils.isEmpty(event.getPaths())){
            String path = event.getPaths().get(0);
            File file = new File(path);
            if(file.exists()){
                attachment = new AppsAttachmentFileVo();
                attachment.setFileType(ViewUtils.getFileType(path));
                attachment.setUrl(path);
                attachment.setName(file.getName());
                attachment.setLength(file.length());
            }
        }
        updateAttachmentView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDirect event){
        if(event == null){
            return;
        }

        // The first path becomes the cover. ElviRixHelper.readImageSize returns the width at index
        // 0 and the height at index 1, and both are stored on the SelectedImageVo.
        if(ViewUtils.isSameTag(event.getTag(),TAG) && !ViewUtils.isEmpty(event.getPaths())){
            String path = (String) event.getPaths().get(0);
            selectedImage = new SelectedImageVo();
            selectedImage.setUrlPath(path);
            int[] wh = ElviRixHelper.readImageSize(path);
            selectedImage.setWidth(wh[0]);
            selectedImage.setHeight(wh[1]);
            selectedImage.setGetWHFlag(true);
            ImageLoader.load(ivPicture,path);
        }
    }

    // ========================= 文件/图片选择 =========================

    /**
     * 显示文档来源选择弹窗
     */
    public final void showFileSourceDialog(){
        // Position 0 picks a local file after the storage permission is granted; any other
        // position opens the upload screen instead.
        String[] items = {getString(R.string.file_element_view_holder_005),getString(R.string.file_element_view_holder_006)};
        BottomMenuDialog dialog = new BottomMenuDialog(context,items,new BottomMenuDialog.MenuItemListener(){
            @Override
            public void onItemSelected(int position){
                if(position == 0){
                    checkPermissions(new PermissionHelper.PermissionCallback(){
                        @Override
                        public void onGranted(){
                            selectFile();
                        }

                        @Override
                        public void onRequesting(){

                        }

                        @Override
                        public void onDenied(){
                            showPermissionDialog(getString(R.string.scho_permission_002,getString(R.string.app_name)));
                        }
                    },Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }else{
                    uploadFile();
                }
            }
        });
        dialog.show();
    }

    public final void selectFile(){
        // The extension list limits picks to Word, Excel, PowerPoint and PDF files.
        FileSelectActivity.startWithOptions(context,TAG,"doc,docx,xls,xlsx,ppt,pptx,pdf",maxFileCount,1);
    }

    public final void uploadFile(){
        // uploadKey is passed as is, so it is null here if fetchUploadKey has not succeeded yet.
        UploadFileActivity.start(context,0L,uploadKey,2,TAG);
    }

    /**
     * 显示图片来源选择弹窗
     */
    public final void showPictureSourceDialog(){
        // Position 0 opens the camera and needs CAMERA; position 1 opens the album and needs
        // storage access. Both pass the same fixed 116 by 83 size to the picker.
        String[] items = {getString(R.string.take_picture_camara),getString(R.string.take_picture_album)};
        BottomMenuDialog dialog = new BottomMenuDialog(context,items,new BottomMenuDialog.MenuItemListener(){
            @Override
            public void onItemSelected(int position){
                if(position == 0){
                    checkPermissions(new PermissionHelper.PermissionCallback(){
                        @Override
                        public void onGranted(){
                            int width = 116;
                            int height = 83;
                            PictureSelectActivity.startCamera(activity,width,height,TAG);
                        }

                        @Override
                        public void onRequesting(){

                        }

                        @Override
                        public void onDenied(){
                            showPermissionDialog(getString(R.string.scho_permission_006,getString(R.string.app_name)));
                        }
                    },Manifest.permission.CAMERA);
                }else if(position == 1){
                    checkPermissions(new PermissionHelper.PermissionCallback(){
                        @Override
                        public void onGranted(){
                            int width = 116;
                            int height = 83;
                            PictureSelectActivity.startAlbum(activity,width,height,TAG);
                        }

                        @Override
                        public void onRequesting(){

                        }

                        @Override
                        public void onDenied(){
                            showPermissionDialog(getString(R.string.scho_permission_002,getString(R.string.app_name)));
                        }
                    },Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
        dialog.show();
    }

    public final void showPermissionDialog(String content){
        // Both buttons finish this screen, and the dialog cannot be cancelled. A denied permission
        // therefore always ends the screen, optionally after opening the app's settings page.
        ConfirmDialog confirmDialog = new ConfirmDialog(this,getString(R.string.scho_permission_001),content,new ConfirmDialog.ConfirmListener(){
            @Override
            public void onCancel(boolean moreCheck){
                finish();
            }

            @Override
            public void onSure(boolean moreCheck){
                ViewUtils.openAppSettings(activity);
                finish();
            }
        });
        confirmDialog.nonCancelable(true);
        confirmDialog.positiveText(getString(R.string.scho_permission_004));
        confirmDialog.show();

    }

    // ========================= 分类标签 =========================

    /**
     * 渲染已选标签列表
     */
    public final void renderTags(){
        // The row is rebuilt from scratch on each call, so removed tags disappear without separate
        // bookkeeping.
        layoutTagList.removeAllViews();

        // 添加已选标签
        for(UserLibraryClassifyVo classify : selectedClassifyList){
            View tagView = LayoutInflater.from(context)
                    .inflate(R.layout.cool_show_post_tag_item1,null);
            TextView tvItem = (TextView) findViewIn(tagView,R.id.mTvTagItem);
            // Each chip shows "# " plus the name, and tapping a chip reopens the selector rather
            // than removing that tag.
            tvItem.setText(String.format("# %s",classify.getName()));
            tvItem.setSelected(true);
            tvItem.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    openClassifySelector();
                }
            });
            layoutTagList.addView(tagView);
        }

        // 添加"+"按钮 限制三个
        if(selectedClassifyList.size() < 3){
            View addView = LayoutInflater.from(context)
                    .inflate(R.layout.cool_show_post_tag_add,null);
            ImageView ivAdd = (ImageView) findViewIn(addView,R.id.mIvAdd);
            ivAdd.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    openClassifySelector();
                }
            });
            layoutTagList.addView(addView);
        }
    }

    /**
     * 打开分类选择弹窗
     */
    public final void openClassifySelector(){
        // The dialog receives the full list and the current selection. On confirmation the
        // selection is replaced and the tag row is redrawn.
        TagPickerDialog dialog = new TagPickerDialog(context,classifyList,selectedClassifyList);
        dialog.setListener(new TagPickerDialog.TagSelectListener(){
            @Override
            public void onTagsSelected(List<UserLibraryClassifyVo> selected){
                selectedClassifyList = selected;
                renderTags();
            }
        });
        dialog.show();
    }

    // ========================= 提交发布 =========================

    public final void submit(){
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        // The attachment is checked before the title. A missing title shows the title hint as the
        // toast, so that message follows the V4M194 config value.
        if(attachment == null){
            showToast(getString(R.string.post_cool_document_activity_003));
            return;
        }
        if(TextUtils.isEmpty(title)){
            showToast(edtTitle.getHint().toString());
            return;
        }

        PostDataVo postDataVo = new PostDataVo();
        // In edit mode the file is sent only when its URL differs from the stored first resource
        // URL, so an unchanged document is not uploaded again. If the record has no first
        // resource, no file is set at all.
        if(libraryDetail != null){
            //编辑模式
            postDataVo.setLibraryId(libraryDetail.getLibraryId());
            if(!ViewUtils.isEmpty(libraryDetail.getResUrls()) && libraryDetail.getResUrls().get(0) != null){
                if(!libraryDetail.getResUrls().get(0).getResUrl().equals(attachment.getUrl())){
                    //选择了新的附件
                    postDataVo.setFile(attachment);
                }
            }
        }else{
            //发布模式
            postDataVo.setFile(attachment);
        }
        // Without a cover, the fixed 519 by 336 size is sent.
        if(selectedImage != null){
            postDataVo.setSmallIcon(selectedImage.getUrlPath());
            postDataVo.setWidth(selectedImage.getWidth());
            postDataVo.setHeight(selectedImage.getHeight());
        }else{
            postDataVo.setWidth(519);
            postDataVo.setHeight(336);
        }
        postDataVo.setTitle(title);
        postDataVo.setDescription(content);
        List<Long> ids = new ArrayList<>();
        for(UserLibraryClassifyVo classify : selectedClassifyList){
            ids.add(classify.getId());
        }
        postDataVo.setClassifyIds(ids);
        // Private maps to state 1, and anything else maps to state 2.
        postDataVo.setState(tvTypePrivate.isSelected() ? 1 : 2);
        postDataVo.setPostType(3);
        // When the original record has state 5 and public is still selected, a confirm dialog must
        // be accepted before submitting; cancel simply leaves the form open.
        if(libraryDetail != null && libraryDetail.getState() == 5 && tvTypePublic.isSelected()){
            ConfirmDialog confirmDialog = new ConfirmDialog(context,getString(R.string.post_cool_picture_activity_016),getString(R.string.post_cool_picture_activity_017),new ConfirmDialog.ConfirmListener(){
                @Override
                public void onCancel(boolean always){

                }

                @Override
                public void onSure(boolean always){
                    submitPost(postDataVo);
                }
            });
            confirmDialog.show();
        }else{
            submitPost(postDataVo);
        }
    }

    public final void submitPost(PostDataVo postDataVo){
        // After a successful edit, the original library id is posted. A new post instead opens the
        // created item using the returned id. Both cases then post a refresh and close this
        // screen.
        ElviRixSubmitDialog dialog = new ElviRixSubmitDialog(this,postDataVo,new ElviRixSubmitDialog.SubmitCallback(){
            @Override
            public void onSuccess(long libraryId){
                if(libraryDetail != null){
                    EventPoster.postEvaluationId(libraryDetail.getLibraryId());
                }else{
                    UserLibraryVo userLibraryVo = new UserLibraryVo();
                    userLibraryVo.setLibraryId(libraryId);
                    userLibraryVo.setResTypeId(5);
                    ElviRixHelper.openLibraryItem(context,userLibraryVo);
                }
                EventPoster.postEvaluationRefresh();
                finish();
            }
        });
        dialog.show();
    }

    // ========================= 数据加载 =========================

    /**
     * 填充编辑数据
     */
    public final void fillFromDetail(){
        // Leaves every field untouched for a new post, or when the record has no resources or its
        // first resource is null. In that case the title, tags and type are not pre-filled either.
        if(libraryDetail == null || ViewUtils.isEmpty(libraryDetail.getResUrls())){
            return;
        }

        ElviRixFileVo elviRixFileVo = libraryDetail.getResUrls().get(0);
        if(elviRixFileVo == null){
            return;
        }

        //附件
        attachment = new AppsAttachmentFileVo();
        attachment.setName(elviRixFileVo.getOriginalName());
        attachment.setLength(elviRixFileVo.getFileSize());
        attachment.setUrl(elviRixFileVo.getResUrl());
        // The file type comes from the record's resource type id, not from the file name.
        attachment.setFileType(ElviRixHelper.fileExtensionByTypeId(libraryDetail.getResTypeId()));

        //封面图片
        if(!TextUtils.isEmpty(libraryDetail.getSmallIcon())){
            selectedImage = new SelectedImageVo();
            selectedImage.setUrlPath(libraryDetail.getSmallIcon());
            selectedImage.setWidth(libraryDetail.getWidth());
            selectedImage.setHeight(libraryDetail.getHeight());
            selectedImage.setGetWHFlag(true);
        }

        //更新附件区域
        updateAttachmentView();

        //填充编辑区
        edtTitle.setText(libraryDetail.getTitle());
        edtContent.setText(libraryDetail.getDescription());

        //填充标签
        if(!ViewUtils.isEmpty(libraryDetail.getClassifyList())){
            // Appended to the existing list instance, so the tag order matches the record.
            // hasUnsavedChanges relies on that order.
            selectedClassifyList.addAll(libraryDetail.getClassifyList());
        }

        //填充类型选择
        boolean isPublic = libraryDetail.getState() == 5;
        // A state of 5 selects public, and any other state selects private.
        tvTypePublic.setSelected(isPublic);
        tvTypePrivate.setSelected(!isPublic);
    }

    /**
     * 加载分类标签列表
     */
    public final void loadClassifyList(){
        // Both callbacks end in refreshClassifyView, which also dismisses the startup loading
        // indicator.
        ApiRequests.getClassifyList(new PagedJsonCallback(){
            @Override
            public void onListResult(String json,int count,String message){
                classifyList = JsonUtils.parseJson(json,UserLibraryClassifyVo[].class);
                refreshClassifyView();
            }

            @Override
            public void onError(int errorNo,String strMsg){
                refreshClassifyView();
                showToast(strMsg);
            }
        });
    }

    public final void fetchUploadKey(){
        // The whole response string is kept as the upload key. The classification list is loaded
        // whether this request succeeds or fails.
        ApiRequests.fetchUserOrgSettings(new PagedJsonCallback(){
            @Override
            public void onListResult(String json,int count,String message){
                uploadKey = json;
                loadClassifyList();
            }

            @Override
            public void onError(int errorNo,String strMsg){
                showToast(strMsg);
                loadClassifyList();
            }
        });
    }

    public void loadAttachment(){
        showLoading();
        // Shows its own loading indicator, separate from the startup one.
        ApiRequests.getAttachmentList(0L,uploadKey,new PagedJsonCallback(){

            @Override
            public void onListResult(String json,int count,String message){
                // Both the success and the error path call dismissLoading.
                dismissLoading();
                // Only the first returned file is used, and an empty result clears the attachment.
                // Either way, the card and the submit button are refreshed.
                List<AppsAttachmentFileVo> attachmentFileVos = JsonUtils.parseJson(json,AppsAttachmentFileVo[].class);
                if(ViewUtils.isEmpty(attachmentFileVos)){
                    attachment = null;
                }else{
                    attachment = attachmentFileVos.get(0);
                }
                updateAttachmentView();
            }

            @Override
            public void onError(int errorNo,String strMsg){
                dismissLoading();
                showToast(strMsg);
            }
        });
    }

    /**
     * 刷新文档附件展示区域
     */
    public final void updateAttachmentView(){
        // The counter reads "0/1" or "1/1" because at most one document can be attached.
        if(attachment == null){
            tvDocumentCount.setText("0/1");
            ivAddDocument.setVisibility(View.VISIBLE);
            layoutDocumentContent.setVisibility(View.GONE);
        }else{
            tvDocumentCount.setText("1/1");
            // The file type is lowercased before the icon lookup, so "PDF" and "pdf" get the same
            // icon.
            ivFileIcon.setImageResource(ElviRixHelper.fileIconByExtension(attachment.getFileType().toLowerCase()));
            tvFileName.setText(attachment.getName());
            tvFileSize.setText(ViewUtils.formatFileSize(attachment.getLength()));
            ivAddDocument.setVisibility(View.GONE);
            layoutDocumentContent.setVisibility(View.VISIBLE);
        }
        updateSubmitButton();
    }

    /**
     * 移除文档附件
     */
    public final void removeAttachment(){
        attachment = null;
        updateAttachmentView();
    }

    /**
     * 更新提交按钮状态
     */
    public final void updateSubmitButton(){
        String title = edtTitle.getText().toString().trim();
        // Only the button color changes; the button stays clickable, and submit repeats these
        // checks and shows a toast.
        boolean enabled = attachment != null && !TextUtils.isEmpty(title);
        int color = enabled ? ThemeUtils.getPrimaryColor() : ContextCompat.getColor(context,R.color.v4_sup_cccccc);
        TextStyler.applyColor(tvSubmit,color,false);
    }

    /**
     * 刷新分类视图（加载完成后统一处理）
     */
    public final void refreshClassifyView(){
        // An empty or failed list shows the no-tags text. Otherwise the tag row is drawn,
        // including its add button.
        if(ViewUtils.isEmpty(classifyList)){
            layoutTagList.setVisibility(View.GONE);
            tvNotTags.setVisibility(View.VISIBLE);
        }else{
            renderTags();
            layoutTagList.setVisibility(View.VISIBLE);
            tvNotTags.setVisibility(View.GONE);
        }
        dismissLoading();
    }

    // ========================= 返回确认 =========================

    @Override
    public void onBackPressed(){
        confirmExit();
    }

    /**
     * 判断是否有未保存的更改
     */
    public boolean hasUnsavedChanges(){
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();
        if(libraryDetail != null){
            //编辑模式：对比原始数据
            String attachmentUrl = ViewUtils.isEmpty(libraryDetail.getResUrls()) ? "" : (libraryDetail.getResUrls().get(0) != null ? libraryDetail.getResUrls().get(0).getResUrl() : "");
            String currentAttachmentUrl = attachment == null ? "" : attachment.getUrl();
            if(!currentAttachmentUrl.equals(attachmentUrl)){
                return true;
            }
            String oldSmallIcon = libraryDetail.getSmallIcon() == null ? "" : libraryDetail.getSmallIcon();
            String currentSmallIcon = selectedImage == null ? "" : selectedImage.getUrlPath();
            // The new-post branch treats a missing cover as "", so an unchanged edit only compares
            // equal when the stored small icon is also "" or missing.
            if(!oldSmallIcon.equals(currentSmallIcon)){
                return true;
            }
            // Trimmed user input is compared against the stored title and description as they are.
            if(!libraryDetail.getTitle().equals(title)){
                return true;
            }
            if(!libraryDetail.getDescription().equals(content)){
                return true;
            }
            //分类是否变更
            if(ViewUtils.isEmpty(libraryDetail.getClassifyList())){
                // An empty original tag list is replaced with a fresh list, so the size comparison
                // below works against it.
                libraryDetail.setClassifyList(new ArrayList<>());
            }
            if(libraryDetail.getClassifyList().size() != selectedClassifyList.size()){
                return true;
            }
            // The comparison depends on order: the same ids in a different order count as a
            // change.
            for(int i = 0; i < libraryDetail.getClassifyList().size(); i++){
                if(libraryDetail.getClassifyList().get(i).getId() != selectedClassifyList.get(i).getId()){
                    return true;
                }
            }
            // The original public flag uses the same state-5 rule as fillFromDetail, so an
            // untouched type choice compares equal.
            boolean originPublic = libraryDetail.getState() == 5;
            boolean currentPublic = tvTypePublic.isSelected();
            if(originPublic != currentPublic){
                return true;
            }
        }else{
            //发布模式：有任何数据即视为未保存
            if(attachment != null){
                // For a new post, any entered value counts as unsaved: an attachment, a cover,
                // text, a tag or the private choice.
                return true;
            }
            if(selectedImage != null){
                return true;
            }
            if(!TextUtils.isEmpty(title)){
                return true;
            }
            if(!TextUtils.isEmpty(content)){
                return true;
            }
            if(!ViewUtils.isEmpty(selectedClassifyList)){
                return true;
            }
            if(!tvTypePublic.isSelected()){
                return true;
            }
        }
        return false;
    }

    /**
     * 确认退出
     */
    public void confirmExit(){
        // With changes, leaving needs confirmation and cancel stays on the screen; without
        // changes, the screen closes at once.
        if(hasUnsavedChanges()){
            ConfirmDialog confirmDialog = new ConfirmDialog(context,getString(R.string.post_cool_picture_activity_018),new ConfirmDialog.ConfirmListener(){
                @Override
                public void onCancel(boolean always){

                }

                @Override
                public void onSure(boolean always){
                    finish();
                }
            });
            confirmDialog.show();
        }else{
            finish();
        }
    }

    public static void start(Context context){
        // Opens the screen for a new post by passing no detail.
        startForEdit(context,null);
    }

    public static void startForEdit(Context context,UserLibraryDetailVo libraryDetailVo){
        Intent intent = new Intent(context,PostCoolDocumentActivity.class);
        // The detail is stored under the same "dataDetail" key that initData reads.
        intent.putExtra("dataDetail",libraryDetailVo);
        context.startActivity(intent);
    }

    // ========================= 权限 =========================

    public final void checkPermissions(PermissionHelper.PermissionCallback callback,String... permissions){
        // A new helper replaces the previous one on each request, and onRequestPermissionsResult
        // forwards results only to the latest helper.
        permissionRequester = new PermissionHelper(this);
        permissionRequester.requestPermissions(permissions,callback);
    }
}
