/*
 * Shows a read-only title and descriptive text taken from the field's default value. It always
 * counts as filled, submits just the field id, ignores setValue, and does nothing with editability
 * beyond the base flag.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

public class TextDescElement extends FieldElement {
    private View rootView;
    private TextView titleView;
    private TextView descView;

    public TextDescElement(Context context, long id, AppsFieldVo fieldVo) {
        super(context, id, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_desc_text_element, null);
        titleView = rootView.findViewById(R.id.mTvTitle);
        descView = rootView.findViewById(R.id.mTvDesc);

        titleView.setText(fieldVo.getTitle());
        // An empty or null default value shows blank text.
        if (TextUtils.isEmpty(fieldVo.getDefaultVal()))
            descView.setText("");
        else
            descView.setText(fieldVo.getDefaultVal());
    }

    @Override
    public boolean hasValue() {
        // Always true because there is nothing for the user to fill in.
        return true;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo field = new AppsSubmitFieldVo();
        // No value is attached, and only the id identifies the field in the submission.
        field.setId(fieldVo.getId());
        return field;
    }

    public void setValue(AppsSubmitFieldVo value) {
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
    }
}
