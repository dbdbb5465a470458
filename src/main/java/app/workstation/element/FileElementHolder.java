/*
 * Renders an attachment field as a list of files kept in two lists: pendingFiles holds local paths
 * picked on the device, and remoteFiles holds attachments already on the server. allFiles is
 * rebuilt as pending followed by remote, so a list position can be mapped back to either list.
 * Files arrive from the field's initial values, from loadSubmitValue, from a server fetch, or
 * through EventBus events whose tag matches this holder's tag. validate re-fetches the server list
 * and reports through the stored ValidateCallback, and toSubmitField turns allFiles back into
 * ComplexFieldVo values. After each list change, refreshViews updates the count, the add row and
 * the empty text.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.file.activity.FileSelectActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.UploadFileActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util.files.event.FilesSelectedEvent;
import app.workstation.adapter.FileListAdapter;
import app.workstation.event.TagEvent;

/**
 * 文件上传
 * @ClassName: FileElementHolder
 *
 */
public class FileElementHolder extends FieldElement {

    public View rootView;

    public ImageView requiredMark;
    public TextView titleView;
    public TextView tipsView;
    public TextView countView;
    public ListView fileListView;
    public LinearLayout addLayout;
    public TextView emptyView;

    public String tag = "";
    private static final AtomicInteger TAG_SEQUENCE = new AtomicInteger();
    public String sourceId;
    /**
     * Default limit on the number of files; the constructor replaces it only when the field's own
     * limit is above zero.
     */
    public int maxCount = 9;
    /**
     * Size limit passed to the file picker and shown in the tip text; it is replaced only by a
     * positive field limit.
     */
    public long maxLength = 30;
    public List<AppsAttachmentFileVo> pendingFiles; // 未上传到服务器的文件
    public List<AppsAttachmentFileVo> remoteFiles;  // 已上传到服务器的文件
    public List<AppsAttachmentFileVo> allFiles;     // 用于显示在ListView的全部文件：pendingFiles + remoteFiles;

    public FileListAdapter adapter;

    public long formId;

    /**
     * Set by validate and read when the server list arrives, so only the most recent caller of
     * validate receives the result.
     */
    public ValidateCallback validateListener;

    /**
     * errorCode is 0 when valid, 1 for a required field with no files, 2 when there are more files
     * than maxCount, and 3 when the server list differs from remoteFiles.
     */
    public interface ValidateCallback {
        void onValidated(boolean isValid, int errorCode);
    }

    public FileElementHolder(Context context, long moduleId, long formId, AppsFieldVo fieldVo) {
        super(context, moduleId, fieldVo);

        allFiles = new ArrayList<>();
        pendingFiles = new ArrayList<>();
        remoteFiles = new ArrayList<>();

        // The tag holds the creation time in milliseconds so that each holder only reacts to
        // TagEvent and FilesSelectedEvent objects started from its own upload or select page. A
        // per-class sequence number keeps holders created in the same millisecond apart.
        tag = "FileElementViewHolder(" + new DateTime().getMillis() + "-" + TAG_SEQUENCE.incrementAndGet() + ")";
        this.formId = formId;

        // Registration lets the two onEventMainThread handlers receive TagEvent and
        // FilesSelectedEvent.
        EventBus.getDefault().register(this);

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_file_element, null);

        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        countView = (TextView) rootView.findViewById(R.id.mTvFileNum);
        tipsView = (TextView) rootView.findViewById(R.id.mTvTips);
        fileListView = (ListView) rootView.findViewById(R.id.mListView);
        addLayout = (LinearLayout) rootView.findViewById(R.id.mAddLayout);
        emptyView = (TextView) rootView.findViewById(R.id.mTvNotData);

        if (fieldVo.getLimitNum() > 0)
            maxCount = fieldVo.getLimitNum();

        if (fieldVo.getLimitLength() > 0)
            maxLength = fieldVo.getLimitLength();

