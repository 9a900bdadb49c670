/*
 * Holds one immutable tracking record of device, network, locale and app-version values.
 */
package org.cocos2dx.javascript.bean

/**
 * Being a data class, equals, hashCode, copy and toString use every property, and no property
 * accepts null.
 */
data class TrackRecordBean(
    val track_id: String,
    val memo: String,
    val platform: String,
    val device_id: String,
    val brand: String,
    val modzl: String,
    val api_level: String,
    val build_version: String,
    val is_pad: String,
    val ip: String,
    val mac: String,
    val is_root: Boolean,
    val country: String,
    val system_language: String,
    val user_language: String,
    val package_name: String,
    val version_name: String,
    val version_code: Int
)
