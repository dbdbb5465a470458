/*
 * Single-selection list of live resource files, each row showing an icon, the original name and a
 * formatted size. Tapping a row toggles it as the one selected resource. The selection is held as
 * its id, its checkmark view and its position, and the confirm button is enabled only while
 * something is selected. Because the file icon changes per item, the drawable the layout first
 * inflated with is stored on each new view and put back for items that are not format 4.
 */
package app.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 直播相关资源 选择列表
 */
public class ResourceAdapter extends SimpleListAdapter<LiveResourceVo> {
    /**
     * 0 stands for no selection; it is compared with each resource id.
     */
    private long selectedResourceId = 0;
    /**
     * Checkmark of the selected row, hidden when another resource is picked.
     */
    private ImageView selectedIcon;
    private int selectedPosition = -1;

    private TextView confirmButton;

    public ResourceAdapter(Context context, List<LiveResourceVo> data, TextView confirmButton) {
        super(context, data);
        this.confirmButton = confirmButton;
    }

    /**
     * Resets all selection state and disables confirm, but leaves any visible checkmark until the
     * rows are bound again.
     */
    public void clearSelection() {
        selectedResourceId = 0;
        selectedIcon = null;
        selectedPosition = -1;
        confirmButton.setEnabled(false);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_live_resource_item, null);
            ImageView defaultIcon = ViewHolderUtil.findCachedView(convertView, R.id.mResourceIcon);
            // Runs once per new view: it keeps the layout's default drawable as a tag, keyed by
            // the icon's own id, so later binds can restore it after the ppt icon has replaced it.
            defaultIcon.setTag(R.id.mResourceIcon, defaultIcon.getDrawable());
        }
        ImageView mResourceIcon = ViewHolderUtil.findCachedView(convertView, R.id.mResourceIcon);
        TextView mResourceName = ViewHolderUtil.findCachedView(convertView, R.id.mResourceName);
        TextView mResourceSize = ViewHolderUtil.findCachedView(convertView, R.id.mResourceSize);
        final ImageView mSelectTrue = ViewHolderUtil.findCachedView(convertView, R.id.mSelectTrue);
        LiveResourceVo resourceVo = getItem(position);
        // Matching by id makes the stored checkmark and position follow whichever recycled view
        // now shows the selected resource.
        if (selectedResourceId == resourceVo.getId()) {
            mSelectTrue.setVisibility(View.VISIBLE);
            selectedIcon = mSelectTrue;
            selectedPosition = position;
        } else {
            mSelectTrue.setVisibility(View.INVISIBLE);
        }
        // Only format 4 sets the ppt icon; other formats get back the icon the layout inflated with.
        if (resourceVo.getFileFormat() == 4) {
            mResourceIcon.setImageResource(R.drawable.live_file_icon_ppt);
        } else {
            // The tag always exists here, because every view passes through the inflate branch
            // once before being reused.
            mResourceIcon.setImageDrawable((Drawable) mResourceIcon.getTag(R.id.mResourceIcon));
        }
        mResourceName.setText(resourceVo.getOriginalName());
        mResourceSize.setText(ViewUtils.formatSize(resourceVo.getSize()));
        //点击选中
        convertView.setOnClickListener(new ResourceClickListener(position, mSelectTrue));
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class ResourceClickListener implements View.OnClickListener {
        private int position;
        private ImageView icon;

        public ResourceClickListener(int position, ImageView icon) {
            this.position = position;
            this.icon = icon;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected resource clears the selection. Tapping any other resource hides
            // the old checkmark, shows this one, records the id and position, and enables confirm.
            LiveResourceVo resourceVo = getItem(position);
            if (selectedResourceId == resourceVo.getId()) {
                //2 取消选中
                icon.setVisibility(View.INVISIBLE);
                selectedResourceId = 0;
                selectedIcon = null;
                selectedPosition = -1;
                confirmButton.setEnabled(false);
            } else {
                //1 选中
                if (null != selectedIcon) {
                    selectedIcon.setVisibility(View.INVISIBLE);
                }
                icon.setVisibility(View.VISIBLE);
                selectedResourceId = resourceVo.getId();
                selectedIcon = icon;
                selectedPosition = position;
                confirmButton.setEnabled(true);
            }
        }
    }

}
