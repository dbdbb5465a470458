/*
 * Lets the user choose staff members and shows their names joined by "、". The field's value list
 * is the stored value: refreshContent, hasValue and toSubmitField all read it, and a selection
 * result is converted into value entries and written back to it. selectedUsers mirrors those
 * entries as UserInfoVo objects so they can be passed to the selection screen as the current
 * choice. The selection screen is started for a result with request code 6666, and its answer is
 * handled in onActivityResult.
 */
package app.workstation.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkerSelectActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;

/**
 * ## 人员选取类（用户）
 * <pre>
 * 介绍：选取员工
 * field_type:SelectOneUser 单选
 * </pre>
 */
public class UserSelectElementViewHolder extends FieldElement {

    public View rootView;
    public ImageView requiredView;
    public TextView titleView;
    public ColorTextView contentView;

    /**
     * Current choice handed to the selection screen; a result replaces it entirely.
     */
    public List<UserInfoVo> selectedUsers = new ArrayList<>();

    public UserSelectElementViewHolder(Context context, long s, AppsFieldVo fieldVo) {
        super(context, s, fieldVo);

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_select_user_element, null);
        requiredView = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);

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

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelector();
            }
        });

        // Null entries are skipped.
        if (fieldVo.getValueList() != null) {
            for (ComplexFieldVo vo : fieldVo.getValueList()) {
                if (vo != null) {
                    UserInfoVo userInfoVo = new UserInfoVo();
                    userInfoVo.setId(vo.getId());
                    userInfoVo.setRealName(vo.getName());
                    userInfoVo.setDeptPath(vo.getDeptPath());
                    this.selectedUsers.add(userInfoVo);
                }
            }
        }

        refreshContent();
    }

    @Override
    public boolean hasValue() {
        // Reads the field's value list, not selectedUsers.
        boolean hasSelected = fieldVo.getValueList() != null && fieldVo.getValueList().size() > 0;
        return !(fieldVo.getIsRequired() == 1 && !hasSelected);
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());
        // The value list is sent exactly as it is stored on the field.
        submitFieldVo.setValueList(fieldVo.getValueList());

        return submitFieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this holder's request code with an OK result; a cancelled screen leaves the
        // selection unchanged.
        if (requestCode == 6666 && resultCode == Activity.RESULT_OK) {
            selectedUsers.clear();
            // A null intent clears the selection, and an empty list is then written to the field.
            if (data != null) {
                selectedUsers.addAll((List<UserInfoVo>) data.getSerializableExtra("result"));
            }

            List<ComplexFieldVo> fieldVos = new ArrayList<>();
            for (UserInfoVo vo : selectedUsers) {
                ComplexFieldVo fieldVo = new ComplexFieldVo();
                fieldVo.setId(vo.getId());
                fieldVo.setName(vo.getRealName());
                fieldVo.setDeptPath(vo.getDeptPath());
                fieldVos.add(fieldVo);
            }

            fieldVo.setValueList(fieldVos);
            notifyChanged();

            refreshContent();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        // Turns taps on the content view on or off.
        WorkstationAppLauncher.setViewEnabledWithPadding(contentView, editable);

        if (editable) {
            contentView.setHint(context.getString(R.string.select_user_element_view_holder_001));

            if (fieldVo.getIsRequired() == 1) {
                requiredView.setVisibility(View.VISIBLE);
            } else {
                requiredView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Read-only mode shows no hint.
            contentView.setHint("");
            requiredView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setValid(boolean valid, String errorMessage) {
        this.valid = valid;
        this.errorMessage = errorMessage;
    }

    public boolean checkEditable() {
        if (!valid) {
            ToastUtils.show(errorMessage);
        }
        return valid;
    }

    public final void openSelector() {
        // Needs both a valid field and edit mode; an invalid field also shows its error toast.
        if (!checkEditable() || !editable) {
            return;
        }

        notifyClicked();

        // Defaults to 200; SelectOneUser forces 1; otherwise a positive field limit replaces the
        // default, e.g. 5 stays 5 and 0 gives 200.
        int limitNum = 200;
        if (fieldVo.getFieldType().equals("SelectOneUser")) {
            // 单选
            limitNum = 1;
        } else {
            // 多选
            if (fieldVo.getLimitNum() > 0) {
                limitNum = fieldVo.getLimitNum();
            }
        }

        // The cast on the next line requires context to be an Activity.
        Intent intent = WorkerSelectActivity.createIntent(context, fieldVo.getTitle(), limitNum, selectedUsers);
        ((Activity) context).startActivityForResult(intent, 6666);
    }

    /**
     * Entries are added to selectedUsers, and the field's list is replaced only when the given
     * list is non-empty.
     */
    public void bindValue(AppsSubmitFieldVo submitFieldVo) {
        if (submitFieldVo != null) {
            if (!ViewUtils.isEmptyList(submitFieldVo.getValueList())) {
                for (ComplexFieldVo vo : submitFieldVo.getValueList()) {
                    if (vo != null) {
                        UserInfoVo userInfoVo = new UserInfoVo();
                        userInfoVo.setId(vo.getId());
                        userInfoVo.setRealName(vo.getName());
                        userInfoVo.setDeptPath(vo.getDeptPath());
                        this.selectedUsers.add(userInfoVo);
                    }
                }

                fieldVo.setValueList(submitFieldVo.getValueList());
            }
        }

        refreshContent();
    }

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    public final void refreshContent() {
        // Each name gets a trailing "、", and the last one is cut off afterwards, e.g. "A、B、"
        // becomes "A、B".
        String info = "";
        if (fieldVo.getValueList() != null) {
            for (ComplexFieldVo vo : fieldVo.getValueList()) {
                if (vo != null) {
                    info += vo.getName() + "、";
                }
            }
        }

        // An empty string means no names, so nothing is cut.
        if (info.length() > 0) {
            info = info.substring(0, info.length() - 1);
        }
        contentView.setText(info);
    }
}
