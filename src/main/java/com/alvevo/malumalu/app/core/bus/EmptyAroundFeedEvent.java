/*
 * Event that carries no data; its type alone is the message.
 */
package com.alvevo.malumalu.app.core.bus;

public class EmptyAroundFeedEvent {

  public EmptyAroundFeedEvent() {
  }
}
