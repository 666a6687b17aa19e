/*
 * Robolectric tests drive the Vibration helper against a shadowed system vibrator and check the
 * single segment each call leaves behind. Each test calls Vibration methods with a context and a
 * duration. Helpers then read the segment list kept in a static field of ShadowVibrator and check
 * either a step's duration and amplitude or a prebaked effect id. Tests toggle amplitude control,
 * vibrator presence and the reported SDK level to reach each fallback path.
 */
package com.telteria.vibrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.vibrator.PrebakedSegment;
import android.os.vibrator.StepSegment;
import java.util.List;
import java.util.function.BiConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VibrationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Vibration vibration = new Vibration();
    private final ShadowVibrator vibrator =
            Shadows.shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    /**
     * The four effect methods share the (Context, Long) shape, so loops can run them in this fixed
     * order.
     */
    private final List<BiConsumer<Context, Long>> effects = List.of(vibration::ClickEffectVibrate,
            vibration::DoubleClickEffectVibrate, vibration::HeavyClickEffectVibrate,
            vibration::TickEffectVibrate);

    private Object lastSegment() {
        // Callers expect this static list to hold only the most recent vibration's segments,
        // exactly one of them.
        List<?> segments = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        assertEquals(1, segments.size());
        return segments.get(0);
    }

    private void assertOneShot(long time, float amplitude) {
        StepSegment step = (StepSegment) lastSegment();
        assertEquals(time, step.getDuration());
        // Explicit amplitudes arrive scaled to a float from 0 to 1, while DEFAULT_AMPLITUDE is
        // compared unchanged, so a small tolerance is used.
        assertEquals(amplitude, step.getAmplitude(), 0.001f);
    }

    private void assertEffect(BiConsumer<Context, Long> call, int effect) {
        // Amplitude control is enabled first, because the test without it shows effects falling
        // back to one-shots.
        vibrator.setHasAmplitudeControl(true);
        call.accept(context, 300L);
        assertEquals(effect, ((PrebakedSegment) lastSegment()).getEffectId());
    }

    private void assertEachEffectPlaysOneShot() {
        // Pre-incrementing gives click 101, double click 102, heavy click 103 and tick 104 ms.
        // Because each duration differs, a stale segment from the previous call would fail the
        // duration check.
        long time = 100;
        for (BiConsumer<Context, Long> effect : effects) {
            effect.accept(context, ++time);
            assertOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE);
        }
    }

    /**
     * Runs every Vibration method once with the given context, so one call per setup shows that
     * none of them vibrates.
     */
    private void vibrateAll(Context context, long time) {
        vibration.AmplitudeVibrate(context, time, 77);
        for (BiConsumer<Context, Long> effect : effects) {
            effect.accept(context, time);
        }
    }

    @Test
    public void amplitudeVibratePlaysOneShotAtGivenAmplitude() {
        vibrator.setHasAmplitudeControl(true);
        vibration.AmplitudeVibrate(context, 300, 77);
        // Amplitude 77 on the 0 to 255 scale is recorded as 77/255, about 0.302.
        assertOneShot(300, 77 / 255f);
    }

    @Test
    public void clickPlaysClick() {
        assertEffect(vibration::ClickEffectVibrate, VibrationEffect.EFFECT_CLICK);
    }

    @Test
    public void doubleClickPlaysDoubleClick() {
        assertEffect(vibration::DoubleClickEffectVibrate, VibrationEffect.EFFECT_DOUBLE_CLICK);
    }

    @Test
    public void heavyClickPlaysHeavyClick() {
        assertEffect(vibration::HeavyClickEffectVibrate, VibrationEffect.EFFECT_HEAVY_CLICK);
    }

    @Test
    public void tickPlaysTick() {
        assertEffect(vibration::TickEffectVibrate, VibrationEffect.EFFECT_TICK);
    }

    @Test
    public void withoutAmplitudeControlEachPlaysOneShotAtDefaultAmplitude() {
        // Amplitude control is left off here, so the requested 77 is dropped for the default
        // amplitude.
        vibration.AmplitudeVibrate(context, 120, 77);
        assertOneShot(120, VibrationEffect.DEFAULT_AMPLITUDE);
        assertEachEffectPlaysOneShot();
    }

    @Test
    public void withoutVibratorNothingVibrates() {
        // First case: a context that returns null for every service. Second case: the real context
        // reporting no vibrator. Both must leave the shadow idle.
        vibrateAll(new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        }, 200);
        vibrator.setHasVibrator(false);
        vibrateAll(context, 200);
        assertFalse(vibrator.isVibrating());
        assertEquals(0, vibrator.getMilliseconds());
    }

    @Test
    public void belowApi29EffectsFallBackToOneShot() {
        // Reports API 28, below API 29 where predefined effects start, so each effect must play a
        // default-amplitude one-shot even with amplitude control on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        vibrator.setHasAmplitudeControl(true);
        assertEachEffectPlaysOneShot();
    }

    @Test
    public void belowApi26EachDoesPlainVibrate() {
        // Reports API 25, before VibrationEffect exists. The assertions expect the plain call to
        // still be recorded as a default-amplitude step of the given length.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        vibrator.setHasAmplitudeControl(true);
        vibration.AmplitudeVibrate(context, 90, 77);
        assertOneShot(90, VibrationEffect.DEFAULT_AMPLITUDE);
        assertEachEffectPlaysOneShot();
    }
}
