/*
 * Stand-in for the outside native wallet library "owm2" that oracle.security.wallet.NZNative
 * loads (System.loadLibrary("owm2")): its 49 JNI methods, written over OpenSSL's libcrypto.
 *
 * A wallet lives in memory with one persona: key pairs (an RSA key with its PKCS#10 request
 * and, once installed, its user certificate) and trust points. Java sees opaque byte[]
 * handles of 16 bytes (magic, kind, wallet id, element id), so an element handle names its
 * own wallet and the list walkers need no context. A wallet is stored as <dir>/ewallet.p12,
 * a PKCS#12 file under the wallet password: each key in a shrouded key bag (friendlyName =
 * the DN of its request, which is made again on load; RSA PKCS#1 v1.5 signatures are
 * deterministic), user certificates in certificate bags with the localKeyID of their key,
 * trust points in certificate bags whose friendlyName is their type (NZDST_CLEAR_PTP...).
 * The auto-login copy <dir>/cwallet.sso is the same PKCS#12 under the fixed password
 * SSO_PASSWORD below: anyone who can read the file can open it; it is not secure.
 *
 * PKCS#11 tokens and the Windows registry: the natives answer as a machine without them.
 */
#include <jni.h>
#include <dlfcn.h>
#include <errno.h>
#include <fcntl.h>
#include <pthread.h>
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#include <openssl/bio.h>
#include <openssl/bn.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/pkcs12.h>
#include <openssl/rand.h>
#include <openssl/x509.h>
#include <openssl/x509v3.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_oracle_security_wallet_NZNative_##name

#define MAGIC 0x4f574d32
#define ERR_GENERIC 28750
#define ERR_CHAIN 29223
#define ERR_P11_LIB 43000
#define ERR_P11_TOKEN 43001
#define P12_ITER 2048
#define SSO_PASSWORD "owm2-auto-login"

enum { K_WALLET = 1, K_PERSONA, K_REQ, K_CERT, K_TP, K_PVT };
enum { TP_PTP, TP_UTP, TP_ETP };
static const char *TP_NAMES[] = { "NZDST_CLEAR_PTP", "NZDST_CLEAR_UTP", "NZDST_CLEAR_ETP" };

typedef struct kp {             /* a key pair of the persona */
  int id, kpc;
  EVP_PKEY *key;
  X509_REQ *req;                /* NULL once the request is removed */
  char *dn;                     /* DN of the request */
  X509 *cert;                   /* the user certificate, NULL while pending */
  struct kp *next;
} kp;

typedef struct tp {             /* a trust point */
  int id, type;
  X509 *cert;
  struct tp *next;
} tp;

typedef struct {
  kp *kps;
  tp *tps;
  int nextid, nextkpc;
} wallet;

typedef struct { jint magic, kind, wid, id; } handle;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static wallet **wallets;        /* index = wallet id - 1; NULL once destroyed */
static int nwallets;

#define LOCK pthread_mutex_lock(&mu)
#define UNLOCK pthread_mutex_unlock(&mu)

/* ---------- handles ---------- */

static jbyteArray mkh(JNIEnv *env, int kind, int wid, int id)
{
  handle h = { MAGIC, kind, wid, id };
  jbyteArray a = (*env)->NewByteArray(env, sizeof h);
  if (a)
    (*env)->SetByteArrayRegion(env, a, 0, sizeof h, (jbyte *) &h);
  return a;
}

/* Reads a handle and returns its wallet, or NULL for a bad or dead handle. */
static wallet *geth(JNIEnv *env, jbyteArray a, handle *h)
{
  if (!a || (*env)->GetArrayLength(env, a) != (jsize) sizeof *h)
    return NULL;
  (*env)->GetByteArrayRegion(env, a, 0, sizeof *h, (jbyte *) h);
  if (h->magic != MAGIC || h->wid < 1 || h->wid > nwallets)
    return NULL;
  return wallets[h->wid - 1];
}

static kp *find_kp(wallet *w, int id)
{
  kp *k;
  for (k = w->kps; k && k->id != id; k = k->next)
    ;
  return k;
}

static tp *find_tp(wallet *w, int id)
{
  tp *t;
  for (t = w->tps; t && t->id != id; t = t->next)
    ;
  return t;
}

/* The first key pair from k on that belongs to the list of the given kind. */
static kp *kp_from(kp *k, int kind)
{
  for (; k; k = k->next)
    if (kind == K_PVT || (kind == K_REQ && k->req) || (kind == K_CERT && k->cert))
      return k;
  return NULL;
}

static jbyteArray list_head(JNIEnv *env, jbyteArray persona, int kind)
{
  handle h;
  jbyteArray r = NULL;
  LOCK;
  wallet *w = geth(env, persona, &h);
  if (w && kind == K_TP && w->tps)
    r = mkh(env, K_TP, h.wid, w->tps->id);
  else if (w && kind != K_TP) {
    kp *k = kp_from(w->kps, kind);
    if (k)
      r = mkh(env, kind, h.wid, k->id);
  }
  UNLOCK;
  return r;
}

static jbyteArray list_next(JNIEnv *env, jbyteArray elem, int kind)
{
  handle h;
  jbyteArray r = NULL;
  LOCK;
  wallet *w = geth(env, elem, &h);
  if (w && h.kind == kind && kind == K_TP) {
    tp *t = find_tp(w, h.id);
    if (t && t->next)
      r = mkh(env, K_TP, h.wid, t->next->id);
  } else if (w && h.kind == kind) {
    kp *k = find_kp(w, h.id);
    if (k && (k = kp_from(k->next, kind)))
      r = mkh(env, kind, h.wid, k->id);
  }
  UNLOCK;
  return r;
}

/* ---------- wallets ---------- */

