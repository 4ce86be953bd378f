package com.dalralix.ui.components.dialog;

/**
 * Provides abilities to display progress indication when some process is running.
 */
public interface IProgressBarContainer {

    /**
     * Starts progress indication for specified process.
     *
     * @param processOwner object which starts process and is responsible for stopping this indication.
     */
    public void startProgress(Object processOwner);

    /**
     * Stops progress.
     *
     * @param processOwner object which started progress indication.
     */
    public void stopProgress(Object processOwner);

    /**
     * Sets progress value.
     *
     * @param processOwner object which started progress indication
     * @param prog progress value, from 0 to 1
     */
    public void setProgress(Object processOwner, double prog);

}
