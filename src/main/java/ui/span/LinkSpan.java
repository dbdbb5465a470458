/*
 * Clickable text span drawn in a fixed colour without underline; subclasses supply onClick.
 */
package ui.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan {
	public int	color;
	
	public LinkSpan(int color) {
		this.color = color;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