static int new_wallet(void)
{
  wallet **nw = realloc(wallets, (nwallets + 1) * sizeof *wallets);
  if (!nw)
    return 0;
  wallets = nw;
  wallets[nwallets] = calloc(1, sizeof(wallet));
  if (!wallets[nwallets])
    return 0;
  return ++nwallets;
}

static void free_kp(kp *k)
{
  EVP_PKEY_free(k->key);
  X509_REQ_free(k->req);
  X509_free(k->cert);
  free(k->dn);
  free(k);
}

static void free_wallet(wallet *w)
{
  while (w->kps) {
    kp *k = w->kps;
    w->kps = k->next;
    free_kp(k);
  }
  while (w->tps) {
    tp *t = w->tps;
    w->tps = t->next;
    X509_free(t->cert);
    free(t);
  }
  free(w);
}

static kp *add_kp(wallet *w, EVP_PKEY *key)
{
  kp *k = calloc(1, sizeof *k), **p;
  if (!k)
    return NULL;
  k->id = ++w->nextid;
  k->kpc = ++w->nextkpc;
  k->key = key;
  for (p = &w->kps; *p; p = &(*p)->next)
    ;
  *p = k;
  return k;
}

static void unlink_kp(wallet *w, kp *k)
{
  kp **p;
  for (p = &w->kps; *p != k; p = &(*p)->next)
    ;
  *p = k->next;
  free_kp(k);
}

static tp *add_tp(wallet *w, X509 *c, int type)
{
  tp *t = calloc(1, sizeof *t), **p;
  if (!t)
    return NULL;
  t->id = ++w->nextid;
  t->type = type;
  t->cert = c;
  for (p = &w->tps; *p; p = &(*p)->next)
    ;
  *p = t;
  return t;
}

/* ---------- names, requests, chains ---------- */

#define NAME_FLAGS ((ASN1_STRFLGS_RFC2253 & ~ASN1_STRFLGS_ESC_MSB) | XN_FLAG_SEP_CPLUS_SPC \
                    | XN_FLAG_FN_SN | XN_FLAG_DUMP_UNKNOWN_FIELDS)

/* A DN as text, its RDNs in the order of the encoding: "C=US, O=x, CN=y". */
static jstring name_str(JNIEnv *env, const X509_NAME *n)
{
  BIO *b = BIO_new(BIO_s_mem());
  char *p;
  long len;
  jstring s = NULL;
  if (!b)
    return NULL;
  X509_NAME_print_ex(b, n, 0, NAME_FLAGS);
  BIO_write(b, "", 1);
  len = BIO_get_mem_data(b, &p);
  if (len > 0)
    s = (*env)->NewStringUTF(env, p);
  BIO_free(b);
  return s;
}

/* Parses "CN=foo, O=bar, C=US" into a name whose RDNs keep the order of the text. */
static X509_NAME *parse_dn(const char *dn)
{
  X509_NAME *n = X509_NAME_new();
  size_t len = strlen(dn);
  char *key = malloc(len + 1), *val = malloc(len + 1);
  const char *p = dn;
  int ok = n && key && val;
  while (ok && *p) {
    size_t kl = 0, vl = 0, lastsig = 0;
    int quoted = 0;
    while (*p == ' ')
      p++;
    while (*p && *p != '=')
      key[kl++] = *p++;
    while (kl && key[kl - 1] == ' ')
      kl--;
    key[kl] = 0;
    if (*p != '=' || !kl) {
      ok = 0;
      break;
    }
    p++;
    while (*p == ' ')
      p++;
    for (; *p && (quoted || *p != ','); p++) {
      if (*p == '"') {
        quoted = !quoted;
        lastsig = vl;
        continue;
      }
      if (*p == '\\' && p[1])
        p++;
      else if (*p == ' ') {
        val[vl++] = ' ';
        continue;
      }
      val[vl++] = *p;
      lastsig = vl;
    }
    val[lastsig] = 0;
    if (*p == ',')
      p++;
    ok = lastsig > 0
        && X509_NAME_add_entry_by_txt(n, key, MBSTRING_UTF8, (unsigned char *) val, -1, -1, 0);
  }
  free(key);
  free(val);
  if (!ok || X509_NAME_entry_count(n) == 0) {
    X509_NAME_free(n);
    return NULL;
  }
  return n;
}

/* The PKCS#10 request of key for dn, signed with SHA-256. */
static X509_REQ *make_req(EVP_PKEY *key, const char *dn)
{
  X509_REQ *r = X509_REQ_new();
  X509_NAME *n = parse_dn(dn);
  int ok = r && n && X509_REQ_set_version(r, 0) && X509_REQ_set_subject_name(r, n)
      && X509_REQ_set_pubkey(r, key) && X509_REQ_sign(r, key, EVP_sha256()) > 0;
  X509_NAME_free(n);
  if (!ok) {
    X509_REQ_free(r);
    return NULL;
  }
  return r;
}

/*
 * Whether the issuer chain of c reaches one of the trust points of w (leaving out skip).
 * Dates are not checked, so expired trust points serve.
 */
static int chain_ok(wallet *w, X509 *c, tp *skip)
{
  X509_STORE *st = X509_STORE_new();
  X509_STORE_CTX *ctx = X509_STORE_CTX_new();
  tp *t;
  int ok = 0;
  if (st && ctx) {
    for (t = w->tps; t; t = t->next)
      if (t != skip)
        X509_STORE_add_cert(st, t->cert);
    X509_STORE_set_flags(st, X509_V_FLAG_NO_CHECK_TIME | X509_V_FLAG_PARTIAL_CHAIN);
    if (X509_STORE_CTX_init(ctx, st, c, NULL))
      ok = X509_verify_cert(ctx) == 1;
  }
  X509_STORE_CTX_free(ctx);
  X509_STORE_free(st);
  return ok;
}

