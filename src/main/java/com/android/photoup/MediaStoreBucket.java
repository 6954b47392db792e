package com.android.photoup;

/** Represents a bucket of photos. A bucket is a set of photos stored in the same directory. */
public class MediaStoreBucket {
    private final String mBucketId;
    private final String mBucketName;
    private final String mBucketCover;
    private int mBucketCapacity;

    public MediaStoreBucket(String bucketId, String bucketName, String bucketCover) {
        // Capacity starts at 1, counting the photo that created the bucket. Each further photo
        // goes through capacityUp.
        mBucketCapacity = 1;
        mBucketId = bucketId;
        mBucketName = bucketName;
        mBucketCover = bucketCover;
    }

    public String getId() {
        return mBucketId;
    }

    public String getName() {
        return mBucketName;
    }

    public String getCover() {
        return mBucketCover;
    }

    /** Returns the number of photos contained in this bucket. */
    public int getCapacity() {
        return mBucketCapacity;
    }

    /** Increments the capacity of this bucket by 1. */
    public void capacityUp() {
        mBucketCapacity += 1;
    }

    @Override
    public String toString() {
        // The name is what appears wherever the bucket is rendered as text.
        return mBucketName;
    }
}
