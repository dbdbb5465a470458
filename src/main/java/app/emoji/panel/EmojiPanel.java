/*
 * Builds a paged emoji picker inside a container supplied by the caller and writes the picks into
 * an EditText. buildPanel first fills two parallel lists of names and drawable ids through
 * loadEmojis. It then inflates one grid page for every 20 emojis, each ending in a delete cell,
 * plus one indicator view per page whose selected state follows the ViewPager. A click on any cell
 * goes to EmojiGridAdapter.handleEmojiSelect, which either inserts the emoji as a spannable at the
 * caret within the field's length limit, or deletes backwards one emoji token or one character.
 * The target EditText is read at click time, so setEditText redirects pages that are already
 * built.
 */
package app.emoji.panel;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import app.util2.ViewUtils;
import app.ui.base.ViewHolderListAdapter;
import app.list.refresh.ViewHolder;
import ui.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**附带表情辅助类**/
public class EmojiPanel {

    /**
     * Host view whose existing children buildPanel removes before adding the inflated panel; it is
     * fixed at construction, unlike the EditText.
     */
    public final ViewGroup panelContainer;

    /**
     * Target of inserts and deletes; the adapter reads it through getEditText() on each click, so
     * replacing it with setEditText also affects pages already built.
     */
    public EditText editText;
    /**
     * Holds one indicator view per page, and a child's index equals the page position it marks; it
     * is null until buildPanel runs.
     */
    public ViewGroup pointContainer;
    /**
     * Parallel lists filled by loadEmojis: entry k of emojiIds is the icon for entry k of
     * emojiNames. Both are null before the first call and are replaced with fresh lists on every
     * call.
     */
    public List<Integer> emojiIds;
    public List<String> emojiNames;

    public EmojiPanel(EditText editText, ViewGroup panelContainer) {
        this.editText = editText;
        this.panelContainer = panelContainer;
    }

