/*
 * Checks how finishing tasks stores business data for leave instances that carry a bo definition
 * with different saveTable and global form settings. done finishes an instance's first task with a
 * given data mode and JSON, the fixed business key k and form identity f. busData then finishes
 * the remaining tasks in a batch, records the data mode used for each, and checks the merged data
 * and the business relation rows.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.BpmTestSupport;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

public class BusinessDataTest extends BpmTestSupport {
	@Resource
	private BpmTaskActionService s;

	private IbpsTaskFinishCmd done(BpmInstPo i, String mode, String data) {
		// Only the first of possibly several comma-joined task ids is finished.
		IbpsTaskFinishCmd c = cmd(task(i).split(",")[0], "agree", "zhangsan");
		c.setDataMode(mode);
		c.setBusData(data);
		c.setBusinessKey("k");
		c.getVariables().put("form_identity_", "f");
		s.finishTask(c);
		return c;
	}

	@Test
	public void busData() throws Exception {
		BpmInstPo[] i = new BpmInstPo[4];
		String a = "{\"a\":1}", ids = "", f = "true inner,false inner,true urlLoad,true frame";
		for (int k = 0; k < 4; k++) {
			// Each round turns one entry of f into two attributes; for example false inner becomes
			// saveTable='false'/><bpm:globalForm type='inner'.
			done(i[k] = leave("\"true\"/>", "\"true\"/><bpm:boDefine key='bo' saveTable='" + f.split(",")[k].replace(" ", "'/><bpm:globalForm type='") + "'/>"), "table", a);
			ids += "," + task(i[k]);
		}
		StringBuilder m = new StringBuilder();
		// The subclass records every setDataMode call, showing the mode chosen per task: table,
		// instance, pair and pk for the four settings in order.
		IbpsTaskFinishCmd c = new IbpsTaskFinishCmd() {
			public void setDataMode(String mode) {
				m.append(mode + " ");
				super.setDataMode(mode);
			}
		};
		c.setActionName("agree");
		c.setCurUser("lisi");
		c.setTaskIds(ids.substring(1));
		s.finishTasks(c);
		assertEquals("table instance pair pk ", m.toString());
		done(i[0], "table", "{\"s\":[{\"id\":\"1\"},{\"id\":\"2\"}]}");
		// The second save replaces the s list by id instead of appending to it, and keeps field a
		// from the first save.
		c = done(i[0], "table", "{\"s\":[{\"id\":\"1\"},{\"id\":\"3\"}]}");
		assertEquals("{\"a\":1,\"s\":[{\"id\":\"1\"},{\"id\":\"3\"}]}", ((Map<String, IDataObject>) c.getTransitVars("bo_inst_")).get("bo").getData());
		done(i[2], "pair", a);
		done(i[2], "pair", a);
		// ORDER BY 1 sorts the joined text, so child rows (IS_MAIN_ 0) come first, and rows
		// without BO data show their business key.
		assertEquals("0bo_s1,0bo_s3,1bo{\"a\":1,\"s\":[{\"id\":\"1\"},{\"id\":\"3\"}]},1bo" + a + ",1bo" + a + ",1bo" + a + ",1fk",
				q("SELECT CONCAT(IS_MAIN_, FORM_IDENTIFY_, IFNULL(DATA, BUSINESSKEY_)) FROM IBPS_BPM_BUS_REL LEFT JOIN IBPS_BO_DATA ON ID = BUSINESSKEY_ ORDER BY 1"));
	}
}
