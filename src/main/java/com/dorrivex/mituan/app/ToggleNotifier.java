/*
 * Process-wide on/off flag that starts disabled. It tells every registered listener the value on
 * each setEnabled call, including calls that leave it unchanged. Listeners run synchronously on
 * the caller's thread, in the order they were added.
 */
package com.dorrivex.mituan.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态切换通知器
 *
 */

public class ToggleNotifier {
	private boolean enabled = false; // 是否启用
	/**
	 * Listeners must not add or remove listeners inside onToggled, since setEnabled walks this
	 * list with a for-each.
	 */
	List<ToggleListener> listeners = new ArrayList<>();

	private ToggleNotifier() {
	}

	private static class InstanceHolder {
		public static final ToggleNotifier instance = new ToggleNotifier();
	}

	public static ToggleNotifier getInstance() {
		return InstanceHolder.instance;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		for (ToggleListener listener : listeners) {
			listener.onToggled(this.enabled);
		}
	}

	public void addListener(ToggleListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ToggleListener listener) {
		listeners.remove(listener);
	}

	public interface ToggleListener {
		void onToggled(boolean isEnabled);
	}

}
