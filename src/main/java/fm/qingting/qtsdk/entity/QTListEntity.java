package fm.qingting.qtsdk.entity;

import java.util.List;

/** One page of a list: its items and the total count over all pages. */
public class QTListEntity<T> {

    private int total;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
