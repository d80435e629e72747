/*
 * Holds a task's jump rules; the handler copies each rule's name, target node and condition into a
 * JumpRule, in list order.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/** 跳转规则设置 */
@XmlRootElement(name = "transformRules")
public class TransformRules {
	private List<TransformRule> transformRule;

	/**
	 * Created on the first call, so a rules element with no entries gives an empty list.
	 */
	public List<TransformRule> getTransformRule() {
		if (transformRule == null) {
			transformRule = new ArrayList<TransformRule>();
		}
		return transformRule;
	}

	/**
	 * All three values are kept as raw strings; nothing here checks the target or the condition.
	 */
	public static class TransformRule {
		@XmlAttribute
		private String name;
		@XmlAttribute
		private String targetNode;
		@XmlAttribute
		private String condition;

		public String getName() {
			return name;
		}

		public String getTargetNode() {
			return targetNode;
		}

		public String getCondition() {
			return condition;
		}
	}
}
