/*
 * Shows a horizontal strip of competency tags inside the given container. The constructor inflates
 * the strip, gives its RecyclerView a horizontal layout, and attaches a TagAdapter that reads the
 * shared tags list; loadTags refills that list from JSON. setExpanded switches the colour scheme
 * the adapter uses and redraws only when the state actually changes. Tapping a tag opens
 * CourseListInTypeActivity with that tag's id.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.style.color.text.TextStyler;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import java.util.ArrayList;
import java.util.List;

public class HomeTagBar {

    private final Context context;
    private final ViewGroup container;
    /**
     * Backing list shared with TagAdapter; it is changed in place and the adapter is notified
     * afterwards.
     */
    private final List<CompetencyClassVo> tags;
    private final TagAdapter tagAdapter;
    private boolean expanded = false;

    public HomeTagBar(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        TagListHolder tagListHolder = new TagListHolder();
        ViewUtils.bindViews(tagListHolder, LayoutInflater.from(context).inflate(R.layout.home_study_fragment_course_tag, container));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagListHolder.getRecyclerView().setLayoutManager(layoutManager);

        tags = new ArrayList<>();
        tagAdapter = new TagAdapter();
        tagListHolder.getRecyclerView().setAdapter(tagAdapter);
    }

    public void loadTags(String competency_json) {
        tags.clear();
        List<CompetencyClassVo> list = JsonUtils.parseList(competency_json, CompetencyClassVo[].class);
        tags.addAll(list);
        // Keep the first seven tags and append an entry that leads to the full list
        if (tags.size() > 8) {
            while (tags.size() > 7) {
                tags.remove(tags.size() - 1);
            }
            CompetencyClassVo lastTag = new CompetencyClassVo();
            // The synthetic entry carries an empty code and id 0, and its name comes from a string
            // resource; tapping it passes id 0 to the intent like any other tag.
            lastTag.setCode("");
            lastTag.setId(0l);
            lastTag.setName(context.getString(R.string.home_study_fragment_003));
            tags.add(lastTag);
        }
        tagAdapter.notifyDataSetChanged();
        // An empty parse result hides the container.
        ViewUtils.setVisible(container, tags.size() > 0);
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            if (null != tagAdapter) {
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    private class TagAdapter extends RecyclerView.Adapter<TagItemHolder> {

        @Override
        public void onBindViewHolder(TagItemHolder holder, int position) {
            final CompetencyClassVo tag = tags.get(position);
            holder.label.setText(tag.getName());
            // Colours are applied on every bind, so the notifyDataSetChanged call in setExpanded
            // repaints each tag that is redrawn.
            if (expanded) {
                TextStyler.setStrokeColor(holder.label, Color.parseColor("#DDDDDD"), true);
                TextStyler.setTextColor(holder.label, Color.parseColor("#666666"), true);
            } else {
                TextStyler.setStrokeColor(holder.label, Color.parseColor("#FFFFFF"), true);
                TextStyler.setTextColor(holder.label, Color.parseColor("#FFFFFF"), true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is looked up at click time by the position captured when the holder
                    // was bound.
                    CompetencyClassVo vo = tags.get(position);
                    context.startActivity(CourseListInTypeActivity.createIntent(context, vo.getId(), 0l, 0l, 0l, null));
                }
            });
        }

        @Override
        public TagItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // No parent is passed, so the layout params from the root of the item layout are not
            // applied to the inflated view.
            return new TagItemHolder(LayoutInflater.from(context).inflate(R.layout.home_study_fragment_course_tag_item, null));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    private static class TagItemHolder extends RecyclerView.ViewHolder {

        public ColorTextView label;

        public TagItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.mTvText);
        }
    }

    private static class TagListHolder {
        @BindView(id = R.id.mRecyclerView)
        private RecyclerView recyclerView;

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

    }

}
