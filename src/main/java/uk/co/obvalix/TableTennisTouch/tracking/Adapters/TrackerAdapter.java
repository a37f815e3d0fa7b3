/*
 * Wraps one shared Google Analytics tracker in static calls. SetGoogleAnalyticsTracker must run
 * first, because every other method uses the static field directly. The setters store hit
 * parameters that stay on the tracker for later hits, and each Track method builds and sends one
 * hit.
 */
package uk.co.obvalix.TableTennisTouch.tracking.Adapters;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerAdapter {

		private static Tracker tracker;
		
		public static void SetGoogleAnalyticsTracker(Tracker t){
			tracker = t;
		}
		
	    /**
	     * Clearing the name stops later hits from reporting the last screen set by TrackScreen.
	     */
	    public static void ClearScreen(){
        tracker.setScreenName(null);
	    }
		public static void SetCustomDimension(int index, String value){
			// Index 3 gives the hit parameter "&cd3"; the value stays on the tracker for every later hit.
			tracker.set("&cd" + index, value);
		}
		/**
		 * Works like custom dimensions, so index 2 gives "&cm2", and the value is passed as a
		 * string.
		 */
		public static void SetCustomMetric(int index, String value){
			tracker.set("&cm" + index, value);
		}
		    public static void TrackEvent(String category, String action, String label){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
	    }
		    public static void TrackEventWithValue(String category, String action, String label, long value){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
				.setValue(value)
                .build());
	    }
	    public static void TrackException(boolean isFatal, String description){
        tracker.send(new HitBuilders.ExceptionBuilder()
		.setDescription(description)
		.setFatal(isFatal)
		.build());
	    }
	    /**
	     * The name is set before the view hit is sent so that the hit carries it, and it stays on
	     * the tracker until ClearScreen or the next TrackScreen.
	     */
	    public static void TrackScreen(String screenName){
		tracker.setScreenName(screenName);
		    tracker.send(new HitBuilders.AppViewBuilder().build());
	    }
}
