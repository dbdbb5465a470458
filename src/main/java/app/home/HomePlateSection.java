/*
 * Builds the home screen's content plates from a JSON list of ContentPlateVo. renderPlates empties
 * the container and, for each plate, picks one builder by the plate's type and style. Types 1 and
 * 2 take topical items, 3 takes material columns and 4 takes courses; style 1 is a grid, 2 a
 * vertical list and 3 a horizontal RecyclerView, and type 4 has no grid form. Each builder
 * inflates a titled block with an optional "more" link, then hands the work of adding the block
 * and attaching its adapter to postToView. The adapters of the two course blocks are kept so that
 * refreshAdapters can notify them later.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.adapter.CourseListAdapter;
import app.course.adapter.RecommendCourseAdapter;
import app.lanromex.adapter.ColumnRecyclerAdapter;
import app.lanromex.adapter.MaterialColumnAdapter;
import app.lanromex.adapter.RecommendColumnAdapter;
import app.study.adapter.RecommendGridAdapter;
import app.study.adapter.RecommendListAdapter;
import app.study.adapter.SeriesTopicalAdapter;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseBlockListActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.ContentPlateVo;

import java.util.ArrayList;
import java.util.List;

public class HomePlateSection extends BaseHeader {

    private final Context context;
    private final ViewGroup container;
    /**
     * Adapters of course list blocks, recorded so refreshAdapters can notify them; the list is
     * created on the first renderPlates call and cleared, not replaced, on later ones.
     */
    private List<BaseAdapter> adapters;
    /**
     * Same role as adapters, but for the horizontal course RecyclerView blocks.
     */
    private List<ViewHolderRecyclerAdapter> itemAdapters;

    public HomePlateSection(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Horizontal RecyclerView block of topical items, used for types 1 and 2 with style 3. A null
     * or empty topical list adds nothing, so the plate leaves no bare title behind.
     */
    private void addTopicalRecyclerBlock(final ContentPlateVo plate) {
        final List topicalLs = plate.getTopicalLs();
        if (null != topicalLs && !topicalLs.isEmpty()) {
            // Inflated without a parent, so the block is not part of the container until the
            // posted runnable adds it; plates therefore appear in the order their runnables run.
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_1, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final RecyclerView recyclerView = blockView.findViewById(R.id.mRecyclerView);

            mTvTitle.setText(plate.getName());

            // The link is shown only when the plate reports more items than were delivered:
            // itemCount 12 with 6 topical items shows it, while itemCount 6 with 6 items hides it.
            if (plate.getItemCount() > topicalLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link opens the full list for this plate, identified by its name,
                        // type and plate id.
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    // The horizontal layout manager is set before the adapter arrives, and the
                    // block joins the container in the same runnable.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                    container.addView(blockView);
                    RecommendListAdapter adapter = new RecommendListAdapter(context, topicalLs);
                    recyclerView.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Horizontal RecyclerView block of material columns, used for type 3 with style 3; it follows
     * the same rules as the topical version, and only the list and the adapter differ.
     */
    private void addMaterialRecyclerBlock(final ContentPlateVo plate) {
        final List materialColumnLs = plate.getMaterialColumnLs();
        if (null != materialColumnLs && !materialColumnLs.isEmpty()) {
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_1, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final RecyclerView recyclerView = blockView.findViewById(R.id.mRecyclerView);

            mTvTitle.setText(plate.getName());

            if (plate.getItemCount() > materialColumnLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                    container.addView(blockView);
                    ColumnRecyclerAdapter adapter = new ColumnRecyclerAdapter(context, materialColumnLs);
                    recyclerView.setAdapter(adapter);
                }
            });
        }
    }

    //添加推荐位专题
    private void addTopicalGridBlock(final ContentPlateVo plate) {
        final List topicalLs = plate.getTopicalLs();
        if (null != topicalLs && !topicalLs.isEmpty()) {
            // In this grid variant the GridView needs no layout manager, so the runnable only adds
            // the block and attaches the adapter.
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_2, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final GridView gridView = blockView.findViewById(R.id.mGridView);

            mTvTitle.setText(plate.getName());

            if (plate.getItemCount() > topicalLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    container.addView(blockView);
                    RecommendGridAdapter adapter = new RecommendGridAdapter(context, topicalLs);
                    gridView.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Grid block of material columns for type 3 with style 1, built the same way as the topical
     * grid.
     */
    private void addMaterialGridBlock(final ContentPlateVo plate) {
        final List materialColumnLs = plate.getMaterialColumnLs();
        if (null != materialColumnLs && !materialColumnLs.isEmpty()) {
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_2, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final GridView gridView = blockView.findViewById(R.id.mGridView);

            mTvTitle.setText(plate.getName());

            if (plate.getItemCount() > materialColumnLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    container.addView(blockView);
                    RecommendColumnAdapter adapter = new RecommendColumnAdapter(context, materialColumnLs);
                    gridView.setAdapter(adapter);
                }
            });
        }
    }

    //添加推荐位课程
    private void addCourseListBlock(final ContentPlateVo plate) {
        // Vertical ListView block of courses for type 4 with style 2; a null or empty course list
        // adds nothing.
        final List courseLs = plate.getCourseLs();
        if (null != courseLs && !courseLs.isEmpty()) {
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_3, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final ListView listView = blockView.findViewById(R.id.mListView);

            mTvTitle.setText(plate.getName());
            if (plate.getItemCount() > courseLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    CourseListAdapter adapter = new CourseListAdapter(context, courseLs);
                    // The card layout is switched on before the adapter reaches the ListView.
                    adapter.useCardLayout();
                    // Recording the adapter lets refreshAdapters notify it; the list exists here
                    // because renderPlates creates it before any builder runs.
                    adapters.add(adapter);
                    container.addView(blockView);
                    listView.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Horizontal RecyclerView block of courses for type 4 with style 3, inflated from its own
     * layout rather than the one the topical and material recyclers share.
     */
    private void addCourseRecyclerBlock(final ContentPlateVo plate) {
        final List courseLs = plate.getCourseLs();
        if (null != courseLs && !courseLs.isEmpty()) {
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_4, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final RecyclerView recyclerView = blockView.findViewById(R.id.mRecyclerView);

            mTvTitle.setText(plate.getName());

            if (plate.getItemCount() > courseLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(mLayoutManager);

                    RecommendCourseAdapter adapter = new RecommendCourseAdapter(context, courseLs);
                    // Kept in itemAdapters, the RecyclerView counterpart of adapters, so
                    // refreshAdapters can reach it.
                    itemAdapters.add(adapter);
                    container.addView(blockView);
                    recyclerView.setAdapter(adapter);
                }
            });
        }
    }

    //添加推荐位专题小列表
    private void addTopicalListBlock(final ContentPlateVo plate) {
        // Vertical list block of topical items for types 1 and 2 with style 2. Unlike the course
        // list, its adapter is not recorded, so refreshAdapters does not notify it.
        final List topicalLs = plate.getTopicalLs();
        if (null != topicalLs && !topicalLs.isEmpty()) {
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_5, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final ListView listView = blockView.findViewById(R.id.mListView);

            mTvTitle.setText(plate.getName());
            if (plate.getItemCount() > topicalLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    SeriesTopicalAdapter adapter = new SeriesTopicalAdapter(context, topicalLs);
                    adapter.useCardLayout();
                    container.addView(blockView);
                    listView.setAdapter(adapter);
                }
            });
        }
    }

    /**
     * Vertical list block of material columns for type 3 with style 2. It shares its layout with
     * the topical list and, like it, is not recorded for refresh.
     */
    private void addMaterialListBlock(final ContentPlateVo plate) {
        final List materialColumnLs = plate.getMaterialColumnLs();
        if (null != materialColumnLs && !materialColumnLs.isEmpty()) {
            final View blockView = LayoutInflater.from(context).inflate(R.layout.frg_recommend_type_5, null);
            TextView mTvTitle = blockView.findViewById(R.id.mTvTitle);
            TextView mTvMore = blockView.findViewById(R.id.mTvMore);
            final ListView listView = blockView.findViewById(R.id.mListView);

            mTvTitle.setText(plate.getName());
            if (plate.getItemCount() > materialColumnLs.size()) {
                mTvMore.setVisibility(View.VISIBLE);
                mTvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseBlockListActivity.launch(context, plate.getName(), plate.getType(), plate.getPlateId());
                    }
                });
            } else {
                mTvMore.setVisibility(View.GONE);
            }

            postToView(new Runnable() {
                @Override
                public void run() {
                    MaterialColumnAdapter adapter = new MaterialColumnAdapter(context, materialColumnLs);
                    adapter.useCardLayout();
                    container.addView(blockView);
                    listView.setAdapter(adapter);
                }
            });
        }
    }

    public void renderPlates(final String plates_json) {
        final List<ContentPlateVo> plates = JsonUtils.parseList(plates_json, ContentPlateVo[].class);
        // Old blocks are removed at once, before the new ones are queued, so a second render
        // replaces the plates rather than appending to them.
        container.removeAllViews();
        // Both adapter lists are emptied or created before any builder runs, so the posted
        // runnables always find a list to add to.
        if (null != adapters) {
            adapters.clear();
        } else {
            adapters = new ArrayList<>();
        }
        if (null != itemAdapters) {
            itemAdapters.clear();
        } else {
            itemAdapters = new ArrayList<>();
        }
        for (int i = 0; i < plates.size(); i++) {
            // Each plate takes at most one builder. A type outside 1 to 4, or a style the type
            // lacks (type 4 with style 1, for example), is skipped without any block.
            if (plates.get(i).getType() == 1 || plates.get(i).getType() == 2) { //样式专题
                if (plates.get(i).getStyle() == 1) {
                    addTopicalGridBlock(plates.get(i));
                } else if (plates.get(i).getStyle() == 2) {
                    addTopicalListBlock(plates.get(i));
                } else if (plates.get(i).getStyle() == 3) {
                    addTopicalRecyclerBlock(plates.get(i));
                }
            } else if (plates.get(i).getType() == 3) { //样式栏目
                if (plates.get(i).getStyle() == 1) {
                    addMaterialGridBlock(plates.get(i));
                } else if (plates.get(i).getStyle() == 2) {
                    addMaterialListBlock(plates.get(i));
                } else if (plates.get(i).getStyle() == 3) {
                    addMaterialRecyclerBlock(plates.get(i));
                }
            } else if (plates.get(i).getType() == 4) { //样式课程
                if (plates.get(i).getStyle() == 2) {
                    addCourseListBlock(plates.get(i));
                } else if (plates.get(i).getStyle() == 3) {
                    addCourseRecyclerBlock(plates.get(i));
                }
            }
        }

        // Visibility depends on the number of parsed plates, not on how many blocks were added: a
        // list made only of skipped or empty plates still shows the container, and an empty list
        // hides it.
        postToView(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setVisible(container, plates.size() > 0);
            }
        });
    }

    /**
     * Asks every recorded course adapter to redraw, through postToView. The null checks cover a
     * call made before the first renderPlates, when neither list exists yet.
     */
    public void refreshAdapters() {
        postToView(new Runnable() {
            @Override
            public void run() {
                if (null != adapters) {
                    for (int i = 0; i < adapters.size(); i++) {
                        adapters.get(i).notifyDataSetChanged();
                    }
                }
                if (null != itemAdapters) {
                    for (int i = 0; i < itemAdapters.size(); i++) {
                        itemAdapters.get(i).notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
