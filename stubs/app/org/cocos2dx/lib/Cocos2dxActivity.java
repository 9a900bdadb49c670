// Stand-in for the game engine's Cocos2dxActivity: the engine is not rebuilt; a plain Activity
// showing one placeholder view where the game would draw.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        view.setGravity(Gravity.CENTER);
        setContentView(view);
    }
}
