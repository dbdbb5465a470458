package com.sylefen.saas_reconfiguration.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.file.activity.FileSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.dialog2.BottomSelectDialog;
import app.testing.TestBackend;
import app.util.files.event.FilesSelectedEvent;

/** View pictures and pick files through the app's own viewer screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaasApplication.class)
public class ViewersAndPickerTest {

    public static class PickedFiles {
        public final List<FilesSelectedEvent> events = new ArrayList<>();

        @Subscribe
        public void onPicked(FilesSelectedEvent event) {
            events.add(event);
        }
    }

    // the screens that open the viewers are activities
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent lastStarted() {
        return shadowOf(host).getNextStartedActivity();
    }

    private static File file(File dir, String name, int bytes) throws Exception {
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(bytes);
        }
        return f;
    }

    @Test
    public void picturesArePagedOneByOne() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getPath());
        }
        PictureViewerActivity.start(host,
                new PictureViewerActivity.PictureViewerConfig().setImagePaths(paths));
        try (ActivityController<PictureViewerActivity> c = Robolectric.buildActivity(PictureViewerActivity.class, lastStarted()).setup()) {
            PictureViewerActivity viewer = c.get();
            assertEquals(2, viewer.viewPager.getAdapter().getCount());
            assertTrue(TestBackend.shown(viewer.viewPager));
            assertEquals("1/2", viewer.pageText.getText().toString());
            viewer.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2/2", viewer.pageText.getText().toString());
        }
    }

    @Test
    public void emptyPictureListClosesTheViewer() {
        PictureViewerActivity.start(host, new PictureViewerActivity.PictureViewerConfig().setImagePaths(new ArrayList<>()));
        try (ActivityController<PictureViewerActivity> c = Robolectric.buildActivity(PictureViewerActivity.class, lastStarted()).setup()) {
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void pickedPdfIsReportedUnderTheCallersTag() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "docs").mkdirs();
        File report = file(root, "report.pdf", 1024);
        file(root, "notes.txt", 10);
        PickedFiles picked = new PickedFiles();
        EventBus.getDefault().register(picked);
        try {
            FileSelectActivity.startWithLimits(host, "attach", "pdf", 1);
            try (ActivityController<FileSelectActivity> c = Robolectric.buildActivity(FileSelectActivity.class, lastStarted()).setup()) {
                FileSelectActivity picker = c.get();
                // the folder first, then the only pdf; notes.txt is filtered out by the suffix
                assertEquals(Arrays.asList("docs", "report.pdf"), names(picker));
                picker.listView.performItemClick(null, picker.listView.getHeaderViewsCount() + 1, 0);
                picker.returnSelectedFiles();
                assertEquals(1, picked.events.size());
                assertEquals("attach", picked.events.get(0).getTag());
                assertEquals(Arrays.asList(report.getPath()), picked.events.get(0).getPaths());
            }
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    @Test
    public void fileOverTheSizeLimitIsRefused() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        file(root, "big.pdf", 2 * 1024 * 1024);
        FileSelectActivity.startWithLimits(host, "attach", "pdf", 1);
        try (ActivityController<FileSelectActivity> c = Robolectric.buildActivity(FileSelectActivity.class, lastStarted()).setup()) {
            FileSelectActivity picker = c.get();
            picker.listView.performItemClick(null, picker.listView.getHeaderViewsCount(), 0);
            assertTrue(picker.selectedPaths.isEmpty());
        }
    }

    /** A bottom choice list shows its rows, and the row tapped is the one chosen. */
    @Test
    public void bottomSelectListShowsItsRows() {
        int[] chosen = {-1};
        BottomSelectDialog dialog = new BottomSelectDialog(host, "排序", Arrays.asList("最新", "最热"), index -> chosen[0] = index);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.mListView);
        assertTrue(list.isShown() && list.getHeight() > 0);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        assertEquals(1, chosen[0]);
    }

    private static List<String> names(FileSelectActivity picker) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.fileList.size(); i++) {
            names.add(picker.fileList.get(i).getName());
        }
        return names;
    }
}
