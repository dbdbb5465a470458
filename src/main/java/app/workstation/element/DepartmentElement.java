/*
 * Builds a form field holding one department chosen from DepartmentSelectDialog. The dept field is
 * the single source of value: the constructor seeds it from fieldVo, setValue sets it from a
 * submit value, the dialog sets it from a selection, and the clear icon resets it to null. Each of
 * these writes the department name into the text view. A text watcher ties the clear icon's
 * visibility to whether that text is empty. toSubmitField sends dept as is, including null.
 */
package app.workstation.element;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldDeptVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog2.ConfirmDialog;
import app.workstation.submit.DepartmentSelectDialog;
import app.workstation.WorkstationAppLauncher;

public class DepartmentElement extends FieldElement {
    private View rootView;
    private ImageView requiredIcon;
    private TextView titleView;
    private TextView contentView;
    private ImageView clearView;
    /**
     * Holds the current department or null. hasValue and toSubmitField read it directly.
     */
    private AppsFieldDeptVo dept;

    public DepartmentElement(Context context, long id, AppsFieldVo fieldVo) {
        super(context, id, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_department_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);
        clearView = rootView.findViewById(R.id.mIvClearAccount);

        if (fieldVo.getIsRequired() == 1)
            requiredIcon.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());
        if (fieldVo.getIsRequired() == 1)
            requiredIcon.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());

        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
        // The text view is made focusable only while the dialog is open, and the dismiss listener
        // turns focus off again.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.setCursorVisible(false);
                contentView.requestFocus();
                showDeptDialog();
            }
        });
        // The clear icon follows the text: hidden when it is empty, shown otherwise. Every setText
        // call therefore updates the icon.
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()))
                    clearView.setVisibility(View.GONE);
                else
                    clearView.setVisibility(View.VISIBLE);
            }
        });
        // Clearing resets the value and text and notifies the listener. The watcher then hides
        // this icon.
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dept = null;
                contentView.setText("");
                notifyChanged();
            }
        });

        // Seeding goes through setText, so the watcher also sets the clear icon for the initial
        // value.
        dept = fieldVo.getDeptValue();
        if (dept == null)
            contentView.setText("");
        else
            contentView.setText(dept.getName());
    }

    @Override
    public boolean hasValue() {
        final boolean vale = dept != null;
        // Optional fields always pass. Required ones need a non-null department.
        return fieldVo.getIsRequired() != 1 || vale;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo field = new AppsSubmitFieldVo();
        field.setId(fieldVo.getId());
        field.setDeptValue(dept);
        return field;
    }

    public void setValue(AppsSubmitFieldVo value) {
        // A null value is ignored. A value without a department clears the text.
        if (value != null) {
            dept = value.getDeptValue();
            if (dept == null)
                contentView.setText("");
            else
                contentView.setText(dept.getName());
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        // Read-only mode disables the text view and hides the clear icon. Switching back enables
        // the view, but the icon stays hidden until the text next changes.
        super.setEditable(editable);
        WorkstationAppLauncher.setEditStyle(contentView, editable);
        if (editable) {
            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }
            contentView.setEnabled(true);
        } else {
            requiredIcon.setVisibility(View.GONE);
            contentView.setEnabled(false);
            contentView.setHint("");
            clearView.setVisibility(View.GONE);
        }
    }

    /**
     * A selection, including null, replaces dept, rewrites the text and notifies the listener.
     */
    private void showDeptDialog() {
        DepartmentSelectDialog dialog = new DepartmentSelectDialog(context, fieldVo.getTitle(), new DepartmentSelectDialog.OnDepartmentSelectedListener() {
            @Override
            public void onDepartmentSelected(AppsFieldDeptVo newDept) {
                dept = newDept;
                if (dept == null)
                    contentView.setText("");
                else
                    contentView.setText(dept.getName());
                notifyChanged();
            }
        });
        // Dismissing the dialog in any way restores the non-focusable state that the click handler
        // lifted.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(false);
                contentView.setCursorVisible(false);
            }
        });
        dialog.show();
    }

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }
}
