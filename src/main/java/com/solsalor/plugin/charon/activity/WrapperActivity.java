/*
 * Base activity that forwards its own lifecycle and key callbacks to one static PortraitWrapper
 * shared by every instance. It also offers static hooks that take some other activity and forward
 * its create, resume, stop, destroy and finish to that same wrapper. onCreate records the game
 * activity name, lets the wrapper set up, then stores both subclass-supplied activity names in the
 * shared store under fixed keys. The create, resume, stop and destroy hooks do nothing and return
 * false until DefaultClientContext reports it is created. The resume and destroy hooks also keep
 * ActivityStackImpl's tracked activities in step with those calls.
 */
package com.solsalor.plugin.charon.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.BaseWrapper;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.plugin.charon.core.ActivityStackImpl;
import com.solsalor.shared.Platform;
import com.solsalor.util.LogTag;

import java.lang.reflect.Method;

public abstract class WrapperActivity extends Activity{

	private static final String TAG = LogTag.COMMON.getTag(WrapperActivity.class);

	private static final String GAME_ACTIVITY_KEY = "gameActivity";
	private static final String FLEXION_ACTIVITY_KEY = "flexionActivity";

	/**
	 * Static, so its state is shared by all instances of every subclass and outlives any single
	 * activity.
	 */
	private static final BaseWrapper wrapper = new PortraitWrapper(Platform.CHARON);

	private static String mainActivityName;

	protected abstract String getGameActivityName();

	protected abstract String getFlexionActivityName();

	@Override
	protected void onStart() {
		Log.d(TAG,"############# OnStart()");
		super.onStart();
		wrapper.onStart(this);
	}

	@Override
	protected void onResume() {
		Log.d(TAG,"############# OnResume()");
		super.onResume();
		wrapper.onResume(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		wrapper.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so the wrapper's return value alone decides whether the
		// key counts as handled.
		return wrapper.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"############# OnCreate()");
		super.onCreate(savedInstanceState);
		WrapperActivity.mainActivityName = getGameActivityName();
		wrapper.onCreate(savedInstanceState, this);
		// Runs after wrapper.onCreate; unlike the static hooks, it calls
		// DefaultClientContext.getInstance() without first checking isCreated.
		registerActivities();
	}

	private void registerActivities() {
		FlowHost flowHost = DefaultClientContext.getInstance().getSunshineStore();
		// A key is only filled when it has no value yet, so names already in the store are kept
		// even if a later subclass returns different ones.
		if(flowHost.get(GAME_ACTIVITY_KEY) == null){
			flowHost.put(GAME_ACTIVITY_KEY, getGameActivityName());
		}
		if(flowHost.get(FLEXION_ACTIVITY_KEY) == null){
			flowHost.put(FLEXION_ACTIVITY_KEY, getFlexionActivityName() );
		}
	}

	/**
	 * requestWindowFeature must be called before the content view is set, so any caller has to
	 * invoke this early in onCreate.
	 */
	private void configureWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN );
	}

	public static final boolean wrappeeOnResume2(Activity activity) {
		Log.d(TAG,"############# wrappeeOnResume() end");
		// Returning false tells the caller that nothing was tracked or forwarded.
		if(!DefaultClientContext.isCreated()){
			Log.d(TAG,"WrapperContext is not alive. Do nothing. " + activity);
			return false;
		}
		// Tracked before the wrapper is notified, so the stack already holds this activity when
		// onWrappeeResume runs.
		ActivityStackImpl.getInstance().trackActivity(activity);
		wrapper.onWrappeeResume(activity);
		return true;
	}

	public static final boolean wrappeeOnStop2(Activity activity) {
		Log.d(TAG,"############# wrappeeOnStop() end");
		if(!DefaultClientContext.isCreated()){
			Log.d(TAG,"WrapperContext is not alive. Do nothing. " + activity);
			return false;
		}
		wrapper.onWrappeeStop(activity);
		return true;
	}

	public static final boolean wrappeeOnCreate2(Activity activity) {
		Log.d(TAG,"############# wrappeeOnCreate() end " + activity);
		if(!DefaultClientContext.isCreated()){
			Log.d(TAG,"WrapperContext is not alive. Do nothing. " + activity);
			return false;
		}
		wrapper.onWrappeeCreate(activity);
		return true;
	}

	public static final boolean wrappeeOnDestroy2(Activity activity) {
		Log.d(TAG,"############# wrappeeOnDestroy() end " + activity);
		if(!DefaultClientContext.isCreated()){
			Log.d(TAG,"WrapperContext is not alive. Do nothing. " + activity);
			return false;
		}
		// Untracked before the wrapper is notified, mirroring the order in the resume hook.
		ActivityStackImpl.getInstance().untrackActivity(activity);
		wrapper.onWrappeeDestroy(activity);
		return true;
	}

	/**
	 * Notifies the wrapper, then calls the wrappee's finish() through reflection.
	 */
	public static final void invokeWrappeeFinish2(Activity activity) {
		// Unlike the other hooks, this one does not check DefaultClientContext.isCreated() before
		// notifying the wrapper.
		wrapper.onWrappeeFinish(activity);
		Log.d(TAG,"############# invokeWrappeeFinish() start");
		try {
			// getMethod finds the public finish on the runtime class or a superclass, so an
			// override in the activity's own class is the one invoked. Any reflection failure is
			// logged, not thrown.
			Method m = activity.getClass().getMethod("finish");
			m.invoke(activity);
		} catch (Exception e) {
			Log.e(TAG, "Failed to invoke wrappee finish.", e);
		}
		Log.d(TAG,"############# invokeWrappeeFinish() end");
	}
}
