/*
 * Stores one draft string per id through the database returned by DbManager and writes it back
 * into a TextView behind a coloured label. showDraft chains loadDraftContent into setDraftText,
 * and saveDraft uses saveOrUpdate. As a result, saving twice under the same id keeps only the
 * latest text.
 */
package app.comment.util;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.DraftDBVo;

import app.util2.DbManager;

/***
 * 评论草稿的工具类，草稿保存在xUtils的数据库中
 * 1. 加载草稿，如果有草稿自动填充，没有草稿填入空；
 * 2. 保存草稿；
 * 3. 删除草稿；
 * 4. 设置TextView的草稿内容和hint
 */
public class DraftUtils {

    /**
     * Returns null both when no row exists and when the query throws a DbException, so callers
     * cannot tell the two cases apart.
     */
    public static String loadDraftContent(String id) {
        String draft = null;
        try {
            final DraftDBVo draftDB = DbManager.getDb().findById(DraftDBVo.class, id);
            if (draftDB != null) {
                draft = draftDB.getContent();
            }
        }catch (DbException e) {
            e.printStackTrace();
        }
        return draft;
    }

    public static void showDraft(TextView tvEditText, String id) {
        String draft = loadDraftContent(id);
        if(!TextUtils.isEmpty(draft)) {
            setDraftText(tvEditText, draft);
        } else {
            tvEditText.setText("");
        }
    }

    public static void deleteDraft(String id) {
        try {
            DbManager.getDb().deleteById(DraftDBVo.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveDraft(String id, String content) {
        try {
            final DraftDBVo vo = new DraftDBVo();
            vo.setId(id);
            vo.setContent(content);
            DbManager.getDb().saveOrUpdate(vo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * htmlEncode escapes the draft before it is joined to the markup, so characters such as < or &
     * in the user's text show literally instead of being parsed by Html.fromHtml. The hint is set
     * whether or not there is a draft.
     */
    public static void setDraftText(TextView tvEditText, String draftContent) {
        if(!TextUtils.isEmpty(draftContent)) {
            tvEditText.setText(Html.fromHtml("<span style='color:#e5372a;'>[" + tvEditText.getContext().getString(R.string.comment_draft_utils_001) + "] </span>" + TextUtils.htmlEncode(draftContent)));
        } else {
            tvEditText.setText("");
        }
        tvEditText.setHint(tvEditText.getContext().getString(R.string.comment_draft_utils_002));
    }
}
