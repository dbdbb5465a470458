/*
 * Shows a read-only titled picture whose source is the field's default value, and opens it full
 * screen with download allowed when tapped. It always counts as having a value, submits only the
 * field id, ignores setValue, and does nothing with editability beyond the base flag.
 */
package app.workstation.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util2.ImageLoader;

public class PictureDescElement extends FieldElement {
    private View rootView;
    private TextView titleView;
    private ImageView picView;

    public PictureDescElement(Context context, long id, final AppsFieldVo fieldVo) {
        super(context, id, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_desc_pic_element, null);
        titleView = rootView.findViewById(R.id.mTvTitle);
        picView = rootView.findViewById(R.id.mIvPic);

        titleView.setText(fieldVo.getTitle());
        // The default value serves as the image path both here and in the viewer.
        ImageLoader.loadImage(picView, fieldVo.getDefaultVal());

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureViewerActivity.start(PictureDescElement.this.context, new PictureViewerActivity.PictureViewerConfig()
                        .setImagePath(fieldVo.getDefaultVal())
                        .setDownloadEnabled(true)
                );
            }
        });
    }

    @Override
    public boolean hasValue() {
        // The element is display-only, so it never blocks a required-field check.
        return true;
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        // Only the id is sent, because the element takes no user input.
        AppsSubmitFieldVo field = new AppsSubmitFieldVo();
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
