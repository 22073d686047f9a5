package app.logging.stub;

/** Marker type that NullLogger implements; it declares no members. */
public interface StubMarker {
}