    /**
     * Inflates the panel, splits the emojis into pages and wires up the indicators. Calling it
     * again rebuilds everything from scratch, because the container is cleared and loadEmojis
     * creates new lists.
     */
    public void buildPanel() {
        loadEmojis();

        LayoutInflater inflater = LayoutInflater.from(editText.getContext());
        View view = inflater.inflate(R.layout.emoji_panel_helper, null);
        // Clearing first keeps repeated builds from stacking several panels in the host.
        panelContainer.removeAllViews();
        panelContainer.addView(view);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        pointContainer = (ViewGroup) view.findViewById(R.id.mLayoutPointContainer);

        //grid
        List<View> gridViews = new ArrayList<>();
        // Emoji cells per page, not counting the delete cell added to each page, so a full grid
        // shows 21 items.
        int pageNumber = 20;
        // Ceiling division: 125 emojis give 125 / 20 = 6 full pages plus 1 for the 5 left over, so
        // 7 pages. An empty list gives 0 pages and no indicators.
        int totalPage = emojiIds.size() / pageNumber + (emojiIds.size() % pageNumber == 0 ? 0 : 1);
        for (int p = 0; p < totalPage; p++) {
            // Inflated with no parent; it is only handed to the pager adapter through gridViews
            // and is never added to a view here.
            View grid = inflater.inflate(R.layout.emoji_panel_helper_grid, null);
            gridViews.add(grid);
            List<EmojiItem> items = new ArrayList<>();
            for (int i = 0; i < pageNumber; i++) {
                int position = p * pageNumber + i;
                // Only the last page stops early: with 125 emojis, page 6 covers positions 120 to
                // 124 and breaks at 125.
                if (position >= emojiIds.size()) {
                    break;
                }

                EmojiItem item = new EmojiItem();
                // Icon and text are read at the same index, which is why the two lists must stay
                // in step.
                item.setIcon(emojiIds.get(position));
                item.setText(emojiNames.get(position));
                items.add(item);

            }

            // Every page ends with a delete cell whose text "DELETE" is the marker
            // handleEmojiSelect checks, so it sits at index 20 on full pages and at index 5 on the
            // last page.
            EmojiItem item = new EmojiItem();
            item.setIcon(R.drawable.v4_pic_circle_icon_face_delete);
            item.setText("DELETE");
            items.add(item);

            GridView mGridView = (GridView) grid.findViewById(R.id.mGridView);
            // Each page gets its own adapter over its own item list, and every adapter edits this
            // panel's EditText.
            mGridView.setAdapter(new EmojiGridAdapter(editText.getContext(), items));

            //point
            View point = inflater.inflate(R.layout.emoji_panel_helper_point, null);
            // Indicators are added in the same loop as the pages, which keeps their order and
            // count equal to the pages.
            pointContainer.addView(point);
        }

        //mViewPager
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the indicator whose index equals the new page and clears the rest;
                // the child count is read once before the loop.
                for (int i = 0, size = getPointContainer().getChildCount(); i < size; i++) {
                    getPointContainer().getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter receives the grids in page order, so page position p shows emojis 20p to
        // 20p+19.
        ViewPagerAdapter pageAdapter = new ViewPagerAdapter(gridViews);
        mViewPager.setAdapter(pageAdapter);
    }

    /**
     * Rebuilds both lists from scratch in a fixed order. buildPanel takes the page count from
     * emojiIds but reads emojiNames at the same index, so an entry added to one list and not the
     * other shifts every later icon onto the wrong name and can make emojiNames.get throw
     * IndexOutOfBoundsException.
     */
    public final void loadEmojis() {

        emojiNames = new ArrayList<>();//*/!\ DO NOT CHANGE THE ORDER

        emojiNames.add("[微笑]");
        emojiNames.add("[撇嘴]");
        emojiNames.add("[色]");
        emojiNames.add("[发呆]");
        emojiNames.add("[得意]");
        emojiNames.add("[流泪]");
        emojiNames.add("[害羞]");
        emojiNames.add("[闭嘴]");
        emojiNames.add("[睡]");
        emojiNames.add("[大哭]");
        emojiNames.add("[尴尬]");
        emojiNames.add("[发怒]");
        emojiNames.add("[调皮]");
        emojiNames.add("[呲牙]");
        emojiNames.add("[惊讶]");
        emojiNames.add("[难过]");
        emojiNames.add("[酷]");
        emojiNames.add("[冷汗]");
        emojiNames.add("[抓狂]");
        emojiNames.add("[吐]");
        emojiNames.add("[偷笑]");
        emojiNames.add("[愉快]");
        emojiNames.add("[白眼]");
        emojiNames.add("[傲慢]");
        emojiNames.add("[饥饿]");
        emojiNames.add("[困]");
        emojiNames.add("[惊恐]");
        emojiNames.add("[流汗]");
        emojiNames.add("[憨笑]");
        emojiNames.add("[悠闲]");
        emojiNames.add("[奋斗]");
        emojiNames.add("[咒骂]");
        emojiNames.add("[疑问]");
        emojiNames.add("[嘘]");
        emojiNames.add("[晕]");
        emojiNames.add("[疯了]");
        emojiNames.add("[衰]");
        emojiNames.add("[骷髅]");
        emojiNames.add("[敲打]");
        emojiNames.add("[再见]");
        emojiNames.add("[擦汗]");
        emojiNames.add("[抠鼻]");
        emojiNames.add("[鼓掌]");
        emojiNames.add("[糗大了]");
        emojiNames.add("[坏笑]");
        emojiNames.add("[左哼哼]");
        emojiNames.add("[右哼哼]");
        emojiNames.add("[哈欠]");
        emojiNames.add("[鄙视]");
        emojiNames.add("[委屈]");
        emojiNames.add("[快哭了]");
        emojiNames.add("[阴险]");
        emojiNames.add("[亲亲]");
        emojiNames.add("[吓]");
        emojiNames.add("[可怜]");
        emojiNames.add("[菜刀]");
        emojiNames.add("[西瓜]");
        emojiNames.add("[啤酒]");
        emojiNames.add("[篮球]");
        emojiNames.add("[乒乓]");
        emojiNames.add("[咖啡]");
        emojiNames.add("[饭]");
        emojiNames.add("[猪头]");
        emojiNames.add("[玫瑰]");
        emojiNames.add("[凋谢]");
        emojiNames.add("[嘴唇]");
        emojiNames.add("[爱心]");
        emojiNames.add("[心碎]");
        emojiNames.add("[蛋糕]");
        emojiNames.add("[闪电]");
        emojiNames.add("[炸弹]");
        emojiNames.add("[刀]");
        emojiNames.add("[足球]");
        emojiNames.add("[瓢虫]");
        emojiNames.add("[便便]");
        emojiNames.add("[月亮]");
        emojiNames.add("[太阳]");
        emojiNames.add("[礼物]");
        emojiNames.add("[拥抱]");
        emojiNames.add("[强]");
        emojiNames.add("[弱]");
        emojiNames.add("[握手]");
        emojiNames.add("[胜利]");
        emojiNames.add("[抱拳]");
        emojiNames.add("[勾引]");
        emojiNames.add("[拳头]");
        emojiNames.add("[差劲]");
        emojiNames.add("[爱你]");
        emojiNames.add("[NO]");
        emojiNames.add("[OK]");
        emojiNames.add("[双喜]");
        emojiNames.add("[鞭炮]");
        emojiNames.add("[灯笼]");
        emojiNames.add("[发财]");
        emojiNames.add("[K歌]");
        emojiNames.add("[购物]");
        emojiNames.add("[邮件]");
        emojiNames.add("[帅]");
        emojiNames.add("[喝彩]");
        emojiNames.add("[祈祷]");
        emojiNames.add("[爆筋]");
        emojiNames.add("[棒棒糖]");
        emojiNames.add("[喝奶]");
        emojiNames.add("[下面]");
        emojiNames.add("[香蕉]");
        emojiNames.add("[飞机]");
        emojiNames.add("[开车]");
        emojiNames.add("[高铁左车头]");
        emojiNames.add("[车厢]");
        emojiNames.add("[高铁右车头]");
        emojiNames.add("[多云]");
        emojiNames.add("[下雨]");
        emojiNames.add("[钞票]");
        emojiNames.add("[熊猫]");
        emojiNames.add("[灯泡]");
        emojiNames.add("[风车]");
        emojiNames.add("[闹钟]");
        emojiNames.add("[打伞]");
        emojiNames.add("[气球]");
        emojiNames.add("[戒指]");
        emojiNames.add("[沙发]");
        emojiNames.add("[纸巾]");
        emojiNames.add("[药]");
        emojiNames.add("[手枪]");
        emojiNames.add("[青蛙]");

        // /!\ DO NOT CHANGE THE ORDER
        emojiIds = new ArrayList<>();
        // Drawable ids follow emojiNames entry for entry, and both lists hold 125 entries here, so
        // the last icon pairs with the last name.
        emojiIds.add(R.drawable.emoji001);
        emojiIds.add(R.drawable.emoji002);
        emojiIds.add(R.drawable.emoji003);
        emojiIds.add(R.drawable.emoji004);
        emojiIds.add(R.drawable.emoji005);
        emojiIds.add(R.drawable.emoji006);
        emojiIds.add(R.drawable.emoji007);
        emojiIds.add(R.drawable.emoji008);
        emojiIds.add(R.drawable.emoji009);
        emojiIds.add(R.drawable.emoji010);
        emojiIds.add(R.drawable.emoji011);
        emojiIds.add(R.drawable.emoji012);
        emojiIds.add(R.drawable.emoji013);
        emojiIds.add(R.drawable.emoji014);
        emojiIds.add(R.drawable.emoji015);
        emojiIds.add(R.drawable.emoji016);
        emojiIds.add(R.drawable.emoji017);
        emojiIds.add(R.drawable.emoji018);
        emojiIds.add(R.drawable.emoji019);
        emojiIds.add(R.drawable.emoji020);
        emojiIds.add(R.drawable.emoji021);
        emojiIds.add(R.drawable.emoji022);
        emojiIds.add(R.drawable.emoji023);
        emojiIds.add(R.drawable.emoji024);
        emojiIds.add(R.drawable.emoji025);
        emojiIds.add(R.drawable.emoji026);
        emojiIds.add(R.drawable.emoji027);
        emojiIds.add(R.drawable.emoji028);
        emojiIds.add(R.drawable.emoji029);
        emojiIds.add(R.drawable.emoji030);
        emojiIds.add(R.drawable.emoji031);
        emojiIds.add(R.drawable.emoji032);
        emojiIds.add(R.drawable.emoji033);
        emojiIds.add(R.drawable.emoji034);
        emojiIds.add(R.drawable.emoji035);
        emojiIds.add(R.drawable.emoji036);
        emojiIds.add(R.drawable.emoji037);
        emojiIds.add(R.drawable.emoji038);
        emojiIds.add(R.drawable.emoji039);
        emojiIds.add(R.drawable.emoji040);
        emojiIds.add(R.drawable.emoji041);
        emojiIds.add(R.drawable.emoji042);
        emojiIds.add(R.drawable.emoji043);
        emojiIds.add(R.drawable.emoji044);
        emojiIds.add(R.drawable.emoji045);
        emojiIds.add(R.drawable.emoji046);
        emojiIds.add(R.drawable.emoji047);
        emojiIds.add(R.drawable.emoji048);
        emojiIds.add(R.drawable.emoji049);
        emojiIds.add(R.drawable.emoji050);
        emojiIds.add(R.drawable.emoji051);
        emojiIds.add(R.drawable.emoji052);
        emojiIds.add(R.drawable.emoji053);
        emojiIds.add(R.drawable.emoji054);
        emojiIds.add(R.drawable.emoji055);
        emojiIds.add(R.drawable.emoji056);
        emojiIds.add(R.drawable.emoji057);
        emojiIds.add(R.drawable.emoji058);
        emojiIds.add(R.drawable.emoji059);
        emojiIds.add(R.drawable.emoji060);
        emojiIds.add(R.drawable.emoji061);
        emojiIds.add(R.drawable.emoji062);
        emojiIds.add(R.drawable.emoji063);
        emojiIds.add(R.drawable.emoji064);
        emojiIds.add(R.drawable.emoji065);
        emojiIds.add(R.drawable.emoji066);
        emojiIds.add(R.drawable.emoji067);
        emojiIds.add(R.drawable.emoji068);
        emojiIds.add(R.drawable.emoji069);
        emojiIds.add(R.drawable.emoji070);
        emojiIds.add(R.drawable.emoji071);
        emojiIds.add(R.drawable.emoji072);
        emojiIds.add(R.drawable.emoji073);
        emojiIds.add(R.drawable.emoji074);
        emojiIds.add(R.drawable.emoji075);
        emojiIds.add(R.drawable.emoji076);
        emojiIds.add(R.drawable.emoji077);
        emojiIds.add(R.drawable.emoji078);
        emojiIds.add(R.drawable.emoji079);
        emojiIds.add(R.drawable.emoji080);
        emojiIds.add(R.drawable.emoji081);
        emojiIds.add(R.drawable.emoji082);
        emojiIds.add(R.drawable.emoji083);
        emojiIds.add(R.drawable.emoji084);
        emojiIds.add(R.drawable.emoji085);
        emojiIds.add(R.drawable.emoji086);
        emojiIds.add(R.drawable.emoji087);
        emojiIds.add(R.drawable.emoji088);
        emojiIds.add(R.drawable.emoji089);
        emojiIds.add(R.drawable.emoji090);
        emojiIds.add(R.drawable.emoji091);
        emojiIds.add(R.drawable.emoji092);
        emojiIds.add(R.drawable.emoji093);
        emojiIds.add(R.drawable.emoji094);
        emojiIds.add(R.drawable.emoji095);
        emojiIds.add(R.drawable.emoji096);
        emojiIds.add(R.drawable.emoji097);
        emojiIds.add(R.drawable.emoji098);
        emojiIds.add(R.drawable.emoji099);
        emojiIds.add(R.drawable.emoji100);
        emojiIds.add(R.drawable.emoji101);
        emojiIds.add(R.drawable.emoji102);
        emojiIds.add(R.drawable.emoji103);
        emojiIds.add(R.drawable.emoji104);
        emojiIds.add(R.drawable.emoji105);
        emojiIds.add(R.drawable.emoji106);
        emojiIds.add(R.drawable.emoji107);
        emojiIds.add(R.drawable.emoji108);
        emojiIds.add(R.drawable.emoji109);
        emojiIds.add(R.drawable.emoji110);
        emojiIds.add(R.drawable.emoji111);
        emojiIds.add(R.drawable.emoji112);
        emojiIds.add(R.drawable.emoji113);
        emojiIds.add(R.drawable.emoji114);
        emojiIds.add(R.drawable.emoji115);
        emojiIds.add(R.drawable.emoji116);
        emojiIds.add(R.drawable.emoji117);
        emojiIds.add(R.drawable.emoji118);
        emojiIds.add(R.drawable.emoji119);
        emojiIds.add(R.drawable.emoji120);
        emojiIds.add(R.drawable.emoji121);
        emojiIds.add(R.drawable.emoji122);
        emojiIds.add(R.drawable.emoji123);
        emojiIds.add(R.drawable.emoji124);
        emojiIds.add(R.drawable.emoji125);
    }

    /**
     * Used by the page listener so the indicator container is read at selection time rather than
     * captured when the listener is built.
     */
    private ViewGroup getPointContainer() {
        return pointContainer;
    }

    /**
     * Read by the adapter on every click, so the field set last through setEditText is the one
     * that gets edited.
     */
    private EditText getEditText() {
        return editText;
    }

    /**
     * Only swaps the target field and does not rebuild the panel; pages already built write to the
     * new field on their next click.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Non-static inner class, so each cell can reach the enclosing panel's EditText; every
     * instance is tied to one EmojiPanel.
     */
    public class EmojiGridAdapter extends ViewHolderListAdapter<EmojiItem>  {

        public EmojiGridAdapter(Context context, List<EmojiItem> datas) {
            super(context, datas, R.layout.emoji_panel_helper_grid_item);
        }

        @Override
        public void bindView(ViewHolder holder, final EmojiItem item, int position) {
            holder.setImageResource2(R.id.mIvItem, item.getIcon());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEmojiSelect(item);
                }
            });

        }

        /**
         * Treats the item whose text equals "DELETE" as a backspace and any other item as an
         * insert at the caret.
         */
        public final void handleEmojiSelect(EmojiItem item) {
            if (ViewUtils.isEqual("DELETE", item.getText())) {
                // An empty field has nothing to remove.
                if (TextUtils.isEmpty(getEditText().getText())) {
                    return;
                }
                int selection = getEditText().getSelectionStart();
                // A caret at 0 has nothing before it. getSelectionStart returns -1 when there is
                // no selection, and this check skips that case too.
                if (selection > 0) {
                    String textBefore = getEditText().getText().toString().substring(0, selection);
                    // Finds the nearest "[" before the caret to test whether the caret sits just
                    // after an emoji token.
                    int index = textBefore.lastIndexOf("[");
                    if (index != -1) {
                        CharSequence cs = textBefore.substring(index, selection);
                        // When EmojiHelper.containsEmoji accepts the text from that "[" to the
                        // caret, the whole token goes in one step. For example, with text "ab[微笑]"
                        // and the caret at 6, index is 2, and if "[微笑]" is accepted, characters 2
                        // to 6 are removed, leaving "ab".
                        if (EmojiHelper.containsEmoji(cs.toString())) {
                            getEditText().getEditableText().delete(index, selection);
                        } else {
                            // Otherwise only the character before the caret goes: with the caret
                            // at 4 in "ab[x", if "[x" is not accepted, only "x" is removed.
                            getEditText().getEditableText().delete(selection - 1, selection);
                        }
                    } else {
                        // There is no "[" before the caret, so this acts as a plain one-character
                        // backspace.
                        getEditText().getEditableText().delete(selection - 1, selection);
                    }
                }
            } else {
                // Builds the insert from the item's name and icon; the length of this spannable is
                // what counts against the limit below.
                Spannable spannable = EmojiHelper.createEmojiSpannable(getEditText(), item.getText(), item.getIcon());
                int maxLength = ViewUtils.getMaxLength(getEditText());
                // A non-positive limit skips the check. Otherwise the insert happens only if it
                // fits whole: a limit of 10 with 7 characters present and a 4-character spannable
                // gives 11, so nothing is inserted and no message is shown.
                if (maxLength <= 0 || getEditText().getText().toString().length() + spannable.length() <= maxLength) {
                    // Inserts at the selection start, so a selected range is not replaced; the
                    // emoji is placed in front of it.
                    getEditText().getText().insert(getEditText().getSelectionStart(), spannable);
                }
            }
        }

    }
}
