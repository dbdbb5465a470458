/*
 * Shows the ranking list for one practice mission. start pushes the fragment with its mission, and
 * onCreateView builds a list whose header holds the top three entries and the user's own rank.
 * loadRank then pages results from PracticeRankApi into that header and the adapter. The page,
 * totalCount and loading fields carry state between requests, so only one load runs at a time and
 * each next page follows the last success. Like taps go through onLikeClick, which changes local
 * like state only after the server reports success, while row taps open a user detail screen whose
 * result may close the host activity.
 */
package app.practice.listener;

import practice.ui.StudyRecordRequests;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.PracticeLikeApi;
import com.pingan.base.module.http.api.practicepartner.PracticeRankApi;
import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.activity.adapter.PracticeRankListAdapter;
import com.pingan.course.widget.EmptyLayout;
import com.pingan.course.widget.ListViewContent;
import com.pingan.zhiniao.ui.XListView;

import app.base.fragment.TitleBarFragment;
import app.params.Defaults;
import app.params.MessageParams;
import app.ui.ScrollBackTask;
import app.ui.ViewHolder;
import app.util.ViewUtils;
import practice.ui.PracticeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(group = "智能陪练", name = "智能陪练 排行", path = "/practice_partner/PracticeRank")
public class PracticeRankFragment extends TitleBarFragment implements View.OnClickListener, PracticeRankListAdapter.OnRankItemListener, ListViewContent.OnListViewLoadingListener {
    /**
     * Must be set before the fragment's views load; start assigns it, and onClick, loadRank and
     * openUserDetail read it without a null check.
     */
    public PracticeItem mission;
    public PracticeRankListAdapter adapter;
    public View tipsLayout;
    public TextView tipsText;
    public ListViewContent listContent;
    public View headView;
    /**
     * Last page loaded successfully: a reset load sets it to 1 and each appended load adds one, so
     * a failed request leaves it unchanged and the same page is asked for again.
     */
    public int page;
    /**
     * Keeps the last positive total from the server; a response with zero or no total leaves the
     * earlier value in place.
     */
    public int totalCount;
    /**
     * Set by loadRank and cleared in both of its callbacks, so a second call made while a request
     * is in flight is dropped.
     */
    private boolean loading;

