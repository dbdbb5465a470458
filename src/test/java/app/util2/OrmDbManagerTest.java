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
public class OrmDbManagerTest {

    @Before
    public void openDb() {
        Utils.init(RuntimeEnvironment.getApplication());
        DbManager.db = DbUtils.create(RuntimeEnvironment.getApplication(), "scho_db", 3, null);
    }

    @Test
    public void pptRecordIsSavedUpdatedAndFoundAgain() {
        assertNull(OrmDbManager.findPptRecord("u1", "http://doc/1.pdf"));
        PPTRecord record = new PPTRecord("u1", "http://doc/1.pdf", 2);
        OrmDbManager.getDb().save(record);
        record.setPage(5);
        OrmDbManager.getInstance().save(record);

        assertEquals(1, OrmDbManager.getInstance().query(PPTRecord.class).size());
        assertEquals(5, OrmDbManager.queryPptRecord("u1", "http://doc/1.pdf").getPage());
        assertNull(OrmDbManager.findPptRecord("u2", "http://doc/1.pdf"));
    }

    @Test
    public void behaviorsComeBackInTimeOrderAndCanBeDeleted() {
        OrmDbManager.recordBehavior(new Behavior("课程", "b"));
        OrmDbManager.addBehavior(new Behavior("课程", "a"));
        List<Behavior> list = OrmDbManager.getCourseBehaviors();
        assertEquals(2, list.size());
        assertEquals("b", list.get(0).getExtra());

        OrmDbManager.getInstance().delete(Behavior.class);
        assertEquals(0, OrmDbManager.getCourseBehaviors().size());
    }
}
