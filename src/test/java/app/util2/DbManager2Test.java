package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManager2Test {

    @Before
    public void openDb() {
        Utils.init(RuntimeEnvironment.getApplication());
        DbManager.db = DbUtils.create(RuntimeEnvironment.getApplication(), "scho_db", 3, null);
    }

    @Test
    public void pptRecordIsSavedUpdatedAndFoundAgain() {
        assertNull(DbManager2.findPptRecord("u1", "http://doc/1.pdf"));
        PPTRecord record = new PPTRecord("u1", "http://doc/1.pdf", 2);
        DbManager2.getDb().save(record);
        record.setPage(5);
        DbManager2.getInstance().save(record);

        assertEquals(1, DbManager2.getInstance().query(PPTRecord.class).size());
        assertEquals(5, DbManager2.queryPptRecord("u1", "http://doc/1.pdf").getPage());
        assertNull(DbManager2.findPptRecord("u2", "http://doc/1.pdf"));
    }

    @Test
    public void behaviorsComeBackInTimeOrderAndCanBeDeleted() {
        DbManager2.recordBehavior(new Behavior("课程", "b"));
        DbManager2.addBehavior(new Behavior("课程", "a"));
        List<Behavior> list = DbManager2.getCourseBehaviors();
        assertEquals(2, list.size());
        assertEquals("b", list.get(0).getExtra());

        DbManager2.getInstance().delete(Behavior.class);
        assertEquals(0, DbManager2.getCourseBehaviors().size());
    }
}
