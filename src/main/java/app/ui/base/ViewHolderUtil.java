/*
 * Caches child views per row in a SparseArray stored as a tag on the row view, so each id normally
 * goes through findViewById once and later calls read the cache.
 */
package app.ui.base;

import android.util.SparseArray;
import android.view.View;

import com.sylefen.manager_dp.R;

public class ViewHolderUtil {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View view, int id) {  
		SparseArray<View> views = (SparseArray<View>) view.getTag(R.id.view_holder_key_id);  
		if (views == null) {  
			views = new SparseArray<View>();  
			view.setTag(R.id.view_holder_key_id, views);  
		}  
		View childView = views.get(id);  
		if (childView == null) {  
			childView = view.findViewById(id);  
			views.put(id, childView);  
		}  
		return (T) childView;  
	}

}
