/*
 * Holds, in final fields, a menu action, a Charon event, a title, an icon and an id, and defines
 * equality and hashing over all five fields.
 */
package com.solsalor.plugin.charon.model;

import android.graphics.drawable.Drawable;

import com.solsalor.client.sunshine.panel.menu.MenuAction;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

public class MenuEntry {

	private final MenuAction action;
	private final CharonEvent event;
	private final Drawable icon;
	private final CharSequence title;
	private final String id;

	public MenuEntry(MenuAction action, CharonEvent event, CharSequence title, Drawable icon, String id) {
		this.action = action;
		this.event = event;
		this.title = title;
		this.icon = icon;
		this.id = id;
	}

	public MenuAction getAction() {
		return action;
	}

	public CharonEvent getEvent() {
		return event;
	}

	public String getId() {
		return id;
	}

	public CharSequence getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (this == o) {
			result = true;
		} else if (o != null) {
			if (getClass() == o.getClass()) {
				MenuEntry that = (MenuEntry) o;
				// The event is compared with ==; the other four fields use null-safe equals, so
				// two null titles count as equal. Drawable does not override equals, so icons
				// match only when they are the same object.
				result =
					(this.action != null ? this.action.equals(that.action) : that.action == null) &&
						this.event == that.event &&
						(this.title != null ? this.title.equals(that.title) : that.title == null) &&
						(this.icon != null ? this.icon.equals(that.icon) : that.icon == null) &&
						(this.id == null ? that.id == null : this.id.equals(that.id));
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		int result;
		result = (this.action != null ? this.action.hashCode() : 0);
		// Folds the fields in the same order as equals, multiplying by 31 each step, with null
		// counting as 0. Example: action hash 7 with every other field null gives 7*31^4 =
		// 6464647.
		result = 31 * result + (this.event != null ? this.event.hashCode() : 0);
		result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
		result = 31 * result + (this.icon != null ? this.icon.hashCode() : 0);
		result = 31 * result + (this.id != null ? id.hashCode() : 0);
		return result;
	}
}
