/*
 * Takes angles from OrientationEventListener callbacks, sorts them into a landscape band and a
 * portrait band with dead zones between them, and passes only a change of band to one registered
 * listener. getInstance builds the single instance on the application context. Callbacks arrive
 * only after the inherited enable() has been called.
 */
package com.talranor.views;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Turns the device's rotation in degrees into portrait or landscape
 * (Configuration.ORIENTATION_PORTRAIT / ORIENTATION_LANDSCAPE) and tells the listener only when
 * that changes. Angles between the two ranges keep the last orientation. One instance per process.
 */
public class OrientationManager extends OrientationEventListener {

    private static OrientationManager instance;
    private OrientationChangeListener listener;
    /**
     * Starts as UNDEFINED, so the first angle that falls in either band is reported.
     */
    private int screenOrientation = Configuration.ORIENTATION_UNDEFINED;

    private OrientationManager(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static synchronized OrientationManager getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the static instance does not keep the
            // caller's activity alive.
            instance = new OrientationManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setOrientationChangedListener(OrientationChangeListener listener) {
        // Replaces any earlier listener. With null, screenOrientation is still tracked but nobody
        // is told.
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        int orientation;
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        } else if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            return;
        }
        // For example, 10 and then 350 are both portrait, so only the first of them reaches the
        // listener.
        if (orientation != screenOrientation) {
            screenOrientation = orientation;
            if (listener != null) {
                listener.onOrientationChanged(orientation);
            }
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
