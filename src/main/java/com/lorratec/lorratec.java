/*
 * Runs a microphone-to-speaker echo as a non-visible App Inventor extension. Start opens a stereo
 * 16-bit PCM recorder and a streaming track that share one minimum buffer size. A background
 * thread then copies each recorded chunk to the track while the echo flag is set. SetStateEcho and
 * SetVolume adjust that running loop from the app. The destroy callback clears the loop flag, so
 * the thread stops and releases both audio objects.
 */
package com.lorratec;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.OnDestroyListener;

import java.nio.ByteBuffer;

@DesignerComponent(version = lorratec.VERSION,
        description = "A simple Mic Loop Echo",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://static.example/media/appyico.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.RECORD_AUDIO")
public class lorratec extends AndroidNonvisibleComponent
        implements Component, OnDestroyListener {

    public static final int VERSION = 1;

    private static final String LOG_TAG = "";

 private AudioTrack atrack;
  private AudioRecord arec;
  private float maxValue;
  private float valueSet;

    private AudioRecord mRecorder;
    private AudioTrack mSpeaker;

    private ComponentContainer container;
    private Context context;

    /**
     * Volatile because the app thread writes it and the copy thread reads it on every pass; it
     * starts off, so audio is read and dropped until echo is switched on.
     */
    private volatile boolean mIsMicToSpeakerEnabled = false;
    private int bufferSize;
    private int soundlevel = 0;
    private Activity activity;

    private volatile boolean mIsMicON = true;
    public lorratec(ComponentContainer container) {
        super(container.$form());

        this.container = container;
        context = container.$context();
        Log.d(LOG_TAG, "lorratec");
        activity = (Activity)context;
        // Registering lets onDestroy stop the copy thread when the form closes.
        form.registerForOnDestroy(this);

    }

  @SimpleFunction(description = "Sets state of echo, on off")
  public void SetStateEcho(boolean state){
    mIsMicToSpeakerEnabled = state;
  }
/** Sets volume MUSIC **/
  @SimpleFunction(description = "Sets volume speaker")
  public void SetVolume( float value){
   // Does nothing before Start, since the track only exists afterwards. value is a percentage of
   // the maximum: with a maximum of 1.0, 50 gives 0.5 on both channels.
   if (mSpeaker!=null) {
               maxValue = AudioTrack.getMaxVolume();
               valueSet = (maxValue * value / 100);
               mSpeaker.setStereoVolume(valueSet, valueSet);
           }
  }

  @SimpleFunction(description = "") // FULL DUPLEX
  public void Start(){startMic();}

  @Override
  public void onDestroy(){mIsMicON = false;}

private void startMic(){
// Guards against a second recorder and thread; mRecorder is never cleared, so every later call
// returns here.
if (mRecorder != null) return;

// The same minimum size serves the recorder, the track and the copy buffers, so one read fits one
// write.
bufferSize =  AudioRecord.getMinBufferSize( 32000 , AudioFormat.CHANNEL_IN_STEREO , AudioFormat.ENCODING_PCM_16BIT);
mRecorder = new AudioRecord( MediaRecorder.AudioSource.MIC , 32000 , AudioFormat.CHANNEL_IN_STEREO , AudioFormat.ENCODING_PCM_16BIT , bufferSize);

mSpeaker = new AudioTrack( AudioManager.STREAM_MUSIC , 32000 , AudioFormat.CHANNEL_IN_STEREO , AudioFormat.ENCODING_PCM_16BIT , bufferSize , AudioTrack.MODE_STREAM);
mSpeaker.setPlaybackRate(29500);
mSpeaker.play();
mRecorder.startRecording();
  // Copies microphone input to the speaker while echo is enabled
  new Thread(new Runnable() {
              @Override
              public void run() {
                  ByteBuffer bytes = ByteBuffer.allocateDirect(bufferSize);
                  byte[] b = new byte[bufferSize ];
              while(mIsMicON) {
                      int bytesRead = mRecorder.read(bytes , bufferSize);
                      // read leaves the buffer position at zero, so get copies the whole buffer
                      // and rewind resets the position; without rewind the next get would
                      // underflow.
                      bytes.get(b);
                      bytes.rewind();
                      if(mIsMicToSpeakerEnabled){
                      mSpeaker.write(b, 0, bytesRead);
            }}
              // Both objects are released only here, after onDestroy clears mIsMicON.
              mRecorder.release();
              mSpeaker.release();
              }}).start();
}

}
