/*
 * Produces new record ids as decimal strings from Hutool's snowflake generator.
 */
package com.lc.ibps.base.db.id;

import cn.hutool.core.util.IdUtil;

/**
 * 唯一ID生成
 */
public class UniqueIdUtil {

	public static String getId() {
		return IdUtil.getSnowflakeNextIdStr();
	}
}
