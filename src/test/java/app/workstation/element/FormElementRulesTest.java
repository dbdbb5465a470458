package app.workstation.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util2.JsonUtils;
import app.workstation.submit.SubmitDialog;

/** Rules the form's submit rests on: what counts as filled, saved values coming back, what gets uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FormElementRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private static final String CHECKS = "{'id':2,'fieldType':'CheckBox','title':'发现的问题','isRequired':1,"
            + "'fieldItemList':[{'id':81,'itemTitle':'陈列不规范'},{'id':82,'itemTitle':'价签缺失'},{'id':83,'itemTitle':'消防通道堵塞'}]}";

    private static AppsFieldVo field(String json) {
        return JsonUtils.parseObject(json, AppsFieldVo.class);
    }

    @Test
    public void requiredFieldsNeedARealValue() {
        TextElementView text = new TextElementView(activity, 1, field("{'id':1,'fieldType':'TextArea','isRequired':1}"));
        EditText edit = text.getView().findViewById(R.id.mEdtContent);
        edit.setText("   ");
        assertFalse(text.hasValue());
        edit.setText("  冷柜温度正常 ");
        assertTrue(text.hasValue());
        assertEquals("冷柜温度正常", text.toSubmitField().getValue());

        ChoiceElement choice = new ChoiceElement(activity, 2, field(CHECKS));
        assertFalse(choice.hasValue());
        assertTrue(choice.toSubmitField().getValueList().isEmpty());

        DateElement date = new DateElement(activity, 3, field("{'id':3,'fieldType':'Date','isRequired':1,'value':'昨天'}"));
        assertFalse(date.hasValue());
    }

    /** A saved value (AppsSubmitFieldVo, the AppsFieldVo shape) selects the same items and is sent again. */
    @Test
    public void savedChoicesComeBackAndAreSentAgain() {
        ChoiceElement choice = new ChoiceElement(activity, 2, field(CHECKS));
        choice.fillFromSubmit(JsonUtils.parseObject("{'id':2,'valueList':[{'id':83},{'id':81}]}", AppsSubmitFieldVo.class));
        assertEquals("1.陈列不规范\n2.消防通道堵塞", ((TextView) choice.getView().findViewById(R.id.mTvContent)).getText().toString());
        List<ComplexFieldVo> sent = choice.toSubmitField().getValueList();
        assertEquals(2, sent.size());
        assertEquals(81, sent.get(0).getId());
        assertEquals(83, sent.get(1).getId());
    }

    /** A computed field set up without a formula counts as filled, as its display and submit treat it. */
    @Test
    public void aComputedFieldWithoutFormulaCountsAsFilled() {
        assertTrue(new AutoComputeElement(activity, 4, field("{'id':4,'fieldType':'AutoCompute','isRequired':1}")).hasValue());
    }

    /** Saved files on the server come back as the field's server files, which the submit's check compares. */
    @Test
    public void savedServerFilesComeBackAsServerFiles() {
        FileElementHolder files = new FileElementHolder(activity, 5, 5001, field("{'id':5,'fieldType':'Attachment'}"));
        files.loadSubmitValue(JsonUtils.parseObject("{'id':5,'valueList':[{'id':91,'name':'a.pdf',"
                + "'url':'https://files.vendor.example/a.pdf'}]}", AppsSubmitFieldVo.class));
        assertEquals(1, files.remoteFiles.size());
        assertTrue(files.pendingFiles.isEmpty());
    }

    /** A saved call recording that carries no callee details is sent again as it was loaded. */
    @Test
    public void callRecordingWithoutCalleeIsSentAgain() {
        VideoCallElementView call = new VideoCallElementView(activity, 5, field("{'id':5,'fieldType':'VideoCall',"
                + "'valueList':[{'url':'https://files.vendor.example/call.mp4','time':42}]}"));
        List<ComplexFieldVo> sent = call.toSubmitField().getValueList();
        assertEquals(1, sent.size());
        assertEquals("https://files.vendor.example/call.mp4", sent.get(0).getUrl());
    }

    /** Only files still on the device are uploaded, and the upload writes its address into the value sent. */
    @Test
    public void onlyLocalFilesAreUploaded() {
        List<ComplexFieldVo> files = JsonUtils.parseList("[{'url':'https://files.vendor.example/a.pdf'},"
                + "{'url':'/sdcard/DCIM/store.jpg'},{'url':''}]", ComplexFieldVo[].class);
        List<ComplexFieldVo> local = new ArrayList<>();
        new SubmitDialog(activity, new AppsInfoVo(), null).addLocalFiles(files, local);
        assertEquals(1, local.size());
        assertSame(files.get(1), local.get(0));
    }
}
