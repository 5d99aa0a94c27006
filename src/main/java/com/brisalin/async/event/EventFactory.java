/*
 * Turns an event id plus its string arguments into the task that handles it, binding each task to
 * one of the services given to the constructor. Translator queues the result on EventRequester, so
 * most work happens when the task runs, not here; the view-URL case acts at once instead.
 * Translator reuses one args array between events, so each case reads element values now, and the
 * two cases that pass the whole array go to constructors that copy its entries at once.
 */
package com.brisalin.async.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brisalin.account.AccountManager;
import com.brisalin.actions.BooleanAction;
import com.brisalin.actions.FloatPairAction;
import com.brisalin.actions.PushAction;
import com.brisalin.ads.AdManager;
import com.brisalin.async.AsyncTask;
import com.brisalin.async.event.billing.DisconnectEvent;
import com.brisalin.async.event.billing.QueryDetailsEvent;
import com.brisalin.async.event.billing.QueryPurchasesEvent;
import com.brisalin.async.event.billing.RestoreEvent;
import com.brisalin.audio.AudioSystem;
import com.brisalin.audio.command.PauseCommand;
import com.brisalin.audio.command.PlayCommand;
import com.brisalin.audio.command.ResumeCommand;
import com.brisalin.audio.command.SetEnabledCommand;
import com.brisalin.audio.command.StopCommand;
import com.brisalin.billing.WispBilling;
import com.brisalin.bridge.BillingBridge;
import com.brisalin.bridge.command.BillingReadyCommand;
import com.brisalin.bridge.command.ConsumeCodeCommand;
import com.brisalin.bridge.command.ErrorCommand;
import com.brisalin.bridge.command.InventoryLoadedCommand;
import com.brisalin.bridge.command.ProductDetailsCommand;
import com.brisalin.bridge.command.PurchaseDataCommand;
import com.brisalin.bridge.command.PurchaseResultCommand;
import com.brisalin.bridge.command.ResponseCodeCommand;
import com.brisalin.bridge.command.SkuDetailsCommand;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.payload.EventPayload;
import com.brisalin.push.PushRegistrar;
import com.brisalin.push.task.DisablePushTask;
import com.brisalin.push.task.EnablePushTask;
import com.brisalin.social.WispSocial;
import com.brisalin.social.tasks.SocialDeferredTask;
import com.brisalin.social.tasks.ShutdownTask;
import com.brisalin.social.tasks.LoginTask;
import com.brisalin.social.tasks.ResumeTask;
import com.brisalin.social.tasks.LogoutTask;
import com.brisalin.social.tasks.RegisterTask;
import com.brisalin.social.tasks.UnregisterTask;
import com.brisalin.social.tasks.SendMessageTask;
import com.brisalin.social.tasks.SocialTaskWithArgs;

public final class EventFactory {

  private Activity activity;
  private WispBilling billing;
  private WispSocial social;
  private AccountManager account;
  private BillingBridge stateHost;
  private HttpRequester http;
  private TextInputEventDispatcher textInput;
  private AdManager ads;
  private AudioSystem audio;
  private EventPayload payload;
  private PushRegistrar push;

  public EventFactory(Activity activity, WispBilling billing, WispSocial social, AccountManager account, BillingBridge stateHost, HttpRequester http, TextInputEventDispatcher textInput, AdManager ads, AudioSystem audio, EventPayload payload, PushRegistrar push) {
    this.activity = activity;
    this.billing = billing;
    this.social = social;
    this.account = account;
    this.stateHost = stateHost;
    this.http = http;
    this.textInput = textInput;
    this.ads = ads;
    this.audio = audio;
    this.payload = payload;
    this.push = push;
  }

  /**
   * Translator fills entries from the top down, so the first value read for an event sits in the
   * highest index: with two values A then B, args[1] is A and args[0] is B. That is why
   * two-argument cases pass args[1] before args[0]. Each case reads only as many entries as its
   * event carries.
   */
  public final AsyncTask createEvent(int id, String[] args) {
    switch (id) {
      // The three payload cases ignore args and share the single EventPayload held here.
      case 268406785:
        return new ItemEvent(payload);

      case 268406786:
        return new RecordEvent(payload);

      case 268406787:
        return new ElementEvent(payload);

      // Opens args[0] as a URI in whichever app handles ACTION_VIEW, starting it immediately from
      // this call, and no task is returned; startActivity throws ActivityNotFoundException if
      // nothing can handle the URI.
      case -1048573:
        String url = args[0];
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        this.activity.startActivity(intent);
        return null;

      // Integer.parseInt throws NumberFormatException if args[0] is not a decimal integer, so a
      // bad index fails here rather than when the task runs.
      case -1048575:
        return new IndexedEvent(ads, Integer.parseInt(args[0]));

      // Passes the whole array; ShowInputDialogEvent copies four entries in its constructor, so
      // this event needs four values.
      case -1048574:
        return new ShowInputDialogEvent(args, activity, textInput);

      // HttpEvent likewise copies four entries, parsing args[0] as the request id.
      case -983040:
        return new HttpEvent(http, args);

      case -917504:
        return new FinishActivityEvent(activity);

      case -786431:
        return new ShutdownTask(social);

      case -786430:
        return new LoginTask(social);

      case -786429:
        return new ResumeTask(social);

      case -786428:
        return new LogoutTask(social);

      case -786427:
        return new RegisterTask(social);

      case -786426:
        return new UnregisterTask(social);

      case -786425:
        return new SendMessageTask(social);

      // Two-value case: with values popped as A then B, the task receives A as its first string
      // and B as its second.
      case -786424:
        return new SocialTaskWithArgs(social, args[1], args[0]);

      case -786423:
        return new SocialDeferredTask(social, args[1], args[0]);

      case -720895:
        return new PlayCommand(audio, args[0]);

      case -720894:
        return new PauseCommand(audio);

      case -720893:
        return new StopCommand(audio);

      case -720892:
        return new ResumeCommand(audio);

      case -720891:
        return new SetEnabledCommand(audio, args[0]);

      case -655359:
        return new EnablePushTask(push);

      case -655358:
        return new DisablePushTask(push);

      case -589823:
        return new FloatPairAction(account, args[1], args[0]);

      case -589822:
        return new BooleanAction(account, args[0]);

      case -589821:
        return new PushAction(account);

      case -524287:
        return new BillingReadyCommand(stateHost);

      case -524286:
        return new InventoryLoadedCommand(stateHost);

      case -524285:
        return new ErrorCommand(stateHost, args[0]);

      case -524284:
        return new ProductDetailsCommand(stateHost, args[0]);

      case -524283:
        return new PurchaseDataCommand(stateHost, args[0]);

      case -524282:
        return new PurchaseResultCommand(stateHost, args[1], args[0]);

      case -524281:
        return new SkuDetailsCommand(stateHost, args[0]);

      case -524280:
        return new ResponseCodeCommand(stateHost, args[0]);

      case -524279:
        return new ConsumeCodeCommand(stateHost, args[0]);

      case -16777215:
        return new DisconnectEvent(billing);

      // QueryPurchasesEvent takes sku first, so the first value popped becomes the sku and the
      // second the payload.
      case -16777214:
        return new QueryPurchasesEvent(args[1], args[0], billing);

      case -16777213:
        return new RestoreEvent(billing);

      case -16777212:
        return new QueryDetailsEvent(billing, args[0]);
    }

    // Any id without a case yields null, as does the URL case.
    return null;
  }
}
