/*
 * Lets the user pick a class on a separate list screen and shows the pick as a form field. The
 * selection lives in selectedClasses. The list is built from the field's stored values in the
 * constructor and again when editing ends, from a submitted record in fillFromSubmit, and from the
 * picker's result in onActivityResult. openClassPicker launches the picker with request code 1001
 * only when the field is valid and editable, and a RESULT_OK reply under that code replaces the
 * list. Only the first class in the list is displayed and submitted. Outside edit mode,
 * refreshDisplay also shows its member count, its time range and a link to its statistics screen.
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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ChoiceClassListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldExtraVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;
import app.ui.dialog2.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级
 * 
 */
public class ChoiceClassElement extends FieldElement {

	public ChoiceClassElement(Context context, long recordId, AppsFieldVo fieldVo) {
		super(context, recordId, fieldVo);
		itemView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_class_element, null);
		requiredIcon = itemView.findViewById(R.id.mTvRequired);
		titleView = itemView.findViewById(R.id.mTvTitle);
		contentView = itemView.findViewById(R.id.mTvContent);
		userNumView = itemView.findViewById(R.id.mTvClassUserNum);
		timeView = itemView.findViewById(R.id.mTvClassTime);
		statisticsView = itemView.findViewById(R.id.mTvStatistics);
		if (fieldVo.getIsRequired() == 1) {
			requiredIcon.setVisibility(View.VISIBLE);
		}
		titleView.setText(fieldVo.getTitle());
		if (!TextUtils.isEmpty(fieldVo.getTips())) {
			appendTipIcon(titleView, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showTips();
				}
			});
		}
		// Tapping the class name opens the picker; openClassPicker itself refuses when the field
		// is invalid or not editable.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openClassPicker();
			}
		});
		// Each stored value becomes a ClassDefineAllVo and null entries are skipped. An entry
		// without extra data leaves the count and times unassigned. setEditable and fillFromSubmit
		// repeat the same conversion.
		if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
			selectedClasses.clear();
			for (ComplexFieldVo complexFieldVo : fieldVo.getValueList()) {
				if (complexFieldVo != null) {
					ClassDefineAllVo classDefineAllVo = new ClassDefineAllVo();
					classDefineAllVo.setClassId(complexFieldVo.getId());
					classDefineAllVo.setClassName(complexFieldVo.getName());
					if (complexFieldVo.getExtra() != null) {
						classDefineAllVo.setJoinUserCount(complexFieldVo.getExtra().getClassUserCount());
						classDefineAllVo.setBeginTime(complexFieldVo.getExtra().getClassStartTime());
						classDefineAllVo.setEndTime(complexFieldVo.getExtra().getClassEndTime());
					}
					selectedClasses.add(classDefineAllVo);
				}
			}
		}

		refreshDisplay();
	}

	public ColorTextView contentView;
	public TextView titleView;
	public TextView userNumView;
	public TextView timeView;
	public TextView statisticsView;
	public View itemView;
	public ImageView requiredIcon;
	public List<ClassDefineAllVo> selectedClasses = new ArrayList<>();

	@Override
	public boolean hasValue() {
		// Optional fields always pass; a required field passes only with at least one selected
		// class.
		if (fieldVo.getIsRequired() != 1 || !ViewUtils.isEmpty(selectedClasses)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public AppsSubmitFieldVo toSubmitField() {
		AppsSubmitFieldVo filedVo = new AppsSubmitFieldVo();
		filedVo.setId(fieldVo.getId());
		List<ComplexFieldVo> complexFieldVoList = new ArrayList<>();
		// Only the first selected class is sent, with its count and times copied into an extra
		// object; with no selection an empty list is sent rather than null.
		if (!ViewUtils.isEmpty(selectedClasses)) {
				ClassDefineAllVo classDefineallVo = selectedClasses.get(0);
				ComplexFieldVo complexFieldVo = new ComplexFieldVo();
				complexFieldVo.setId(classDefineallVo.getClassId());
				complexFieldVo.setName(classDefineallVo.getClassName());
				ComplexFieldExtraVo complexFieldExtraVo = new ComplexFieldExtraVo();
				complexFieldExtraVo.setClassUserCount(classDefineallVo.getJoinUserCount());
				complexFieldExtraVo.setClassStartTime(classDefineallVo.getBeginTime());
				complexFieldExtraVo.setClassEndTime(classDefineallVo.getEndTime());
				complexFieldVo.setExtra(complexFieldExtraVo);
				complexFieldVoList.add(complexFieldVo);
		}
		filedVo.setValueList(complexFieldVoList);
		return filedVo;
	}

	@Override
	public View getView() {
		return itemView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Matches the request code 1001 that openClassPicker launches with.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				// The picker's result replaces the whole list, so classes it leaves out are
				// dropped. A missing extra becomes an empty list, so the later clear() calls in
				// setEditable and fillFromSubmit act on a real list.
				selectedClasses = (List<ClassDefineAllVo>) data.getSerializableExtra("CHOICE_CLASS_RESULT");
				if (selectedClasses == null) {
					selectedClasses = new ArrayList<ClassDefineAllVo>();
				}
				// The change is reported first and the view is redrawn after, both only for a
				// successful pick.
				notifyChanged();
				refreshDisplay();
			}
		}
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		WorkstationAppLauncher.setViewEnabledWithPadding(contentView, editable);
		if (editable) {
			// 编辑状态下，显示必填项
			contentView.setHint(context.getString(R.string.choice_element_view_holder_001));
			if (fieldVo.getIsRequired() == 1) {
				requiredIcon.setVisibility(View.VISIBLE);
			} else {
				requiredIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			contentView.setHint("");
			requiredIcon.setVisibility(View.GONE);
			// Leaving edit mode discards any pick made while editing and rebuilds the list from
			// the field's stored values, so the read-only view shows what the record holds.
			selectedClasses.clear();
			if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
				for (ComplexFieldVo complexFieldVo : fieldVo.getValueList()) {
					if (complexFieldVo != null) {
						ClassDefineAllVo classDefineAllVo = new ClassDefineAllVo();
						classDefineAllVo.setClassId(complexFieldVo.getId());
						classDefineAllVo.setClassName(complexFieldVo.getName());
						if (complexFieldVo.getExtra() != null) {
							classDefineAllVo.setJoinUserCount(complexFieldVo.getExtra().getClassUserCount());
							classDefineAllVo.setBeginTime(complexFieldVo.getExtra().getClassStartTime());
							classDefineAllVo.setEndTime(complexFieldVo.getExtra().getClassEndTime());
						}
						selectedClasses.add(classDefineAllVo);
					}
				}
			}
		}

		refreshDisplay();
	}

	@Override
	public void setValid(boolean valid, String errorMessage) {
		// Only stores the state and redraws nothing; checkPermission shows the message later, when
		// the user taps the field.
		this.valid = valid;
		this.errorMessage = errorMessage;
	}

	public boolean checkPermission() {
		if (!valid) {
			ToastUtils.showToast(errorMessage);
		}
		return valid;
	}

	/**
	 * 打开选择班级页面
	 */
	public final void openClassPicker() {
		// checkPermission is evaluated first, so an invalid field shows its toast even when the
		// field is not editable.
		if (!checkPermission() || !editable) {
			return;
		}

		notifyClicked();
		// The picker is asked to offer only unused classes when the field's extra setting equals
		// 1; a missing extra object passes false.
		boolean isOnlyToChoiceNotUsedClass = false;
		if (fieldVo.getExtraVo() != null) {
			isOnlyToChoiceNotUsedClass = fieldVo.getExtraVo().getIsOnlyShowNotUsedClass() == 1;
		}
		// The current selection, the source tag "APPS" and request code 1001 are passed;
		// onActivityResult handles replies under that code.
		ChoiceClassListActivity.launch(context, selectedClasses, "APPS", isOnlyToChoiceNotUsedClass, 1001);
	}

	public void fillFromSubmit(AppsSubmitFieldVo submitField) {
		// A null submitField keeps the current selection; a submitted record with no values clears
		// it. Both paths still redraw.
		if (submitField != null) {
			if (!ViewUtils.isEmpty(submitField.getValueList())) {
				selectedClasses.clear();
				for (ComplexFieldVo complexFieldVo : submitField.getValueList()) {
					if (complexFieldVo != null) {
						ClassDefineAllVo classDefineAllVo = new ClassDefineAllVo();
						classDefineAllVo.setClassId(complexFieldVo.getId());
						classDefineAllVo.setClassName(complexFieldVo.getName());
						if (complexFieldVo.getExtra() != null) {
							classDefineAllVo.setJoinUserCount(complexFieldVo.getExtra().getClassUserCount());
							classDefineAllVo.setBeginTime(complexFieldVo.getExtra().getClassStartTime());
							classDefineAllVo.setEndTime(complexFieldVo.getExtra().getClassEndTime());
						}
						selectedClasses.add(classDefineAllVo);
					}
				}
			} else {
				selectedClasses.clear();
			}
		}

		refreshDisplay();
	}

	public void showTips() {
		new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
	}

	/**
	 * 刷新显示
	 */
	public final void refreshDisplay() {
		ClassDefineAllVo classDefineAllVo = null;
		// With no selection only the name is cleared; the count and time views may keep older
		// text, but they are hidden below in both modes.
		if (ViewUtils.isEmpty(selectedClasses)) {
			contentView.setText("");
		} else {
			classDefineAllVo = selectedClasses.get(0);
			contentView.setText(classDefineAllVo.getClassName());
			userNumView.setText(context.getString(R.string.workstation_choice_class_element_001, classDefineAllVo.getJoinUserCount()));
			// Both times pass through DateUtils.formatTime before going into the format resource.
			timeView.setText(context.getString(R.string.workstation_choice_class_element_002, DateUtils.formatTime(context, classDefineAllVo.getBeginTime()), DateUtils.formatTime(context, classDefineAllVo.getEndTime())));
			// The listener captures this class, so the statistics link opens the class shown at
			// the most recent redraw.
			final ClassDefineAllVo finalClassDefineAllVo = classDefineAllVo;
			statisticsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClassStatisticalActivity.launch(context, finalClassDefineAllVo.getClassId());
				}
			});
		}
		// Details appear only in read-only mode with a selection; in edit mode only the class name
		// is visible.
		if (editable) {
			userNumView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			statisticsView.setVisibility(View.GONE);
		} else {
			if (ViewUtils.isEmpty(selectedClasses)) {
				userNumView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				statisticsView.setVisibility(View.GONE);
			} else {
				userNumView.setVisibility(View.VISIBLE);
				timeView.setVisibility(View.VISIBLE);
				statisticsView.setVisibility(View.VISIBLE);
			}
		}
	}
}
