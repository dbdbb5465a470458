/*
 * Lets a user create or edit a library entry. The screen collects a main media item (a picked
 * picture when dataType is 1, a recording when it is 3), an optional preview picture, a title, two
 * descriptions, up to three labels and a share flag, then posts them to the server. With a
 * positive libraryId it first fetches the stored entry, fills the form from it and then loads the
 * labels; otherwise it loads only the labels. On submit the media and the preview are each
 * compressed and uploaded, or kept if already remote, and uploadCounter lets whichever piece
 * finishes second trigger postUploadData, after which a dialog either opens DataInfoActivity or
 * closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.RecordingWidget;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.shared.core.component.image.compress.ImageCompressor;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.main.core.module.event.bean.BusEvent;
import app.study.adapter.ViewListAdapter;
import app.core.ui.style.color.text.TextStyler;
import app.main.core.widget.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements OnTouchListener only for the detailed-description field; the share and post views are
 * wired with setOnClickListener(this), which compiles only because the base activity is itself a
 * click listener, and their clicks arrive in the overridden onClick.
 */
public class UploadDataActivity extends SaasBaseActivity implements OnTouchListener {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark headerView;
    /**
     * Selects the media mode: 1 shows the cover picker and compresses before upload, 3 shows the
     * recorder and uploads its file as is; any other value leaves visibility untouched and skips
     * media validation in submitForm.
     */
    public int dataType;
    /**
     * 0, the extra's default, means a new entry; a positive id fetches the stored entry, allows a
     * stored recording to be reused and sends the update request instead of the add request.
     */
    public long libraryId;
    /**
     * Set only in edit mode from the detail response, then read to prefill fields, to preselect
     * labels and as the recording fallback in submitForm.
     */
    public UserLibraryDetailVo libraryDetail;

    @BindView(id = R.id.mTvDesc)
    public TextView descText;
    @BindView(id = R.id.iv_add_img)
    public PhotoSelector coverSelector;
    @BindView(id = R.id.iv_add_preview)
    public PhotoSelector previewSelector;
    @BindView(id = R.id.ll_record)
    public RecordingWidget recordingWidget;

    @BindView(id = R.id.edt_title)
    public EditText titleEdit;
    @BindView(id = R.id.edt_introduction)
    public EditText introEdit;
    @BindView(id = R.id.edt_data_introduce)
    public EditText dataIntroEdit;

    @BindView(id = R.id.gv_data_label)
    public GridView labelGrid;
    @BindView(id = R.id.tv_no_label)
    public TextView noLabelView;
    /**
     * Request body, recreated by resetForm and filled field by field in postUploadData.
     */
    public UploadDataVo uploadData = new UploadDataVo();
    public List<UserLibraryClassifyVo> labelList = new ArrayList<UserLibraryClassifyVo>();
    /**
     * Number of label views currently selected, used to cap the selection at three; reset whenever
     * the label views are rebuilt.
     */
    public int selectedLabelCount = 0;
    /**
     * Path of the main media and of the preview picked in submitForm before the uploads start;
     * either may be local or already a remote URL.
     */
    public String mediaPath, previewPath;
    /**
     * Label ids read back from the tags of selected label views at submit time.
     */
    public List<String> selectedLabelIds = new ArrayList<>();
    /**
     * This list and labelTextViews run parallel to labelList: entry k holds the inflated item and
     * its text view for labelList entry k, which lets preselection in buildLabelViews index by
     * position.
     */
    public List<View> labelLayouts = new ArrayList<View>();
    public List<TextView> labelTextViews = new ArrayList<TextView>();
    /**
     * Counts finished pieces of one submission; the media and the preview each add one, whether
     * uploaded, already remote or absent, and only reaching exactly 2 posts the form.
     */
    public int uploadCounter = 0;
    /**
     * Passed to uploadMedia and uploadFile to say which result field an upload fills: coverIndex
     * sets resUrl, previewIndex sets smallIconUrl.
     */
    public final int coverIndex = 0;
    public final int previewIndex = 1;

    @BindView(id = R.id.mTvShare)
    public TextView shareView;
    @BindView(id = R.id.mTvPost)
    public ColorTextView postView;
    /**
     * Form values and upload results cached during a submission and read by postUploadData.
     */
    public String title, minDescription, detailDescription, resUrl, smallIconUrl, defaultCode = "0";
    public LoadingDialog progressDialog;

