/*
 * Reads process instances, read-only, in three styles: single-row lookups, plain or paged list
 * lookups, and QueryFilter queries. In the QueryFilter style the user id is written into the
 * caller's filter before the named query runs. Several statement keys are reused across styles:
 * for example, "getByUserId" backs a plain list, a Page-based list and a filter query, and
 * "getCompleted" takes a bare user id in one method and a parameter map in another. Every method
 * except findInstIdsByIds goes through the base class helpers.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 流程实例查询DAO实现
 *
 */
@Repository
public class BpmInstQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmInstPo> implements BpmInstQueryDao	 {
	
    /**
     * Supplies the entity's fully qualified class name as the mapper namespace for every statement
     * key in this class.
     */
    public String getNamespace() {
        return BpmInstPo.class.getName();
    }
	
	// 获取历史流程实例
    @Override
	public BpmInstPo getHistoryById(String id) {
		return this.getByKey("getHistory", id);
	}

    @Override
    public BpmInstPo getByInstId(String instId) {
        return this.getByKey("getByBpmnInstId", instId);
    }

	@Override
	public List<BpmInstPo> findByUserId(String userId) {
		return this.findByKey("getByUserId", userId);
	}
	
	@Override
	public PageList<BpmInstPo> queryByUserId(String userId, Page page) {
		// Same statement as findByUserId, but with a Page; the cast assumes the paged lookup
		// returns a PageList and throws ClassCastException if it does not.
		return (PageList<BpmInstPo>) findByKey("getByUserId", userId, page);
	}

	@Override
	public List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupList) {
		// The user id and group list are sent together under the names "userId" and "groupList".
		return this.findByKey("getByUserIdGroupList", b().a("userId", userId).a("groupList", groupList).p());
	}
	
	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, Page page) {
		return findByKey("getByUserIdGroupList", b().a("userId", userId).a("groupList", groupList).p(), page);
	}

	@Override
	public List<BpmInstPo> findByAttendUserId(String userId) {
		return this.findByKey("getByAttendUserId", userId);
	}

	@Override
	public List<BpmInstPo> queryByAttendUserId(String userId, Page page) {
		return findByKey("getByAttendUserId", userId, page);
	}

	@Override
	public List<String> findInstIdsByIds(List<String> ids) {
		// Unlike the other methods, this calls the MyBatis template directly with a bare statement
		// id and returns plain id strings rather than entities.
		return sqlSessionTemplate.selectList("getBpmnInstListByIds", ids);
	}

	@Override
	public List<BpmInstPo> findByBpmnDefKey(String defKey) {
		return findByKey("getListByBpmnDefKey", defKey);
	}

	@Override
	public List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter) {
        // This changes the caller's filter, so the userId condition is still on it after the call
        // returns.
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        return queryByQueryFilter("getByAttendUserId", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, QueryFilter queryFilter) {
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        // The whole group list goes in as one filter value with the EQUAL operator.
        queryFilter.addFilter("groupList", groupList, QueryOP.EQUAL);
        return queryByQueryFilter("getByUserIdGroupList", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFilter) {
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        return queryByQueryFilter("getByUserId", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter) {
		// The user id goes in through addParamsFilter, as a plain named parameter, rather than as
		// an operator-based condition as in the queryByUserId variants.
		queryFilter.addParamsFilter("userId", userId);
        return this.queryByQueryFilter("getMyRequest", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("userId", userId);
        return this.queryByQueryFilter("getMyCompleted", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("userId", userId);
	    return this.queryByQueryFilter("getMyDrafts", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("userId", userId);
        return this.queryByQueryFilter("getHandled", queryFilter);
	}

	@Override
	public List<BpmInstPo> findCompleted(String userId) {
		// Shares the "getCompleted" statement with queryCompleted(Map, Page), which sends a
		// parameter map instead of a single id.
		return findByKey("getCompleted", userId);
	}

	@Override
	public List<BpmInstPo> findByDefKeyFormal(String defKey, String formal) {
		return findByKey("getByDefKeyFormal", b().a("defKey", defKey).a("formal", formal).p());
	}

	@Override
	public List<BpmInstPo> findByParentId(String parentInstId) {
		return findByKey("getByParentId", parentInstId);
	}

	@Override
	public List<BpmInstPo> findByDefId(String defId) {
		return this.findByKey("getListByDefId", defId);
	}
	
	@Override
	public List<BpmInstPo> queryHandled(Map<String, String> params, Page page) {
        // Shares the "getAllHandled" statement with queryAllHandled, which takes a QueryFilter
        // instead of a map and Page.
        return findByKey("getAllHandled", params, page);
	}

	@Override
	public List<BpmInstPo> queryCompleted(Map<String, String> params, Page page) {
		return findByKey("getCompleted", params, page);
	}

	@Override
	public List<BpmInstPo> queryRequest(Map<String, String> params, Page page) {
		return findByKey("getAllMyRequest", params, page);
	}

	@Override
	public List<BpmInstPo> queryDrafts(Map<String, String> params, Page page) {
		return findByKey("getMyDrafts", params, page);
	}

	@Override
	public BpmInstPo getHistoryByInstId(String instId) {
		return this.getByKey("getHistoryByBpmnInstId", instId);
	}

	@Override
	public BpmInstPo getInfoByBizKey(String businessKey) {
		return this.getByKey("getInfoByBizKey", businessKey);
	}
	
	@Override
	public BpmInstPo getHistoryByBizKey(String bizKey) {
		return this.getByKey("getHistoryByBizKey", bizKey);
	}

	@Override
	public List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("userId", userId);
		return this.queryByQueryFilter("getEndHandled", queryFilter);
	}

	@Override
	public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter) {
		// Rows are mapped to RunningStatVO statistics rather than to instance entities.
		return findListByQueryFilter("runningStatistics", queryFilter);
	}

	@Override
	public IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey) {
		// Returns one row from the same statement that findByDefKeyBizKey reads as a list.
		return getByKey("getByDefKeyBizKey", b().a("defKey", defKey).a("bizKey", bizKey).p());
	}

	@Override
	public List<BpmInstPo> findByDefKeyBizKey(String defKey, String bizKey) {
		return findByKey("getByDefKeyBizKey", b().a("defKey", defKey).a("bizKey", bizKey).p());
	}

	@Override
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("userId", userId);
		// Same pattern as queryRequest: the user id goes in as a named parameter before the
		// "getRevoke" statement runs.
		return queryByQueryFilter("getRevoke", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryAllHandled(QueryFilter queryFilter) {
		return queryByQueryFilter("getAllHandled", queryFilter);
	}

}
