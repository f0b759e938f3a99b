/* Stand-in for the app's native settings library (not in the repository; its values are hidden).
 * Utils/PB_ConstantsValues declares four natives; this library answers them from the environment:
 * PB_URL (API base URL ending in '/'), PB_TOKEN (guest token), PB_MKEY and PB_MIV (16-character AES key and IV). */
#include <jni.h>
#include <stdlib.h>

static jstring env_string(JNIEnv *env, const char *name) {
    const char *v = getenv(name);
    return (*env)->NewStringUTF(env, v ? v : "");
}

JNIEXPORT jstring JNICALL
Java_ixvobex_high_offer_easy_reward_Utils_PB_1ConstantsValues_getUrl(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "PB_URL");
}

JNIEXPORT jstring JNICALL
Java_ixvobex_high_offer_easy_reward_Utils_PB_1ConstantsValues_getToken(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "PB_TOKEN");
}

JNIEXPORT jstring JNICALL
Java_ixvobex_high_offer_easy_reward_Utils_PB_1ConstantsValues_getMkey(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "PB_MKEY");
}

JNIEXPORT jstring JNICALL
Java_ixvobex_high_offer_easy_reward_Utils_PB_1ConstantsValues_getMiv(JNIEnv *env, jclass cls) {
    (void) cls;
    return env_string(env, "PB_MIV");
}
