package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.tellerel.gamesdk.api.SDKAPI;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric, the host here, launches AppActivity, and this plays the game's scripts
 * against NativeControl, then prints what the engine stand-in was handed. Run it with the README's
 * start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void playTheGameScripts() {
        // Must run before sdkLogin, so that SDKAPI.login answers event 1000 with this player
        // rather than 1001 with none.
        SDKAPI.getInstance().signIn("player1001", "player1001", "token-5f3c9a");
        // setup() takes the activity through create, start and resume, so it is live before any
        // NativeControl call.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        NativeControl.initSDK();
        NativeControl.sdkLogin();
        NativeControl.submitExtraData("{\"dataType\":1,\"roleId\":\"r1\",\"roleName\":\"Guan Yu\","
                + "\"roleLev\":\"12\",\"serverId\":\"s1\",\"serverName\":\"Server 1\",\"power\":3400}");
        NativeControl.sdkPay("{\"cpOrderId\":\"cp-1\",\"productId\":\"gold60\",\"productName\":\"60 gold\","
                + "\"price\":600,\"roleID\":\"r1\",\"roleName\":\"Guan Yu\",\"serverID\":\"s1\","
                + "\"serverName\":\"Server 1\",\"extension\":\"ext-1\"}");
        String channels = "main_channel=" + NativeControl.getCurrChannel()
                + " sub_channel=" + NativeControl.getSubChannel() + " ProductKey=" + NativeControl.getAppid();
        NativeControl.exitGame();
        // Runs the tasks queued on the main looper, so anything exitGame posted there has run
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives null if no dialog was shown, and then the next line throws.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted, so isFinishing below sees its effect.
        shadowOf(Looper.getMainLooper()).idle();

        // The bridge keeps scripts in the order it received them, so this printout follows the
        // call order above.
        for (String script : Cocos2dxJavascriptJavaBridge.scripts) {
            System.out.println("script: " + script);
        }
        System.out.println(channels);
        System.out.println("activity finished: " + activity.isFinishing());
    }
}
