package com.valmevik.box.corelibrary.bean

/**
 * Start-up ad settings: open (1 = ads on), duration (s), hot_start_time (s), switch_ad (1 = special ad
 * unlock on), join (1 = a reward video unlocks), daily_times (free gifts a day).
 */
data class AdConfigurationBean(
    val open: Int = 2,
    val duration: Int = 30,
    val hot_start_time: Long = 0,
    val switch_ad: Int = 0,
    val join: Int = 0,
    val daily_times: Int = 5
)
