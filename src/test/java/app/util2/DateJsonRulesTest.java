package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.base.bean.AppModuleConfigVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateJsonRulesTest {

    @Test
    public void relativeTimesAndDurations() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatTime(context, now - 10 * 1000L));
        assertEquals("5分钟前", DateUtils.formatSendTime(context, now - 5 * DateUtils.MINUTE - 1000L));
        assertEquals("01:02:05", DateUtils.formatDuration(3725));
        assertEquals("02:05", DateUtils.formatDuration(125L));
        assertEquals("1小时0分5秒", DateUtils.formatDuration(context, 3605L));
    }

    @Test
    public void configListParsesAndBadJsonGivesNull() {
        assertEquals("MODEL_CONFIG_STUDY", JsonUtils.parseList("[{\"moduleCode\":\"MODEL_CONFIG_STUDY\"}]",
                AppModuleConfigVo[].class).get(0).getModuleCode());
        // AppConfigStore writes no module keys when the config does not parse
        assertNull(JsonUtils.parseList("not json", AppModuleConfigVo[].class));
        assertNull(JsonUtils.parseObject("", AppModuleConfigVo.class));
    }
}
