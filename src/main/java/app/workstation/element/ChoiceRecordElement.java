/*
 * Builds a form field that holds a chosen record, shown by its name with its sender and submission
 * time, and picked on a separate list screen. The constructor and setValue convert ComplexFieldVo
 * entries into AppsInfoVo items in recordList, and toSubmitField converts the first item back.
 * refreshView renders only the first item. Tapping the content opens ChoiceRecordListActivity with
 * request code 1001, and onActivityResult replaces recordList with the returned extra, so the host
 * must forward activity results here. setValid stores a flag that checkValid reads before the list
 * can open, and setEditable(false) reloads the list from fieldVo.
 */
package app.workstation.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ChoiceRecordListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldExtraVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;

public class ChoiceRecordElement extends FieldElement {
    private View rootView;
    private ImageView requiredIcon;
    private TextView titleView;
    private ColorTextView contentView;
    private TextView userNameView;
    private LinearLayout timeLayout;
    private TextView submitTimeView;
    private TextView checkView;
    /**
     * Holds records converted from the field's value list, and only index 0 is displayed or
     * submitted. It starts empty so that refreshView and hasValue work before any value arrives.
     */
    private List<AppsInfoVo> recordList = new ArrayList<>();

    public ChoiceRecordElement(Context context, long id, AppsFieldVo fieldVo) {
        super(context, id, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_record_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);
        userNameView = rootView.findViewById(R.id.mTvUserName);
        timeLayout = rootView.findViewById(R.id.mLayoutTime);
        submitTimeView = rootView.findViewById(R.id.mTvSubmitTime);
        checkView = rootView.findViewById(R.id.mTvCheck);

        // A required flag of 1 means required. Any other value leaves the icon as inflated.
        if (fieldVo.getIsRequired() == 1)
            requiredIcon.setVisibility(View.VISIBLE);

        titleView.setText(fieldVo.getTitle());
        // The tip icon is appended only when the tips text is non-empty, so titles without tips
        // stay plain.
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
                openRecordList();
            }
        });

        // Seeds recordList from the field's stored values. Null entries are skipped, and an entry
        // without extra keeps only its id and name, with no sender, time or receive type.
        if (!ViewUtils.isEmptyList(fieldVo.getValueList())) {
            recordList.clear();
            for (ComplexFieldVo complexFieldVo : fieldVo.getValueList()) {
                if (complexFieldVo == null)
                    continue;
                AppsInfoVo appsInfoVo = new AppsInfoVo();
                appsInfoVo.setSubmitId(complexFieldVo.getId());
                appsInfoVo.setAppsName(complexFieldVo.getName());

                if (complexFieldVo.getExtra() != null) {
                    appsInfoVo.setSendTime(complexFieldVo.getExtra().getAppsSubmitTime());
                    UserInfoVo sender = new UserInfoVo();
                    sender.setRealName(complexFieldVo.getExtra().getAppsSubmitUserName());
                    appsInfoVo.setSender(sender);
                    appsInfoVo.setReceiveType(complexFieldVo.getExtra().getAppsReceiveType());
                }
                recordList.add(appsInfoVo);
            }
        }
        // At this point editable is still true from the base class, so the sender and time rows
        // start hidden.
        refreshView();
    }

    @Override
    public boolean hasValue() {
        // Optional fields always pass. A required field passes only when at least one record is
        // held.
        return (fieldVo.getIsRequired() != 1 || !ViewUtils.isEmptyList(recordList));
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo field = new AppsSubmitFieldVo();
        field.setId(fieldVo.getId());

        List<ComplexFieldVo> choiceRecordList = new ArrayList<>();
        // Only the first record is submitted. An empty list still yields a non-null, empty value
        // list.
        if (!ViewUtils.isEmptyList(recordList)) {
            AppsInfoVo choiceRecord = recordList.get(0);
            ComplexFieldVo choiceRecordFieldVo = new ComplexFieldVo();
            choiceRecordFieldVo.setId(choiceRecord.getSubmitId());
            choiceRecordFieldVo.setName(choiceRecord.getAppsName());

            ComplexFieldExtraVo choiceRecordExtraFieldVo = new ComplexFieldExtraVo();
            choiceRecordExtraFieldVo.setAppsSubmitTime(choiceRecord.getSendTime());
            // Sender is null for records built from entries without extra, so the user name is
            // left unset in that case.
            if (choiceRecord.getSender() != null) {
                choiceRecordExtraFieldVo.setAppsSubmitUserName(choiceRecord.getSender().getRealName());
            }
            choiceRecordExtraFieldVo.setAppsReceiveType(choiceRecord.getReceiveType());
            choiceRecordFieldVo.setExtra(choiceRecordExtraFieldVo);
            choiceRecordList.add(choiceRecordFieldVo);
        }
        field.setValueList(choiceRecordList);
        return field;
    }

    public void setValue(AppsSubmitFieldVo value) {
        // A null value keeps the current records but still redraws. A non-null value with an empty
        // list clears them.
        if (value != null) {
            recordList.clear();
            if (!ViewUtils.isEmptyList(value.getValueList())) {
                for (ComplexFieldVo complexFieldVo : value.getValueList()) {
                    if (complexFieldVo == null)
                        continue;
                    AppsInfoVo appsInfoVo = new AppsInfoVo();
                    appsInfoVo.setSubmitId(complexFieldVo.getId());
                    appsInfoVo.setAppsName(complexFieldVo.getName());

                    if (complexFieldVo.getExtra() != null) {
                        appsInfoVo.setSendTime(complexFieldVo.getExtra().getAppsSubmitTime());
                        UserInfoVo sender = new UserInfoVo();
                        sender.setRealName(complexFieldVo.getExtra().getAppsSubmitUserName());
                        appsInfoVo.setSender(sender);
                        appsInfoVo.setReceiveType(complexFieldVo.getExtra().getAppsReceiveType());
                    }
                    recordList.add(appsInfoVo);
                }
            }
        }
        refreshView();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code must match the one passed in openRecordList. Results with other codes are left
        // to the base class.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the list object with the one deserialized from the result, then
                // notifies the listener before redrawing.
                recordList = (List<AppsInfoVo>) data.getSerializableExtra("CHOICE_RECORD_RESULT");
                notifyChanged();
                refreshView();
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        WorkstationAppLauncher.setEditStyle(contentView, editable);
        // Editable mode shows a hint and marks required fields. Optional fields use INVISIBLE, so
        // the icon's space stays reserved.
        if (editable) {
            contentView.setHint(context.getString(R.string.workstation_choice_record_element_001));
            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // Read-only mode discards any selection made in this session and rebuilds recordList
            // from fieldVo's stored values, so the saved record is what gets shown.
            contentView.setHint("");
            requiredIcon.setVisibility(View.GONE);
            recordList.clear();
            if (!ViewUtils.isEmptyList(fieldVo.getValueList())) {
                for (ComplexFieldVo complexFieldVo : fieldVo.getValueList()) {
                    if (complexFieldVo == null)
                        continue;
                    AppsInfoVo appsInfoVo = new AppsInfoVo();
                    appsInfoVo.setSubmitId(complexFieldVo.getId());
                    appsInfoVo.setAppsName(complexFieldVo.getName());
                    if (complexFieldVo.getExtra() != null) {
                        appsInfoVo.setSendTime(complexFieldVo.getExtra().getAppsSubmitTime());
                        UserInfoVo sender = new UserInfoVo();
                        sender.setRealName(complexFieldVo.getExtra().getAppsSubmitUserName());
                        appsInfoVo.setSender(sender);
                        appsInfoVo.setReceiveType(complexFieldVo.getExtra().getAppsReceiveType());
                    }
                    recordList.add(appsInfoVo);
                }
            }
        }
        refreshView();
    }

    @Override
    public void setValid(boolean valid, String errorMessage) {
        // The base implementation ignores these arguments. Here they are kept for checkValid.
        this.valid = valid;
        this.errorMessage = errorMessage;
    }

    public boolean checkValid() {
        // When invalid, the stored message is shown as a toast and the caller gets false.
        if (!valid)
            ToastUtils.showToast(errorMessage);
        return valid;
    }

    private void openRecordList() {
        // Opening is blocked when invalid, and a tap does nothing in read-only mode. Otherwise the
        // listener hears of the click before the list screen starts with the current records.
        if (checkValid()) {
            if (editable) {
                notifyClicked();
                ChoiceRecordListActivity.startForResult(context, recordList, 1001);
            }
        }
    }

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    private void refreshView() {
        if (ViewUtils.isEmptyList(recordList)) {
            contentView.setText("");
        } else {
            // Only the first record is displayed. It is final so the check link's listener can
            // capture it.
            final AppsInfoVo info = recordList.get(0);
            contentView.setText(info.getAppsName());

            // With no sender, "--" fills the name placeholder instead.
            if (info.getSender() != null)
                userNameView.setText(context.getString(R.string.workstation_choice_record_element_002, info.getSender().getRealName()));
            else
                userNameView.setText(context.getString(R.string.workstation_choice_record_element_002, "--"));
            submitTimeView.setText(context.getString(R.string.workstation_choice_record_element_003, DateUtils.formatDateTime(info.getSendTime())));
            // The check link opens the detail screen for the displayed record's submit id.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkstationAppDetailActivity.start(context, info.getSubmitId());
                }
            });
        }
        // The sender and time rows appear only in read-only mode with a record. While editing they
        // are always hidden.
        if (editable) {
            userNameView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        } else {
            if (ViewUtils.isEmptyList(recordList)) {
                userNameView.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
            } else {
                userNameView.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
