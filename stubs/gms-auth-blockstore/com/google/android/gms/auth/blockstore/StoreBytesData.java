// Stand-in for Google Block Store (com.google.android.gms:play-services-auth-blockstore), which no
// registry here serves.
package com.google.android.gms.auth.blockstore;

/** The bytes to store, and whether they may go to the cloud backup. */
public final class StoreBytesData {
    private final byte[] bytes;
    private final boolean shouldBackupToCloud;

    private StoreBytesData(byte[] bytes, boolean shouldBackupToCloud) {
        this.bytes = bytes;
        this.shouldBackupToCloud = shouldBackupToCloud;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean getShouldBackupToCloud() {
        return shouldBackupToCloud;
    }

    public static final class Builder {
        private byte[] bytes = new byte[0];
        private boolean shouldBackupToCloud;

        public Builder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setShouldBackupToCloud(boolean shouldBackupToCloud) {
            this.shouldBackupToCloud = shouldBackupToCloud;
            return this;
        }

        public StoreBytesData build() {
            return new StoreBytesData(bytes, shouldBackupToCloud);
        }
    }
}