/* Key usage as the wallet manager names it: "SSL, S/MIME SIGNATURE, ..." */
static void key_usage(X509 *c, char *buf, size_t size)
{
  uint32_t ku = X509_get_key_usage(c), xku = X509_get_extended_key_usage(c);
  uint32_t fl = X509_get_extension_flags(c);
  int anyku = !(fl & EXFLAG_KUSAGE), anyxku = !(fl & EXFLAG_XKUSAGE);
  buf[0] = 0;
#define ADD(s) (strncat(buf, buf[0] ? ", " s : s, size - strlen(buf) - 1))
  if ((anyxku || (xku & (XKU_SSL_SERVER | XKU_SSL_CLIENT)))
      && (anyku || (ku & (KU_DIGITAL_SIGNATURE | KU_KEY_ENCIPHERMENT))) && !(fl & EXFLAG_CA))
    ADD("SSL");
  if (!anyxku && (xku & XKU_SMIME) && (ku & (KU_DIGITAL_SIGNATURE | KU_NON_REPUDIATION)))
    ADD("S/MIME SIGNATURE");
  if (!anyxku && (xku & XKU_SMIME) && (ku & KU_KEY_ENCIPHERMENT))
    ADD("S/MIME ENCRYPTION");
  if (!anyxku && (xku & XKU_CODE_SIGN))
    ADD("CODE SIGNING");
  if ((fl & EXFLAG_CA) && (anyku || (ku & KU_KEY_CERT_SIGN)))
    ADD("CA CERT SIGNING");
#undef ADD
}

/* ---------- JNI helpers ---------- */

static void set_str(JNIEnv *env, jobject o, const char *field, jstring v)
{
  jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), field, "Ljava/lang/String;");
  if (f)
    (*env)->SetObjectField(env, o, f, v);
}

static void set_cstr(JNIEnv *env, jobject o, const char *field, const char *v)
{
  set_str(env, o, field, (*env)->NewStringUTF(env, v));
}

static void set_int(JNIEnv *env, jobject o, const char *field, jint v)
{
  jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), field, "I");
  if (f)
    (*env)->SetIntField(env, o, f, v);
}

/* A Java string as a malloc'd UTF-8 C string ("" for null). */
static char *cstr(JNIEnv *env, jstring s)
{
  const char *u;
  char *r;
  if (!s)
    return strdup("");
  u = (*env)->GetStringUTFChars(env, s, NULL);
  r = strdup(u ? u : "");
  if (u)
    (*env)->ReleaseStringUTFChars(env, s, u);
  return r;
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *p, int len)
{
  jbyteArray a = len >= 0 ? (*env)->NewByteArray(env, len) : NULL;
  if (a)
    (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) p);
  return a;
}

static void throw_nz(JNIEnv *env, const char *msg, int code)
{
  jclass c = (*env)->FindClass(env, "oracle/security/wallet/NZException");
  jmethodID m = c ? (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;I)V") : NULL;
  jobject e = m ? (*env)->NewObject(env, c, m, (*env)->NewStringUTF(env, msg), code) : NULL;
  if (e)
    (*env)->Throw(env, e);
}

/* The directory of a "file:<dir>" WRL, malloc'd. */
static char *wrl_dir(JNIEnv *env, jstring wrl)
{
  char *s = cstr(env, wrl);
  if (!strncmp(s, "file:", 5))
    memmove(s, s + 5, strlen(s + 5) + 1);
  return s;
}

static char *path_in(const char *dir, const char *file)
{
  char *p = malloc(strlen(dir) + strlen(file) + 2);
  if (p)
    sprintf(p, "%s/%s", dir, file);
  return p;
}

/* ---------- PKCS#12 ---------- */

static PKCS12 *to_p12(wallet *w, const char *pass)
{
  STACK_OF(PKCS12_SAFEBAG) *cbags = NULL, *kbags = NULL;
  STACK_OF(PKCS7) *safes = sk_PKCS7_new_null();
  PKCS12 *p12 = NULL;
  PKCS12_SAFEBAG *bag;
  kp *k;
  tp *t;
  int ok = safes != NULL;
  for (k = w->kps; ok && k; k = k->next) {
    unsigned char id[4] = { k->kpc >> 24, k->kpc >> 16, k->kpc >> 8, k->kpc };
    ok = (bag = PKCS12_add_key(&kbags, k->key, 0, P12_ITER, NID_aes_256_cbc, pass))
        && PKCS12_add_localkeyid(bag, id, sizeof id)
        && (!k->req || PKCS12_add_friendlyname_utf8(bag, k->dn, -1));
    if (ok && k->cert)
      ok = (bag = PKCS12_add_cert(&cbags, k->cert)) && PKCS12_add_localkeyid(bag, id, sizeof id);
  }
  for (t = w->tps; ok && t; t = t->next)
    ok = (bag = PKCS12_add_cert(&cbags, t->cert))
        && PKCS12_add_friendlyname_asc(bag, TP_NAMES[t->type], -1);
  if (ok && cbags)
    ok = PKCS12_add_safe(&safes, cbags, NID_aes_256_cbc, P12_ITER, pass);
  if (ok && kbags)
    ok = PKCS12_add_safe(&safes, kbags, -1, 0, NULL);
  if (ok && (p12 = PKCS12_add_safes(safes, 0))
      && !PKCS12_set_mac(p12, pass, -1, NULL, 0, P12_ITER, EVP_sha256())) {
    PKCS12_free(p12);
    p12 = NULL;
  }
  sk_PKCS12_SAFEBAG_pop_free(cbags, PKCS12_SAFEBAG_free);
  sk_PKCS12_SAFEBAG_pop_free(kbags, PKCS12_SAFEBAG_free);
  sk_PKCS7_pop_free(safes, PKCS7_free);
  return p12;
}

