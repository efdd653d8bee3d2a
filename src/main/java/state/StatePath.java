package state;

import java.util.List;

/** A path to a nested state: the top-level id, then (id, state) pairs of ValuePair. */
public final class StatePath {
    public final long topLevelId;
    /**
     * Each element is a ValuePair of an id and its state. The list is kept as given, not copied.
     */
    public final List states;

    public StatePath(long topLevelId, List states) {
        this.topLevelId = topLevelId;
        this.states = states;
    }
}