        if (fieldVo.getIsRequired() == 1)
            requiredMark.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());
        tipsView.setText(context.getString(R.string.file_element_view_holder_001, maxLength));

        if (!TextUtils.isEmpty(this.fieldVo.getTips())) {
            appendTipIcon(titleView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });
        }

        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable)
                    showAddMenu();
            }
        });

        // Initial values are all treated as remote, so pendingFiles starts empty and allFiles
        // starts equal to remoteFiles.
        if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
            List<AppsAttachmentFileVo> remoteFileVos=toAttachmentFiles(fieldVo.getValueList());
            allFiles.addAll(remoteFileVos);
            remoteFiles.addAll(remoteFileVos);
        }

        adapter = new FileListAdapter(context, allFiles, formId);
        adapter.setEditable(this.editable);
        adapter.setOnFileDeleteListener(new FileListAdapter.OnFileDeleteListener() {
            @Override
            public void onDelete(int position) {
                // allFiles holds pending files and then remote files, so a position below
                // pendingFiles.size() indexes pendingFiles and any higher position is offset into
                // remoteFiles. With 2 pending and 3 remote files, position 3 removes remoteFiles
                // index 1.
                if (position < pendingFiles.size())
                    pendingFiles.remove(position);
                else
                    remoteFiles.remove(position - pendingFiles.size());

                notifyChanged();
                refreshViews();
            }
        });

        fileListView.setAdapter(adapter);

        refreshViews();
    }

    /**
     * Compares ids position by position, so the same files in a different order count as
     * different; a size mismatch returns false at once.
     */
    public final boolean isSameRemoteFiles(List<AppsAttachmentFileVo> fileVos) {
        if (fileVos.size() != remoteFiles.size())
            return false;

        for (int i = 0; i < remoteFiles.size(); i++) {
            AppsAttachmentFileVo remoteFile = remoteFiles.get(i);
            AppsAttachmentFileVo newFile = fileVos.get(i);

            if (remoteFile.getId() != newFile.getId())
                return false;
        }

        return true;
    }

    public void validate(ValidateCallback callback) {
        this.validateListener = callback;

        // 从服务器重新获取一次附件列表，以便和客户端当前的远程附件列表进行比较
        fetchRemoteFiles(true, true);
    }

    /**
     * Shows a loading indicator and requests the attachment list for formId and sourceId. When
     * isValidating is true, the lists are left untouched and are only compared and checked.
     * Otherwise remoteFiles is replaced and allFiles is rebuilt with pending files kept in front.
     * isRefreshing only decides whether notifyChanged is called.
     */
    public void fetchRemoteFiles(final boolean isValidating, final boolean isRefreshing) {
        ToastUtils.showLoading(context);
        ApiRequests.getAttachmentList(formId, sourceId, new PagedJsonCallback() {
            @Override
            public void onError(int statusCode, String responseString) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(responseString);
            }

            @Override
            public void onListResult(String responseString, int totalSize, String message) {
                ToastUtils.dismissLoading();

                List<AppsAttachmentFileVo> newFiles = JsonUtils.parseArray(responseString,
                        AppsAttachmentFileVo[].class);

                if (isValidating) {
                    // Any difference between the server list and remoteFiles yields error 3 before
                    // the count checks run.
                    if(!isSameRemoteFiles(newFiles)) {
                        if (validateListener != null)
                            validateListener.onValidated(false, 3);
                    } else {
                        boolean isValid;
                        int errorCode = 0;
                        if (fieldVo.getIsRequired() == 1 && allFiles.size() == 0) {
                            isValid = false;
                            errorCode = 1;
                        } else {
                            isValid = true;
                        }

                        // Checked after the required rule, so an over-limit count sets error 2.
                        // For example, maxCount 9 with 10 files gives isValid false and errorCode
                        // 2.
                        if (allFiles.size() > maxCount) {
                            isValid = false;
                            errorCode = 2;
                        }

                        if (validateListener != null)
                            validateListener.onValidated(isValid, errorCode);
                    }
                } else {
                    remoteFiles.clear();
                    remoteFiles.addAll(newFiles);

                    allFiles.clear();
                    allFiles.addAll(pendingFiles);
                    allFiles.addAll(remoteFiles);

                    adapter.notifyDataSetChanged();
                }

                if (isRefreshing)
                    notifyChanged();

                refreshViews();
            }
        });
    }

    /**
     * valid and errorMessage come from setValid. When the field is invalid, the message is shown
     * as a toast and callers such as showAddMenu stop.
     */
    public boolean isValidOrShowError() {
        if (!valid)
            ToastUtils.showToast(errorMessage);

        return valid;
    }

    /**
     * Copies id, name, length, cover image, file type, time and url one field at a time; null or
     * empty input gives an empty list. toComplexFields performs the same mapping in the other
     * direction.
     */
    public final List<AppsAttachmentFileVo> toAttachmentFiles(List<ComplexFieldVo> fileVos) {
        List<AppsAttachmentFileVo> attachmentFileVos = new ArrayList<>();

        if (ViewUtils.isEmpty(fileVos))
            return attachmentFileVos;

        for (ComplexFieldVo fileVo : fileVos) {
            AppsAttachmentFileVo attachment = new AppsAttachmentFileVo();

            attachment.setId(fileVo.getId());
            attachment.setName(fileVo.getName());
            attachment.setLength(fileVo.getLength());
            attachment.setCoverImg(fileVo.getCoverImg());
            attachment.setFileType(fileVo.getFileType());
            attachment.setTime(fileVo.getTime());
            attachment.setUrl(fileVo.getUrl());

            attachmentFileVos.add(attachment);
        }

        return attachmentFileVos;
    }

    public final List<ComplexFieldVo> toComplexFields(List<AppsAttachmentFileVo> attachmentFileVos) {
        List<ComplexFieldVo> complexFieldVos = new ArrayList<>();

        if (ViewUtils.isEmpty(attachmentFileVos))
            return complexFieldVos;

        for (AppsAttachmentFileVo attachmentFileVo : attachmentFileVos) {
            ComplexFieldVo fileVo = new ComplexFieldVo();

            fileVo.setId(attachmentFileVo.getId());
            fileVo.setName(attachmentFileVo.getName());
            fileVo.setLength(attachmentFileVo.getLength());
            fileVo.setCoverImg(attachmentFileVo.getCoverImg());
            fileVo.setFileType(attachmentFileVo.getFileType());
            fileVo.setTime(attachmentFileVo.getTime());
            fileVo.setUrl(attachmentFileVo.getUrl());

            complexFieldVos.add(fileVo);
        }

        return complexFieldVos;
    }

    /**
     * notifyClicked runs before the page opens. The tag is handed over so the TagEvent sent from
     * that page can be matched back to this holder.
     */
    public final void openUploadPage() {
        notifyClicked();
        UploadFileActivity.start(context, formId, sourceId, 1, tag);
    }

    public final void openFileSelectPage() {
        notifyClicked();
        // The picker is limited to these document and image extensions and to maxLength; its
        // result comes back as a FilesSelectedEvent carrying the tag.
        FileSelectActivity.startWithLimits(context, tag,
                "doc,docx,xls,xlsx,ppt,pptx,pdf,jpg,jpeg,png", maxLength);
    }

    /**
     * Rebuilds all three lists from saved values. A url starting with "http" marks a server file,
     * and any other url is taken as a local path and kept as pending only if that file still
     * exists. A saved draft whose local file was deleted therefore loses that entry.
     */
    public void loadSubmitValue(AppsSubmitFieldVo value) {
        allFiles.clear();
        remoteFiles.clear();
        pendingFiles.clear();

        if (value != null && !ViewUtils.isEmpty(value.getValueList())) {
            List<AppsAttachmentFileVo> remoteFileVos = toAttachmentFiles(value.getValueList());

            for (AppsAttachmentFileVo attachmentFileVo : remoteFileVos) {
                if (attachmentFileVo.getUrl().startsWith("http"))
                    remoteFiles.add(attachmentFileVo);
                else if (new File(attachmentFileVo.getUrl()).exists())
                    pendingFiles.add(attachmentFileVo);
            }

            allFiles.addAll(pendingFiles);
            allFiles.addAll(remoteFiles);
        }

        adapter.notifyDataSetChanged();
        refreshViews();
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 显示添加菜单
     */
    public final void showAddMenu() {
        // The menu is refused while setValid has marked the field invalid.
        if (!isValidOrShowError())
            return;

        String[] menuList = {
                context.getString(R.string.file_element_view_holder_005),
                context.getString(R.string.file_element_view_holder_006)};

        new BottomMenuDialog(context, menuList, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                // Item 0 opens the local file picker; any other position opens the upload page.
                if (position == 0)
                    openFileSelectPage();
                else
                    openUploadPage();
            }
        }).show();
    }

    /**
     * 显示确认对话框，确认后重新获取附件列表
     */
    public void showClearConfirm() {
        // Shows a single-button dialog that cannot be cancelled. Confirming re-fetches the server
        // list and calls notifyChanged, while pending local files stay in front.
        new ConfirmDialog(context, context.getString(R.string.file_element_view_holder_008), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                // 刷新所有内容
                fetchRemoteFiles(false, true);
            }

            @Override
            public void onCancel(boolean checked) {
            }
        }).singleButton().positiveText(context.getString(R.string.file_element_view_holder_009)).nonCancelable(true).show();
    }

    public void showTipsDialog() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    /**
     * Editable mode shows a count such as "3/9", turns it red once allFiles exceeds maxCount, and
     * hides the add row once the count reaches maxCount. For example, 9 of 9 hides the row with
     * grey text, and 10 of 9 hides it in red. Read-only mode hides both and shows the empty text
     * only when there are no files.
     */
    public final void refreshViews() {
        if (editable) {
            emptyView.setVisibility(View.GONE);

            countView.setText(allFiles.size() + "/" + maxCount);
            countView.setTextColor(ContextCompat.getColor(context, allFiles.size() > maxCount
                    ? R.color.v4_sup_fb4e4e : R.color.v4_text_aaaaaa));
            countView.setVisibility(View.VISIBLE);

            addLayout.setVisibility(allFiles.size() >= maxCount ? View.GONE : View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);

            if (ViewUtils.isEmpty(allFiles))
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());

        // Pending files are sent with their local path as url, and loadSubmitValue's "http" check
        // later separates them from server files.
        List<ComplexFieldVo> fileValueList = toComplexFields(allFiles);
        submitField.setValueList(fileValueList);

        return submitField;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        // INVISIBLE keeps the mark's space in edit mode so titles line up; GONE removes that space
        // in read-only mode.
        if (editable) {
            if (fieldVo.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);

            tipsView.setVisibility(View.VISIBLE);
        } else {
            requiredMark.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }

        // The adapter is given the new flag and redrawn, so existing rows pick up the editable
        // state.
        adapter.setEditable(this.editable);
        adapter.notifyDataSetChanged();

        refreshViews();
    }

    /**
     * Fired after the upload page for this tag closes. Events with another tag are ignored, and a
     * match re-fetches the server list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagEvent event) {
        if (event == null || !event.getTag().equals(tag))
            return;

        fetchRemoteFiles(false, true);
    }

    /**
     * Adds each selected path that exists as a new pending file, with type, name and length taken
     * from disk; missing paths are skipped. No count limit is applied here, so the total can pass
     * maxCount, which refreshViews shows in red and validate reports as error 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FilesSelectedEvent event) {
        if (!ViewUtils.isEqual(tag, event.getTag()))
            return;

        List<String> paths = event.getPaths();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            File file = new File(path);
            if (file.exists()) {
                AppsAttachmentFileVo fileVo = new AppsAttachmentFileVo();
                fileVo.setFileType(ViewUtils.getFileType(path));
                fileVo.setUrl(path);
                fileVo.setName(file.getName());
                fileVo.setLength(file.length());

                pendingFiles.add(fileVo);
            }
        }

        // Rebuilt rather than appended so pending files stay ahead of remote ones and adapter
        // positions keep matching the split used in onDelete.
        allFiles.clear();
        allFiles.addAll(pendingFiles);
        allFiles.addAll(remoteFiles);

        adapter.notifyDataSetChanged();

        notifyChanged();
        refreshViews();
    }

    @Override
    public void setValid(boolean isValid, String message) {
        valid = isValid;
        errorMessage = message;
    }

    @Override
    public boolean hasValue() {
        return false;
    }
}
