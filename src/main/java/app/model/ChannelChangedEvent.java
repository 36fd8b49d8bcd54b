package app.model;

/**
 * Posted on RxBus when the selected channels or their order have been saved, so the home page
 * rebuilds its recommended news.
 */
public class ChannelChangedEvent {
}
