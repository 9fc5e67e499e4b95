package fm.qingting.qtsdk.entity;

import java.util.List;

/** The stream addresses of a programme or radio, grouped by edition (bitrate). */
public class Editions {

    public List<Edition> editions;

    public static class Edition {
        /** Mirrors of one edition, tried in order. */
        public List<String> url;
    }
}
