/*
 * Forwards each lifecycle callback to NativeControl after the framework's own handling, passing
 * the activity along; the activity keeps no state of its own.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's activity. The Cocos2d-x engine's own activity is not rebuilt here; this one hands
 * each lifecycle callback to NativeControl, which forwards it to the SDK.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each override calls super first, as Android requires for these callbacks, so
        // NativeControl runs after the framework has finished its part of the step.
        super.onCreate(savedInstanceState);
        NativeControl.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NativeControl.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NativeControl.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeControl.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeControl.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NativeControl.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeControl.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the new intent is passed on; unlike the other callbacks, the activity itself is
        // not.
        NativeControl.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NativeControl.onActivityResult(this, requestCode, resultCode, data);
    }
}
