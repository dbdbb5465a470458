package practice.result.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.bean.PracticeMissionItem;
import com.pingan.base.module.http.api.practicepartner.PracticeMissionListApi;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.zhiniao.ui.XPageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mission list page of the (deprecated) mission screen: loads the practice missions page by
 * page into listView, and shows noDataView when there are none.
 */
public class PracticeMissionListController {

    public static final int PAGE_SIZE = 15;

    public final Context context;
    public View rootView;
    public XPageListView listView;
    public TextView noDataView;
    public MissionListAdapter adapter;
    /** The mission tab shown (only tab 0, the missions in progress, exists). */
    public int missionTab = 0;
    /** The page last loaded, from 1. */
    public int current = 1;
    public final List<PracticeMissionItem.Exercise> missions = new ArrayList<>();

    public PracticeMissionListController(Context context) {
        this.context = context;
    }

    public class MissionListAdapter extends BaseAdapter {

        public final LayoutInflater inflater;

        public MissionListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return missions.size();
        }

        @Override
        public Object getItem(int position) {
            return missions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.zn_item_practice_mission, parent, false);
            }
            PracticeMissionItem.Exercise exercise = missions.get(position);
            ((TextView) convertView.findViewById(R.id.mission_title)).setText(exercise.exerciseName);
            ZnSDKImageLoader.getInstance().load((ImageView) convertView.findViewById(R.id.mission_cover),
                    new LoaderOptions.Builder(exercise.coverPath).addDefResId(R.drawable.ic_practice_card_bg).build());
            return convertView;
        }
    }

    /** Loads the first page of the given tab. */
    public void loadMission(int tab) {
        missionTab = tab;
        refresh(1);
    }

    /** Loads one page; page 1 replaces the list, later pages are appended. */
    public void refresh(final int page) {
        ZNApiExecutor.execute(new PracticeMissionListApi(page, PAGE_SIZE).build(), new ZNApiSubscriber<GenericResp<PracticeMissionItem>>() {
            @Override
            public void onNext(GenericResp<PracticeMissionItem> resp) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if (!resp.isSuccess()) {
                    return;
                }
                current = page;
                if (page == 1) {
                    missions.clear();
                }
                List<PracticeMissionItem.Exercise> list = resp.getBody() != null ? resp.getBody().list : null;
                if (list != null) {
                    missions.addAll(list);
                }
                listView.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
                noDataView.setVisibility(missions.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                listView.stopRefresh();
                listView.stopLoadMore();
                noDataView.setVisibility(missions.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, context);
    }
}
