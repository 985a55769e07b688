package com.dradatro.android.sample;

/**
 * Page and batch sizes for the requests to the server.
 */
public final class Constants {
    /**
     * The page size used if the page size override is zero or negative.
     */
    private static int minPageSize  = 10;
    /**
     * The batch size used if the batch size override is zero or negative.
     */
    private static int minBatchSize = 50;
    private static int defaultPageSize = 50;
    private static int defaultBatchSize = 500;
    
    /**
     * Set this directly to override the page size of the requests to the
     * server.
     */
    public static Integer pageSizeOverride;
    
    /**
     * Set this directly to override the amount of samples the requests to the
     * server should contain at max.
     */
    public static Integer batchSizeOverride;
    
    /**
     * A null override gives 50 and a zero or negative one gives 10. Any positive override is used
     * as is, with no upper bound; e.g. an override of 200 yields 200.
     */
    static final int getPageSize() {
        final int result;
        
        if (pageSizeOverride == null) {
            result = defaultPageSize;
        } else if (pageSizeOverride <= 0) {
            result = minPageSize;
        } else {
            result = pageSizeOverride;
        }
        
        return result;
     }
    
    /**
     * Same rule for batches: null gives 500, zero or negative gives 50, and a positive override is
     * taken unchanged.
     */
    static final int getBatchSize() {
        final int result;
        
        if (batchSizeOverride == null) {
            result = defaultBatchSize;
        } else if (batchSizeOverride <= 0) {
            result = minBatchSize;
        } else {
            result = batchSizeOverride;
        }
        
        return result;
    }

    
}
