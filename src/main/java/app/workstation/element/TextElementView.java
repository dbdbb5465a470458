/*
 * Renders one form field as a titled single-line text box and reports its state through the
 * FieldElement base. The constructor fills the title, required mark, tip icon and initial text
 * from the field description. It also wires focus to notifyClicked and text edits to
 * notifyChanged. toSubmitField and hasValue both read the trimmed box text, so surrounding spaces
 * are never submitted and a box of only spaces counts as empty. setEditable switches hint,
 * required mark and focusability between edit and read-only modes.
 */
package app.workstation.element;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog2.ConfirmDialog;
import app.workstation.WorkstationAppLauncher;

/**
 * @作用: 文本栏视图类
 */
public class TextElementView extends FieldElement {
    private View rootView;
    private ImageView requiredMark;
    private TextView titleView;
    private EditText contentEdit;

    public TextElementView(Context context, long appsId, AppsFieldVo vo) {
        super(context, appsId, vo);

        // 初始化布局
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_text_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentEdit = rootView.findViewById(R.id.mEdtContent);

        // The mark is shown only when the flag is exactly 1; other values leave its visibility
        // untouched here.
        if (vo.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(vo.getTitle());
        if (!TextUtils.isEmpty(vo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        // Null and empty stored values both end up as an empty box.
        if (!TextUtils.isEmpty(vo.getValue()))
            contentEdit.setText(vo.getValue());
        else
            contentEdit.setText("");

        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus counts as a click only while the element is editable.
                if (editable && hasFocus) notifyClicked();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every change after construction, including text set by setValue; the
                // constructor's own setText runs before this watcher is added, so it does not
                // notify.
                notifyChanged();
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        // Trimmed, so "  abc " is submitted as "abc" and "   " as an empty value.
        submitField.setValue(contentEdit.getText().toString().trim());
        return submitField;
    }

    /**
     * A null field leaves the box unchanged, while a null or empty value clears it.
     */
    public void setValue(AppsSubmitFieldVo field) {
        if (field != null) {
            if (TextUtils.isEmpty(field.getValue()))
                contentEdit.setText("");
            else
                contentEdit.setText(field.getValue());
        }
    }

    @Override
    public boolean hasValue() {
        // Example: a required field (flag 1) holding "  " trims to empty and returns false; a
        // field whose flag is not 1 returns true whatever the text.
        return (fieldVo.getIsRequired() != 1 || !TextUtils.isEmpty(contentEdit.getText().toString().trim()));
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        WorkstationAppLauncher.setViewEnabledWithPadding(contentEdit, editable);
        if (editable) {
            contentEdit.setHint(context.getString(R.string.text_element_view_holder_001));
            if (fieldVo.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);

            // Focus flags are restored here because the read-only branch clears them; without
            // this, a field switched back to editable could not take keyboard input.
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
        } else {
            contentEdit.setHint("");
            // GONE frees the mark's space in read-only mode, whereas INVISIBLE in edit mode keeps
            // the space reserved.
            requiredMark.setVisibility(View.GONE);

            contentEdit.setFocusable(false);
            contentEdit.setFocusableInTouchMode(false);
        }
    }

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }
}
