/*
 * Stand-in for the game's native engine (libSeedAndroid), which is not in this repository.
 * Each native method that the Java code declares prints one line, "engine: <method> <args>"
 * (arrays entry by entry, byte[] as text), and keeps it for com.brisalin.engine.Engine.takeCalls.
 * Events for Translator are queued by Engine.send; the reads of that queue (popEvent, popID,
 * popValue) are the event channel itself and print nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

typedef struct Node { struct Node *next; int id; char *text; } Node;
typedef struct { Node *head, *tail; } List;
typedef struct { char *s; size_t len, cap; } Buf;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static List calls, events;
static Node *current;

static void append(List *list, int id, char *text) {
  Node *node = calloc(1, sizeof(Node));
  node->id = id;
  node->text = text;
  if (list->tail) list->tail->next = node; else list->head = node;
  list->tail = node;
}

static void add(Buf *b, const char *fmt, ...) {
  va_list ap, ap2;
  va_start(ap, fmt);
  va_copy(ap2, ap);
  int n = vsnprintf(NULL, 0, fmt, ap);
  if (b->len + n + 1 > b->cap) {
    b->cap = (b->len + n + 1) * 2;
    b->s = realloc(b->s, b->cap);
  }
  vsnprintf(b->s + b->len, n + 1, fmt, ap2);
  b->len += n;
  va_end(ap2);
  va_end(ap);
}

static void str(JNIEnv *e, Buf *b, jstring s) {
  if (!s) { add(b, " null"); return; }
  const char *c = (*e)->GetStringUTFChars(e, s, NULL);
  add(b, " %s", c);
  (*e)->ReleaseStringUTFChars(e, s, c);
}

static void bytes(JNIEnv *e, Buf *b, jbyteArray a) {
  jsize n = a ? (*e)->GetArrayLength(e, a) : 0;
  char *c = calloc(n + 1, 1);
  if (n) (*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) c);
  add(b, " %s", c);
  free(c);
}

static void ints(JNIEnv *e, Buf *b, jintArray a, jint n) {
  jint *v = (*e)->GetIntArrayElements(e, a, NULL);
  for (jint i = 0; i < n; i++) add(b, i ? ",%d" : " [%d", v[i]);
  add(b, n ? "]" : " []");
  (*e)->ReleaseIntArrayElements(e, a, v, JNI_ABORT);
}

static void floats(JNIEnv *e, Buf *b, jfloatArray a, jint n) {
  jfloat *v = (*e)->GetFloatArrayElements(e, a, NULL);
  for (jint i = 0; i < n; i++) add(b, i ? ",%g" : " [%g", v[i]);
  add(b, n ? "]" : " []");
  (*e)->ReleaseFloatArrayElements(e, a, v, JNI_ABORT);
}

static void done(Buf *b) {
  pthread_mutex_lock(&mu);
  printf("engine: %s\n", b->s);
  fflush(stdout);
  append(&calls, 0, b->s);
  pthread_mutex_unlock(&mu);
}

#define F(path, name, ...) JNIEXPORT void JNICALL Java_com_brisalin_##path##_##name(JNIEnv *e, jobject o, ##__VA_ARGS__)
#define BEGIN(name) Buf b = {0}; add(&b, "%s", #name)
#define B(x) add(&b, (x) ? " true" : " false")
#define V0(path, name) F(path, name) { BEGIN(name); done(&b); }
#define S1(path, name) F(path, name, jstring a) { BEGIN(name); str(e, &b, a); done(&b); }
#define BIB(path, name) F(path, name, jboolean x, jint y, jbyteArray z) \
  { BEGIN(name); B(x); add(&b, " %d", y); bytes(e, &b, z); done(&b); }

/* NativeGameActivity */
F(android_NativeGameActivity, initGame, jstring a, jstring c, jstring d, jstring f, jstring g) {
  BEGIN(initGame); str(e, &b, a); str(e, &b, c); str(e, &b, d); str(e, &b, f); str(e, &b, g); done(&b);
}
V0(android_NativeGameActivity, onPause)
V0(android_NativeGameActivity, onResume)
V0(android_NativeGameActivity, onStart)
V0(android_NativeGameActivity, onStop)
V0(android_NativeGameActivity, releaseGame)
S1(android_NativeGameActivity, setAppVersionCode)
S1(android_NativeGameActivity, setAppVersionName)
S1(android_NativeGameActivity, setDeviceModelName)
S1(android_NativeGameActivity, setFirmwareVersion)
S1(android_NativeGameActivity, setMarketURL)
S1(android_NativeGameActivity, setOSVersion)
S1(android_NativeGameActivity, setPackageName)
S1(android_NativeGameActivity, setPhoneNumber)
S1(android_NativeGameActivity, setPushID)
F(android_NativeGameActivity, setScreenMetrics, jint w, jint h, jfloat d, jfloat x, jfloat y) {
  BEGIN(setScreenMetrics); add(&b, " %d %d %g %g %g", w, h, d, x, y); done(&b);
}

