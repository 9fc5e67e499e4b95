package fm.qingting.qtsdk.entity;

/** The programme schedule of a radio station. The app reads none of its fields. */
public class RadioProgramList {
}
