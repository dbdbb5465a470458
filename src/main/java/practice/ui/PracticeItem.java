/*
 * Serializable practice entry holding display text, image, state flags, sort order and id.
 */
package practice.ui;

import java.io.Serializable;

public class PracticeItem implements Serializable {

	public String title;

	public String description;

	public String imageUrl;

	public boolean isSelected;

	public boolean isOpen;

	public boolean isEnabled;

	public int sortOrder;

	public String id;
}
