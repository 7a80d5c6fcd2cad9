package app.net;

import f.b.b.j_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * invoke() builds a new j_2 on every call, so sharing depends on the caller.
 */
public final class ConfigInit extends Lambda implements Function0<j_2> {

  public static final ConfigInit instance
      = new ConfigInit();

  public ConfigInit(){
    super(0);
  }

    @Override
    public j_2 invoke() {
      return new j_2();
    }
  }