/* Reads the bags of one safe into w; certificates with a key id are kept in certs for later. */
static int read_bags(wallet *w, STACK_OF(PKCS12_SAFEBAG) *bags, const char *pass,
                     STACK_OF(X509) *certs)
{
  int i, ok = 1;
  for (i = 0; ok && i < sk_PKCS12_SAFEBAG_num(bags); i++) {
    PKCS12_SAFEBAG *bag = sk_PKCS12_SAFEBAG_value(bags, i);
    char *fn = PKCS12_get_friendlyname(bag);
    int nid = PKCS12_SAFEBAG_get_nid(bag);
    if (nid == NID_pkcs8ShroudedKeyBag || nid == NID_keyBag) {
      PKCS8_PRIV_KEY_INFO *p8 = nid == NID_keyBag ? NULL : PKCS12_decrypt_skey(bag, pass, -1);
      EVP_PKEY *key = EVP_PKCS82PKEY(p8 ? p8 : PKCS12_SAFEBAG_get0_p8inf(bag));
      kp *k = key ? add_kp(w, key) : NULL;
      PKCS8_PRIV_KEY_INFO_free(p8);
      ok = k != NULL;
      if (ok && fn && (k->req = make_req(key, fn)))
        k->dn = strdup(fn);
    } else if (nid == NID_certBag && PKCS12_SAFEBAG_get_bag_nid(bag) == NID_x509Certificate) {
      X509 *c = PKCS12_SAFEBAG_get1_cert(bag);
      int type;
      ok = c != NULL;
      if (ok && PKCS12_SAFEBAG_get0_attr(bag, NID_localKeyID))
        ok = sk_X509_push(certs, c);
      else if (ok) {
        for (type = TP_ETP; type > TP_PTP && !(fn && !strcmp(fn, TP_NAMES[type])); type--)
          ;
        ok = add_tp(w, c, type) != NULL;
      }
    }
    OPENSSL_free(fn);
  }
  return ok;
}

/* A wallet made from PKCS#12 bytes; 0 when they do not open with pass. */
static int from_p12(const unsigned char *der, long len, const char *pass)
{
  PKCS12 *p12 = d2i_PKCS12(NULL, &der, len);
  STACK_OF(PKCS7) *safes = NULL;
  STACK_OF(X509) *certs = sk_X509_new_null();
  wallet *w = calloc(1, sizeof *w);
  int i, ok = p12 && certs && w && PKCS12_verify_mac(p12, pass, -1)
      && (safes = PKCS12_unpack_authsafes(p12));
  for (i = 0; ok && i < sk_PKCS7_num(safes); i++) {
    PKCS7 *p7 = sk_PKCS7_value(safes, i);
    STACK_OF(PKCS12_SAFEBAG) *bags = NULL;
    int nid = OBJ_obj2nid(p7->type);
    if (nid == NID_pkcs7_data)
      bags = PKCS12_unpack_p7data(p7);
    else if (nid == NID_pkcs7_encrypted)
      bags = PKCS12_unpack_p7encdata(p7, pass, -1);
    ok = bags && read_bags(w, bags, pass, certs);
    sk_PKCS12_SAFEBAG_pop_free(bags, PKCS12_SAFEBAG_free);
  }
  /* each certificate with a key id goes to the key it matches, else it is a trust point */
  while (ok && sk_X509_num(certs) > 0) {
    X509 *c = sk_X509_shift(certs);
    kp *k;
    for (k = w->kps; k && (k->cert || !X509_check_private_key(c, k->key)); k = k->next)
      ;
    if (k)
      k->cert = c;
    else if (!add_tp(w, c, TP_PTP)) {
      X509_free(c);
      ok = 0;
    }
  }
  sk_X509_pop_free(certs, X509_free);
  sk_PKCS7_pop_free(safes, PKCS7_free);
  PKCS12_free(p12);
  if (ok && (i = new_wallet())) {
    free(wallets[i - 1]);
    wallets[i - 1] = w;
    return i;
  }
  if (w)
    free_wallet(w);
  return 0;
}

/* Writes w as a PKCS#12 file <dir>/<name>, making <dir> (one level) when missing. */
static int store(wallet *w, const char *dir, const char *name, const char *pass)
{
  PKCS12 *p12 = to_p12(w, pass);
  char *path = path_in(dir, name);
  FILE *f = NULL;
  int ok = p12 && path && (mkdir(dir, 0700) == 0 || errno == EEXIST);
  if (ok) {
    int fd;
    unlink(path);
    fd = open(path, O_WRONLY | O_CREAT | O_TRUNC, 0600);
    ok = fd >= 0 && (f = fdopen(fd, "wb")) != NULL;
    if (!f && fd >= 0)
      close(fd);
  }
  if (ok)
    ok = i2d_PKCS12_fp(f, p12);
  if (f && fclose(f) != 0)
    ok = 0;
  PKCS12_free(p12);
  free(path);
  return ok;
}

/* ---------- natives: setup, wallets ---------- */

FN(void, nativeInitialize)(JNIEnv *env, jclass cls)
{
  jfieldID f = (*env)->GetStaticFieldID(env, cls, "oss_context", "[B");
  if (f)
    (*env)->SetStaticObjectField(env, cls, f, bytes(env, (const unsigned char *) "owm2", 4));
}

FN(jstring, nativeGetDefaultWRL)(JNIEnv *env, jclass cls, jbyteArray ctx)
{
  struct passwd *pw = getpwuid(getuid());
  const char *home = getenv("HOME"), *user = getenv("USER");
  char buf[4096];
  if (!home && pw)
    home = pw->pw_dir;
  if (!user && pw)
    user = pw->pw_name;
  if (!home || !user)
    return NULL;
  snprintf(buf, sizeof buf, "file:%s/owm/wallets/%s", home, user);
  return (*env)->NewStringUTF(env, buf);
}

