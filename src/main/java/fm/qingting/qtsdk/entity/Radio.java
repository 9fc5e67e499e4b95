package fm.qingting.qtsdk.entity;

/** A live radio station. The app reads none of its fields. */
public class Radio {
}
