/*
 * Sends a string message to a named function on a named game object.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

public interface IUnityService {
    void SendMessage(String gameobject, String functionName, String message);
}
