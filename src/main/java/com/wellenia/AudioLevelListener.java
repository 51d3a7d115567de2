/*
 * Callback that receives a level or length value from VoiceRecorder as a double or float.
 */
package com.wellenia;

public interface AudioLevelListener {
	
	abstract void onVolume(double value);
	
	abstract void onVolume(float value);

}
