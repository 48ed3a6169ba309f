/*
 * View contract for the feedback screen; it adds no methods to IBaseDisplay.
 */
package com.dorrivex.mituan.ui.user.center.feedback;

import com.dorrivex.baselibrary.base.IBaseDisplay;

interface FeedBackView extends IBaseDisplay {
}
