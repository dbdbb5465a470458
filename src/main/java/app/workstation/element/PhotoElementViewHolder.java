/*
 * Renders an image field as a horizontal strip of thumbnails, followed in edit mode by an add
 * tile, and keeps the chosen image locations in imagePaths. The constructor seeds imagePaths from
 * the field's value entries. Every later change, whether from picker events, deletion or
 * bindValue, edits that list and then calls refreshImages, which rebuilds the whole strip. Pickers
 * and the edit viewer are started with this holder's tag, plain or with a ".PHOTO" or ".CAMERA"
 * suffix, and their results come back as EventDirect events on the main thread, where the tag
 * decides how the list changes. toSubmitField turns the current list into value entries with a
 * file type per path.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import app.util.direct.event.EventDirect;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

/**
 * ## 图片类（图片）
 * <pre>
 * 介绍：选择图片和拍摄图片
 * </pre>
 */
public class PhotoElementViewHolder extends FieldElement {

    /**
     * Replaced in the constructor; events whose tag is neither this value nor one of its suffixed
     * forms are ignored.
     */
    public String tag = "";

    /**
     * Static, so every holder draws from one counter, and incrementAndGet stays distinct even when
     * holders are built on different threads.
     */
    private static final AtomicInteger TAG_SEQUENCE = new AtomicInteger();

    public View rootView;
    public ImageView requiredView;
    public TextView titleView;
    public RelativeLayout tipsLayout;
    public TextView countView;
    public HorizontalScrollView imageScrollView;
    public LinearLayout imageContainer;
    public TextView noDataView;

    /**
     * Caps both the add tile and the count handed to the album picker.
     */
    public int limitNum = 9;
    /**
     * Locations as stored in the value entries, local paths or URLs; list order is both display
     * order and submit order.
     */
    public List<String> imagePaths = new ArrayList<>();

    public PhotoElementViewHolder(Context context, long s, AppsFieldVo fieldVo) {
        super(context, s, fieldVo);

        // Suffixes ".PHOTO" and ".CAMERA" are added to this tag when launching pickers, and
        // onEventMainThread matches on them. A per-class sequence number keeps holders built in the
        // same millisecond apart.
        tag = "PhotoElementViewHolder(" + new DateTime().getMillis() + "-" + TAG_SEQUENCE.incrementAndGet() + ")";

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_photo_element, null);
        requiredView = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        tipsLayout = rootView.findViewById(R.id.mLayoutTips);
        countView = rootView.findViewById(R.id.mTvImageNum);
        imageScrollView = rootView.findViewById(R.id.mImageScrollView);
        imageContainer = rootView.findViewById(R.id.mImageContent); //图片容器
        noDataView = rootView.findViewById(R.id.mTvNotData);

        // A limit of 0 or below keeps the default of 9.
        if (fieldVo.getLimitNum() > 0) {
            limitNum = fieldVo.getLimitNum();
        }

        // Only the shown case is set here; setEditable later recomputes the marker for both cases.
        if (fieldVo.getIsRequired() == 1) {
            requiredView.setVisibility(View.VISIBLE);
        }

        titleView.setText(fieldVo.getTitle());

        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        // Only each entry's URL is kept; the file type is recomputed from the path in
        // toSubmitField.
        if (!ViewUtils.isEmptyList(fieldVo.getValueList())) {
            for (ComplexFieldVo vo : fieldVo.getValueList()) {
                imagePaths.add(vo.getUrl());
            }
        }

