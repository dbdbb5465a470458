/*
 * Shows a read-only number that is worked out from other fields in the form. computeExpr looks up
 * each operand id of the field's expression in the element list it is given. It adds up the values
 * of NumberHolder and GradeRadioHolder elements, stores the sum or the average back into the
 * expression, and then calls refreshDisplay. refreshDisplay prints the stored result with at most
 * two decimals, or a styled message from string resources once the result reaches 10^9. It shows
 * nothing until at least one operand is filled. hasValue and toSubmitField read that stored result
 * and the shown text, so computeExpr has to run after operands change for both to be current.
 */
package app.workstation.element;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldExprVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog2.ConfirmDialog;
import app.util2.ViewUtils;
import app.workstation.WorkstationAppLauncher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 系统自动计算处理
 */
public class AutoComputeElement extends FieldElement {

	public AutoComputeElement(Context context, long recordId, AppsFieldVo fieldVo) {
		super(context, recordId, fieldVo);

		// Field initializers have already run after the super call, so decimalFormat exists here;
		// HALF_UP replaces DecimalFormat's default HALF_EVEN rounding for the two-decimal display.
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		itemView = LayoutInflater.from(context).inflate(R.layout.workstation_auto_compute_element, null);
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
		// Until computeExpr runs, the field shows the value it was loaded with; an empty value
		// clears the text.
		if (!TextUtils.isEmpty(fieldVo.getValue())) {
			contentView.setText(fieldVo.getValue());
		} else {
			contentView.setText("");
		}
	}

	public ColorTextView contentView;
	public TextView titleView;
	public View itemView;
	public DecimalFormat decimalFormat = new DecimalFormat("0.##");
	public ImageView requiredIcon;
	public boolean hasFilledOperand = false; // 有已填写的运算项时显示计算结果

	@Override
	public boolean hasValue() {
		// The field counts as filled unless the computed result reaches 10^9, the same limit
		// refreshDisplay uses to show the overflow message instead of a number; a null expr counts
		// as filled.
		boolean hasInValidNum = fieldVo.getExpr() != null && fieldVo.getExpr().getComputeResult()  >= Math.pow(10, 9);
		return !hasInValidNum;
	}

	@Override
	public AppsSubmitFieldVo toSubmitField() {
		AppsSubmitFieldVo filedVo = new AppsSubmitFieldVo();
		filedVo.setId(fieldVo.getId());
		// Submits the trimmed text that refreshDisplay last put on screen rather than the numeric
		// result, so the submitted value follows the display.
		filedVo.setValue(contentView.getText().toString().trim());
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

		// INVISIBLE keeps the icon's space so titles stay aligned while editing; GONE removes it
		// in read-only mode.
		if (editable) {
			// 编辑状态下，显示必填项
			if (fieldVo.getIsRequired() == 1) {
				requiredIcon.setVisibility(View.VISIBLE);
			} else {
				requiredIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			requiredIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 运算公式
	 */
	public void computeExpr(List<FieldElement> elementList) {
		AppsFieldExprVo expr = fieldVo.getExpr();
		// This local shadows the field and is copied to it only after every operand is scanned, so
		// refreshDisplay sees the final answer.
		boolean hasFilledOperand = false;
		if (expr != null && !ViewUtils.isEmpty(expr.getOperandList())) {
			double sumScore = 0;
			// For each operand id, the inner loop stops at the first element of a handled type
			// with that id. An empty input still adds its value to the sum but breaks without
			// marking the field filled. A matching element of any other type is skipped, and the
			// search goes on to later elements.
			for (long operandId : expr.getOperandList()) {
				for (FieldElement fieldElement : elementList) {
					if (fieldElement.getId() == operandId) {
						if (fieldElement instanceof NumberHolder) {
							NumberHolder numberHolder = (NumberHolder) fieldElement;
							sumScore = addPrecise(sumScore, numberHolder.getNumberValue());
							if (numberHolder.isInputEmpty()) {
								break;
							}
						} else if (fieldElement instanceof GradeRadioHolder) {
							GradeRadioHolder gradeRadioHolder = (GradeRadioHolder) fieldElement;
							sumScore = addPrecise(sumScore, gradeRadioHolder.getTotalScore());
							if (gradeRadioHolder.isNothingSelected()) {
								break;
							}
						} else {
							continue;
						}

						hasFilledOperand = true;
						break;
					}
				}
			}

			// The average divides by every operand in the list, filled or not, rounded HALF_UP to
			// two places: a sum of 10 over 3 operands gives 3.33. Compute types other than 1 and 2
			// leave the previous result untouched.
			if (expr.getComputeType() == 2) {// 平均值
				expr.setComputeResult(dividePrecise(sumScore, expr.getOperandList().size(), 2));
			} else if (expr.getComputeType() == 1) {// 总和
				expr.setComputeResult(sumScore);
			}
		}

		this.hasFilledOperand = hasFilledOperand;
		refreshDisplay();
	}

	/**
	 * Adding through decimal strings avoids binary drift: 0.1 + 0.2 gives 0.3 here, where plain
	 * double addition gives 0.30000000000000004.
	 */
	public final double addPrecise(double num1, double num2) {
		BigDecimal b1 = new BigDecimal(Double.toString(num1));
		BigDecimal b2 = new BigDecimal(Double.toString(num2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * computeExpr calls this only with a non-empty operand list, so the divisor is at least 1; a
	 * negative scale is rejected before any division.
	 */
	public final double dividePrecise(double num1, double num2, int dp) {
		if (dp < 0)
			throw new IllegalArgumentException("error");
		BigDecimal b1 = new BigDecimal(Double.toString(num1));
		BigDecimal b2 = new BigDecimal(Double.toString(num2));
		return b1.divide(b2, dp, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public AppsFieldExprVo getExpr() {
		return this.fieldVo.getExpr();
	}

	public void fillFromSubmit(AppsSubmitFieldVo submitField) {
		// A null submitField leaves the current text unchanged; an empty value clears it.
		if (submitField != null) {
			if (TextUtils.isEmpty(submitField.getValue())) {
				contentView.setText("");
			} else {
				contentView.setText(submitField.getValue());
			}
		}
	}

	public void showTips() {
		new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
	}

	/**
	 * 刷新显示
	 */
	public final void refreshDisplay() {
		// Nothing is shown until at least one operand is filled, even if a result is already
		// stored.
		if (hasFilledOperand && fieldVo.getExpr() != null
				&& !ViewUtils.isEmpty(fieldVo.getExpr().getOperandList())) {
			// Results of 10^9 and above show the two-part message instead of a number; below that,
			// 12.5 shows as "12.5" and 7.0 as "7".
			if (fieldVo.getExpr().getComputeResult()  >= Math.pow(10, 9)) {
				String info = "<span style='color:#fb4e4e;'>" + context.getString(R.string.auto_compute_element_view_holder_002) + "</span>" + "<span style='color:#999999;'>" + context.getString(R.string.auto_compute_element_view_holder_003) + "</span>";
				contentView.setText(Html.fromHtml(info));
			} else {
				contentView.setText(decimalFormat.format(fieldVo.getExpr().getComputeResult()));
			}
		} else {
			contentView.setText("");
		}
	}
}
