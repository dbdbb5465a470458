/*
 * Shows a graded single-choice field whose items each carry a selected flag and a score. The
 * selection text lists each selected item's title with its formatted score. Selection is set from
 * saved values in the constructor, in setEditable(false) and in restoreSelection, and is changed
 * through ChoiceFieldDialog, which hands back a field object that replaces fieldVo. toSubmitField
 * sends the ids of the selected items, and getTotalScore sums their scores.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;

import java.util.ArrayList;
import java.util.List;

import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;
import app.workstation.submit.ChoiceFieldDialog;
import app.ui.dialog2.ConfirmDialog;

/**
 * 打分单选
 * @ClassName: GradeRadioHolder
 *
 */
public class GradeRadioHolder extends FieldElement {

    public View rootView;

    public ImageView requiredMark;
    public TextView titleView;
    public ColorTextView contentView;

    public GradeRadioHolder(Context context, long moduleId, AppsFieldVo fieldVo) {
        super(context, moduleId, fieldVo);

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_grade_radio_element, null);

        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        contentView = (ColorTextView) rootView.findViewById(R.id.mTvContent);

        if (fieldVo.getIsRequired() == 1)
            requiredMark.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());
        if (!TextUtils.isEmpty(fieldVo.getTips()))
            appendTipIcon(titleView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });

        // Flags are reset and re-marked by id only when saved values exist; otherwise items keep
        // whatever selected flags they arrived with.
        if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
            for (FieldItemVo item : fieldVo.getFieldItemList()) {
                item.setSelected(0);

                for (ComplexFieldVo value : fieldVo.getValueList()) {
                    if (item.getId() == value.getId()) {
                        item.setSelected(1);
                        break;
                    }
                }
            }
        }

        refreshContentText();
    }

    /**
     * True unless the field is required and no item is selected, so an optional field with nothing
     * chosen still passes.
     */
    @Override
    public boolean hasValue() {
        boolean hasValue = false;
        for (FieldItemVo fieldItemVo : fieldVo.getFieldItemList()) {
            if (fieldItemVo.getSelected() == 1) {
                hasValue = true;
                break;
            }
        }

        if (fieldVo.getIsRequired() == 1 && !hasValue)
            return false;

        return true;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());

        // Only ids are sent; titles and scores are not copied into the values.
        List<ComplexFieldVo> valueList = new ArrayList<>();
        for (FieldItemVo fieldItemVo : fieldVo.getFieldItemList()) {
            if (fieldItemVo.getSelected() == 1) {
                ComplexFieldVo valueVo = new ComplexFieldVo();
                valueVo.setId(fieldItemVo.getId());
                valueList.add(valueVo);
            }
        }

        submitField.setValueList(valueList);

        return submitField;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        WorkstationAppLauncher.setViewEnabledWithPadding(contentView, editable);

        if (editable) {
            contentView.setHint(context.getString(R.string.grade_radio_element_view_holder_001));

            if (fieldVo.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);
        } else {
            contentView.setHint("");
            requiredMark.setVisibility(View.GONE);

            // Leaving edit mode resets the selection to the field's saved values, so choices made
            // in the dialog but not saved are dropped. With no saved values, every item is
            // cleared.
            if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);

                    for (ComplexFieldVo value : fieldVo.getValueList()) {
                        if (item.getId() == value.getId()) {
                            item.setSelected(1);
                            break;
                        }
                    }
                }
            } else {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                }
            }

            refreshContentText();
        }
    }

    /**
     * Sums the scores of selected items; for example, selected scores of 3 and 2.5 give 5.5. With
     * nothing selected the result is 0, and isNothingSelected tells this apart from a real zero
     * score.
     */
    public double getTotalScore() {
        double total = 0;

        for (FieldItemVo item : fieldVo.getFieldItemList()) {
            if (item.getSelected() == 1)
                total += item.getScore();
        }

        return total;
    }

    public boolean isNothingSelected() {
        for (FieldItemVo item : fieldVo.getFieldItemList()) {
            if (item.getSelected() == 1)
                return false;
        }

        return true;
    }

    /**
     * Does nothing in read-only mode. A non-null result from the dialog replaces fieldVo itself,
     * so later reads use the dialog's item flags.
     */
    public final void showSelectDialog() {
        if (editable) {
            notifyClicked();

            new ChoiceFieldDialog(context, fieldVo, new ChoiceFieldDialog.OnFieldSelectedListener() {
                @Override
                public void onFieldSelected(AppsFieldVo fieldVo) {
                    if (fieldVo != null) {
                        GradeRadioHolder.this.fieldVo = fieldVo;
                        notifyChanged();

                        refreshContentText();
                    }
                }
            }).show();
        }
    }

    /**
     * A null submitField leaves the current flags as they are but still refreshes the text; an
     * empty value list clears every item.
     */
    public void restoreSelection(AppsSubmitFieldVo submitField) {
        if (submitField != null) {
            if (ViewUtils.isEmpty(submitField.getValueList())) {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                }
            } else {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);

                    for (ComplexFieldVo value : submitField.getValueList()) {
                        if (value.getId() == item.getId()) {
                            item.setSelected(1);
                            break;
                        }
                    }
                }
            }
        }

        refreshContentText();
    }

    public void showTipsDialog() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    public final void refreshContentText() {
        List<FieldItemVo> items = fieldVo.getFieldItemList();

        // Each selected item adds its title, the formatted score text and a "、" separator. The
        // final substring drops the trailing separator, and a selection with no items gives an
        // empty string.
        String contents = "";
        if (items != null) {
            for (FieldItemVo item : fieldVo.getFieldItemList()) {
                if (item.getSelected() == 1)
                    contents += item.getItemTitle()
                            + context.getString(R.string.grade_radio_element_view_holder_002, ViewUtils.formatScore(item.getScore())) + "、";
            }
        }

        contentView.setText(contents.length() > 0 ? contents.substring(0, contents.length() - 1) : "");
    }
}
