/*
 * Stand-in for EmojiCompat's MetadataRepoLoaderCallback.
 */
package util;

public abstract class LoadCallback {
    /**
     * Takes Object here, where EmojiCompat's callback takes a MetadataRepo.
     */
    public abstract void onLoaded(Object metadata);

    public abstract void onFailed(Throwable error);
}
