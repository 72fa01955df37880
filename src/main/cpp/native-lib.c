/*
 * native-lib: the JNI library that common/nativelib/NativeHelper loads. Built by Maven with gcc for
 * the machine it runs on (x86 or Arm) into target/native/libnative-lib.so.
 * encrypt: the UTF-8 bytes XOR a rolling key, written as lower-case hex; decrypt undoes it.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "linkblock";

static unsigned char key_at(size_t i) {
    return (unsigned char) (KEY[i % (sizeof(KEY) - 1)] + i);
}

JNIEXPORT jint JNICALL
Java_com_allavex_linkblock_common_nativelib_NativeHelper_add(JNIEnv *env, jclass clazz, jint a, jint b) {
    return a + b;
}

JNIEXPORT jstring JNICALL
Java_com_allavex_linkblock_common_nativelib_NativeHelper_stringFromJNI(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "Hello from JNI");
}

/* The Java string as UTF-8 bytes (modified UTF-8 is avoided through String.getBytes). */
static jbyteArray utf8_bytes(JNIEnv *env, jstring input) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, input, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring utf8_string(JNIEnv *env, const unsigned char *bytes, jsize length) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    jbyteArray array = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) bytes);
    return (jstring) (*env)->NewObject(env, string_class, init, array, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL
Java_com_allavex_linkblock_common_nativelib_NativeHelper_encrypt(JNIEnv *env, jclass clazz, jstring input) {
    static const char HEX[] = "0123456789abcdef";
    jbyteArray array = utf8_bytes(env, input);
    jsize length = (*env)->GetArrayLength(env, array);
    jbyte *bytes = (*env)->GetByteArrayElements(env, array, NULL);
    char *out = malloc((size_t) length * 2 + 1);
    for (jsize i = 0; i < length; i++) {
        unsigned char c = (unsigned char) bytes[i] ^ key_at((size_t) i);
        out[2 * i] = HEX[c >> 4];
        out[2 * i + 1] = HEX[c & 0x0f];
    }
    out[2 * length] = '\0';
    (*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

static int hex_value(char c) {
    return c <= '9' ? c - '0' : (c | 0x20) - 'a' + 10;
}

JNIEXPORT jstring JNICALL
Java_com_allavex_linkblock_common_nativelib_NativeHelper_decrypt(JNIEnv *env, jclass clazz, jstring input) {
    const char *hex = (*env)->GetStringUTFChars(env, input, NULL);
    jsize length = (jsize) (strlen(hex) / 2);
    unsigned char *bytes = malloc((size_t) length + 1);
    for (jsize i = 0; i < length; i++) {
        bytes[i] = (unsigned char) ((hex_value(hex[2 * i]) << 4) | hex_value(hex[2 * i + 1])) ^ key_at((size_t) i);
    }
    (*env)->ReleaseStringUTFChars(env, input, hex);
    jstring result = utf8_string(env, bytes, length);
    free(bytes);
    return result;
}
