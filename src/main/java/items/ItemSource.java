package items;

/** Items reached by their position. */
public interface ItemSource {
    int size();

    /**
     * index runs from 0 up to size() minus one.
     */
    Object get(int index);
}
