package com.brisalin.android;

import com.brisalin.async.EventRequester;
import com.brisalin.async.event.EventFactory;
import com.brisalin.task.SocialCallback;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.input.key.KeyEventManager;

/**
 * Implemented by the activity; GameRenderer casts its Context to this, so the surface view must
 * sit in such an activity.
 */
public interface GameHost {
  /**
   * Gets the async task executor.
   * 
   * @return the async task executor
   */
  EventRequester getAsyncExecutor();

  /**
   * Gets the event manager.
   * 
   * @return the event manager
   */
  EventFactory getEventManager();

  /**
   * Gets the text input dispatcher.
   * 
   * @return the text input dispatcher
   */
  TextInputEventDispatcher getTextInputDispatcher();

  /**
   * Gets the HTTP requester.
   * 
   * @return the HTTP requester
   */
  HttpRequester getHttpRequester();

  /**
   * Gets the persistent data store.
   * 
   * @return the persistent data store
   */
  SocialCallback getDataStore();
  
  /**
   * Gets the key event manager.
   * 
   * @return the key event manager
   */
  KeyEventManager getKeyEventManager();

}