    /**
     * The from title and mission are set before the push, so the fragment already has its mission
     * when its views are created.
     */
    public static void start(BaseActivity context, PracticeItem mission, String pageTitle) {
        PracticeRankFragment fragment = new PracticeRankFragment();
        fragment.setFrom(pageTitle);
        fragment.mission = mission;
        context.PushFragmentToDetails(fragment);

        HashMap<Object, Object> params = new HashMap<>();
        params.put(context.getString(R.string.key_mission_id), mission.title);
        params.put(context.getString(R.string.key_mission_name), mission.imageUrl);
        String stringData = context.getString(R.string.practice_point);
        String string = context.getString(R.string.practice_goto_rank);
        int defaultValue = Defaults.DEFAULT_VALUE;

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.rank_list_tips_go) {
            // Enabled missions open RobotCardActivity with the mission title as "id"; selected but
            // not open missions close the host activity; all others go to
            // StudyRecordRequests.loadQuestionVoice with the title, id, sortOrder, open flag and
            // an empty last argument.
            if (mission.isEnabled) {
                Intent intent = new Intent(getContext(), RobotCardActivity.class);
                intent.putExtra("id", mission.title);
                // CLEAR_TOP brings back an existing RobotCardActivity in the task by removing the
                // activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (mission.isSelected && !mission.isOpen) {
                getActivity().finish();
            } else {
                StudyRecordRequests.loadQuestionVoice(getBaseActivity(), mission.title, mission.id,
                        mission.sortOrder, mission.isOpen, "");
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zn_fragment_practice_rank, container, false);
        view.findViewById(R.id.title_back).setOnClickListener(this);
        tipsLayout = view.findViewById(R.id.rank_list_tips);
        view.findViewById(R.id.rank_list_tips_go).setOnClickListener(this);
        tipsText = (TextView) view.findViewById(R.id.rank_list_tips_text);
        listContent = (ListViewContent) view.findViewById(R.id.list_content);
        listContent.setOnListViewLoadingListener(this);

        // Inflated with no parent and kept INVISIBLE until the first reset load fills the podium,
        // so the header takes its space but shows nothing stale.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.zn_fragment_rank_list_head, null);
        headView.setVisibility(View.INVISIBLE);
        // The header is added before setAdapter, because on older platform versions ListView
        // accepts header views only before an adapter is set.
        listContent.getListView().addHeaderView(headView);

        adapter = new PracticeRankListAdapter(getActivity());
        adapter.setOnRankItemListener(this);
        listContent.setAdapter(adapter);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // onResume can run before onCreateView has made the adapter; in that case there is nothing
        // to refresh.
        if (adapter == null) return;
        // An empty list hides the empty layout and posts a ScrollBackTask to the list view; a list
        // that already has rows reloads from page 1 through loadRank(true).
        if (adapter.getCount() == 0) {
            // hide the empty view and let the list refresh itself
            LinearLayout emptyLayout = listContent.emptyLayout;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            XListView listView = listContent.listView;
            listView.post(new ScrollBackTask(listView));
        } else {
            loadRank(true);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in openUserDetail for selected
        // missions; an OK result there closes the host activity.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    public void showEmptyState(boolean isError) {
        // Only an empty adapter shows the empty state, so a failed load of a later page keeps the
        // rows already on screen.
        if (adapter.getCount() > 0) return;
        int resId = isError ? R.string.data_load_failed : R.string.no_data;
        // Retry runs the same steps as the empty branch of onResume: hide the empty layout, then
        // post a ScrollBackTask to the list.
        View.OnClickListener resetListener = new View.OnClickListener(){
            @Override public void onClick(View v) {
                LinearLayout emptyLayout = listContent.emptyLayout;
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                XListView listView = listContent.listView;
                listView.post(new ScrollBackTask(listView));
            }
        };
        String message = listContent.context.getString(resId);
        // The EmptyLayout is created on first use and added to fill the list container; later
        // calls reuse it and only reset its content.
        if (listContent.emptyLayout == null) {
            listContent.addView(listContent.emptyLayout = new EmptyLayout(listContent.context),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        EmptyLayout emptyLayout = listContent.emptyLayout;
        emptyLayout.setContent(R.drawable.image, message,
                emptyLayout.context.getResources().getColor(R.color.empty_text), resetListener);
        listContent.emptyLayout.setVisibility(View.VISIBLE);
    }

    public void onLikeClick(final ViewHolder holder, final RankInfoBean rankInfo) {
        addWaiting();
        // Sends the inverse of the current liked flag with the record id; the waiting indicator is
        // cancelled on both error and response.
        ZNApiExecutor.execute(new PracticeLikeApi(rankInfo.quesBankRecordId, !rankInfo.liked).build(), new ZNApiSubscriber<ZNResp>() {
            @Override public void onError(Throwable e) {
                cancelWaiting();
            }

            @Override public void onNext(ZNResp resp) {
                cancelWaiting();
                if (resp.isSuccess()) {
                    // The count is adjusted from the old flag before the flip: liked with 10 likes
                    // goes to 9 and unliked, while unliked with 10 goes to 11 and logs the like
                    // event.
                    if (rankInfo.liked) {
                        rankInfo.likeCount--;
                    } else {
                        rankInfo.likeCount++;
                        MessageParams.of(R.string.practice_point, R.string.practice_check_like)
                                .put(getString(R.string.key_record_id), rankInfo.quesBankRecordId)
                                .put(getString(R.string.key_master_id), rankInfo.userId)
                                .put(getString(R.string.key_type), getString(R.string.value_list))
                                .show(MessageParams.resolveString(R.string.practice_point));
                    }
                    // Flipping after the count change keeps the branch above reading the state
                    // from before the request.
                    rankInfo.liked = !rankInfo.liked;
                    // The same holder is rebound, so only the tapped row or header item refreshes.
                    ViewUtils.bindRankItem(getActivity(), holder, rankInfo);
                }
            }
        }, getBaseActivity());
    }


    public void loadRank(final boolean reset) {
        if (loading) return;
        loading = true;
        // A reset asks for page 1 and any other call asks for page + 1; page itself advances only
        // inside onLoadRankSuccess.
        ZNApiExecutor.execute(new PracticeRankApi(reset ? 1 : page + 1, mission.id, mission.title).build(), new ZNApiSubscriber<GenericResp<PracticeRankApi.Entity>>() {
            @Override public void onError(Throwable e) {
                listContent.onLoadFinished(true);
                showEmptyState(true);
                loading = false;
            }

            @Override public void onNext(GenericResp<PracticeRankApi.Entity> resp) {
                // A missing body or an empty list leaves the adapter and totals untouched, but
                // loading still finishes below.
                if (resp.getBody() != null && resp.getBody().rankList != null && resp.getBody().rankList.size() > 0) {
                    onLoadRankSuccess(resp.getBody(), reset);
                    if (resp.getBody().totalCount > 0) {
                        totalCount = resp.getBody().totalCount;
                    }
                }
                // the top three entries sit in the header, not in the adapter
                listContent.onLoadFinished(adapter.getCount() + 3 < totalCount);
                showEmptyState(false);
                loading = false;
            }
        }, getBaseActivity());
    }

    void onLoadRankSuccess(PracticeRankApi.Entity body, boolean reset) {
        List<RankInfoBean> rankInfoBeens = body.rankList;
        ViewGroup myRankItem = (ViewGroup) headView.findViewById(R.id.rank_user_mine);
        ArrayList<RankInfoBean> itemList = new ArrayList<>();
        if (reset) {
            // A first page needs at least four entries, three for the podium and the rest for the
            // list. With three, this returns before setGroupList and the page update, the header
            // stays hidden, and showEmptyState then shows the no-data message.
            if (rankInfoBeens.size() < 4) return;
            // A missing own rank or an empty userId shows the tip with the score still needed and
            // hides the own-rank row.
            if (body.myRank == null || TextUtils.isEmpty(body.myRank.userId)) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.rank_list_tips_text, String.valueOf(body.needScore)));
                myRankItem.setVisibility(View.GONE);
            } else {
                tipsLayout.setVisibility(View.GONE);
                myRankItem.setVisibility(View.VISIBLE);
                myRankItem.setBackgroundResource(R.drawable.round_white_bg);
                bindRankItem(myRankItem, body.myRank);
            }
            bindRankItem(headView.findViewById(R.id.rank_user_1st), rankInfoBeens.get(0));
            bindRankItem(headView.findViewById(R.id.rank_user_2nd), rankInfoBeens.get(1));
            bindRankItem(headView.findViewById(R.id.rank_user_3rd), rankInfoBeens.get(2));
            // Only the first-place photo is resized, to a 50dp square; second and third keep their
            // layout size.
            View photo = headView.findViewById(R.id.rank_user_1st).findViewById(R.id.rank_user_photo);
            ViewGroup.LayoutParams layoutParams = photo.getLayoutParams();
            layoutParams.height = layoutParams.width = ViewUtils.floatDpToPx(getActivity(), 50);
            photo.setLayoutParams(layoutParams);
            headView.setVisibility(View.VISIBLE);
            // For four entries subList(3, 4) gives one list row, the fourth-ranked entry.
            itemList.addAll(rankInfoBeens.subList(3, rankInfoBeens.size()));
        } else {
            // Later pages carry no podium, so every entry goes to the list.
            itemList.addAll(rankInfoBeens);
        }
        adapter.setGroupList(itemList, reset);
        page = reset ? 1 : page + 1;
    }

