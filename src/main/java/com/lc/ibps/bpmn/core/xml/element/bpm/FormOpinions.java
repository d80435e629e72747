/*
 * Holds a list of opinion settings read from a formOpinions element; each has a name, a node id
 * and an optional hide flag.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/** 表单意见设置 */
@XmlRootElement(name = "formOpinions")
public class FormOpinions {
	private List<FormOpinion> formOpinion;

	/**
	 * Created on the first call; returns the live list.
	 */
	public List<FormOpinion> getFormOpinion() {
		if (formOpinion == null) {
			formOpinion = new ArrayList<FormOpinion>();
		}
		return formOpinion;
	}

	public static class FormOpinion {
		@XmlAttribute
		private String name;
		@XmlAttribute
		private String nodeId;
		/**
		 * A Boolean object, so a missing attribute stays null rather than false.
		 */
		@XmlAttribute
		private Boolean bpmOpinionHide;

		public String getName() {
			return name;
		}

		public String getNodeId() {
			return nodeId;
		}

		public Boolean getBpmOpinionHide() {
			return bpmOpinionHide;
		}
	}
}
