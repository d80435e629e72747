/*
 * Contract for a user object, exposing only its full name.
 */
package com.lc.ibps.api.base.model;

/**
 * 用户
 */
public interface User {
	String getFullname();
}
