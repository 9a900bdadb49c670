package org.cocos2dx.javascript.track

/**
 * eventCode is sent as track_id of a TrackRecordBean.
 */
enum class TrackEventCode(val eventCode: String) {
    SPLASH("splash")
}
