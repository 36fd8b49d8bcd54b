package app.model;

/**
 * Posted on RxBus to close the splash screen once MainActivity has been started.
 */
public class CloseEvent {
}
