package uk.co.obvalix.TableTennisTouch.SamsungPlugin;

import com.solsalor.plugin.charon.activity.e5144e479480047ed81c5eebd3;

public final class FlexionActivity extends e5144e479480047ed81c5eebd3 {

    @Override
    protected String a() {
        return "uk.co.obvalix.TableTennisTouch.SamsungPlugin.tttSamsungOverridingActivity";
    }

    @Override
    protected String b() {
        Class<?> clazz = this.getClass();
        return clazz.getName();
    }

}