        // Draws the initial strip; setEditable redraws it whenever edit mode changes.
        refreshImages();
    }

    /**
     * 刷新图片
     */
    public final void refreshImages() {
        // All children are discarded and recreated, so every listener below captures an index that
        // matches the current list.
        imageContainer.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            // Final copy of i for the listeners; after a removal the strip is rebuilt, so the
            // indices shift with the list.
            final int index = i;
            String path = imagePaths.get(i);
            View rootView = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
            ImageView itemImageView = rootView.findViewById(R.id.mIvItem);
            ImageView deleteView = rootView.findViewById(R.id.mIvDelete);
            LinearLayout addLayout = rootView.findViewById(R.id.mAddLayout);

            // Item and add tile share one layout; for an image item the add part is hidden.
            addLayout.setVisibility(View.GONE);
            ImageLoader.displayImage(itemImageView, path);
            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(index);
                }
            });
            // Only edit mode gets delete buttons; read-only items can only be previewed.
            if (editable) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(index);
                    }
                });
            } else {
                deleteView.setVisibility(View.GONE);
            }

            imageContainer.addView(rootView);
        }

        if (editable) {
            // The tile appears only below the limit, e.g. with limit 9: 8 images show the tile, 9
            // do not.
            if (imagePaths.size() < limitNum) {
                // 添加按钮
                View rootView = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
                ImageView itemImageView = rootView.findViewById(R.id.mIvItem);
                ImageView deleteView = rootView.findViewById(R.id.mIvDelete);
                LinearLayout addLayout = rootView.findViewById(R.id.mAddLayout);
                deleteView.setVisibility(View.GONE);
                itemImageView.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPicker();
                    }
                });
                imageContainer.addView(rootView);
            }
            imageScrollView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // Shows used and allowed counts, e.g. "3/9".
            countView.setText(imagePaths.size() + "/" + limitNum);
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);

            // Read-only with no images shows the empty-state text in place of the strip.
            if (ViewUtils.isEmptyList(imagePaths)) {
                imageScrollView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                imageScrollView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean hasValue() {
        // False only for a required field with no images; an optional field passes even when
        // empty.
        return !(fieldVo.getIsRequired() == 1 && ViewUtils.isEmptyList(imagePaths));
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());

        // With no images the result carries only the field id and no value list.
        if (!ViewUtils.isEmptyList(this.imagePaths)) {
            List<ComplexFieldVo> list = new ArrayList<>();
            for (String localUrl : imagePaths) {
                ComplexFieldVo vo = new ComplexFieldVo();
                vo.setFileType(ViewUtils.getFileType(localUrl));
                vo.setUrl(localUrl);
                list.add(vo);
            }
            submitFieldVo.setValueList(list);
        }
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        // The base call comes first; refreshImages at the end reads the editable flag to choose
        // between the edit and read-only layouts.
        super.setEditable(editable);
        if (editable) {
            if (fieldVo.getIsRequired() == 1) {
                requiredView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE still takes up the marker's space, whereas read-only mode removes it
                // with GONE.
                requiredView.setVisibility(View.INVISIBLE);
            }
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
            requiredView.setVisibility(View.GONE);
        }

        refreshImages();
    }

    @Override
    public void setValid(boolean valid, String errorMessage) {
        // Kept for checkEditable, which shows errorMessage as a toast when the field is invalid.
        this.valid = valid;
        this.errorMessage = errorMessage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDirect event) {
        if (event == null) {
            return;
        }

        // The album picker was handed the current paths, and its result replaces the whole list.
        if (ViewUtils.isEqual(event.getTag(), this.tag + ".PHOTO")) {
            // 选择选中
            this.imagePaths.clear();
            this.imagePaths.addAll(event.getPathList());
            notifyChanged();
            refreshImages();
        } else if (ViewUtils.isEqual(event.getTag(), this.tag + ".CAMERA")) {
            // 拍照新增
            this.imagePaths.addAll(event.getPathList());
            notifyChanged();
            refreshImages();
        } else if (ViewUtils.isEqual(event.getTag(), this.tag)) {
            this.imagePaths.clear();
            this.imagePaths.addAll(event.getPathList());
            notifyChanged();
            refreshImages();
        }
    }

    /**
     * 显示选择方式
     */
    public final void openPicker() {
        // An invalid field shows its error and opens nothing.
        if (!checkEditable()) {
            return;
        }

        // A full list shows the limit toast instead of the menu, e.g. 9 of 9.
        if (imagePaths.size() >= limitNum) {
            ToastUtils.show(context.getString(R.string.photo_element_view_holder_001, limitNum));
            return;
        }

        new BottomMenuDialog(context, new String[]{
                context.getString(R.string.take_picture_camara),
                context.getString(R.string.take_picture_album),
        }, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                // Fires once an option is picked, before any picker starts.
                notifyClicked();
                // Positions follow the menu array: 0 is camera, 1 is album.
                if (position == 0) {
                    // 相机
                    PictureSelectActivity.startCamera(context, tag + ".CAMERA");
                } else if (position == 1) {
                    // 相册
                    PictureSelectActivity.startAlbum(context, limitNum, imagePaths, tag + ".PHOTO");
                }
            }
        }).show();
    }

    /**
     * 移除图片
     *
     * @param index 图片索引
     */
    public final void removeImage(int index) {
        // Out-of-range indices are ignored, so a click from an outdated item does nothing instead
        // of throwing.
        if (index > -1 && index < imagePaths.size()) {
            imagePaths.remove(index);
            notifyChanged();

            refreshImages();
        }
    }

    /**
     * Returns the valid flag and toasts errorMessage when it is false; openPicker and previewImage
     * both stop on false, so an invalid field cannot even be previewed.
     */
    public boolean checkEditable() {
        if (!valid) {
            ToastUtils.show(errorMessage);
        }
        return valid;
    }

    public void bindValue(AppsSubmitFieldVo submitFieldVo) {
        // Clears first, so a null argument or an empty value list leaves no images.
        imagePaths.clear();

        if (submitFieldVo != null) {
            if (!ViewUtils.isEmptyList(submitFieldVo.getValueList())) {
                for (ComplexFieldVo vo : submitFieldVo.getValueList()) {
                    imagePaths.add(vo.getUrl());
                }
            }

        }

        refreshImages();
    }

    /**
     * 预览图片
     *
     * @param index 索引
     */
    public final void previewImage(int index) {
        if (!checkEditable()) {
            return;
        }

        // Edit mode opens a viewer tagged with the bare tag, whose result returns through
        // onEventMainThread; read-only mode opens a viewer with downloading turned off.
        if (editable) {
            ShowImageActivity.start(context, index, imagePaths, this.tag);
        } else {
            PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                    .setImagePaths(imagePaths).setStartIndex(index).setDownloadEnabled(false));
        }
    }

    public void showTips() {
        // One-button dialog showing the field's tip text, with no listener.
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }
}
