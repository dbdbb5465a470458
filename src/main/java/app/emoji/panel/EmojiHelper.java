/*
 * Turns bracketed text tokens such as "[微笑]" into inline drawable images in a TextView. A lazily
 * built table maps 125 literal regex patterns to drawable resource ids. containsEmoji only tests
 * for a token. setEmojiText and toEmojiSpannable wrap the text in a Spannable and pass it to
 * applyEmojiSpans, which scans with every pattern and sets a CoinSpan over each match. Images are
 * sized from the TextView's text size at call time, so a later text size change does not resize
 * spans already set; createEmojiSpannable instead covers one whole string with one caller-chosen
 * image.
 */
package app.emoji.panel;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理类
 */
public class EmojiHelper {

	/**
	 * Null until the first getEmojiPatterns call and assigned only once a complete map exists;
	 * volatile makes that assignment visible to other threads, so read the table through
	 * getEmojiPatterns rather than this field directly.
	 */
	public static volatile Map<Pattern, Integer> emojiPatterns;

	/**
	 * Returns true as soon as any pattern finds a match anywhere in input, e.g. "hi[OK]" is true,
	 * while "[ok]" and "" are false because the patterns are case-sensitive literals. input must
	 * be non-null, since it goes straight to Pattern.matcher.
	 */
	public static boolean containsEmoji(String input) {
		for (Map.Entry<Pattern, Integer> entry : getEmojiPatterns().entrySet()) {
			if (entry.getKey().matcher(input).find()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Double-checked locking: the outer null test skips the lock once the table exists, and the
	 * inner test stops a second thread that waited on the lock from building it again. Every
	 * caller gets the same shared map instance.
	 */
	public static Map<Pattern, Integer> getEmojiPatterns() {
		if (emojiPatterns == null) {
			synchronized (EmojiHelper.class) {// 确保线程安全
				if (emojiPatterns == null) {
					// This local shadows the field on purpose: the map is filled completely before
					// the single assignment below, so no thread can read a half-filled table.
					// Pattern.quote makes the brackets literal; unquoted, "[微笑]" would be a
					// character class matching any one of those characters.
					Map<Pattern, Integer> emojiPatterns = new HashMap<>();

					// Pattern does not override equals or hashCode, so keys compare by identity:
					// repeating a token here adds a second entry instead of replacing the first.
					// HashMap iteration does not follow this insertion order either.
					emojiPatterns.put(Pattern.compile(Pattern.quote("[微笑]")), R.drawable.emoji001);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[撇嘴]")), R.drawable.emoji002);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[色]")), R.drawable.emoji003);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[发呆]")), R.drawable.emoji004);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[得意]")), R.drawable.emoji005);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[流泪]")), R.drawable.emoji006);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[害羞]")), R.drawable.emoji007);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[闭嘴]")), R.drawable.emoji008);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[睡]")), R.drawable.emoji009);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[大哭]")), R.drawable.emoji010);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[尴尬]")), R.drawable.emoji011);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[发怒]")), R.drawable.emoji012);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[调皮]")), R.drawable.emoji013);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[呲牙]")), R.drawable.emoji014);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[惊讶]")), R.drawable.emoji015);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[难过]")), R.drawable.emoji016);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[酷]")), R.drawable.emoji017);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[冷汗]")), R.drawable.emoji018);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[抓狂]")), R.drawable.emoji019);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[吐]")), R.drawable.emoji020);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[偷笑]")), R.drawable.emoji021);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[愉快]")), R.drawable.emoji022);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[白眼]")), R.drawable.emoji023);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[傲慢]")), R.drawable.emoji024);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[饥饿]")), R.drawable.emoji025);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[困]")), R.drawable.emoji026);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[惊恐]")), R.drawable.emoji027);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[流汗]")), R.drawable.emoji028);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[憨笑]")), R.drawable.emoji029);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[悠闲]")), R.drawable.emoji030);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[奋斗]")), R.drawable.emoji031);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[咒骂]")), R.drawable.emoji032);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[疑问]")), R.drawable.emoji033);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[嘘]")), R.drawable.emoji034);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[晕]")), R.drawable.emoji035);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[疯了]")), R.drawable.emoji036);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[衰]")), R.drawable.emoji037);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[骷髅]")), R.drawable.emoji038);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[敲打]")), R.drawable.emoji039);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[再见]")), R.drawable.emoji040);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[擦汗]")), R.drawable.emoji041);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[抠鼻]")), R.drawable.emoji042);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[鼓掌]")), R.drawable.emoji043);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[糗大了]")), R.drawable.emoji044);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[坏笑]")), R.drawable.emoji045);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[左哼哼]")), R.drawable.emoji046);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[右哼哼]")), R.drawable.emoji047);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[哈欠]")), R.drawable.emoji048);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[鄙视]")), R.drawable.emoji049);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[委屈]")), R.drawable.emoji050);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[快哭了]")), R.drawable.emoji051);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[阴险]")), R.drawable.emoji052);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[亲亲]")), R.drawable.emoji053);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[吓]")), R.drawable.emoji054);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[可怜]")), R.drawable.emoji055);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[菜刀]")), R.drawable.emoji056);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[西瓜]")), R.drawable.emoji057);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[啤酒]")), R.drawable.emoji058);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[篮球]")), R.drawable.emoji059);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[乒乓]")), R.drawable.emoji060);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[咖啡]")), R.drawable.emoji061);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[饭]")), R.drawable.emoji062);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[猪头]")), R.drawable.emoji063);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[玫瑰]")), R.drawable.emoji064);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[凋谢]")), R.drawable.emoji065);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[嘴唇]")), R.drawable.emoji066);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[爱心]")), R.drawable.emoji067);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[心碎]")), R.drawable.emoji068);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[蛋糕]")), R.drawable.emoji069);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[闪电]")), R.drawable.emoji070);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[炸弹]")), R.drawable.emoji071);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[刀]")), R.drawable.emoji072);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[足球]")), R.drawable.emoji073);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[瓢虫]")), R.drawable.emoji074);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[便便]")), R.drawable.emoji075);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[月亮]")), R.drawable.emoji076);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[太阳]")), R.drawable.emoji077);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[礼物]")), R.drawable.emoji078);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[拥抱]")), R.drawable.emoji079);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[强]")), R.drawable.emoji080);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[弱]")), R.drawable.emoji081);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[握手]")), R.drawable.emoji082);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[胜利]")), R.drawable.emoji083);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[抱拳]")), R.drawable.emoji084);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[勾引]")), R.drawable.emoji085);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[拳头]")), R.drawable.emoji086);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[差劲]")), R.drawable.emoji087);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[爱你]")), R.drawable.emoji088);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[NO]")), R.drawable.emoji089);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[OK]")), R.drawable.emoji090);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[双喜]")), R.drawable.emoji091);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[鞭炮]")), R.drawable.emoji092);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[灯笼]")), R.drawable.emoji093);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[发财]")), R.drawable.emoji094);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[K歌]")), R.drawable.emoji095);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[购物]")), R.drawable.emoji096);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[邮件]")), R.drawable.emoji097);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[帅]")), R.drawable.emoji098);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[喝彩]")), R.drawable.emoji099);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[祈祷]")), R.drawable.emoji100);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[爆筋]")), R.drawable.emoji101);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[棒棒糖]")), R.drawable.emoji102);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[喝奶]")), R.drawable.emoji103);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[下面]")), R.drawable.emoji104);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[香蕉]")), R.drawable.emoji105);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[飞机]")), R.drawable.emoji106);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[开车]")), R.drawable.emoji107);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[高铁左车头]")), R.drawable.emoji108);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[车厢]")), R.drawable.emoji109);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[高铁右车头]")), R.drawable.emoji110);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[多云]")), R.drawable.emoji111);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[下雨]")), R.drawable.emoji112);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[钞票]")), R.drawable.emoji113);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[熊猫]")), R.drawable.emoji114);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[灯泡]")), R.drawable.emoji115);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[风车]")), R.drawable.emoji116);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[闹钟]")), R.drawable.emoji117);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[打伞]")), R.drawable.emoji118);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[气球]")), R.drawable.emoji119);
					
					emojiPatterns.put(Pattern.compile(Pattern.quote("[戒指]")), R.drawable.emoji120);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[沙发]")), R.drawable.emoji121);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[纸巾]")), R.drawable.emoji122);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[药]")), R.drawable.emoji123);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[手枪]")), R.drawable.emoji124);
					emojiPatterns.put(Pattern.compile(Pattern.quote("[青蛙]")), R.drawable.emoji125);
					// The volatile write that publishes the finished map; after it the outer null
					// check in later calls fails and no lock is taken.
					EmojiHelper.emojiPatterns = emojiPatterns;
				}
			}
		}
		// Reads the field again after the block, since the local map is out of scope here; it is
		// non-null on every path.
		return emojiPatterns;
	}

	/**
	 * Wraps text in a new Spannable and covers all of it with one image for resId, regardless of
	 * what the text says. If the drawable lookup returns null, the plain Spannable is returned
	 * with no span set.
	 */
	public static Spannable createEmojiSpannable(TextView tv, String text, int resId) {
		Spannable span = Spannable.Factory.getInstance().newSpannable(text);
		Drawable drawable = tv.getContext().getResources().getDrawable(resId);
		if (drawable != null) {
			// The image is a square scaled from the text size, e.g. a text size of 40 px gives
			// (int) 46.0 = 46, so bounds 0,0,46,46.
			int size = (int) (tv.getTextSize() * 1.15f);
			drawable.setBounds(0, 0, size, size);
			// The span runs from 0 to text.length(), so the whole string is drawn as the single
			// image.
			span.setSpan(new CoinSpan(drawable), 0, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Does nothing if either argument is null, leaving the view's current text in place.
	 */
	public static void setEmojiText(TextView tv, CharSequence text) {
		if (tv == null || text == null) {
			return;
		}
		// The TextView's text size is read inside toEmojiSpannable, so it must already be set for
		// the images to match the text.
		tv.setText(toEmojiSpannable(tv, text));
	}

	/**
	 * Modifies span in place and returns the same object. Patterns are visited in HashMap order,
	 * and every match of every pattern gets its own CoinSpan.
	 */
	public static Spannable applyEmojiSpans(TextView tv, Spannable span) {
		for (Map.Entry<Pattern, Integer> entry : getEmojiPatterns().entrySet()) {
			Matcher matcher = entry.getKey().matcher(span);
			// Setting or removing spans does not change the characters, so the matcher keeps
			// scanning the same text while spans are added to it.
			while (matcher.find()) {
				boolean set = true;
				// Drop image spans inside the match; stop at the first one reaching outside it
				for (ImageSpan span1 : span.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
					// Example: for "[微笑]" matched at 3 to 7, an ImageSpan at exactly 3 to 7 is
					// removed and replaced, while one at 0 to 5 reaches outside and leaves this
					// match unchanged.
					if (span.getSpanStart(span1) >= matcher.start() && span.getSpanEnd(span1) <= matcher.end()) {
						span.removeSpan(span1);
					} else {
						// ImageSpans earlier in the getSpans result that lay wholly inside the
						// match have already been removed by this point, and no new span is set
						// over the match.
						set = false;
						break;
					}
				}
				if (set) {
					// The drawable is looked up again for every match, so a token repeated three
					// times loads three separate drawables. If it comes back null, image spans
					// removed above for this match stay removed and nothing replaces them.
					Drawable drawable = tv.getContext().getResources().getDrawable(entry.getValue());
					if (drawable != null) {
						// Same sizing as createEmojiSpannable: 1.15 times the text size, truncated
						// to int.
						int size = (int) (tv.getTextSize() * 1.15);
						drawable.setBounds(0, 0, size, size);
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge of the
						// token outside the image span.
						span.setSpan(new CoinSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return span;
	}

	/**
	 * Builds a new Spannable from text and applies emoji spans to it, giving a result that can be
	 * passed to setText.
	 */
	public static Spannable toEmojiSpannable(TextView tv, CharSequence text) {
		if (tv == null || text == null) {
			// Null input yields an empty Spannable rather than null, so callers can use the result
			// without a null check.
			return Spannable.Factory.getInstance().newSpannable("");
		}
		Spannable span = Spannable.Factory.getInstance().newSpannable(text);
		// The return value is ignored because applyEmojiSpans modifies span itself and returns
		// that same object.
		applyEmojiSpans(tv, span);
		return span;
	}
}
