// Stand-in for the TogetherAd library's CSJ provider: the closed ad network is not rebuilt; it gets
// the plain stand-in of StandInProvider, its splash sized by Splash.setImageAcceptedSize.
package com.zalbetia.togetherad.csj.provider

import android.view.ViewGroup
import com.zalbetia.togetherad.core.provider.StandInProvider

class CsjProvider : StandInProvider() {

    object Splash {
        internal var width = ViewGroup.LayoutParams.MATCH_PARENT
        internal var height = ViewGroup.LayoutParams.MATCH_PARENT

        /**
         * Size in px of the splash ad shown.
         */
        fun setImageAcceptedSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }
    }

    override fun splashLayoutParams() = ViewGroup.LayoutParams(Splash.width, Splash.height)
}