FN(jboolean, nativeIsLibDomestic)(JNIEnv *env, jclass cls, jbyteArray ctx)
{
  return JNI_TRUE;
}

FN(jbyteArray, nativeCreateWallet)(JNIEnv *env, jclass cls, jbyteArray ctx)
{
  int id;
  LOCK;
  id = new_wallet();
  UNLOCK;
  if (!id) {
    throw_nz(env, "out of memory", ERR_GENERIC);
    return NULL;
  }
  return mkh(env, K_WALLET, id, 0);
}

FN(jboolean, nativeDestroyWallet)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  handle h;
  jboolean r = JNI_FALSE;
  LOCK;
  wallet *w = geth(env, wh, &h);
  if (w) {
    free_wallet(w);
    wallets[h.wid - 1] = NULL;
    r = JNI_TRUE;
  }
  UNLOCK;
  return r;
}

FN(jboolean, nativeGetWCache)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jobject cache)
{
  handle h;
  jboolean r;
  LOCK;
  r = geth(env, wh, &h) ? JNI_TRUE : JNI_FALSE;
  UNLOCK;
  if (r) {                      /* a file wallet: no directory entry, no policies */
    set_int(env, cache, "mySecurePolicy", 0);
    set_int(env, cache, "myOpenPolicy", 0);
  }
  return r;
}

FN(jboolean, nativeGetPCache)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph, jobject cache)
{
  handle h;
  jboolean r;
  LOCK;
  r = geth(env, ph, &h) && h.kind == K_PERSONA ? JNI_TRUE : JNI_FALSE;
  UNLOCK;
  if (r) {
    char name[32];
    snprintf(name, sizeof name, "persona%d", h.id);
    set_cstr(env, cache, "myName", name);
  }
  return r;
}

/* ---------- natives: lists ---------- */

FN(jbyteArray, nativeGetWalletPersonaListPtr)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  handle h;
  wallet *w;
  LOCK;
  w = geth(env, wh, &h);
  UNLOCK;
  return w ? mkh(env, K_PERSONA, h.wid, 0) : NULL;
}

FN(jbyteArray, nativeGetNextPersonaPtr)(JNIEnv *env, jclass cls, jbyteArray ph)
{
  return NULL;                  /* one persona per wallet */
}

FN(jbyteArray, nativeGetPersonaCertReqsList)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph)
{
  return list_head(env, ph, K_REQ);
}

FN(jbyteArray, nativeGetNextCertReqPtr)(JNIEnv *env, jclass cls, jbyteArray e)
{
  return list_next(env, e, K_REQ);
}

FN(jbyteArray, nativeGetPersonaCertsList)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph)
{
  return list_head(env, ph, K_CERT);
}

FN(jbyteArray, nativeGetNextCertPtr)(JNIEnv *env, jclass cls, jbyteArray e)
{
  return list_next(env, e, K_CERT);
}

FN(jbyteArray, nativeGetPersonaTPsList)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph)
{
  return list_head(env, ph, K_TP);
}

FN(jbyteArray, nativeGetNextTPPtr)(JNIEnv *env, jclass cls, jbyteArray e)
{
  return list_next(env, e, K_TP);
}

FN(jbyteArray, nativeGetPersonaPrivatesList)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph)
{
  return list_head(env, ph, K_PVT);
}

FN(jbyteArray, nativeGetNextPPrivPtr)(JNIEnv *env, jclass cls, jbyteArray e)
{
  return list_next(env, e, K_PVT);
}

/* ---------- natives: identities ---------- */

/* The certificate (user or trust point) or request an identity handle names; the lock is held. */
static int identity(JNIEnv *env, jbyteArray a, handle *h, kp **k, X509 **c, X509_REQ **r)
{
  wallet *w = geth(env, a, h);
  tp *t;
  *k = NULL;
  *c = NULL;
  *r = NULL;
  if (!w)
    return 0;
  if (h->kind == K_TP && (t = find_tp(w, h->id)))
    *c = t->cert;
  else if ((h->kind == K_CERT || h->kind == K_REQ || h->kind == K_PVT) && (*k = find_kp(w, h->id))) {
    *c = h->kind == K_CERT ? (*k)->cert : NULL;
    *r = h->kind == K_REQ ? (*k)->req : NULL;
  }
  return *c || *r || (h->kind == K_PVT && *k);
}

FN(jboolean, nativeGetICache)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ih, jobject cache)
{
  handle h;
  kp *k;
  X509 *c;
  X509_REQ *r;
  jboolean ok;
  LOCK;
  ok = identity(env, ih, &h, &k, &c, &r) && h.kind != K_PVT;
  if (ok) {
    EVP_PKEY *pub = c ? X509_get0_pubkey(c) : X509_REQ_get0_pubkey(r);
    set_str(env, cache, "myDN", name_str(env, c ? X509_get_subject_name(c) : X509_REQ_get_subject_name(r)));
    set_int(env, cache, "myKeySize", pub ? EVP_PKEY_get_bits(pub) : 0);
    set_int(env, cache, "myKeyPairCount", k ? k->kpc : 0);
    if (h.kind == K_TP)
      set_cstr(env, cache, "myIdentityType", TP_NAMES[find_tp(wallets[h.wid - 1], h.id)->type]);
    else
      set_cstr(env, cache, "myIdentityType", c ? "NZDST_CERTIFICATE" : "NZDST_CERTREQ");
    if (c) {
      char ku[128];
      key_usage(c, ku, sizeof ku);
      set_cstr(env, cache, "myKeyUsage", ku);
    }
  }
  UNLOCK;
  return ok;
}

