/*
 * Immutable executor identity. Equality uses only id and type and accepts any BpmIdentity, so
 * ("u1", "A", "user") equals ("u1", "B", "user"). hashCode uses the same two fields, which keeps
 * sets and map keys consistent with equals.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.Objects;

/** 执行人身份，id与类型相同即相等 */
public class DefaultBpmIdentity implements BpmIdentity {
	private final String id;
	private final String name;
	private final String type;

	public DefaultBpmIdentity(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BpmIdentity && Objects.equals(id, ((BpmIdentity) o).getId()) && Objects.equals(type, ((BpmIdentity) o).getType());
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, type);
	}
}
