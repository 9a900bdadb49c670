package org.cocos2dx.javascript.bean

/**
 * Answer of the game init call; nothing reads its contents.
 */
class GameLogicInitBean
