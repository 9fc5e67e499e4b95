package fm.qingting.qtsdk.entity;

/** A channel in short form (favourites, search results). The app reads none of its fields. */
public class SimpleChannel {
}
