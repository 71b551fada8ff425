// The start, doing App Inventor's part.
package com.lorratec;

import com.google.appinventor.components.runtime.Form;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Runs under Robolectric so the Form activity and Android audio classes work on the JVM without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    AtomicLong played = new AtomicLong();
    // Robolectric passes each speaker write to this listener, so the sum of data lengths counts
    // the bytes played; AtomicLong keeps the sum consistent if writes arrive off the test thread.
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
    lorratec echo = new lorratec(Robolectric.buildActivity(Form.class).setup().get());
    echo.Start();
    echo.SetVolume(50);
    echo.SetStateEcho(true);
    // The printed count depends on how much gets copied in this half second, so it varies between
    // runs.
    Thread.sleep(500);
    System.out.println("The speaker played " + played.get() + " bytes from the microphone.");
  }
}
