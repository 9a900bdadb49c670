package org.cocos2dx.javascript.http

/**
 * Wrapper of every game server answer.
 */
data class ResultData<T>(
    val data: T?
)
