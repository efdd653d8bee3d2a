package support;

/** Base of the sequence helpers' facade class. */
public abstract class SequencesSupport {
}
