package fm.qingting.qtsdk.entity;

/** An entry of the user's play history. The app reads none of its fields. */
public class PlayHistory {
}
