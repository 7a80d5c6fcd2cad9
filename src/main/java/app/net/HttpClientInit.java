package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import m.c0;

/**
 * Each invoke() builds a fresh c0 from a default c0.a.
 */
public final class HttpClientInit extends Lambda implements Function0<c0>{
public static final HttpClientInit instance
      = new HttpClientInit();

  public HttpClientInit(){
    super(0);
  }

    @Override
    public c0 invoke() {
      return new c0(new c0.a());
    }
  }
