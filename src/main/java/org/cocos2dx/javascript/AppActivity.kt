package org.cocos2dx.javascript

import org.cocos2dx.lib.Cocos2dxActivity

/**
 * The game screen, opened by WelcomeActivity.goMain once the splash step is over.
 */
class AppActivity : Cocos2dxActivity()
