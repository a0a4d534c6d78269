package net.telmero.yandere_plus;

import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The host's audio system for the Visualizer: Robolectric lacks the capture-size range, and
 * nothing delivers captures. While enabled, this one hands the listener a non-silent FFT every
 * 100 ms, as a playing voice would.
 */
@Implements(Visualizer.class)
public class HostVisualizer extends ShadowVisualizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;

	private final Runnable capture = new Runnable() {
		@Override
		public void run() {
			if (running) {
				triggerDataCapture();
				handler.postDelayed(this, 100);
			}
		}
	};

	@Implementation
	protected static int[] getCaptureSizeRange() {
		return new int[] {128, 1024};
	}

	@Override
	protected int native_setEnabled(boolean enabled) {
		int result = super.native_setEnabled(enabled);
		if (enabled && !running) {
			setSource(new VisualizerSource() {
				@Override
				public int getFft(byte[] fft) {
					Arrays.fill(fft, (byte) 2);
					return Visualizer.SUCCESS;
				}
			});
			handler.postDelayed(capture, 100);
		}
		running = enabled;
		return result;
	}
}
