package app.core.common.module.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog2.BaseDialog;

/**
 * 主播选择要开播的直播：列出直播名称和开始时间，点选一项后回调并关闭
 */
public class LiveChooserDialog extends BaseDialog<LiveChooserDialog> {

    public interface OnLiveChosenListener {
        void onLiveChosen(LiveDetailVo choice, int position);
    }

    public final List<LiveDetailVo> lives;
    public OnLiveChosenListener onLiveChosenListener;

    public LiveChooserDialog(Context context, List<LiveDetailVo> lives) {
        super(context);
        this.lives = lives;
    }

    public LiveChooserDialog setOnLiveChosenListener(OnLiveChosenListener listener) {
        this.onLiveChosenListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_chooser_dialog);
        ListView listView = findTypedView(R.id.mLvLiveChooser);
        List<String> rows = new ArrayList<>();
        for (LiveDetailVo live : lives) {
            rows.add(context.getString(R.string.live_chooser_dialog_002, live.getName(),
                    new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm")));
        }
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.live_chooser_dialog_item, R.id.mTvLiveChooserItem, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onLiveChosenListener != null) {
                    onLiveChosenListener.onLiveChosen(lives.get(position), position);
                }
            }
        });
    }
}
