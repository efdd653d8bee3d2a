package core;

import validation.ErrorHolder;

/** Binds a slider; errors it finds go to errorHolder, when there is one. */
public final class SliderBinder {
    /**
     * May be null, and then no errors are recorded.
     */
    public final ErrorHolder errorHolder;

    public SliderBinder(ErrorHolder errorHolder) {
        this.errorHolder = errorHolder;
    }
}