    /**
     * initView branches on dataType and libraryId, so it needs initData to have read the intent
     * extras before this runs.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        initView();
    }

    @Override
    public void initLayout() {
        // Keeps the soft keyboard closed on entry and keeps the display awake while this screen is
        // shown.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.inflateContent(R.layout.act_upload_data);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras fall back to 0, which selects neither media mode and the create path.
        dataType = this.getIntent().getIntExtra("dataType", 0);
        libraryId = this.getIntent().getLongExtra("libraryId", 0L);

        this.registerEventBus();
    }

    public final void initView() {
        headerView.setTitleAndBack(getString(R.string.upload_data_activity_001), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        if (dataType == 1) {
            coverSelector.setVisibility(View.VISIBLE);
            recordingWidget.setVisibility(View.GONE);
        } else if (dataType == 3) {
            coverSelector.setVisibility(View.GONE);
            recordingWidget.setVisibility(View.VISIBLE);
        }

        // Caps the title at 15 and the short introduction at 30 characters while typing;
        // submitForm checks the same limits again before sending.
        titleEdit.addTextChangedListener(new TextLimitWatcher(15, titleEdit));

        introEdit.addTextChangedListener(new TextLimitWatcher(30, introEdit));

        dataIntroEdit.setOnTouchListener(this);

        // Hint text comes from the remote configuration key V4M141, empty when the key is absent.
        descText.setText(ConfigManager.getString("V4M141", ""));

        TextStyler.applyColor(postView, ThemeUtils.getThemeColor(), false);
        shareView.setOnClickListener(this);
        postView.setOnClickListener(this);
        // In edit mode the label list is requested only after the detail arrives, so
        // buildLabelViews can preselect the stored labels.
        if (libraryId > 0) {
            loadLibraryDetail();
        } else {
            requestLabelList();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Share is a toggle; its selected state becomes the 1/0 share flag and picks the success
        // message in postUploadData.
        if (v == shareView) {
            shareView.setSelected(!shareView.isSelected());
        } else if (v == postView) {
            // Rapid repeated taps are ignored so one tap cannot start two submissions that would
            // share uploadCounter.
            if (!ViewUtils.isFastClick()) {
                submitForm();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the submission state and releases the recorder widget.
        this.resetForm();
        recordingWidget.release();
    }

    /**
     * Empty handler; it gives the EventBus registration in initData a subscriber method, without
     * which EventBus refuses to register the class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the recording widget; the null check covers a call
        // arriving before the view is bound.
        if (recordingWidget != null) {
            recordingWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * While a finger is on the detailed-description field the parent is asked not to intercept
     * touches, so the field keeps the gesture and can scroll its own text; on ACTION_UP
     * interception is allowed again. Returning false lets the field process the event normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.edt_data_introduce) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    public final void submitForm() {
        // Reset first so a count from an earlier submission cannot carry into this one.
        uploadCounter = 0;
        if (dataType == 1) {
            final List<String> coverList = coverSelector.getPhotoList();
            if (ViewUtils.isEmptyList(coverList)) {
                showToast(getString(R.string.upload_data_activity_005));
                return;
            }
            // Only the first picked picture is used.
            mediaPath = coverList.get(0);
        } else if (dataType == 3) {
            mediaPath = recordingWidget.getFilePath();
            // Edit example: libraryId 42, no new recording and a stored resUrl beginning with
            // http; mediaPath becomes that URL, and uploadFile later skips the upload and counts
            // it as done.
            if (libraryId > 0 && recordingWidget.hasRecording() == false && libraryDetail != null) {
                mediaPath = libraryDetail.getResUrl();
            }
            if (TextUtils.isEmpty(mediaPath)) {
                showToast(getString(R.string.upload_data_activity_006));
                return;
            }
        }
        if (titleEdit.getText() == null || ViewUtils.isEmptyText(titleEdit.getText().toString())) {
            showToast(getString(R.string.upload_data_activity_007));
            return;
        }
        title = titleEdit.getText().toString();
        // A failed check clears the cached value and returns before the progress dialog or any
        // upload starts.
        if (title.length() > 15) {
            showToast(getString(R.string.upload_data_activity_008));
            title = "";
            return;
        }
        minDescription = introEdit.getText() == null ? "" : introEdit.getText().toString();
        if (minDescription.length() > 30) {
            showToast(getString(R.string.upload_data_activity_009));
            minDescription = "";
            return;
        }
        // Rebuilt from the views on every submit, so labels deselected since the last attempt drop
        // out.
        selectedLabelIds.clear();
        for (TextView label : labelTextViews) {
            if (label.isSelected()) {
                selectedLabelIds.add((String) (label.getTag(R.id.public_tag_001)));
            }
        }
        detailDescription = dataIntroEdit.getText() == null ? "" : dataIntroEdit.getText().toString();

        // The dialog cannot be dismissed by the user; it stays until an upload or compression
        // failure, or a callback of the post request, closes it.
        progressDialog = new LoadingDialog(context, getString(R.string.upload_data_activity_010));
        progressDialog.setDismissible(false);
        progressDialog.show();

        // The form is posted once both the media and the preview are done
        uploadMedia(0);
        // The preview is optional: when one is picked it is uploaded as index 1, and when none is
        // picked its slot counts as done at once. Example: no preview and a remote media URL;
        // uploadFile adds 1 synchronously, this branch adds 1, the counter reaches 2 and the form
        // posts immediately.
        final List<String> previewList = previewSelector.getPhotoList();
        if (!ViewUtils.isEmptyList(previewList)) {
            previewPath = previewList.get(0);
            uploadMedia(previewIndex);
        } else {
            uploadCounter++;
            if (uploadCounter == 2) {
                postUploadData();
            }
        }
    }

    /**
     * Clears cached results and the counter; the form's views keep their text.
     */
    public final void resetForm() {
        title = "";
        resUrl = null;
        minDescription = "";
        selectedLabelIds.clear();
        smallIconUrl = null;
        detailDescription = "";
        uploadData = new UploadDataVo();
        uploadCounter = 0;
    }

