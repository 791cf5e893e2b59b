/*
 * Turns a shake on the native end card into a click on its campaign, unless a region check or the
 * view's own checks stop it.
 */
package com.mbridge.msdk.video.module;

import com.mbridge.msdk.region.ChinaRegion;
import com.mbridge.msdk.shake.ShakeListener;

final class ShakeEndCardTask extends ShakeListener {
    final MBridgeNativeEndCardView endCardView;
    
    public ShakeEndCardTask(MBridgeNativeEndCardView endCardView, int shakeType, int shakeCallback) {
    	super(shakeType, shakeCallback);
    	this.endCardView = endCardView;
    }
    
	@Override
    public final void onShake() {
        // Only treat the shake as a click when no check blocks it
        if (!ChinaRegion.isChinaVersion() || !endCardView.checkChinaShakeState()) {
	        // A blocked view, or one whose shake is not allowed, ends the call with no effect.
	        if (MBridgeNativeEndCardView.isShakeBlocked(endCardView)) {
	        
	        } else if (!MBridgeNativeEndCardView.isShakeAllowed(endCardView)) {
	        
	        } else {
	        	// A shake has no touch point, so the click coordinates are zeroed before the click
	        	// is handled.
	        	endCardView.clickX = 0.0F;
	        	endCardView.clickY = 0.0F;
	        	endCardView.campaign.setTriggerClickSource(5);
	        	MBridgeNativeEndCardView.handleShakeClick(endCardView, 4);
	        }
          }
	}
}