    public final void bindRankItem(View view, final RankInfoBean rankInfo) {
        // Wraps any row view in a ViewHolder so header items are bound by the same
        // ViewUtils.bindRankItem code that onLikeClick uses to refresh them.
        final ViewHolder holder = ViewHolder.obtain(view.getContext(), view, null, 0,0);
        ViewUtils.bindRankItem(getActivity(), holder, rankInfo);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openUserDetail(rankInfo);
            }
        });
        View.OnClickListener onLikeClick = new View.OnClickListener() {
            @Override public void onClick(View view) {
                onLikeClick(holder, rankInfo);
            }
        };
        // The like icon and the like count share one listener, so a tap on either sends the same
        // toggle request.
        holder.getView(R.id.rank_like_icon).setOnClickListener(onLikeClick);
        holder.getView(R.id.rank_like_count).setOnClickListener(onLikeClick);
    }

    public void openUserDetail(RankInfoBean rankInfo) {
        Intent intent = new Intent(getContext(), PracticeUserDetailActivity.class);
        intent.putExtra("study_record_id", rankInfo.quesBankRecordId);
        intent.putExtra("is_practice", mission.isOpen);
        intent.putExtra("exercies_id", mission.title);
        intent.putExtra("time_limited", mission.sortOrder);
        // Selected missions start the detail for result with code 1, so onActivityResult can close
        // the host activity when the detail returns OK.
        intent.putExtra("need_verify_vp", mission.isSelected);
        intent.putExtra("is_robot", mission.isEnabled);
        intent.putExtra("key_user_id", rankInfo.userId);
        if (mission.isSelected) {
            startActivityForResult(intent, 1);
        } else {
            startActivity(intent);
        }
    }

}
