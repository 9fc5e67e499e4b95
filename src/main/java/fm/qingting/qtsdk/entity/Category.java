package fm.qingting.qtsdk.entity;

/** A category of on-demand channels. The app reads none of its fields. */
public class Category {
}
