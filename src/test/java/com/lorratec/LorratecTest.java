/*
 * Robolectric tests for the lorratec echo component. The first test feeds random frames through a
 * replaced AudioRecord source and records every speaker write through ShadowAudioTrack. It then
 * checks that frames are copied only while echo is on, in their original order, and that
 * destroying the screen releases the recorder. The second test reads private fields by reflection
 * to check how volume is scaled. JUnit builds a new instance for each test, so each test gets its
 * own Form and component.
 */
package com.lorratec;

import static org.junit.Assert.*;

import android.media.*;
import com.google.appinventor.components.runtime.Form;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LorratecTest {
  private final ActivityController<Form> screen = Robolectric.buildActivity(Form.class).setup();
  private final lorratec echo = new lorratec(screen.get());

  @Test
  public void echoCopiesMicrophoneFramesOnlyWhileOn() throws Exception {
    List<ByteBuffer> mic = Collections.synchronizedList(new ArrayList<>());
    List<ByteBuffer> played = Collections.synchronizedList(new ArrayList<>());
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
        byte[] frame = new byte[size];
        // Random bytes make each frame distinct, so indexOf can tell which microphone frame a
        // played frame came from.
        new Random().nextBytes(frame);
        mic.add(ByteBuffer.wrap(frame));
        buffer.put(frame);
        // A 5 ms pause per read caps the source at about 40 frames in 200 ms instead of a busy
        // loop.
        LockSupport.parkNanos(5_000_000);
        return size;
      }
    });
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(ByteBuffer.wrap(data)));
    // Echo is switched on and then off before Start, so the empty played list below shows that the
    // last setting is the one that counts.
    echo.SetStateEcho(true);
    echo.SetStateEcho(false);
    echo.Start();
    Thread.sleep(200);
    assertTrue(mic.size() > 3 && played.isEmpty());
    echo.SetStateEcho(true);
    Thread.sleep(200);
    // The first recorder is kept so that, after a second Start and the screen's destruction, it
    // can be checked for STATE_UNINITIALIZED.
    AudioRecord first = ReflectionHelpers.getField(echo, "mRecorder");
    echo.Start();
    screen.destroy();
    Thread.sleep(50);
    assertEquals(AudioRecord.STATE_UNINITIALIZED, first.getState());
    assertTrue(played.size() > 3);
    int last = -1;
    // Each played frame must match a microphone frame at a strictly rising index. For example,
    // indexes 3, 4, 7 pass, while a repeat or a reorder fails. An unknown frame gives -1, which
    // fails because last starts at -1.
    for (ByteBuffer frame : played) {
      int at = mic.indexOf(frame);
      assertTrue(at > last);
      last = at;
    }
  }

  @Test
  public void volumeIsAPercentOfTheMaximumAfterStart() {
    echo.SetVolume(50);
    echo.Start();
    AudioTrack speaker = ReflectionHelpers.getField(echo, "mSpeaker");
    // SetVolume(50) before Start leaves the track at full volume 1f, so the setting only reaches a
    // track that already exists. After Start, 50 becomes 50/100, which is 0.5f.
    assertEquals(1f, (float) ReflectionHelpers.getField(speaker, "mLeftVolume"), 0);
    echo.SetVolume(50);
    assertEquals(0.5f, (float) ReflectionHelpers.getField(speaker, "mLeftVolume"), 0);
  }
}
