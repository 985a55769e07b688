package com.dradatro.android.webservice.callbacks;

/**
 * A NetworkListener that is also told the progress of a transfer (a download, an unzip): in
 * percent, or as the bytes done of the total.
 */
public interface ProgressListener extends NetworkListener {

	void updateProgress(int progress);

	void updateProgress(int bytesDone, int bytesTotal);
}
