package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/** 任务操作权限校验 */
public class BpmPermissionUtil {

	/** 任务存在时，用户须为其候选执行人 */
	public static void validatePression(String taskId, String menuKey, String userId) {
		BpmTaskRepository repository = AppUtil.getBean(BpmTaskRepository.class);
		if (repository.get(taskId) != null && !repository.isCandidate(taskId, userId)) {
			throw new BaseException("用户【" + userId + "】没有任务【" + taskId + "】的【" + menuKey + "】权限！");
		}
	}
}
