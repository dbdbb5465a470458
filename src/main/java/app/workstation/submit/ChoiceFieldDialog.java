package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.dialog2.BaseDialog;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the options of a choice field. The dialog works on a copy of the field, so cancelling
 * leaves the caller's field as it was; confirming hands the copy back with its new selection. A
 * check-box field takes any number of options, a radio or grade field exactly one.
 */
public class ChoiceFieldDialog extends BaseDialog<ChoiceFieldDialog> {
    private final AppsFieldVo fieldVo;
    private final OnFieldSelectedListener listener;
    private final boolean multiple;
    private final boolean showScore;

    public ChoiceFieldDialog(Context context, AppsFieldVo fieldVo, OnFieldSelectedListener listener) {
        super(context);
        this.fieldVo = JsonUtils.parseObject(JsonUtils.toJson(fieldVo), AppsFieldVo.class);
        this.listener = listener;
        this.multiple = AppsFieldVo.ELEMENT_TYPE_MULTIPLE_CHOICE.equals(fieldVo.getFieldType());
        this.showScore = AppsFieldVo.ELEMENT_TYPE_GRADE_RADIO.equals(fieldVo.getFieldType());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstation_choice_field_dialog);
        ViewUtils.applyWindowStyle(this, getWindow());

        TextView titleView = findTypedView(R.id.mTvTitle);
        ListView listView = findTypedView(R.id.mListView);
        TextView cancelView = findTypedView(R.id.mTvCancel);
        TextView sureView = findTypedView(R.id.mTvSure);

        titleView.setText(fieldVo.getTitle());
        List<FieldItemVo> items = fieldVo.getFieldItemList() == null ? new ArrayList<FieldItemVo>() : fieldVo.getFieldItemList();
        final ItemAdapter adapter = new ItemAdapter(context, items);
        listView.setAdapter(adapter);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFieldSelected(fieldVo);
                }
                dismiss();
            }
        });
    }

    private void toggle(List<FieldItemVo> items, FieldItemVo item) {
        if (multiple) {
            item.setSelected(item.getSelected() == 1 ? 0 : 1);
        } else {
            for (FieldItemVo other : items) {
                other.setSelected(0);
            }
            item.setSelected(1);
        }
    }

    private class ItemAdapter extends ViewHolderListAdapter<FieldItemVo> {
        ItemAdapter(Context context, List<FieldItemVo> items) {
            super(context, items, R.layout.workstation_choice_field_item);
        }

        @Override
        public void bindView(ViewHolder holder, final FieldItemVo item, int position) {
            TextView titleView = holder.findView(R.id.mTvTitle);
            ImageView checkView = holder.findView(R.id.mIvCheck);
            String title = item.getItemTitle();
            if (showScore) {
                title += context.getString(R.string.grade_radio_element_view_holder_002, ViewUtils.formatScore(item.getScore()));
            }
            titleView.setText(title);
            checkView.setSelected(item.getSelected() == 1);
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(items, item);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnFieldSelectedListener {
        void onFieldSelected(AppsFieldVo fieldVo);
    }
}
