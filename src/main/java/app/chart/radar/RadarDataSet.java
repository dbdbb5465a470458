/*
 * Holds radar chart entries along with fill, line-width and highlight styling. The entries and
 * label go to the library's LineRadarDataSet constructor. The style values live in public fields,
 * which the getters and setters read and write directly.
 */
package app.chart.radar;

import com.github.mikephil.charting.data.RadarEntry;

import com.github.mikephil.charting.data.LineRadarDataSet;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> {

	public boolean drawFilled;
	public int fillColor;
	public int fillAlpha = 76;
	public float lineWidth;
	public int highlightColor;
	public float highlightLineWidth;
	public float highlightCircleWidth;

	/**
	 * Starts unfilled, with the fill and highlight colors set to the same value, a 2f line and
	 * highlight-line width and a 3f highlight circle. fillAlpha keeps its field initializer.
	 */
	public RadarDataSet(List<RadarEntry> yVals, String label) {
		super(yVals, label);
		this.drawFilled = false;
		this.fillColor = -16776961;
		this.lineWidth = 2f;
		this.highlightLineWidth = 2f;
		this.highlightColor = -16776961;
		this.highlightCircleWidth = 3f;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public boolean isDrawFilled() {
		return drawFilled;
	}

	public void setDrawFilled(boolean filled) {
		this.drawFilled = filled;
	}

	/**
	 * Stores the alpha exactly as given, with no range check or clamping.
	 */
	public void setFillAlpha(int alpha) {
		this.fillAlpha = alpha;
	}

	public void setHighlightColor(int color) {
		this.highlightColor = color;
	}

	public void setHighlightCircleWidth(float width) {
		this.highlightCircleWidth = width;
	}

	public void setFillColor(int color) {
		this.fillColor = color;
	}

	public void setHighlightLineWidth(float width) {
		this.highlightLineWidth = width;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public int getHighlightColor() {
		return highlightColor;
	}

	public float getHighlightCircleWidth() {
		return highlightCircleWidth;
	}

	public int getFillColor() {
		return fillColor;
	}

	public float getHighlightLineWidth() {
		return highlightLineWidth;
	}
}
