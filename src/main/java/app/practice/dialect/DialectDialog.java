/*
 * Dialog that shows the shared dialect list in a vertical RecyclerView near the top-right of the
 * screen. The constructor builds the adapter at once, filling DialectManager.dialects from two
 * string arrays on first use. The adapter therefore exists before showAt sets the highlighted
 * entry and before onCreate attaches it to the layout.
 */
package app.practice.dialect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.util.ViewUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;

import java.util.ArrayList;

public class DialectDialog extends Dialog {
    public DialectAdapter adapter;
    public Context context;
    public DialectAdapter.Listener listener;

    public DialectDialog(@NonNull Context context, DialectAdapter.Listener listener) {
        super(context, R.style.dialog_transparent_bg_style);
        this.context = context;
        this.listener = listener;
        setupAdapter();
    }

    public final void setupAdapter() {
        if (DialectManager.dialects == null) {
            // Build the shared dialect list once from the string resources
            Context appContext = PinganBaseApplication.appContext;
            // Both arrays need at least four entries; index i of each array pairs with the fixed
            // type key added below.
            String[] strings = appContext.getResources().getStringArray(R.array.practice_dialect_array);
            String[] simpleStrings = appContext.getResources().getStringArray(R.array.practice_dialect_simple_array);
            // The same list object is stored in DialectManager.dialects and filled in place here.
            ArrayList<DialectInfo> dialects = DialectManager.dialects = new ArrayList<>();
            DialectInfo dialectInfo = new DialectInfo(strings[0], simpleStrings[0], "mandarin");
            dialects.add(dialectInfo);
            dialectInfo = new DialectInfo(strings[1], simpleStrings[1], "henanese");
            dialects.add(dialectInfo);
            dialectInfo = new DialectInfo(strings[2], simpleStrings[2], "cantonese");
            dialects.add(dialectInfo);
            dialectInfo = new DialectInfo(strings[3], simpleStrings[3], "hebeinese");
            dialects.add(dialectInfo);
        }
        ArrayList<DialectInfo> dialects = DialectManager.dialects;
        adapter = new DialectAdapter(context, dialects, listener);
    }

    /**
     * A null argument keeps the adapter's current choice, which starts as the first dialect.
     */
    public void showAt(DialectInfo selected) {
        if (selected != null) adapter.selected = selected;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Offsets are given in dp and converted to pixels; with TOP|RIGHT gravity, x counts from
        // the right edge and y from the top.
        params.y = ViewUtils.floatDpToPx(context, 74.0F);
        params.x = ViewUtils.floatDpToPx(context, 14.0F);
        window.setGravity(Gravity.TOP|Gravity.RIGHT);
        window.setAttributes(params);
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView, and the adapter they receive was
        // already built by the constructor.
        setContentView(R.layout.zn_dialog_dialect_list);
        RecyclerView recycler = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
    }
}
