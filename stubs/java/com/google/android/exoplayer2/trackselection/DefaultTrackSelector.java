/*
 * Stand-in for ExoPlayer's DefaultTrackSelector: keeps the adaptive selection factory it is given;
 * with nothing rendered there is nothing to select.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