/* GameRenderer */
V0(android_GameRenderer, renderInit)
V0(android_GameRenderer, renderRelease)
V0(android_GameRenderer, renderUpdate)
F(android_GameRenderer, renderResize, jint w, jint h) { BEGIN(renderResize); add(&b, " %d %d", w, h); done(&b); }

/* AudioSystem */
V0(audio_AudioSystem, initNativeAudio)
V0(audio_AudioSystem, releaseNativeAudio)

/* Input */
F(ui_touch_MotionEventManager, dispatchMotionEvent, jint n, jintArray a, jintArray p, jfloatArray x, jfloatArray y) {
  BEGIN(dispatchMotionEvent); add(&b, " %d", n); ints(e, &b, a, n); ints(e, &b, p, n);
  floats(e, &b, x, n); floats(e, &b, y, n); done(&b);
}
F(input_key_KeyEventManager, dispatchKeyEvent, jint n, jintArray k, jintArray v) {
  BEGIN(dispatchKeyEvent); add(&b, " %d", n); ints(e, &b, k, n); ints(e, &b, v, n); done(&b);
}
F(input_TextInputEventDispatcher, dispatchTextInput, jboolean ok, jstring text) {
  BEGIN(dispatchTextInput); B(ok); str(e, &b, text); done(&b);
}

/* HttpRequester */
F(http_HttpRequester, onResponse, jint id, jint status, jbyteArray body) {
  BEGIN(onResponse); add(&b, " %d %d", id, status); bytes(e, &b, body); done(&b);
}

/* WispBilling */
F(billing_WispBilling, initialize, jboolean x) { BEGIN(initialize); B(x); done(&b); }
F(billing_WispBilling, addIntentoryItem, jstring p, jstring t, jstring d, jstring i, jstring y) {
  BEGIN(addIntentoryItem); str(e, &b, p); str(e, &b, t); str(e, &b, d); str(e, &b, i); str(e, &b, y); done(&b);
}
F(billing_WispBilling, inventoryResult, jint r) { BEGIN(inventoryResult); add(&b, " %d", r); done(&b); }
F(billing_WispBilling, inAppPurchase, jint r, jstring p, jstring t, jstring s, jstring d, jstring g) {
  BEGIN(inAppPurchase); add(&b, " %d", r); str(e, &b, p); str(e, &b, t); str(e, &b, s); str(e, &b, d);
  str(e, &b, g); done(&b);
}
F(billing_WispBilling, consume, jint r, jstring p) { BEGIN(consume); add(&b, " %d", r); str(e, &b, p); done(&b); }
V0(billing_WispBilling, clearInventory)
V0(billing_WispBilling, initBilling)

/* WispSocial */
F(social_WispSocial, initialize, jboolean x, jboolean y, jboolean z) { BEGIN(initialize); B(x); B(y); B(z); done(&b); }
BIB(social_WispSocial, login)
BIB(social_WispSocial, localuser)
BIB(social_WispSocial, friends)
BIB(social_WispSocial, sendmessage)
BIB(social_WispSocial, sendpaymentinfo)
BIB(social_WispSocial, register)
BIB(social_WispSocial, unregister)
BIB(social_WispSocial, logout)

/* Translator: the events the game sends to Java. */
JNIEXPORT jboolean JNICALL Java_com_brisalin_async_event_Translator_popEvent(JNIEnv *e, jobject o) {
  pthread_mutex_lock(&mu);
  if (current) { free(current->text); free(current); }
  current = events.head;
  if (current) { events.head = current->next; if (!events.head) events.tail = NULL; }
  pthread_mutex_unlock(&mu);
  return current != NULL;
}

JNIEXPORT jint JNICALL Java_com_brisalin_async_event_Translator_popID(JNIEnv *e, jobject o) {
  return current ? current->id : 0;
}

JNIEXPORT jstring JNICALL Java_com_brisalin_async_event_Translator_popValue(JNIEnv *e, jobject o) {
  return current ? (*e)->NewStringUTF(e, current->text) : NULL;
}

/* Engine (stubs/java): queues an event, and hands over the lines of the calls received. */
JNIEXPORT void JNICALL Java_com_brisalin_engine_Engine_send(JNIEnv *e, jclass c, jint id, jstring value) {
  const char *v = (*e)->GetStringUTFChars(e, value, NULL);
  pthread_mutex_lock(&mu);
  append(&events, id, strdup(v));
  pthread_mutex_unlock(&mu);
  (*e)->ReleaseStringUTFChars(e, value, v);
}

JNIEXPORT jobjectArray JNICALL Java_com_brisalin_engine_Engine_takeCalls(JNIEnv *e, jclass c) {
  pthread_mutex_lock(&mu);
  Node *list = calls.head;
  calls.head = calls.tail = NULL;
  pthread_mutex_unlock(&mu);
  jsize n = 0;
  for (Node *p = list; p; p = p->next) n++;
  jobjectArray out = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/String"), NULL);
  n = 0;
  while (list) {
    Node *next = list->next;
    (*e)->SetObjectArrayElement(e, out, n++, (*e)->NewStringUTF(e, list->text));
    free(list->text);
    free(list);
    list = next;
  }
  return out;
}
