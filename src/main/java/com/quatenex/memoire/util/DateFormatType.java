/*
 * Lists five display styles for dates and times: with or without the year, plus one special type.
 */
package com.quatenex.memoire.util;

public enum DateFormatType {
    /**
     * 去除年份的时间显示
     */
    REMOVE_YEAR_TIME,
    /**
     * 完整时间显示
     */
    NORMAL_TIME,
    /**
     * 去除年份的日期显示
     */
    REMOVE_YEAR_DATE,
    /**
     * 完整的日期显示
     */
    NORMAL_DATE,
    /**
     * 特殊类型的时间显示
     */
    SPECIAL_TYPE,
}
