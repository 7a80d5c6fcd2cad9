package app.net;

import m.z;

/**
 * Declares no members of its own beyond those inherited from z.
 */
public interface AppListener extends z{
}
