/*
 * Shows a choice field whose options are picked in a ChoiceFieldDialog. The current selection is
 * held as a selected flag on each option in the field's item list. The field's value list holds
 * the ids chosen in the record. The constructor, setEditable(false) and fillFromSubmit copy those
 * ids onto the flags, and toSubmitField turns the flagged options back into ids. openSelector
 * swaps in the whole field object the dialog returns, and refreshDisplay lists the titles of the
 * flagged options, one per line.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;

import app.ui.dialog2.ConfirmDialog;
import app.util2.ViewUtils;
import app.workstation.submit.ChoiceFieldDialog;
import app.workstation.WorkstationAppLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择
 * 
 */
public class ChoiceElement extends FieldElement {

	public ChoiceElement(Context context, long recordId, AppsFieldVo fieldVo) {
		super(context, recordId, fieldVo);
		itemView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_election_element, null);
		requiredIcon = itemView.findViewById(R.id.mTvRequired);
		titleView = itemView.findViewById(R.id.mTvTitle);
		contentView = itemView.findViewById(R.id.mTvContent);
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
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSelector();
			}
		});
		// Every flag is reset before matching, so an option ends up flagged only if its id is in
		// the value list. With an empty value list the flags are left as they were loaded.
		if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
			// fieldVo.getValueList()为选中的数据(复杂类型)
			List<FieldItemVo> fieldItemVoList = fieldVo.getFieldItemList();
			for (FieldItemVo fieldItemVo : fieldItemVoList) {
				fieldItemVo.setSelected(0);
				for (ComplexFieldVo choice : fieldVo.getValueList()) {
					if (fieldItemVo.getId() == choice.getId()) {
						fieldItemVo.setSelected(1);
						break;
					}
				}
			}
		}

		refreshDisplay();
	}

	public ColorTextView contentView;
	public TextView titleView;
	public View itemView;
	public ImageView requiredIcon;

	@Override
	public boolean hasValue() {
		boolean hasSelected = false;
		// Inside the loop, fieldVo names the option and hides the field; after the loop it means
		// the field again.
		for (FieldItemVo fieldVo : fieldVo.getFieldItemList()) {
			if (fieldVo.getSelected() == 1) {
				hasSelected = true;
				break;
			}
		}

		// Optional fields always pass; a required one needs at least one flagged option.
		if (fieldVo.getIsRequired() != 1 || hasSelected) {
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
		// Only flagged options are sent, as bare ids in option-list order; with none flagged an
		// empty list is sent.
		for (FieldItemVo v : fieldVo.getFieldItemList()) {
			if (v.getSelected() == 1) {
				ComplexFieldVo complexFieldVo = new ComplexFieldVo();
				complexFieldVo.setId(v.getId());
				complexFieldVoList.add(complexFieldVo);
			}
		}
		filedVo.setValueList(complexFieldVoList);
		return filedVo;
	}

	@Override
	public View getView() {
		return itemView;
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
			// Leaving edit mode drops choices made while editing: flags are rebuilt from the
			// stored value list, or all cleared when it is empty. Only this branch redraws, so
			// entering edit mode keeps the current text.
			contentView.setHint("");
			requiredIcon.setVisibility(View.GONE);
			if (!ViewUtils.isEmpty(fieldVo.getValueList())) {
				List<FieldItemVo> fieldItemVoList = fieldVo.getFieldItemList();
				for (FieldItemVo fieldItemVo : fieldItemVoList) {
					fieldItemVo.setSelected(0);
					for (ComplexFieldVo choice : fieldVo.getValueList()) {
						if (fieldItemVo.getId() == choice.getId()) {
							fieldItemVo.setSelected(1);
							break;
						}
					}
				}
			} else {
				for (FieldItemVo fieldItemVo : fieldVo.getFieldItemList()) {
					fieldItemVo.setSelected(0);
				}
			}
			refreshDisplay();
		}
	}

	/**
	 * 打开选项选择框
	 */
	public final void openSelector() {
		if (!editable) {
			return;
		}

		notifyClicked();
		ChoiceFieldDialog dialog = new ChoiceFieldDialog(context, fieldVo, new ChoiceFieldDialog.OnFieldSelectedListener() {
			@Override
			public void onFieldSelected(AppsFieldVo newFieldVo) {
				if (newFieldVo != null) {
					// The dialog's result replaces the whole field object, not just its flags; a
					// null result is ignored.
					fieldVo = newFieldVo;
					notifyChanged();
					refreshDisplay();
				}
			}
		});
		dialog.show();
	}

	public void fillFromSubmit(AppsSubmitFieldVo submitField) {
		if (submitField != null) {
			// A null submitField keeps the flags; an empty value list clears every flag.
			if (ViewUtils.isEmpty(submitField.getValueList())) {
				for (FieldItemVo fieldItemVo : fieldVo.getFieldItemList()) {
					fieldItemVo.setSelected(0);
				}
			} else {
				// submitField.getValueList()为选中的数据(复杂类型)
				List<FieldItemVo> fieldItemVoList = fieldVo.getFieldItemList();
				for (FieldItemVo fieldItemVo : fieldItemVoList) {
					fieldItemVo.setSelected(0);
					for (ComplexFieldVo choice : submitField.getValueList()) {
						if (choice.getId() == fieldItemVo.getId()) {
							fieldItemVo.setSelected(1);
							break;
						}
					}
				}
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
		String info = "";
		if (fieldVo.getFieldItemList() != null) {
			// Only flagged options get numbers, counting from 1, so i ends one past the number of
			// picks.
			int i = 1;
			for (int j = 0; j < fieldVo.getFieldItemList().size(); j++) {
				FieldItemVo vo = fieldVo.getFieldItemList().get(j);
				if (vo.getSelected() == 1) {
					info += i + "." + vo.getItemTitle() + "\n";
					i++;
				}
			}
			// 只选中一项时去掉序号
			if(info.length()>0){
			  // The trailing newline is always dropped. With picks A and B, "1.A\n2.B\n" becomes
			  // "1.A\n2.B". With one pick, i is 2, so "1.A\n" also loses its two-character prefix
			  // "1." and becomes "A".
			  if(i==2){
                  info = info.substring(2,info.length()-1);
              }else {
                  info = info.substring(0, info.length() - 1);
              }
            }
		}
		contentView.setText(info);
	}
}