static jint epoch(const ASN1_TIME *t)
{
  struct tm tm;
  if (!t || !ASN1_TIME_to_tm(t, &tm))
    return 0;
  return (jint) (uint32_t) timegm(&tm);
}

static void hex_digest(X509 *c, const EVP_MD *md, char *out)
{
  unsigned char d[EVP_MAX_MD_SIZE];
  unsigned int n = 0, i;
  X509_digest(c, md, d, &n);
  out[0] = 0;
  for (i = 0; i < n; i++)
    sprintf(out + 3 * i, i + 1 < n ? "%02X:" : "%02X", d[i]);
}

FN(jboolean, nativeGetCCache)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ch, jobject cache)
{
  handle h;
  kp *k;
  X509 *c;
  X509_REQ *r;
  jboolean ok;
  LOCK;
  ok = identity(env, ch, &h, &k, &c, &r) && c;
  if (ok) {
    char buf[3 * EVP_MAX_MD_SIZE + 32];
    BIGNUM *bn = ASN1_INTEGER_to_BN(X509_get0_serialNumber(c), NULL);
    char *hex = bn ? BN_bn2hex(bn) : NULL;
    set_str(env, cache, "myIssuerName", name_str(env, X509_get_issuer_name(c)));
    snprintf(buf, sizeof buf, "0x%s", hex && strcmp(hex, "0") ? hex : "");
    set_cstr(env, cache, "mySerialNumber", buf);
    OPENSSL_free(hex);
    BN_free(bn);
    hex_digest(c, EVP_md5(), buf);
    set_cstr(env, cache, "myMD5Digest", buf);
    hex_digest(c, EVP_sha1(), buf);
    set_cstr(env, cache, "mySHADigest", buf);
    snprintf(buf, sizeof buf, "NZTTVERSION_X509v%ld", X509_get_version(c) + 1);
    set_cstr(env, cache, "myVersion", buf);
    set_int(env, cache, "myStartDate", epoch(X509_get0_notBefore(c)));
    set_int(env, cache, "myExpiryDate", epoch(X509_get0_notAfter(c)));
    set_cstr(env, cache, "mySignatureAlgo", OBJ_nid2ln(X509_get_signature_nid(c)));
  }
  UNLOCK;
  return ok;
}

FN(jboolean, nativeGetPPrivCache)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray vh, jobject cache)
{
  handle h;
  kp *k;
  X509 *c;
  X509_REQ *r;
  jboolean ok;
  LOCK;
  ok = identity(env, vh, &h, &k, &c, &r) && h.kind == K_PVT;
  if (ok) {
    char kid[16];
    snprintf(kid, sizeof kid, "%d", k->id);
    set_int(env, cache, "myState", k->cert ? 2 : k->req ? 1 : 0);
    set_int(env, cache, "myKeyPairCount", k->kpc);
    set_cstr(env, cache, "myKeyId", kid);
  }
  UNLOCK;
  return ok;
}

/* Header, the DER as one line of base 64, footer: the shape OwmoClient.formatB64String cuts. */
FN(jstring, nativeGetIdentityB64Format)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ih)
{
  handle h;
  kp *k;
  X509 *c;
  X509_REQ *r;
  unsigned char *der = NULL;
  char *out = NULL;
  const char *label = NULL;
  int len = -1;
  jstring s = NULL;
  LOCK;
  if (identity(env, ih, &h, &k, &c, &r) && h.kind != K_PVT) {
    len = c ? i2d_X509(c, &der) : i2d_X509_REQ(r, &der);
    label = c ? "CERTIFICATE" : "NEW CERTIFICATE REQUEST";
  }
  UNLOCK;
  if (len > 0 && (out = malloc(4 * ((len + 2) / 3) + 2 * strlen(label) + 40))) {
    int n = sprintf(out, "-----BEGIN %s-----\n", label);
    n += EVP_EncodeBlock((unsigned char *) out + n, der, len);
    sprintf(out + n, "\n-----END %s-----\n", label);
    s = (*env)->NewStringUTF(env, out);
  }
  free(out);
  OPENSSL_free(der);
  return s;
}

/* The unencrypted PKCS#8 DER of the key with id kid. */
FN(jbyteArray, nativeGetVKeyBytes)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph, jstring kid)
{
  handle h;
  char *id = cstr(env, kid);
  unsigned char *der = NULL;
  int len = -1;
  jbyteArray a = NULL;
  LOCK;
  wallet *w = geth(env, ph, &h);
  kp *k = w ? find_kp(w, atoi(id)) : NULL;
  PKCS8_PRIV_KEY_INFO *p8 = k ? EVP_PKEY2PKCS8(k->key) : NULL;
  if (p8)
    len = i2d_PKCS8_PRIV_KEY_INFO(p8, &der);
  PKCS8_PRIV_KEY_INFO_free(p8);
  UNLOCK;
  if (len > 0)
    a = bytes(env, der, len);
  OPENSSL_clear_free(der, len > 0 ? len : 0);
  free(id);
  return a;
}

/* ---------- natives: requests and certificates ---------- */

/* A new RSA key pair of key_size bits and its request for dn; mech seeds the generator. */
FN(jboolean, nativeAddCertReq)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph, jstring dn,
                               jint key_size, jstring mech, jobject ext)
{
  handle h;
  char *d = cstr(env, dn), *seed = cstr(env, mech);
  EVP_PKEY *key;
  X509_REQ *req = NULL;
  jboolean ok = JNI_FALSE;
  RAND_seed(seed, strlen(seed));
  key = key_size >= 512 ? EVP_RSA_gen(key_size) : NULL;
  if (key)
    req = make_req(key, d);
  LOCK;
  wallet *w = geth(env, ph, &h);
  kp *k = w && req ? add_kp(w, key) : NULL;
  if (k) {
    k->req = req;
    k->dn = d;
    d = NULL;
    ok = JNI_TRUE;
  }
  UNLOCK;
  if (!ok) {
    X509_REQ_free(req);
    EVP_PKEY_free(key);
  }
  free(d);
  free(seed);
  return ok;
}

