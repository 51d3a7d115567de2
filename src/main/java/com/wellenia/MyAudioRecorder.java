/*
 * Java wrapper over the native AudioEncoder library: init opens an output at a path, pushData
 * hands raw audio blocks to it, and close finishes it. VoiceRecorder calls them in that order.
 */
package com.wellenia;

public class MyAudioRecorder {
	
    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("AudioEncoder");
    }
	
	private native void AudioInit(String path, int srate,int channel,int bitrate);
	
	private native void PushAudioData(byte[] data,int len,int type);
	
	private native void AudioClose();
	
	private native void AudioPause(boolean state);

	public void init(String path, int srate, int channel, int bitrate)
	{
		AudioInit(path, srate, channel, bitrate);
	}

	public void pushData(byte[] data,int len,int type)
	{
		PushAudioData(data, len, type);
	}
	  
	public void close()
	{
		AudioClose();
	}
}
