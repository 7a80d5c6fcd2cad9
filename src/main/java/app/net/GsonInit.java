package app.net;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * invoke() builds a new Gson on every call, so sharing depends on the caller.
 */
public final class GsonInit extends Lambda<Gson> implements Function0<Gson> {

  public static final GsonInit instance
      = new GsonInit();

  public GsonInit(){
    super(0);
  }

    @Override
    public Gson invoke() {
      return new Gson();
    }
  }
