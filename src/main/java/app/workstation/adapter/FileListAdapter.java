package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.FileOpener;
import app.web.WebParams;

import java.util.List;

/**
 * Attachment rows of one form. While editable each row has a delete icon: the row is removed from
 * the list and the listener gets its position. A tap opens the file, a local one with a viewer app
 * and an uploaded one in the web page.
 */
public class FileListAdapter extends ViewHolderListAdapter<AppsAttachmentFileVo> {
    private final long formId;
    private boolean editable;
    private OnFileDeleteListener onFileDeleteListener;

    public FileListAdapter(Context context, List<AppsAttachmentFileVo> items, long formId) {
        super(context, items, R.layout.workstation_file_item);
        this.formId = formId;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnFileDeleteListener(OnFileDeleteListener onFileDeleteListener) {
        this.onFileDeleteListener = onFileDeleteListener;
    }

    @Override
    public void bindView(ViewHolder holder, final AppsAttachmentFileVo item, final int position) {
        ImageView iconView = holder.findView(R.id.mIvIcon);
        TextView nameView = holder.findView(R.id.mTvName);
        TextView sizeView = holder.findView(R.id.mTvSize);
        ImageView deleteView = holder.findView(R.id.mIvDelete);

        iconView.setImageResource(iconOf(item.getFileType()));
        nameView.setText(item.getName());
        sizeView.setText(item.getLength() > 0 ? Formatter.formatFileSize(context, item.getLength()) : "");

        if (editable) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < getCount()) {
                        items.remove(position);
                        notifyDataSetChanged();
                        if (onFileDeleteListener != null) {
                            onFileDeleteListener.onDelete(position);
                        }
                    }
                }
            });
        } else {
            deleteView.setVisibility(View.GONE);
        }

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = item.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.startsWith("http")) {
                    WebParams params = new WebParams();
                    params.url = url;
                    params.title = item.getName();
                    WebActivity.start(context, params);
                } else {
                    FileOpener.openFile(context, url);
                }
            }
        });
    }

    private static int iconOf(String fileType) {
        String type = fileType == null ? "" : fileType.toLowerCase();
        switch (type) {
            case "doc":
            case "docx":
                return R.drawable.ws_file_icon_word;
            case "xls":
            case "xlsx":
                return R.drawable.ws_file_icon_excel;
            case "ppt":
            case "pptx":
                return R.drawable.ws_file_icon_ppt;
            case "pdf":
                return R.drawable.ws_file_icon_pdf;
            case "jpg":
            case "jpeg":
            case "png":
                return R.drawable.ws_file_icon_image;
            default:
                return R.drawable.ws_file_icon_other;
        }
    }

    public interface OnFileDeleteListener {
        void onDelete(int position);
    }
}
