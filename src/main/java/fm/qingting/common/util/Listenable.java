package fm.qingting.common.util;

import java.util.ArrayList;
import java.util.List;

/** A set of listeners; callers lock on it to copy the list before they notify. */
public class Listenable<T> {

    private final List<T> listenerList = new ArrayList<>();

    public List<T> getListenerList() {
        return listenerList;
    }

    public synchronized void addListener(T listener) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public synchronized void removeListener(T listener) {
        listenerList.remove(listener);
    }

    public synchronized void removeAllListeners() {
        listenerList.clear();
    }
}
