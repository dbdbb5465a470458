/*
 * Bottom dialog for choosing at most three tags from allTags, with the chosen ones repeated in a
 * separate row of removable chips and a counter such as "2/3". selectedTags is the caller's own
 * list, changed in place by add, remove and clear, and any dismissal hands it to the listener.
 * buildTagViews inflates one view per tag in allTags order and records its text view by id. It
 * then replays the starting selection by clicking those views, so every selection goes through the
 * same click handlers.
 */
package app.cool.show.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.dialog2.BaseDialog;

public class TagPickerDialog extends BaseDialog<TagPickerDialog> implements View.OnClickListener {

    public List<UserLibraryClassifyVo> allTags;
    /**
     * Same list object as the constructor argument. Its order matches the children of
     * selectedTagsLayout, because chips are appended as tags are appended.
     */
    public List<UserLibraryClassifyVo> selectedTags;
    public ImageView closeView;
    public TextView tipsView;
    public TextView selectedNumView;
    public FlexboxLayout selectedTagsLayout;
    public FlexboxLayout tagsLayout;
    /**
     * May be null, in which case the selection is not reported.
     */
    public TagSelectListener listener;
    /**
     * 按标签id缓存标签的文字视图
     */
    public Map<Long, TextView> tagViews = new HashMap<>();

    public TagPickerDialog(Context context, List<UserLibraryClassifyVo> allTags, List<UserLibraryClassifyVo>
            selectedTags) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.allTags = allTags;
        this.selectedTags = selectedTags;
    }

    /**
     * Only the close icon is registered here, so this always dismisses, and the dismiss listener
     * then reports the selection.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化宽度、显示位置
        Window window = getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            window.setAttributes(lp);
        }

        setContentView(R.layout.cool_show_tag_picker_dialog);
        selectedNumView = findTypedView(R.id.mTvSelectedNum);
        closeView = findTypedView(R.id.mIvClose);
        tipsView = findTypedView(R.id.mTvSelectTips);
        selectedTagsLayout = findTypedView(R.id.mLayoutSelectedTags);
        tagsLayout = findTypedView(R.id.mLayoutTags);

        closeView.setOnClickListener(this);
        // Reporting on dismiss covers the close icon and any other way the dialog is dismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != listener) {
                    listener.onTagsSelected(selectedTags);
                }
            }
        });

        // Must run after the views are looked up, since it fills tagsLayout and
        // selectedTagsLayout.
        buildTagViews();
    }

    /**
     * Only the dismiss callback reads the listener, so setting it any time before dismissal is
     * enough.
     */
    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Appends a chip for tag at the end of selectedTagsLayout, keeping chip index equal to the
     * tag's index in selectedTags. Tapping the chip undoes the selection: it removes the chip and
     * the tag, updates the counter and restores the tag's view in the main list.
     */
    public final void createSelectedTagView(UserLibraryClassifyVo tag) {
        final View tagView =
                LayoutInflater.from(context).inflate(R.layout.cool_show_post_tag_item2, null);
        final TextView tagNameView = tagView.findViewById(R.id.mTvTagItem);
        final ImageView deleteView = tagView.findViewById(R.id.mIvDelete);

        tagNameView.setText(String.format("# %s", tag.getName()));
        tagNameView.setSelected(true);
        deleteView.setVisibility(View.VISIBLE);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTagsLayout.removeView(tagView);
                // Removes the first entry equal to tag.
                selectedTags.remove(tag);

                // For example, removing one of three selected tags shows "2/3".
                selectedNumView.setText(String.format("%d/3", selectedTags.size()));

                // The lookup is null when no view was built for this id, so it is guarded.
                TextView tagTextView = tagViews.get(tag.getId());
                if (null != tagTextView) {
                    tagTextView.setSelected(false);
                    tagTextView.setAlpha(1F);
                }

                updateTipsText();
            }
        });

        selectedTagsLayout.addView(tagView);
    }

    /**
     * Clears and rebuilds the main tag list, then re-applies the selection that selectedTags held
     * before the call.
     */
    public final void buildTagViews() {
        tagsLayout.removeAllViews();
        for (final UserLibraryClassifyVo tag : allTags) {
            final View tagItemView =
                    LayoutInflater.from(context).inflate(R.layout.cool_show_post_tag_item2, null);
            final TextView tagText = tagItemView.findViewById(R.id.mTvTagItem);

            tagText.setText(String.format("# %s", tag.getName()));

            tagItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an already selected tag reuses the chip's handler, found by the
                    // shared index, so removal logic lives in one place.
                    int index = selectedTags.indexOf(tag);
                    if (index >= 0) {
                        selectedTagsLayout.getChildAt(index).performClick();
                        return;
                    }

                    // With three tags selected, tapping a fourth only shows a toast and changes
                    // nothing.
                    if (selectedTags.size() < 3) {
                        tagText.setSelected(true);
                        // Dimming marks the tag as picked. The chip handler resets it to full
                        // opacity.
                        tagText.setAlpha(0.7F);
                        selectedTags.add(tag);

                        selectedNumView.setText(String.format("%d/3", selectedTags.size()));
                        createSelectedTagView(tag);
                        updateTipsText();
                    } else {
                        showToast(context.getString(R.string.post_cool_picture_activity_013));
                    }
                }
            });

            tagsLayout.addView(tagItemView);
            // Keyed by id, so if two tags in allTags share an id only the last view is kept.
            tagViews.put(tag.getId(), tagText);
        }

        // The copy is cleared so the replayed clicks re-add each tag and build its chip. Without
        // the clear, indexOf would find the tag and the click would look for a chip that does not
        // exist yet. Starting tags with no match in allTags stay removed, and any beyond three hit
        // the limit toast.
        List<UserLibraryClassifyVo> tmpTagList = new ArrayList<>(selectedTags);
        selectedTags.clear();
        for (UserLibraryClassifyVo tag : tmpTagList) {
            for (int i = 0; i < allTags.size(); i++) {
                if (tag.getId() == allTags.get(i).getId()) {
                    // Child i is allTags.get(i)'s view because the views were added in list order
                    // after removeAllViews.
                    tagsLayout.getChildAt(i).performClick();
                }
            }
        }

    }

    /**
     * Shows the second tip only when the count of selected tags equals the size of allTags, for
     * example all three of three tags picked.
     */
    public final void updateTipsText() {
        if (selectedTags.size() == allTags.size()) {
            tipsView.setText(context.getString(R.string.cool_show_tag_picker_dialog_004));
        } else {
            tipsView.setText(context.getString(R.string.cool_show_tag_picker_dialog_003));
        }
    }

    /**
     * Receives the selectedTags list itself, not a copy.
     */
    public interface TagSelectListener {
        void onTagsSelected(List<UserLibraryClassifyVo> tags);
    }
}
