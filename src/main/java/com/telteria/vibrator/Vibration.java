/*
 * Fires a one-shot haptic pulse on the device vibrator, picking the best form the platform
 * supports. Each method looks up the Vibrator system service on every call and returns silently if
 * it is missing or the device has no vibrator. Before API 26 the plain duration-only vibrate is
 * used. From API 26 a one-shot VibrationEffect is built, and the four click or tick methods switch
 * to a predefined effect on API 29+ when amplitude control exists. No state is kept between calls.
 */
package com.telteria.vibrator;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Holds no fields, so any instance serves every caller; each method needs a non-null Context.
 */
public class Vibration {
    /**
     * 振幅振动 兼容api26以下的版本
     * */
    public void AmplitudeVibrate(final Context context, final long time, int amplitude){

        Vibrator vd = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        // getSystemService may give null here, so the call ends without vibrating instead of
        // throwing.
        if(vd == null){
            return;
        }



        if(!vd.hasVibrator()) {
            return;
        }

        // VibrationEffect only exists from API 26; older devices get the duration alone, so
        // amplitude is ignored there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Without amplitude control a custom level would not be honoured, so for example time
            // 50 and amplitude 128 still gives a 50 ms pulse at default strength.
            if(!vd.hasAmplitudeControl()) {
                vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // createOneShot throws IllegalArgumentException unless time is positive and
                // amplitude is 1 to 255 or DEFAULT_AMPLITUDE.
                vd.vibrate(VibrationEffect.createOneShot(time,amplitude));
            }
        } else {
            vd.vibrate(time);
        }
    }

    /**
     * On the predefined path the time argument is unused, because the platform sets that effect's
     * length.
     */
    public void ClickEffectVibrate(final Context context, final long time){
        Vibrator vd = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        if(vd == null){
            return;
        }

        if(!vd.hasVibrator()) {
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(!vd.hasAmplitudeControl()) {
                vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // createPredefined needs API 29, so devices on 26 to 28 with amplitude control get
                // the same timed pulse as devices without it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    vd.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
                } else {
                    vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        } else {
            vd.vibrate(time);
        }
    }

    /**
     * Same fallback order as the click variant, using the double-click effect on API 29+.
     */
    public void DoubleClickEffectVibrate(final Context context, final long time){
        Vibrator vd = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        if(vd == null){
            return;
        }

        if(!vd.hasVibrator()) {
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(!vd.hasAmplitudeControl()) {
                vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    vd.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK));
                } else {
                    vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        } else {
            vd.vibrate(time);
        }
    }

    /**
     * Same fallback order, using the heavy-click effect on API 29+.
     */
    public void HeavyClickEffectVibrate(final Context context, final long time){
        Vibrator vd = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        if(vd == null){
            return;
        }

        if(!vd.hasVibrator()) {
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(!vd.hasAmplitudeControl()) {
                vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    vd.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK));
                } else {
                    vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        } else {
            vd.vibrate(time);
        }
    }

    /**
     * Same fallback order, using the tick effect on API 29+.
     */
    public void TickEffectVibrate(final Context context, final long time){
        Vibrator vd = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        if(vd == null){
            return;
        }

        if(!vd.hasVibrator()) {
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(!vd.hasAmplitudeControl()) {
                vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    vd.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
                } else {
                    vd.vibrate(VibrationEffect.createOneShot(time,VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        } else {
            vd.vibrate(time);
        }
    }



}
