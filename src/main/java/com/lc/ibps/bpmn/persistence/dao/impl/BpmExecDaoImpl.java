/*
 * MyBatis-backed writes for execution records in the BpmExecPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmExecDaoImpl extends MyBatisDaoImpl<String, BpmExecPo> implements BpmExecDao {
	@Override
	public String getNamespace() {
		return BpmExecPo.class.getName();
	}

	@Override
	public void removeByIds(List<String> ids) {
		// Two statements run in order with the same id list: removeSeqByIds first, then
		// removeByIds.
		deleteByKey("removeSeqByIds", ids);
		deleteByKey("removeByIds", ids);
	}

	@Override
	public void cancelExec(String instId, String lastNodeId, Short status) {
		// lastNodeId is bound under the name nodeId, the key the cancelExec statement reads.
		updateByKey("cancelExec", b().a("instId", instId).a("nodeId", lastNodeId).a("status", status).p());
	}
}
