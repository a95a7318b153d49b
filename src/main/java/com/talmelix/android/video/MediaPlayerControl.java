/*
 * Extends the platform media controller contract with fullscreen switching and a volume setting
 * for each channel.
 */
package com.talmelix.android.video;

public interface MediaPlayerControl extends android.widget.MediaController.MediaPlayerControl {

	public void setFullscreen(boolean fullscreen);

	public void setVolume(float leftVolume, float rightVolume);

}
