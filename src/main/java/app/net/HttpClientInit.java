package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

/**
 * Each invoke() builds a fresh OkHttpClient from a default OkHttpClient.Builder.
 */
public final class HttpClientInit extends Lambda<OkHttpClient> implements Function0<OkHttpClient>{
public static final HttpClientInit instance
      = new HttpClientInit();

  public HttpClientInit(){
    super(0);
  }

    @Override
    public OkHttpClient invoke() {
      return new OkHttpClient.Builder().build();
    }
  }
