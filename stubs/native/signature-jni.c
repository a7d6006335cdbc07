/*
 * Stand-in for the app's native request-signing library "signature-jni" (libsignature-jni.so),
 * which is not part of the source. It backs com.drabebex.yunprint.sign.Signature:
 *   String[] getParam(long ts)   -> { "android", appKey, ts, nonce }  (api/ApiClient reads 1..3)
 *   String   getSignature(long ts) -> hex FNV-1a 64 of "appKey&ts&nonce"
 * The nonce is derived from ts, so both calls made with the same timestamp agree. It hides
 * nothing and decodes nothing; the stand-in server (stubs/server) checks the same formula.
 * Built by the pom with gcc against the JDK's jni.h.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static const char *APP_KEY = "yunprint-android";

static void nonce_of(jlong ts, char *out, size_t n) {
    uint64_t x = (uint64_t) ts * 6364136223846793005ULL + 1442695040888963407ULL;
    snprintf(out, n, "%08llx", (unsigned long long) (x >> 32));
}

static void sign_of(jlong ts, char *out, size_t n) {
    char nonce[32], text[128];
    nonce_of(ts, nonce, sizeof nonce);
    snprintf(text, sizeof text, "%s&%lld&%s", APP_KEY, (long long) ts, nonce);
    uint64_t h = 0xcbf29ce484222325ULL;
    for (const char *p = text; *p; p++) {
        h ^= (unsigned char) *p;
        h *= 0x100000001b3ULL;
    }
    snprintf(out, n, "%016llx", (unsigned long long) h);
}

JNIEXPORT jobjectArray JNICALL
Java_com_drabebex_yunprint_sign_Signature_getParam(JNIEnv *env, jclass cls, jlong ts) {
    char tsText[32], nonce[32];
    snprintf(tsText, sizeof tsText, "%lld", (long long) ts);
    nonce_of(ts, nonce, sizeof nonce);
    const char *values[4] = {"android", APP_KEY, tsText, nonce};
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jobjectArray result = (*env)->NewObjectArray(env, 4, stringClass, NULL);
    for (int i = 0; i < 4; i++) {
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, values[i]));
    }
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_drabebex_yunprint_sign_Signature_getSignature(JNIEnv *env, jclass cls, jlong ts) {
    char sig[32];
    sign_of(ts, sig, sizeof sig);
    return (*env)->NewStringUTF(env, sig);
}
