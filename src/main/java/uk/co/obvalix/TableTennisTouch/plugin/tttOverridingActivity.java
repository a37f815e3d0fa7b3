package uk.co.obvalix.TableTennisTouch.plugin;

import android.content.Context;

import com.unity3d.player.UnityPlayerActivity;

import uk.co.obvalix.TableTennisTouch.plugin.Adapters.MetaAdapter;

/**
 * The game's activity: Unity's player activity, with the plug-in's adapters given a context before
 * the player starts.
 */
public class tttOverridingActivity extends UnityPlayerActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MetaAdapter.SetContext(base);
    }
}