/* Writes the requests of the persona, in PEM, to the file of a "file:" WRL. */
FN(jboolean, nativeExportCertReq)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray ph, jstring file)
{
  handle h;
  char *path = wrl_dir(env, file);
  BIO *b = NULL;
  int n = 0, ok = 1;
  LOCK;
  wallet *w = geth(env, ph, &h);
  kp *k = w ? kp_from(w->kps, K_REQ) : NULL;
  if (k)
    ok = (b = BIO_new_file(path, "w")) != NULL;
  for (; ok && k; k = kp_from(k->next, K_REQ), n++)
    ok = PEM_write_bio_X509_REQ_NEW(b, k->req);
  UNLOCK;
  if (b && BIO_free(b) != 1)
    ok = 0;
  free(path);
  return ok && n > 0;
}

/*
 * NZWallet.installCerts passes (wallet, persona, identity type, DER certificate). A user
 * certificate goes onto the key pair whose private key it matches, and only when its issuer
 * chain is among the trust points (else 29223); a trust point is added once.
 */
FN(jint, nativeInstallCert)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jbyteArray ph,
                            jstring type, jbyteArray certbuf)
{
  handle h;
  char *t = cstr(env, type);
  jint rc = ERR_GENERIC;
  jsize len = certbuf ? (*env)->GetArrayLength(env, certbuf) : 0;
  unsigned char *der = malloc(len ? len : 1);
  const unsigned char *p = der;
  X509 *c = NULL;
  if (der && len) {
    (*env)->GetByteArrayRegion(env, certbuf, 0, len, (jbyte *) der);
    c = d2i_X509(NULL, &p, len);
  }
  LOCK;
  wallet *w = geth(env, wh, &h);
  if (w && c && !strcmp(t, "NZDST_CERTIFICATE")) {
    kp *k;
    for (k = w->kps; k && !X509_check_private_key(c, k->key); k = k->next)
      ;
    if (k && !k->cert && !chain_ok(w, c, NULL))
      rc = ERR_CHAIN;
    else if (k && !k->cert) {
      k->cert = c;
      c = NULL;
      rc = 0;
    }
  } else if (w && c) {
    int i;
    tp *x;
    for (i = TP_ETP; i >= TP_PTP && strcmp(t, TP_NAMES[i]); i--)
      ;
    for (x = w->tps; x && X509_cmp(x->cert, c); x = x->next)
      ;
    if (i >= TP_PTP && (x || add_tp(w, c, i))) {
      if (!x)
        c = NULL;
      rc = 0;
    }
  }
  UNLOCK;
  X509_free(c);
  free(der);
  free(t);
  return rc;
}

/*
 * Removes a user certificate (its key pair stays while its request does) or a trust point
 * that no installed user certificate needs for its chain.
 */
FN(jboolean, nativeDeleteCertOrTP)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh,
                                   jbyteArray ph, jbyteArray ch)
{
  handle h, hc;
  jboolean ok = JNI_FALSE;
  LOCK;
  wallet *w = geth(env, wh, &h);
  if (!w || geth(env, ch, &hc) != w)
    w = NULL;
  if (w && hc.kind == K_CERT) {
    kp *k = find_kp(w, hc.id);
    if (k && k->cert) {
      X509_free(k->cert);
      k->cert = NULL;
      if (!k->req)
        unlink_kp(w, k);
      ok = JNI_TRUE;
    }
  } else if (w && hc.kind == K_TP) {
    tp *t = find_tp(w, hc.id), **pp;
    kp *k;
    for (k = w->kps; t && k && (!k->cert || chain_ok(w, k->cert, t)); k = k->next)
      ;
    if (t && !k) {
      for (pp = &w->tps; *pp != t; pp = &(*pp)->next)
        ;
      *pp = t->next;
      X509_free(t->cert);
      free(t);
      ok = JNI_TRUE;
    }
  }
  UNLOCK;
  return ok;
}

/* Removes a request; its key pair goes with it unless a certificate is installed over it. */
FN(jboolean, nativeDeleteCertRequest)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh,
                                      jbyteArray ph, jbyteArray rh)
{
  handle h, hr;
  jboolean ok = JNI_FALSE;
  LOCK;
  wallet *w = geth(env, wh, &h);
  kp *k = w && geth(env, rh, &hr) == w && hr.kind == K_REQ ? find_kp(w, hr.id) : NULL;
  if (k && k->req) {
    X509_REQ_free(k->req);
    k->req = NULL;
    free(k->dn);
    k->dn = NULL;
    if (!k->cert)
      unlink_kp(w, k);
    ok = JNI_TRUE;
  }
  UNLOCK;
  return ok;
}

/* ---------- natives: storing and loading ---------- */

static jboolean put(JNIEnv *env, jbyteArray wh, jstring wrl, const char *name, const char *pass)
{
  handle h;
  char *dir = wrl_dir(env, wrl);
  jboolean ok;
  LOCK;
  wallet *w = geth(env, wh, &h);
  ok = w && *dir && store(w, dir, name, pass);
  UNLOCK;
  free(dir);
  return ok;
}

FN(jboolean, nativePutPersonasWithType)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh,
                                        jstring wrl, jstring pwd)
{
  char *pass = cstr(env, pwd);
  jboolean ok = put(env, wh, wrl, "ewallet.p12", pass);
  OPENSSL_cleanse(pass, strlen(pass));
  free(pass);
  return ok;
}

