// Stand-in for Unity's UnityPlayerActivity (Unity's engine is not rebuilt here): an Activity showing a plain game view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF263238);
        setContentView(gameView);
    }
}
