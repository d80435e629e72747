/*
 * Read access to process instances, live and history, for lookups and list screens. Many queries
 * come as overloads that differ only in how filtering and paging arrive: a Page, a QueryFilter, or
 * a parameter Map plus a Page. Lookups cover the starting user, a user plus group list, the
 * attending user, definition key or id, parent instance and business key. queryRunningStat returns
 * per-definition counts as RunningStatVO, not instances.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;
import java.util.Map;

/** 流程实例查询DAO */
public interface BpmInstQueryDao extends IQueryDao<String, BpmInstPo> {
	BpmInstPo getHistoryById(String id);
	BpmInstPo getByInstId(String instId);
	List<BpmInstPo> findByUserId(String userId);
	/**
	 * Only this overload returns a PageList; the other user-based queries return plain lists.
	 */
	PageList<BpmInstPo> queryByUserId(String userId, Page page);
	List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupList);
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, Page page);
	List<BpmInstPo> findByAttendUserId(String userId);
	List<BpmInstPo> queryByAttendUserId(String userId, Page page);
	List<String> findInstIdsByIds(List<String> ids);
	List<BpmInstPo> findByBpmnDefKey(String defKey);
	List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, QueryFilter queryFilter);
	List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter);
	List<BpmInstPo> findCompleted(String userId);
	List<BpmInstPo> findByDefKeyFormal(String defKey, String formal);
	List<BpmInstPo> findByParentId(String parentInstId);
	List<BpmInstPo> findByDefId(String defId);
	List<BpmInstPo> queryHandled(Map<String, String> params, Page page);
	List<BpmInstPo> queryCompleted(Map<String, String> params, Page page);
	List<BpmInstPo> queryRequest(Map<String, String> params, Page page);
	List<BpmInstPo> queryDrafts(Map<String, String> params, Page page);
	/**
	 * History lookups (getHistoryById, getHistoryByInstId, getHistoryByBizKey) sit beside the live
	 * ones, so the method chosen decides live or history.
	 */
	BpmInstPo getHistoryByInstId(String instId);
	BpmInstPo getInfoByBizKey(String businessKey);
	BpmInstPo getHistoryByBizKey(String bizKey);
	List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter);
	List<RunningStatVO> queryRunningStat(QueryFilter queryFilter);
	/**
	 * Returns a single IBpmProcInst, while findByDefKeyBizKey returns every match as BpmInstPo.
	 */
	IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey);
	List<BpmInstPo> findByDefKeyBizKey(String defKey, String bizKey);
	List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryAllHandled(QueryFilter queryFilter);
}
