/*
 * Records 16-bit PCM from the camcorder audio source into an encoded file and reports a loudness
 * level while recording. The constructor opens the native encoder and an AudioRecord.
 * startRecording launches a reader thread that feeds 2048-byte blocks to the encoder and to
 * calculateVolume. stopRecording ends that thread, releases both, then reads the file's duration
 * back with MediaPlayer. The encoder reference is shared with the thread under the instance lock.
 */
package com.wellenia;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

public final class VoiceRecorder {
	private MyAudioRecorder encoder=null;
	private AudioRecord     audioRecord=null;
	private MediaPlayer mediaPlayer=null;
	private Context 	context=null;
    private AudioLevelListener levelListener;

	private boolean paused=false;
	private boolean stopped=false;
	private int encodeMode=102;
	private int sampleRate=48000;
	private int channelCount=1;
	private int channelConfig=AudioFormat.CHANNEL_IN_MONO;

	private int bufferSize=0;
	private String filePath=null;

	private double lastVolume=0;
	
	/**
	 * Milliseconds that must pass after a start or stop before another start is accepted: a start
	 * at +1500 ms is refused, one at +2001 ms proceeds.
	 */
	private final long minIntervalMs=2000;
	
	private  long lastConstructTime=0,lastStartTime=0,lastStopTime=0;

	/**
	 * 
	 * @param filePath sample: file:///storage/usbdisk1/box.ogg
	 * @param sampleRate sample: 8000 ,11025 ,22050 ,24000,44100, 48000 
	 * @param channelCount sample: 1:mono+encode 2:stereo+encode 
	 */
	public VoiceRecorder(String filePath,int sampleRate,int channelCount){
		
		// An early return leaves encoder and audioRecord null, so startRecording then returns -1.
		if(lastStopTime>0){
			if(System.currentTimeMillis()-lastStopTime<=minIntervalMs)return ;
		}
		if(lastConstructTime>0){
			if(System.currentTimeMillis()-lastConstructTime<=minIntervalMs)return ;
		}
		
		lastConstructTime=System.currentTimeMillis();
	
		encoder=new MyAudioRecorder();
		try{
			encoder.init(filePath, sampleRate, channelCount, 48000);
		}catch(Exception ex){ ex.printStackTrace(); }
		
		this.sampleRate=sampleRate;
		this.channelCount=channelCount;
		this.filePath=filePath;
		
		int srcEncoding= AudioFormat.ENCODING_PCM_16BIT;
		
		if(this.channelCount==1)
			this.channelConfig= AudioFormat.CHANNEL_IN_MONO;
		else
			this.channelConfig= AudioFormat.CHANNEL_IN_STEREO;
		
        // getMinBufferSize returns a negative error code for unsupported settings; then no
        // AudioRecord is created and audioRecord stays null.
        bufferSize= AudioRecord.getMinBufferSize(this.sampleRate, this.channelConfig, srcEncoding);
        while(true) {
            try{
                if(audioRecord!=null){
                    audioRecord.release();
                    audioRecord=null;
                }
                if(bufferSize>0&&audioRecord==null){
                     audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, this.sampleRate,this.channelConfig, srcEncoding, bufferSize);
                }
                break;
            }catch(Exception e ){
                e.printStackTrace();
                break;
            }
        }
	}
	
	
	/**
	 * -1 means no recorder, or too soon after the last start or stop; 0 means the reader thread
	 * was launched.
	 */
	public int startRecording(){
		if(audioRecord==null)return -1;

		if(lastStopTime>0){
			if(System.currentTimeMillis()-lastStopTime<=minIntervalMs)return -1;
		}
		if(lastStartTime>0){
			if(System.currentTimeMillis()-lastStartTime<=minIntervalMs)return -1;
		}
		while(true) {
			try {
				audioRecord.startRecording();
				break;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}

		}
		lastStartTime=System.currentTimeMillis();
		
        new Thread(new Runnable(){
	        @Override
	        public void run() {
	        	byte[] buffer=new byte[2048];
	        	int toread=buffer.length;
	        	int nread=0;
	        	// buff_pos carries partial reads across iterations, so reads of 1500 and 548 bytes
	        	// together fill one 2048-byte block of 1024 samples.
	        	int buff_pos=0;

	            while (true) {
	            	if(stopped)break;
	            	if(audioRecord!=null)
	            	{
		               nread=0;
		               while(true){
		                   try{
		               		    nread= audioRecord.read(buffer,buff_pos,toread-buff_pos);
		               		    break;
		                   }catch(Exception ex){ ex.printStackTrace(); break; }

		               	}
		               if(stopped)break;

		               // Paused or empty reads do not advance buff_pos, so their bytes are
		               // overwritten by the next read.
		               if(paused||nread<=0)continue;
		               
		               buff_pos+=nread;

		               if(buff_pos==toread){
		            	   if(encoder!=null) {
		            		   // Rechecked under the lock because stopRecording closes and nulls
		            		   // the encoder under the same lock.
		            		   synchronized(VoiceRecorder.this){
		            			   if(encoder!=null)
		            				   encoder.pushData(buffer, buffer.length, 0);
		            		   }
							   byte[] outBuffer = new byte[toread];
							   System.arraycopy(buffer, 0, outBuffer, 0, buffer.length);
							   lastVolume=calculateVolume(outBuffer);
			            	   if(levelListener!=null)
	                               levelListener.onVolume(lastVolume);
		            	   }
		            	   buff_pos=0;
		               }
	            	}
	            }

	        }
       }).start();

		return 0;
	}
	
	
	public void stopRecording(){
		stopped=true;

		if(audioRecord!=null){
			audioRecord.stop();
			audioRecord.release();
		}
		audioRecord=null;

		synchronized(this){
			if(encoder!=null)
				  encoder.close();
			encoder=null;
		}
		
		try{ Thread.sleep(200);}catch(Exception ex){ ex.printStackTrace();	}
		
		// If the file cannot be opened or prepared, length stays 0 and 0 is reported.
		mediaPlayer=new MediaPlayer();
		int length=0;
		try{
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			length=mediaPlayer.getDuration();

		}catch(Exception ex){}
		
		// The duration in milliseconds goes to the listener; as an int, it selects the float
		// overload of onVolume.
		if(levelListener!=null)
			levelListener.onVolume(length);

		mediaPlayer.release();
		mediaPlayer=null;
		lastStopTime=System.currentTimeMillis();
		// Both timestamps are reset, so startRecording is refused for the next 2000 ms.
		lastConstructTime=System.currentTimeMillis();

	}

	/**
	 * Samples are little-endian byte pairs; negative ones map to 65535 - v, so 0xFFFF becomes 0
	 * and 0x8000 becomes 32767. The sum is divided by the byte count (2048 per block), then scaled
	 * as 10 * log10(1 + average / 2). Silence gives 0, magnitudes of 1000 give an average of 500
	 * and about 24.0, and full-scale samples give about 39.1.
	 */
	private double calculateVolume(byte[] buffer) {
		double sum=0.0;
		for (int i=0;i<buffer.length;i=i+2)//sample_16
		{
			int v2 = (buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8);

			if (v2 >= 32768) v2 = 65535 - v2;

			v2 = Math.abs(v2);
			sum += v2;
		}

		double average = sum / (buffer.length);
		double logVolume = Math.log10(1 + average / 2) * 10;
		return logVolume;
	}



	/**
	 * Last level computed by the reader thread; 0 until the first full block is read.
	 */
	public double getVolume()
	{	
		return lastVolume;
	}
}
