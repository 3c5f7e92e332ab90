/*
 * Wraps a TaskBean together with the integral and tips_count that accompany it.
 */
package com.valmevik.box.corelibrary.bean

data class CompleteTaskBean(val task: TaskBean, val integral: Long, val tips_count: Int)
