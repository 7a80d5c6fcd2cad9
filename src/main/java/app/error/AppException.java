/*
 * An IOException subtype that declares no members of its own.
 */
package app.error;

import java.io.IOException;

public final class AppException extends IOException{
}
