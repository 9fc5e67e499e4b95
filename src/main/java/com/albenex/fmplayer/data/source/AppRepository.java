package com.albenex.fmplayer.data.source;

/**
 * The player's data source, handed to MusicPlayerPresenter; one per process.
 */
public class AppRepository {

    private static volatile AppRepository sInstance;

    private AppRepository() {
    }

    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }
}
