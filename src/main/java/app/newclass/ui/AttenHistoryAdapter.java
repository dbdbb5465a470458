/*
 * Binds attendance history records to list rows, one record per row. Each row's holder is reused
 * from its tag, so child views are looked up only when the row is first inflated. A row shows the
 * sign name, class start time, sign time and a sign state label. When signing came after the end
 * time, it also shows how late it was.
 */
package app.newclass.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;

import app.util2.DateUtils;

import java.util.List;

public class AttenHistoryAdapter extends BaseAdapter {
    public Context               context;
    /**
     * Stored as given rather than copied, so the caller's changes show up after
     * notifyDataSetChanged.
     */
    public List<AttenHistoryVo> attenHistoryList;

    public AttenHistoryAdapter(Context context, List<AttenHistoryVo> attenHistoryList) {
        super();
        this.context = context;
        this.attenHistoryList = attenHistoryList;
    }

    @Override
    public int getCount() {
        return attenHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return attenHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AttenViewHolder holder;
        // A null convertView means a new row: it is inflated, its views are looked up once and
        // kept on the tag. Otherwise the holder from that first pass is read back.
        if (convertView == null) {
            holder = new AttenViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_attenhistory_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_tv_title);
            holder.classTimeView = (TextView) convertView.findViewById(R.id.item_tv_classtime);
            holder.attendTimeView = (TextView) convertView.findViewById(R.id.item_tv_attendanceTime);
            holder.attendTypeView = (TextView) convertView.findViewById(R.id.attend_type_tv);
            holder.lateMinuteView = (TextView) convertView.findViewById(R.id.attend_type_late_minite);

            convertView.setTag(holder);
        } else {
            holder = (AttenViewHolder) convertView.getTag();
        }

        // 数据
        AttenHistoryVo attenHistoryVo = attenHistoryList.get(position);

        holder.titleView.setText(attenHistoryVo.getSignDefineName());

        // The class time text is a resource prefix joined with the formatted start time.
        holder.classTimeView.setText(context.getString(R.string.atten_history_adapter_001) + DateUtils.formatDateTime(context, attenHistoryVo.getStartTime()));
        holder.attendTimeView.setText(DateUtils.formatDateTime(context, attenHistoryVo.getSignTime()));

        String signState = attenHistoryVo.getState();
        // Only state "1" maps to the first label, and any other non-empty value gets the second.
        // An empty or null state sets no label text here.
        if (!TextUtils.isEmpty(signState)) {
            if ("1".equals(signState)) {
                holder.attendTypeView.setText(context.getString(R.string.atten_history_adapter_002));
            } else {
                holder.attendTypeView.setText(context.getString(R.string.atten_history_adapter_003));
            }
        }

        // Lateness is measured from the end time, not the start. For example, a sign time 300000
        // ms after the end gives a positive span formatted as late. Zero or negative hides the
        // field, and the else branch resets visibility for recycled rows. The text is of seconds.
        long spaceTime = attenHistoryVo.getSignTime() - attenHistoryVo.getEndTime();
        if (spaceTime > 0) {
            holder.lateMinuteView.setText(context.getString(R.string.atten_history_adapter_004) + DateUtils.formatDuration(context, spaceTime / 1000));
            holder.lateMinuteView.setVisibility(View.VISIBLE);
        } else {
            holder.lateMinuteView.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Holds a row's child views so that rebinding skips findViewById.
     */
    public class AttenViewHolder {
        public TextView titleView;
        public TextView attendTimeView;
        public TextView attendTypeView;
        public TextView classTimeView;
        public TextView lateMinuteView;
    }

}
