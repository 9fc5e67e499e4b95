package fm.qingting.qtsdk.entity;

/** An order of the signed-in user. The app reads none of its fields. */
public class QTOrderEntity {
}
