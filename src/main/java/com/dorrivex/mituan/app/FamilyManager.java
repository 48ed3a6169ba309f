/*
 * Holds the user's family list and the current family for the whole process, and tells listeners
 * when the main family changes. setFamilies picks the current family from the list's main-family
 * flag. setMainFamily switches it by hand and stores the choice in the session user. isReadOnly
 * and isOwner read the user's auth code in the current family. Listeners are called on the
 * caller's thread.
 */
package com.dorrivex.mituan.app;

import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.utils.SessionCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭管理
 *
 */

public class FamilyManager {
	List<FamilyBean> families;
	FamilyBean currentFamily;
	/**
	 * A plain ArrayList: a listener that adds or removes listeners from inside onMainFamilyChanged
	 * makes the for-each loops throw ConcurrentModificationException.
	 */
	List<FamilyListener> listeners = new ArrayList<>();

	/**
	 * With no current family the result is false. Auth 0 or 2 allows writing, and any other code,
	 * for example 1, makes it read-only. Any exception on the way, such as a missing member entry,
	 * also counts as read-only.
	 */
	public boolean isReadOnly() {
		try {
			if (FamilyManager.getInstance().getCurrentFamily()==null)return false;
			if (FamilyManager.getInstance().getCurrentFamily().getMemberMy().getAuth()!=0&&FamilyManager.getInstance().getCurrentFamily().getMemberMy().getAuth()!=2){
				return true;
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Only auth 0 counts as owner. A missing family or member leads to the catch and gives false.
	 */
	public boolean isOwner(){
		try {
			if (FamilyManager.getInstance().getCurrentFamily().getMemberMy().getAuth()==0){
				return true;
			}else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Needs a current family; with none, the call throws a NullPointerException.
	 */
	public String getFamilyName(){
		return getCurrentFamily().getFamily_name();
	}

	public void removeListener(FamilyListener listener) {
		listeners.remove(listener);
	}

	public interface FamilyListener {
		void onMainFamilyChanged(FamilyBean newFamily);
	}

	private static class FamilyManagerHolder {
		public static final FamilyManager instance = new FamilyManager();
	}

	public static FamilyManager getInstance() {
		return FamilyManagerHolder.instance;
	}

	private FamilyManager() {
	}

	public List<FamilyBean> getFamilies() {
		return families;
	}

	public void setFamilies(List<FamilyBean> families) {
		// A null or empty list clears the current family and tells every listener the main family
		// is now null. The given list is stored as it is.
		if (families == null || families.size() == 0) {
			for (FamilyListener ll : listeners) {
				setCurrentFamily(null);
				ll.onMainFamilyChanged(null);

			}
			this.families = families;
			setCurrentFamily(null);
			return;
		}

		this.families = families;
		// The first family flagged as main becomes current and is reported to the listeners. If
		// none is flagged, the list is still replaced but the current family and listeners are
		// left untouched.
		for (FamilyBean family : families) {
			if (family.isMainFamily()) {
				setCurrentFamily(family);
				for (FamilyListener ll : listeners) {
					ll.onMainFamilyChanged(family);
				}
				break;
			}
		}
	}

	/**
	 * Needs a loaded families list. Families are matched by id: the chosen one is marked 1 and
	 * every other one 2. The session user is written back with the new main id before the
	 * listeners hear of it.
	 */
	public void setMainFamily(FamilyBean family) {
		this.currentFamily = family;

		SessionCache.getUser().setMain_family_id(family.getId());
		SessionCache.setUser(SessionCache.getUser());
		for (FamilyBean f : families) {
			if (f.getId() == family.getId()) {
				f.setIs_main_family(1);
			} else {
				f.setIs_main_family(2);
			}
		}

		for (FamilyListener listener : listeners) {
			listener.onMainFamilyChanged(family);
		}
	}

	public FamilyBean getCurrentFamily() {
		return currentFamily;
	}

	public void setCurrentFamily(FamilyBean currentFamily) {
		this.currentFamily = currentFamily;
	}

	public void addListener(FamilyListener listener) {
		listeners.add(listener);
	}
}
