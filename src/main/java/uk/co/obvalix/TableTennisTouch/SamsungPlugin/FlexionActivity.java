/*
 * Points the WrapperActivity at tttSamsungOverridingActivity as the game activity and reports its
 * own class name as the wrapper activity.
 */
package uk.co.obvalix.TableTennisTouch.SamsungPlugin;

import com.solsalor.plugin.charon.activity.WrapperActivity;

public final class FlexionActivity extends WrapperActivity {

    @Override
    protected String getGameActivityName() {
        return "uk.co.obvalix.TableTennisTouch.SamsungPlugin.tttSamsungOverridingActivity";
    }

    @Override
    protected String getFlexionActivityName() {
        return getClass().getName();
    }

}
