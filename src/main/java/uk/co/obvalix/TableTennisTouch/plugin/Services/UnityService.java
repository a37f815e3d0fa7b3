/*
 * Forwards a string message to a method on a named Unity game object, dropping the call silently
 * if any argument is null.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

import com.unity3d.player.UnityPlayer;

public class UnityService implements IUnityService{
    @Override
    public void SendMessage(String gameobject, String functionName, String message) {
        if(gameobject != null && functionName != null && message != null) {
            UnityPlayer.UnitySendMessage(gameobject, functionName, message);
        }
    }
}