    public final void loadLibraryDetail() {
        showLoading();
        // Drives the edit flow: parse the detail, fill the fields, then fetch labels. On error the
        // spinner is dismissed here, because the label request that would otherwise dismiss it
        // never starts.
        ApiRequests.getUserLibraryDetail(String.valueOf(libraryId), new PagedJsonCallback() {

            @Override
            public void onError(int what, String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onListResult(String json, int what, String url) {
                libraryDetail = JsonUtils.parseObject(json, UserLibraryDetailVo.class);
                fillDetailFields();
                requestLabelList();
            }
        });
    }

    public final void requestLabelList() {
        ApiRequests.getUserLibraryClassifyList(new JsonResponseCallback() {

            @Override
            public void onFinish() {
                // Dismisses the spinner shown by loadLibraryDetail on success and on error alike.
                dismissLoading();
                super.onFinish();
            }

            @Override
            public void onError(int what, String error) {
                super.onError(what, error);
            }

            @Override
            public void onArray(JSONArray jsonArray) {
                super.onArray(jsonArray);
                // A null or empty array shows the no-label text in place of the grid.
                if (jsonArray != null && jsonArray.length() > 0) {
                    labelList = JsonUtils.parseList(jsonArray.toString(), UserLibraryClassifyVo[].class);
                    buildLabelViews();
                } else {
                    noLabelView.setVisibility(View.VISIBLE);
                    labelGrid.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void fillDetailFields() {
        if (libraryDetail != null) {
            // A stored URL of type 2 goes to the cover picker and one of type 9 to the recorder;
            // other types prefill no media.
            if (libraryDetail.getResTypeId() == 2) {
                List<String> coups = new ArrayList<String>();
                coups.add(libraryDetail.getResUrl());
                coverSelector.setWebList(coups);
            } else if (libraryDetail.getResTypeId() == 9) {
                recordingWidget.setAudioUrl(libraryDetail.getResUrl());
            }
            titleEdit.setText(libraryDetail.getTitle());
            introEdit.setText(libraryDetail.getMinDescription());
            // The stored middle icon prefills the preview picker.
            List<String> previews = new ArrayList<String>();
            previews.add(libraryDetail.getMiddleIcon());
            previewSelector.setWebList(previews);

            dataIntroEdit.setText(libraryDetail.getDescription());
        }
    }

    public final void buildLabelViews() {
        // Counts and view lists are cleared so a rebuild never keeps views or selections from an
        // earlier list.
        selectedLabelCount = 0;
        labelLayouts.clear();
        labelTextViews.clear();
        for (int i = 0; i < labelList.size(); i++) {
            // Inflated with a null parent; the grid adapter attaches each item.
            RelativeLayout labelLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gv_upload_label_item, null);
            TextView label = (TextView) labelLayout.findViewById(R.id.mTvLabel);
            label.setText(labelList.get(i).getName());
            // The label id is stored as a string tag on the text view, and submitForm reads it
            // back from this tag.
            label.setTag(R.id.public_tag_001, String.valueOf(labelList.get(i).getId()));
            label.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Selecting a fourth label is refused with a toast, while deselecting always
                    // frees a slot. Example: with 3 selected, tapping an unselected label leaves
                    // the count at 3 and the label unselected.
                    if (!label.isSelected()) {
                        if (selectedLabelCount >= 3) {
                            showToast(getString(R.string.upload_data_activity_004));
                            return;
                        } else {
                            selectedLabelCount++;
                            label.setSelected(true);
                        }
                    } else {
                        selectedLabelCount--;
                        label.setSelected(false);
                    }
                }
            });
            labelLayouts.add(labelLayout);
            labelTextViews.add(label);
        }

        // Preselects stored labels by comparing each stored id with every label's id turned into a
        // string; each match also raises selectedLabelCount so the three-label cap includes them.
        if (libraryDetail != null) {
            if (!ViewUtils.isEmptyList(libraryDetail.getClassifyIds())) {
                for (int j = 0; j < libraryDetail.getClassifyIds().size(); j++) {
                    String id = libraryDetail.getClassifyIds().get(j);
                    for (int k = 0; k < labelList.size(); k++) {
                        if (String.valueOf(labelList.get(k).getId()).equals(id)) {
                            labelTextViews.get(k).setSelected(true);
                            selectedLabelCount++;
                        }
                    }
                }
            }
        }

        // The adapter receives the already built item views rather than the label data.
        ViewListAdapter viewListAdapter = new ViewListAdapter(labelLayouts);
        labelGrid.setAdapter(viewListAdapter);
    }

    public final void postUploadData() {
        // resUrl and smallIconUrl are copied only when non-null, leaving whatever value the
        // request object already holds otherwise.
        if (uploadData == null) {
            uploadData = new UploadDataVo();
        }
        if (resUrl != null) {
            uploadData.setResUrl(resUrl);
        }
        uploadData.setTitle(title);
        uploadData.setMinDescription(minDescription);
        uploadData.setClassifyIds(selectedLabelIds);
        if (smallIconUrl != null) {
            uploadData.setSmallIcon(smallIconUrl);
        }
        uploadData.setDescription(detailDescription);
        // Both callbacks close the progress dialog, and an empty response counts as failure. On
        // success an UploadDataEvent is posted on EventBus and the response body goes to
        // showResultDialog with a message chosen by the share toggle.
        PagedJsonCallback callback = new PagedJsonCallback() {

            @Override
            public void onError(int what, String error) {
                progressDialog.cancel();
                showToast(getString(R.string.upload_data_activity_012));
            }

            @Override
            public void onListResult(String json, int what, String url) {
                progressDialog.cancel();
                if (ViewUtils.isEmptyText(json)) {
                    showToast(getString(R.string.upload_data_activity_012));
                    return;
                }
                EventBus.getDefault().post(new UploadDataEvent(true));
                if (shareView.isSelected()) {
                    showResultDialog(json, getString(R.string.upload_data_activity_039));
                } else {
                    showResultDialog(json, getString(R.string.upload_data_activity_013));
                }
            }
        };
        // Share flag is 1 when the share view is selected, otherwise 0; a positive libraryId
        // updates that entry, otherwise a new one is added.
        if (libraryId > 0) {
            ApiRequests.updateUserLibrary(libraryId, shareView.isSelected() ? 1 : 0, uploadData, callback);
        } else {
            ApiRequests.addUserLibrary(shareView.isSelected() ? 1 : 0, uploadData, callback);
        }
    }

    /**
     * Index 0 is the main media: pictures (dataType 1) are compressed first, anything else is
     * uploaded from mediaPath as is. Index 1 is the preview and is always compressed. Other
     * indexes do nothing.
     */
    public final void uploadMedia(final int index) {
        switch (index) {
        case 0:
            if (dataType == 1) {
                new ImageCompressor(context, mediaPath, new ImageCompressor.CompressCallback() {

                    @Override
                    public void onCompressed(List<String> mediaList, int flag) {
                        // Success needs a flag of zero or less and at least one output path, of
                        // which only the first is uploaded; otherwise both loading indicators
                        // close and the form is not posted.
                        if (flag <= 0 && mediaList != null && !mediaList.isEmpty()) {
                            String absoluteFile = mediaList.get(0);
                            uploadFile(absoluteFile, index);
                        } else {
                            dismissLoading();
                            progressDialog.dismiss();
                            showToast(getString(R.string.upload_data_activity_011));
                        }
                    }
                }).start();
            } else {
                uploadFile(mediaPath, index);
            }
            break;
        case 1:
            new ImageCompressor(context, previewPath, new ImageCompressor.CompressCallback() {

                @Override
                public void onCompressed(List<String> mediaList, int flag) {
                    // Same success rule as for the main media, applied to the compressed preview.
                    if (flag <= 0 && mediaList != null && !mediaList.isEmpty()) {
                        String absoluteFile = mediaList.get(0);
                        uploadFile(absoluteFile, index);
                    } else {
                        dismissLoading();
                        progressDialog.dismiss();
                        showToast(getString(R.string.upload_data_activity_011));
                    }
                }
            }).start();
            break;
        default:
            break;
        }
    }

    /**
     * The libraryId parameter receives the response body from postUploadData and is sent on as the
     * libraryId extra.
     */
    public final void showResultDialog(final String libraryId, String showContent) {
        ConfirmDialog dialog = new ConfirmDialog(context, showContent, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onSure(boolean end) {
                // The positive choice opens DataInfoActivity with fromWhere 1 and closes this
                // screen; the negative choice only closes it.
                Intent intent = new Intent(context, DataInfoActivity.class);
                intent.putExtra("libraryId", libraryId);
                intent.putExtra("fromWhere", 1);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel(boolean end) {
                finish();
            }
        });
        dialog.nonCancelable(true).positiveText(getString(R.string.upload_data_activity_014)).negativeText(getString(R.string.scho_btn_sure)).show();
    }

    public final void uploadFile(String path, final int index) {
        // Already a remote address, nothing to upload
        if (path != null && path.startsWith("http")) {
            if (index == coverIndex) {
                resUrl = path;
            } else if (index == previewIndex) {
                smallIconUrl = path;
            }
            uploadCounter++;
            if (uploadCounter == 2) {
                postUploadData();
            }
            return;
        }
        // Uploads the local file through PrivateUploader with the argument "2"; the returned
        // string becomes resUrl or smallIconUrl depending on index.
        PrivateUploader uploader = new PrivateUploader(context, new File(path), "2");
        uploader.upload(new UploadCallback() {

            @Override
            public void onSuccess(String result) {
                if (index == coverIndex) {
                    resUrl = result;
                } else if (index == previewIndex) {
                    smallIconUrl = result;
                }
                // The media and the preview may finish in either order; the counter, not the
                // order, decides that the second one to finish posts the form.
                uploadCounter++;
                if (uploadCounter == 2) {
                    postUploadData();
                }
            }

            @Override
            public void onError(int code, String message) {
                // An upload error closes the dialog and shows the message; the counter never
                // reaches 2, so nothing is posted.
                progressDialog.cancel();
                showToast(message);
            }

            @Override
            public void onProgress(long uploadedSize, long total) {

            }
        });
    }

    /**
     * Enforces a maximum length while typing: when the text grows past maxLength it shows a toast
     * and removes the character in front of the cursor.
     */
    public class TextLimitWatcher implements TextWatcher {
        public CharSequence sequence;
        public int maxLength = 15;
        public int selectionStart;
        public int selectionEnd;
        public EditText editText;

        public TextLimitWatcher(int maxLength, EditText editText) {
            super();
            this.maxLength = maxLength;
            this.editText = editText;
        }

        public void afterTextChanged(Editable editable) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // sequence holds the CharSequence captured in beforeTextChanged; when it exceeds
            // maxLength, the range from selectionStart - 1 to selectionEnd is deleted, the text is
            // set again and the cursor is moved back to the saved start position.
            if (sequence.length() > maxLength) {
                showToast(getString(R.string.upload_data_activity_003, maxLength));
                editable.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText.setText(editable);
                editText.setSelection(tempSelection);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the reference passed in, whose length afterTextChanged then measures.
            sequence = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
