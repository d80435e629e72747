/*
 * Keeps two per-thread maps, both keyed by process instance id: one holds the current action
 * command and one holds the tasks created during the call. Each thread gets fresh empty maps on
 * first use. The values stay until clean is called, so on pooled threads clean must run when the
 * work ends, or a later request on the same thread sees stale commands and tasks.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** 线程内按流程实例保存操作命令与新建任务 */
public class BpmnContextUtil {
	private static final ThreadLocal<Map<String, ActionCmd>> CMDS = ThreadLocal.withInitial(HashMap::new);
	private static final ThreadLocal<Map<String, Set<IBpmTask>>> TASKS = ThreadLocal.withInitial(HashMap::new);

	public static void setActionCmd(ActionCmd cmd) {
		// A second command for the same instance replaces the first. A command whose instance id
		// is null is stored under the null key, which getActionCmd never reads.
		CMDS.get().put(cmd.getInstId(), cmd);
	}

	public static ActionCmd getActionCmd(String instId) {
		return instId == null ? null : CMDS.get().get(instId);
	}

	public static void addTask(IBpmTask task) {
		// The LinkedHashSet keeps tasks in the order they were added and drops a task that equals
		// one already present.
		TASKS.get().computeIfAbsent(task.getProcInstId(), k -> new LinkedHashSet<IBpmTask>()).add(task);
	}

	public static Set<IBpmTask> getByInstId(String instId) {
		Set<IBpmTask> tasks = TASKS.get().get(instId);
		// When nothing is stored, this returns a new empty set, so adding to that result registers
		// nothing; use addTask to add.
		return tasks == null ? new LinkedHashSet<IBpmTask>() : tasks;
	}

	public static void clearTaskByInstId(String instId) {
		TASKS.get().remove(instId);
	}

	public static void clean() {
		CMDS.remove();
		TASKS.remove();
	}
}