FN(jboolean, nativePutPersonasWithTypeOld)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh,
                                           jstring wrl, jstring pwd)
{
  return put(env, wh, wrl, "cwallet.sso", SSO_PASSWORD);
}

static jbyteArray load(JNIEnv *env, const unsigned char *der, long len, jstring pwd)
{
  char *pass = cstr(env, pwd);
  int id;
  LOCK;
  id = der ? from_p12(der, len, pass) : 0;
  UNLOCK;
  OPENSSL_cleanse(pass, strlen(pass));
  free(pass);
  return id ? mkh(env, K_WALLET, id, 0) : NULL;
}

/* Opens <dir>/ewallet.p12 of a "file:<dir>" WRL; null when missing or the password is wrong. */
FN(jbyteArray, nativeGetPersonasWithTypeOld)(JNIEnv *env, jclass cls, jbyteArray ctx, jstring wrl,
                                             jstring pwd)
{
  char *dir = wrl_dir(env, wrl), *path = path_in(dir, "ewallet.p12");
  unsigned char *der = NULL;
  long len = 0;
  FILE *f = path ? fopen(path, "rb") : NULL;
  jbyteArray r;
  if (f && fseek(f, 0, SEEK_END) == 0 && (len = ftell(f)) > 0 && fseek(f, 0, SEEK_SET) == 0
      && (der = malloc(len)) && fread(der, 1, len, f) != (size_t) len) {
    free(der);
    der = NULL;
  }
  if (f)
    fclose(f);
  r = load(env, der, len, pwd);
  free(der);
  free(path);
  free(dir);
  return r;
}

FN(jbyteArray, nativeGetPersonasWithType)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray p12,
                                          jstring pwd)
{
  jsize len = p12 ? (*env)->GetArrayLength(env, p12) : 0;
  unsigned char *der = len ? malloc(len) : NULL;
  jbyteArray r;
  if (der)
    (*env)->GetByteArrayRegion(env, p12, 0, len, (jbyte *) der);
  r = load(env, der, len, pwd);
  free(der);
  return r;
}

/* The wallet as PKCS#12 bytes under pwd. */
FN(jbyteArray, nativeUpdatePersonasWithType)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh,
                                             jstring pwd)
{
  handle h;
  char *pass = cstr(env, pwd);
  unsigned char *der = NULL;
  int len = -1;
  jbyteArray a = NULL;
  LOCK;
  wallet *w = geth(env, wh, &h);
  PKCS12 *p12 = w ? to_p12(w, pass) : NULL;
  if (p12)
    len = i2d_PKCS12(p12, &der);
  PKCS12_free(p12);
  UNLOCK;
  if (len > 0)
    a = bytes(env, der, len);
  OPENSSL_free(der);
  OPENSSL_cleanse(pass, strlen(pass));
  free(pass);
  return a;
}

/* ---------- natives: secret store, PKCS#11, registry ---------- */

FN(jint, getSecretStoreAliasCount)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  return 0;                     /* these wallets hold no secret store */
}

FN(jstring, getSecretStoreAlias)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jint i)
{
  return NULL;
}

/* 43000 when the PKCS#11 library does not load; else 43001, as no token is present. */
static jint p11_lib(JNIEnv *env, jstring lib)
{
  char *l = cstr(env, lib);
  void *so = *l ? dlopen(l, RTLD_LAZY | RTLD_LOCAL) : NULL;
  free(l);
  if (!so)
    return ERR_P11_LIB;
  dlclose(so);
  return ERR_P11_TOKEN;
}

FN(jbyteArray, nativeCreatePKCS11Wallet)(JNIEnv *env, jclass cls, jbyteArray ctx, jstring lib, jstring token)
{
  jint rc = p11_lib(env, lib);
  throw_nz(env, rc == ERR_P11_LIB ? "PKCS#11 library not found" : "PKCS#11 token not found", rc);
  return NULL;
}

FN(jint, nativeConvertToPKCS11)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jstring lib,
                                jstring token)
{
  return p11_lib(env, lib);
}

FN(jint, nativeaddPkcs11Info)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jstring lib,
                              jstring name, jstring slot, jstring pwd)
{
  return p11_lib(env, lib);
}

FN(jint, nativeVerifyPkcs11Credentials)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  return ERR_P11_LIB;           /* file wallets name no PKCS#11 library */
}

FN(jint, nativeTestPKCS11Wallet)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  return ERR_P11_LIB;
}

FN(jboolean, nativeContainsPKCS11Info)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  return JNI_FALSE;
}

FN(jstring, nativeGetPKCS11Library)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  return NULL;
}

FN(jstring, nativeGetPKCS11Token)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh)
{
  return NULL;
}

FN(jboolean, nativeSetPKCS11Library)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jstring lib)
{
  return JNI_FALSE;
}

FN(jboolean, nativeSetPKCS11Pwd)(JNIEnv *env, jclass cls, jbyteArray ctx, jbyteArray wh, jstring pwd)
{
  return JNI_FALSE;
}

/* There is no Windows registry here: no key or value exists and none can be made. */
FN(jboolean, nativequeryregkey)(JNIEnv *env, jclass cls, jstring k1, jstring k2)
{
  return JNI_FALSE;
}

FN(jboolean, nativecreateregkey)(JNIEnv *env, jclass cls, jstring k1, jstring k2)
{
  return JNI_FALSE;
}

FN(jboolean, nativequeryregvalue)(JNIEnv *env, jclass cls, jstring k1, jstring k2, jstring v)
{
  return JNI_FALSE;
}

FN(jboolean, nativedeleteregvalue)(JNIEnv *env, jclass cls, jstring k1, jstring k2, jstring v)
{
  return JNI_FALSE;
}

FN(jboolean, nativegetregkeylist)(JNIEnv *env, jobject self, jstring k1, jstring k2)
{
  return JNI_FALSE;
}
